/*
 * Lets the user choose one of four fixed greeting phrases and switch greeting on or off, storing
 * both choices in the AppManger singleton. initview reads the stored flag and index, marks the
 * matching phrase in a SelectBean list, and binds that list to a MyRecycleAdapter. A row click
 * moves the single selection and stores the new index and name. Binding a selected row also stores
 * its name and the current flag. Tapping the select icon flips the flag and stores it at once.
 */
package com.landelin.Activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.landelin.Adapter.MyRecycleAdapter;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.R;
import com.landelin.controller.AppManger;

import java.util.ArrayList;

/**
 * 打招呼语
 */
public class HelloBosActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView {

    private ImageView select;
    private RecyclerView myRecycler;
    private boolean isSelect = true;

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        //根据用户选择判断 是否打招呼
        isSelect = AppManger.getInstance().isHelloSelect();
        // This starting value is replaced as soon as the selected row is bound in initData.
        selectName = AppManger.getInstance().getSelectBeanName();
        helloIndex = AppManger.getInstance().getHelloIndex();
        initView();
        // Each tap inverts isSelect, swaps the icon to match, and stores the new value right away,
        // so there is no separate save step.
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelect) {
                    isSelect = false;
                    select.setImageResource(R.drawable.icon_click_n);
                } else {
                    isSelect = true;
                    select.setImageResource(R.drawable.icon_click_y);
                }
                AppManger.getInstance().saveHelloEnable(isSelect);
            }
        });

        // Sets the starting icon from the stored flag, since the click listener only changes it on
        // a tap.
        if (isSelect) {
            select.setImageResource(R.drawable.icon_click_y);
        } else {
            select.setImageResource(R.drawable.icon_click_n);
        }
        dataString = new String[]{"你好", "Boss，您好", "你好，可以聊聊吗", "您好，对贵公司很感兴趣，打扰一下，希望 能跟您聊聊"};
        arrayList = new ArrayList<>();
        for (int i = 0; i < dataString.length; i++) {
            SelectBean selectBean = new SelectBean();
            selectBean.setName(dataString[i]);
            // Only an index from 0 to 3 marks a row; a stored helloIndex of 5, for example, leaves
            // all four rows unselected and nothing is stored during binding.
            if (i==helloIndex) {
                selectBean.setSelect(true);
            } else {
                selectBean.setSelect(false);
            }
            arrayList.add(selectBean);
        }

        myRecycleAdapter = new MyRecycleAdapter<SelectBean>(context, arrayList, R.layout.item_hello, false) {
            @Override
            protected void setPositionClick(int position) {
                // Keeps a single selection: tapping position 2 sets bean 2 to selected, clears
                // beans 0, 1 and 3, and stores index 2 with its phrase.
                for (int i = 0; i < arrayList.size(); i++) {
                    SelectBean selectBean = arrayList.get(i);
                    if (i == position) {
                        AppManger.getInstance().setHelloIndex(i);
                        AppManger.getInstance().saveHelloName(selectBean.getName());
                        selectBean.setSelect(true);
                    } else {
                        selectBean.setSelect(false);
                    }
                }
                // The refresh rebinds every row, so initData stores the newly selected name and
                // the current flag again.
                myRecycleAdapter.setList(arrayList);
                myRecycleAdapter.notifyDataSetChanged();
            }

            @Override
            protected void initData(MyViewHolder holder, int position) {
                SelectBean selectBean = arrayList.get(position);
                holder.setText(R.id.hello_tv, selectBean.getName());
                if (selectBean.isSelect()) {
                    holder.setImageDrawable(R.id.hello_iv, getResources().getDrawable(R.drawable.icon_xuanz));
                    // Storing during binding means the first display writes the preselected phrase
                    // and the current flag even when the user taps nothing.
                    selectName = selectBean.getName();
                    AppManger.getInstance().saveHelloEnable(isSelect);
                    AppManger.getInstance().saveHelloName(selectName);
                } else {
                    holder.setImageDrawable(R.id.hello_iv, getResources().getDrawable(R.drawable.icon_xuann));
                }
            }
        };

        myRecycler.setLayoutManager(utilsManage.linearLayoutManager(context, RecyclerView.VERTICAL, true));
        myRecycler.setAdapter(myRecycleAdapter);
    }

    private void initView() {
        select = findViewById(R.id.select);
        myRecycler = findViewById(R.id.myRecycler);
    }

    /**
     * Row model pairing a phrase with whether it is the chosen one; the activity keeps at most one
     * bean selected.
     */
    class SelectBean {
        String name;
        boolean select;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    private MyRecycleAdapter<SelectBean> myRecycleAdapter;
    private String[] dataString;
    /**
     * Shared by the adapter and both overridden methods, so a change made in setPositionClick is
     * what initData reads back.
     */
    private ArrayList<SelectBean> arrayList;
    private int helloIndex;
    private String selectName;

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected String settitle() {
        return "打招呼语";
    }

    @NonNull
    @Override
    public int setxmlview() {

        return R.layout.activity_hello;
    }

    @Override
    public void requestCurrencyView(int tag, String json) {

    }

    @Override
    public void requestCurrencyViewFailed() {

    }
}
