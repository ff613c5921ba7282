/*
 * Lists the companies the logged-in user follows, page by page, with pull-to-refresh and
 * load-more. request bumps pageNo and asks the presenter for that page. requestCurrencyView
 * appends the result to mList, clearing it first when the page is 1, and hands the list to
 * CompanyAdapter. onResume and the refresh listener reset pageNo to 0 before requesting, while the
 * load-more listener asks for the following page.
 */
package com.landelin.Activity;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.landelin.Adapter.CompanyAdapter;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.CompanyListBean;
import com.landelin.R;
import com.landelin.controller.AppManger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AttentionActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {
    /**
     * Holds the last page number requested. It is incremented before each send, so after a reset
     * to 0 the first request is page 1.
     */
    private int pageNo;
    private SwipeRecyclerView recyclerView;
    private SwipeRefreshLayout refreshView;
    private View view_empty;
    private CompanyAdapter companyAdapter;
    private CompanyListBean attentionListBean;
    /**
     * Accumulates rows across pages and is cleared only when a page-1 response arrives.
     */
    private List<CompanyListBean.ResultBean> mList = new ArrayList<>();
    /**
     * attentionListBean holds the most recent response. Further pages are requested only while its
     * current page is below its page count; with no parsed response nothing is requested.
     */
    SwipeRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            companyAdapter.notifyDataSetChanged();
            if (attentionListBean != null && attentionListBean.getCurrent() < attentionListBean.getPages()) {
                request();
                recyclerView.loadMoreFinish(false, true);
            } else {
                recyclerView.loadMoreFinish(false, false);
            }
        }
    };

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables load-more and restarts from the first page whenever the screen comes back to
        // the foreground.
        recyclerView.loadMoreFinish(false, true);
        pageNo = 0;
        request();
    }

    private void request() {
        pageNo++;
        HashMap<String, String> map = new HashMap<>();
        // Requests are keyed by the logged-in user's id and the page number; the presenter call
        // uses type 2.
        map.put("userid", AppManger.getInstance().getUserInfo().getId());
        map.put("pageNo", pageNo + "");
        Logger.e(map.toString());
        getP().requestGet(2, urlManage.COM_ATTENTION_LIST, map);
    }

    @Override
    protected void initview() {
        refreshView = findViewById(R.id.refresh);
        view_empty = findViewById(R.id.view_empty);
        recyclerView = findViewById(R.id.recyclerView);
        companyAdapter = new CompanyAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.useDefaultLoadMore();
        recyclerView.setLoadMoreListener(mLoadMoreListener);
        // Load-more starts enabled with more data assumed, so the first scroll to the end asks the
        // listener.
        recyclerView.loadMoreFinish(false, true);
        recyclerView.setLoadMoreView(null);
        recyclerView.setAdapter(companyAdapter);
        refreshView.setColorSchemeColors(Color.parseColor("#37C2BC"));
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh re-enables load-more and restarts at page 1, which makes the
                // response handler clear the old rows.
                recyclerView.loadMoreFinish(false, true);
                pageNo = 0;
                request();

            }
        });
        request();
    }

    @Override
    protected String settitle() {
        return getResources().getString(R.string.text_mine_guanzhu_num);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void requestCurrencyView(int type, String data) {
        // The refresh spinner is stopped on every response, before the body is parsed.
        refreshView.setRefreshing(false);
        // The parsed response replaces attentionListBean even when its code is not 200, and the
        // load-more listener reads its page fields.
        attentionListBean = new Gson().fromJson(data, CompanyListBean.class);
        if (attentionListBean != null && attentionListBean.getCode() == 200) {
            // A page-1 response is a fresh load. For example, after a refresh pageNo goes 0→1, so
            // the old rows are dropped before the new ones are added.
            if (pageNo == 1) {
                mList.clear();
            }
            mList.addAll(attentionListBean.getResult());
            // The empty view shows only when no rows have accumulated across all loaded pages.
            if (mList.size() != 0) {
                view_empty.setVisibility(View.GONE);
            } else {
                view_empty.setVisibility(View.VISIBLE);
            }
            companyAdapter.setData(mList);
            companyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void requestCurrencyViewFailed() {
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.activity_attention;
    }
}
