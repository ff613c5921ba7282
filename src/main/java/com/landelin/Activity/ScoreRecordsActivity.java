/*
 * Fetches score records once when the screen is built and shows them in a plain RecyclerView.
 * initview wires the adapter and sends one request of type 1 with no parameters.
 * requestCurrencyView parses the body, copies the records into resultBeanList and hands that list
 * to the adapter. There is no paging, and a failed request or a click has no effect.
 */
package com.landelin.Activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.landelin.Adapter.RecordsListAdapter;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.ScoresListBean;
import com.landelin.R;

import java.util.ArrayList;
import java.util.List;

public class ScoreRecordsActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * Reused list that is cleared and refilled on each response, then passed to the adapter
     * through setData.
     */
    private List<ScoresListBean.ResultBean.RecordsBean> resultBeanList = new ArrayList<>();
    private RecordsListAdapter recordsListAdapter;

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        recordsListAdapter = new RecordsListAdapter();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(recordsListAdapter);
        // The adapter is attached before this request so the response can be shown as soon as it
        // arrives.
        getP().requestGet(1, urlManage.USER_SCORESLIST);
    }

    @Override
    protected String settitle() {
        return getResources().getString(R.string.text_mine_guanzhu_num);
    }

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.activity_score_list;
    }

    @Override
    public void requestCurrencyView(int requestType, String body) {
        // No code or success flag is checked; a body without result or records leaves the list
        // as it was.
        ScoresListBean scoresListBean = new Gson().fromJson(body, ScoresListBean.class);
        if (scoresListBean == null || scoresListBean.getResult() == null || scoresListBean.getResult().getRecords() == null) return;
        // Clearing first makes a repeated response replace the list rather than append to it.
        resultBeanList.clear();
        List<ScoresListBean.ResultBean.RecordsBean> records = scoresListBean.getResult().getRecords();
        for (ScoresListBean.ResultBean.RecordsBean recordsBean : records) {
            resultBeanList.add(recordsBean);
        }
        // setData takes the same list instance each time; notifyDataSetChanged then redraws all
        // rows.
        recordsListAdapter.setData(resultBeanList);
        recordsListAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestCurrencyViewFailed() {

    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    public void onClick(View view) {

    }
}
