/*
 * Lists, page by page, the resumes the current user has sent, with pull-to-refresh and load-more.
 * requeest raises pageNo before each GET, so the first call asks for page 1, and a refresh resets
 * pageNo to 0 first. Each reply is parsed into saveListBean, whose page counters the load-more
 * listener reads to decide whether more pages remain. A page-1 reply replaces the list and later
 * pages append to it, and the same records list is handed to the adapter each time.
 */
package com.landelin.Activity;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.landelin.Adapter.SaveAdapter;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.SaveListBean;
import com.landelin.R;
import com.landelin.Widget.CustomerTitleView;
import com.landelin.controller.AppManger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DelivedActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView,View.OnClickListener {

    private SwipeRecyclerView recyclerView;
    private List<SaveListBean.ResultBean.RecordsBean> records = new ArrayList<>();
    private SaveAdapter companyAdapter;
    private SwipeRefreshLayout refreshView;
    private CustomerTitleView view_title;
    private SaveListBean saveListBean;
    /**
     * Holds the last page requested, not the last page received; it starts at 0.
     */
    private int pageNo;
    private View view_empty;


    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        refreshView = findViewById(R.id.refresh);
        view_empty = findViewById(R.id.view_empty);
        view_title = findViewById(R.id.view_title);
        view_title.tvTitle.setText("已投简历");
        recyclerView= findViewById(R.id.recyclerView);
        companyAdapter = new SaveAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.useDefaultLoadMore();
        recyclerView.setLoadMoreListener(mLoadMoreListener);
        // Load-more is marked as having more pages before the first reply, and again on each
        // refresh.
        recyclerView.loadMoreFinish(false,true);
        recyclerView.setLoadMoreView(null);
        recyclerView.setAdapter(companyAdapter);
        refreshView.setColorSchemeColors(Color.parseColor("#37C2BC"));
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting pageNo to 0 makes requeest ask for page 1, and the reply to page 1
                // clears the old records.
                recyclerView.loadMoreFinish(false,true);
                pageNo = 0;
                requeest();
            }
        });
        requeest();
    }

    SwipeRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // 如果需要手动控制加载更多，使用这个API，loadMoreFinish( enableLoadMore, hasMore ); 自己设置状态，可以详细的控制状态。
            companyAdapter.notifyDataSetChanged();
            // Uses the page counters from the last response. When current reaches pages, or no
            // response with a result has arrived yet, load-more is switched off.
            if (saveListBean!=null && saveListBean.getResult()!=null && saveListBean.getResult().getCurrent()<saveListBean.getResult().getPages()){
                requeest();
                recyclerView.loadMoreFinish(false, true);
            }else {
                recyclerView.loadMoreFinish(false, false);
            }
        }
    };



    private void requeest(){
        // For example, after pages 1 and 2 have been asked for, pageNo is 2 and the next load-more
        // sends "3".
        pageNo++;
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo+"");
        // The user id comes from the logged-in user kept by AppManger.
        map.put("userId", AppManger.getInstance().getUserInfo().getId());
        getP().requestGet(2, urlManage.JIANLI_LIST, map);
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.activity_attention;
    }

    @Override
    protected String settitle() {
        return getResources().getString(R.string.text_mine_yitou_num);
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:
                break;

        }
    }

    @Override
    public void requestCurrencyView(int requestCode, String body) {
        Log.e("ss", "body=" + body);
        // The refresh spinner stops on every reply, before parsing, so a non-200 reply also ends
        // the refresh.
        refreshView.setRefreshing(false);
        // Replaced by every reply, so the load-more check always uses the most recent page
        // counters.
        saveListBean = new Gson().fromJson(body, SaveListBean.class);
        if (saveListBean!=null&&saveListBean.getCode()==200){
            // Page 1 clears the list so a refresh replaces the records instead of adding
            // duplicates.
            if (pageNo==1){
                records.clear();
            }
            records.addAll(saveListBean.getResult().getRecords());
            // The same list object is passed each time, now holding every page loaded so far.
            companyAdapter.setData(records);
            companyAdapter.notifyDataSetChanged();
            // The empty view is shown only when no page loaded so far has held any records.
            if (records.size()!=0){
                view_empty.setVisibility(View.GONE);
            }else {
                view_empty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void requestCurrencyViewFailed() {

    }
}
