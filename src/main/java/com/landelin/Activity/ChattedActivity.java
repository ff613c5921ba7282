/*
 * Shows a paged list of communication records for the logged-in user, fetched by GET from
 * COMMUNICATE_LIST with userId, type 2 and pageNo. requestNewsNum increments pageNo before each
 * request, and refresh resets it to 0, so a refresh always asks for page 1. A page 1 reply
 * replaces the records, and later pages are appended. Load-more asks for the next page only while
 * the last reply's current page is below its page count. A failed request steps pageNo back, and
 * tapping an item opens job details or, without a user, the login screen.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.landelin.Adapter.HomeListAdapter2;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.CommunicateBean;
import com.landelin.R;
import com.landelin.Widget.CustomerTitleView;
import com.landelin.controller.AppManger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChattedActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {
    private SwipeRecyclerView recyclerView;
    private SwipeRefreshLayout refreshView;
    private CustomerTitleView view_title;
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
        // The visible title comes from the "title" extra, not from settitle.
        view_title.tvTitle.setText(getIntent().getStringExtra("title"));
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.useDefaultLoadMore();
        recyclerView.setLoadMoreListener(mLoadMoreListener);
        // Marks the list as non-empty with more to load, so reaching the end fires
        // mLoadMoreListener.
        recyclerView.loadMoreFinish(false, true);
        recyclerView.setLoadMoreView(null);
        // The adapter holds the records list itself, so replies change it in place and then call
        // notifyDataSetChanged.
        companyAdapter = new HomeListAdapter2(records);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setOnItemClickListener((itemView, position) -> {
            // Without stored user info the tap opens login. Otherwise it opens details for the
            // tapped record's projectId.
            if (AppManger.getInstance().getUserInfo() == null) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                startActivity(new Intent(this, JobDetailActivity.class).putExtra("id", records.get(position).getProjectId()));
            }
        });
        recyclerView.setAdapter(companyAdapter);
        /*
         * 设置进度View样式的背景色
         */
        refreshView.setColorSchemeColors(Color.parseColor("#37C2BC"));
        /*
         * 设置下拉刷新监听事件
         */
        refreshView.setOnRefreshListener(() -> {
            recyclerView.loadMoreFinish(false, true);
            // Set to 0 because requestNewsNum increments first, so the refresh asks for page 1,
            // whose reply clears the old records.
            pageNo = 0;
            requestNewsNum();
        });
        // 自动刷新数据
        requestNewsNum();
    }


    /**
     * Number of the page last requested; 0 before the first request.
     */
    private int pageNo;
    SwipeRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            companyAdapter.notifyDataSetChanged();
            // Uses the last parsed reply. For example, current 2 of 3 pages requests page 3, while
            // current 3 of 3 calls loadMoreFinish with no more data and stops loading.
            if (bean != null && bean.getResult() != null && bean.getResult().getCurrent() < bean.getResult().getPages()) {
                requestNewsNum();
                recyclerView.loadMoreFinish(false, true);
            } else {
                recyclerView.loadMoreFinish(false, false);
            }

        }
    };

    /**
     * Needs a logged-in user, because getId is called on getUserInfo() without a null test.
     */
    private void requestNewsNum() {
        pageNo++;
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppManger.getInstance().getUserInfo().getId());
        map.put("type", 2 + "");
        map.put("pageNo", pageNo + "");
        // Request id 2; the reply handler does not test the type.
        getP().requestGet(2, urlManage.COMMUNICATE_LIST, map);
    }

    @Override
    protected String settitle() {
        return getResources().getString(R.string.text_mine_goutong_num);
    }


    private HomeListAdapter2 companyAdapter;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void requestCurrencyViewFailed() {
        // The page that failed is asked for again next time, and the spinner stops.
        pageNo--;
        refreshView.setRefreshing(false);
    }

    private CommunicateBean bean;

    @Override
    public void requestCurrencyView(int type, String body) {
        refreshView.setRefreshing(false);
        bean = new Gson().fromJson(body, CommunicateBean.class);
        // A null or non-200 reply returns after stopping the spinner, leaving the records
        // unchanged and pageNo still advanced.
        if (bean == null || bean.getCode() != 200) return;
        // Page 1 replaces the list and later pages append, so a refresh never keeps older rows.
        if (pageNo == 1) {
            records.clear();
        }
        records.addAll(bean.getResult().getRecords());
        // The empty view shows only when no records exist after merging this page.
        if (records.size() != 0) {
            view_empty.setVisibility(View.GONE);
        } else {
            view_empty.setVisibility(View.VISIBLE);
        }
        companyAdapter.notifyDataSetChanged();
    }


    /**
     * Every record loaded so far, in page order, shared with the adapter.
     */
    private List<CommunicateBean.ResultBean.RecordsBean> records = new ArrayList<>();

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.activity_attention;
    }

}
