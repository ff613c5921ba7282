/*
 * Lets the user pick skills from a server list and returns the picks to the caller. One GET fills
 * the shared list that LabelAdapter2 displays, and each bean's select flag records whether it is
 * chosen. save reads those flags when the title bar's right button is tapped. The picks come back
 * as an activity result, so only a caller that started this screen for a result receives them.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.landelin.Adapter.LabelAdapter2;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.SkillBean;
import com.landelin.R;
import com.landelin.Widget.CustomerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Skill chips from SEARCH_SKILL_LIST. 保存 returns the selected names comma-joined ("labels") and
 * their count as a String ("labelsSize").
 */
public class SkillLabelsActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView {
    /**
     * Filled by requestCurrencyView; save scans it for beans whose isSelect is true.
     */
    private List<SkillBean.ResultBean> list = new ArrayList<>();
    private LabelAdapter2 labelAdapter2;

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        CustomerTitleView view_title = findViewById(R.id.view_title);
        view_title.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Chips are laid out in three columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        labelAdapter2 = new LabelAdapter2();
        labelAdapter2.setActivity(this);
        labelAdapter2.setData(list);
        recyclerView.setAdapter(labelAdapter2);
        // This is the only request sent, so requestCurrencyView does not check the type.
        getP().requestGet(1, urlManage.SEARCH_SKILL_LIST);
    }

    private void save() {
        List<String> names = new ArrayList<>();
        for (SkillBean.ResultBean bean : list) {
            // Names are collected in list order, not in the order they were tapped.
            if (bean.isSelect()) {
                names.add(bean.getName());
            }
        }
        // e.g. two selected skills named A and B give labels "A,B" and labelsSize "2"; with none
        // selected, labelsSize is "0".
        setResult(RESULT_OK, new Intent().putExtra("labels", TextUtils.join(",", names))
                .putExtra("labelsSize", names.size() + ""));
        finish();
    }

    @Override
    public void requestCurrencyView(int type, String body) {
        SkillBean skillBean = new Gson().fromJson(body, SkillBean.class);
        if (skillBean != null && skillBean.getCode() == 200 && skillBean.getResult() != null) {
            // Appends to the list; only a code-200 reply with a result adds anything.
            list.addAll(skillBean.getResult());
            labelAdapter2.notifyDataSetChanged();
        }
    }

    @Override
    public void requestCurrencyViewFailed() {

    }

    @Override
    protected String settitle() {
        return "";
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.activity_skill_labels;
    }
}
