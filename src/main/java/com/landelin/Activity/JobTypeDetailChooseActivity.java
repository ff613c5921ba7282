/*
 * Multi-select screen for industry labels. It starts from a comma-separated "keywords" extra and
 * returns the edited set as "jobLabels". mChooseList holds the chosen names and is shared by the
 * horizontal chip strip and the expandable group list; each child bean also carries a select flag
 * that must agree with that list. initview builds both adapters and then requests the industry
 * tree. The response marks the children whose names are already chosen, tapping a chip removes it
 * and clears its child's flag, and Save joins the list with commas.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.landelin.Adapter.LabelAdapter3;
import com.landelin.Adapter.MyExpandableListAdapter;
import com.landelin.Adapter.MyRecycleAdapter;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.IndustryTypeBean;
import com.landelin.R;

import java.util.ArrayList;
import java.util.List;

public class JobTypeDetailChooseActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {


    private View iv_back1;
    private ExpandableListView myexlist;

    private List<IndustryTypeBean.ResultBean> mList = new ArrayList<>();
    private MyExpandableListAdapter myExpandableListAdapter;
    private String keywords;
    /**
     * One list object is handed to both the chip adapter and, through setChooseList, the
     * expandable adapter. Each time the expandable adapter fires its callback, the count and chips
     * are redrawn from this list.
     */
    private List<String> mChooseList = new ArrayList<>();
    private MyRecycleAdapter<String> myRecycleAdapter;
    private RecyclerView recyclerView;
    private TextView tv_save2;
    private TextView tv_num;
    private TextView tv_total;

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        keywords = getIntent().getStringExtra("keywords");
        Log.e("ss", "keywords=" + keywords);
        if (!TextUtils.isEmpty(keywords)) {
            // For example, "A,B,C" gives three chips. "A,,B" gives an empty middle chip, and
            // trailing commas are dropped by String.split.
            String[] labels = keywords.split(",");
            for (int i = 0; i < labels.length; i++) {
                mChooseList.add(labels[i]);
            }
        }
        if (mChooseList == null) {
            mChooseList = new ArrayList<>();
        }
        iv_back1 = findViewById(R.id.iv_back1);
        tv_save2 = findViewById(R.id.tv_save2);
        tv_save2.setOnClickListener(this);
        iv_back1.setOnClickListener(this);
        tv_num = findViewById(R.id.tv_num);
        tv_total = findViewById(R.id.tv_total);
        // Shown beside "/3", so two preset labels read as "2" and "/3".
        tv_num.setText("" + mChooseList.size());
        tv_total.setText("/3");
        myexlist = findViewById(R.id.myexlist);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        myRecycleAdapter = new MyRecycleAdapter<String>(this, mChooseList, R.layout.item_job_choose, false) {
            @Override
            protected void setPositionClick(int position) {
                // Scans the groups in order for the first child whose name equals the tapped chip
                // and clears that child's flag, breaking out of both loops. Loading flags every
                // child with a matching name, but only the first match is cleared here.
                try {
                    boolean found = false;
                    for (int i = 0; i < mList.size(); i++) {
                        for (int j = 0; j < mList.get(i).getChildList().size(); j++) {
                            if (mList.get(i).getChildList().get(j).getName().equals(mChooseList.get(position))) {
                                mList.get(i).getChildList().get(j).setSelect(false);
                                found = true;
                                break;
                            }
                        }
                        if (found) {
                            break;
                        }
                    }
                } catch (Exception e) {
                    Log.e("ss", "Exception=" + e.getMessage());
                    e.printStackTrace();
                }
                // Removed after the scan because the scan reads mChooseList.get(position).
                mChooseList.remove(position);
                myRecycleAdapter.notifyDataSetChanged();
                // Refreshes the group list so the cleared flag is redrawn.
                myExpandableListAdapter.notifyDataSetChanged();
                tv_num.setText("" + mChooseList.size());
            }

            @Override
            protected void initData(MyViewHolder holder, int position) {
                holder.setText(R.id.tv_type, mChooseList.get(position));
            }
        };
        recyclerView.setAdapter(myRecycleAdapter);
        /****************展开列表**********************/
        myExpandableListAdapter = new MyExpandableListAdapter(mList, this);
        myexlist.setAdapter(myExpandableListAdapter);
        myExpandableListAdapter.setChooseList(mChooseList);
        myExpandableListAdapter.setCallBack(new LabelAdapter3.CallBack() {
            @Override
            public void callBack(boolean isMultipleSelect) {
                tv_num.setText("" + mChooseList.size());
                myRecycleAdapter.notifyDataSetChanged();
            }
        });
        // Sent only after myExpandableListAdapter exists, because the response handler calls
        // notifyDataSetChanged on it.
        request();

    }

    private void request() {
        getP().requestGet(2, urlManage.SEARCH_INDUSTRY_LIST);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_back1:
                finish();
                break;
            case R.id.tv_save2:
                // With nothing chosen, no result is set, so the caller receives the default
                // RESULT_CANCELED. For example, ["A","B"] is returned as "A,B" with no trailing
                // comma.
                if (mChooseList.size() != 0) {
                    Intent intent = new Intent();
                    String jobLabels = "";
                    for (int i = 0; i < mChooseList.size(); i++) {
                        jobLabels = jobLabels + mChooseList.get(i);
                        if (i != mChooseList.size() - 1) {
                            jobLabels = jobLabels + ",";
                        }
                    }
                    intent.putExtra("jobLabels", jobLabels);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;

        }
    }

    @Override
    public void requestCurrencyView(int requestType, String json) {
        // The request type is not checked here, so every response is parsed as an industry list.
        IndustryTypeBean industryTypeBean = new Gson().fromJson(json, IndustryTypeBean.class);
        if (industryTypeBean != null) {
            if (industryTypeBean.getCode() == 200) {
                // Appended, so a repeated response would duplicate the groups.
                mList.addAll(industryTypeBean.getResult());
                // Flags every child whose name matches any preset label. A preset label that
                // matches no child stays as a chip but flags nothing.
                if (mChooseList.size() != 0) {
                    for (int i = 0; i < mChooseList.size(); i++) {
                        for (int j = 0; j < mList.size(); j++) {
                            for (int k = 0; k < mList.get(j).getChildList().size(); k++) {
                                if (mList.get(j).getChildList().get(k).getName().equals(mChooseList.get(i))) {
                                    mList.get(j).getChildList().get(k).setSelect(true);
                                }
                            }
                        }
                    }

                }
                myExpandableListAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void requestCurrencyViewFailed() {

    }

    @Override
    protected boolean hidetitle() {
        return true;
    }


    @Override
    protected String settitle() {
        return "";
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.activity_job_type_detail_choose;
    }
}
