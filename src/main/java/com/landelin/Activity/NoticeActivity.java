/*
 * Shows a list of notices in a RecyclerView. The list is fetched once in initview with request
 * code 3, so it is not refreshed on resume. requestCurrencyView parses the reply into NoticeList.
 * On code 200 it hands the records to the adapter and redraws the list; other replies leave the
 * list unchanged.
 */
package com.landelin.Activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.landelin.Adapter.NoticeAdapter;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.NoticeList;
import com.landelin.R;

import java.util.List;

public class NoticeActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {

    RecyclerView   recyclerView;
    NoticeAdapter noticeAdapter ;
    private List<NoticeList.ResultBean.RecordsBean> records;

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.activity_notice;
    }

    @Override
    protected String settitle() {

        return "消息通知";
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        // The adapter is attached empty and is filled later by requestCurrencyView once the reply
        // arrives.
        noticeAdapter = new NoticeAdapter();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(noticeAdapter);
        requestNotices();
    }



    /**
     * Code 3 is not checked in requestCurrencyView, which treats any reply as the notice list,
     * since this is the only request sent.
     */
    private void requestNotices(){
        getP().requestGet(3,urlManage.NOTICE_LIST);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }

    }

    @Override
    public void requestCurrencyView(int requestCode, String body) {

        Log.e("ss", "body=" + body);

        NoticeList noticeList = new Gson().fromJson(body, NoticeList.class);

        if(noticeList != null && noticeList.getCode() == 200 ){
            // Replaces the adapter's data with the new records and then redraws the whole list
            // with notifyDataSetChanged.
            records = noticeList.getResult().getRecords();
            noticeAdapter.setData(records);
            noticeAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void requestCurrencyViewFailed() {

    }
}
