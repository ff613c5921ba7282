/*
 * Lists advance records page by page, with pull-to-refresh and load-more. The first load in
 * initview and both gestures set pageNo and call initData. initData passes the response to
 * handleData, stops the refresh spinner and sends a separate mark-as-read request whose reply is
 * ignored. handleData replaces the list on page 1, appends on later pages and tells the list
 * whether more pages may follow.
 */
package com.landelin.Activity;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.landelin.Adapter.PrepayListAdapter;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.PrePayListBean;
import com.landelin.R;
import com.landelin.Utils.JsonUtils;
import com.landelin.Utils.ToastUtils;
import com.landelin.Utils.request.JsonCallBack;
import com.landelin.controller.AppManger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrePayListActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView {

    private SwipeRecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * pageNo counts from 1 and is advanced before each load-more request. pageSize also decides in
     * handleData whether another page is expected.
     */
    private int pageNo = 1, pageSize = 10;
    private List<PrePayListBean.RecordsEntity> list = new ArrayList<>();
    private PrepayListAdapter prepayListAdapter;

    @Override
    public void requestCurrencyView(int code, String obj) {

    }

    @Override
    public void requestCurrencyViewFailed() {
        
    }

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.activity_prepay_list;
    }

    @Override
    protected String settitle() {
        return null;
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected void initview() {
        swipeRefreshLayout = findViewById(R.id.refreshview);//下拉刷新
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#37C2BC"));
        // A refresh restarts at page 1 and reopens load-more before requesting, so a list that had
        // ended can page again.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            pageNo = 1;
            recyclerView.loadMoreFinish(false, true);
            initData();
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));//设置布局管理
        // The arguments mean "not empty, more may follow", which lets the first scroll to the end
        // trigger onLoadMore.
        recyclerView.loadMoreFinish(false, true);
        recyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNo++;
                initData();
            }
        });//上拉加载

        prepayListAdapter = new PrepayListAdapter(list);
        recyclerView.setAdapter(prepayListAdapter);
        initData();
    }

    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("tag", "明细列表:" + getClass().getSimpleName());
        params.put("url", urlManage.PRE_PAY_LIST);
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        AppManger.getInstance().getRequest().get(params, new JsonCallBack() {
            @Override
            public void onSuccess(String response) {
                handleData(response);
                // The spinner is stopped only in this success callback. tagRead runs after every
                // successful page load, refreshes included.
                swipeRefreshLayout.setRefreshing(false);
                tagRead();
            }
        });
    }

    private void tagRead() {
        HashMap<String, String> params = new HashMap<>();
        params.put("tag", "标记为已读:" + getClass().getSimpleName());
        params.put("url", urlManage.TAG_READ);
        AppManger.getInstance().getRequest().get(params, new JsonCallBack() {
            @Override
            public void onSuccess(String response) {
            }
        });
    }

    private void handleData(String response) {
        PrePayListBean prePayListBean = JsonUtils.fromJson(response, PrePayListBean.class);
        if (prePayListBean!=null) {
            if (prePayListBean.getCode() == 200) {
                // Old items are cleared only when page 1 arrives with code 200, so a failed
                // refresh keeps the current list on screen.
                if (pageNo == 1) {
                    list.clear();
                }
                if (prePayListBean.getResult() != null && prePayListBean.getResult().getRecords() != null) {
                    List<PrePayListBean.RecordsEntity> records = prePayListBean.getResult().getRecords();
                    list.addAll(records);
                    // A full page means more may exist: with pageSize 10, 10 records keep
                    // load-more on, while 7 turn it off.
                    if (records.size() >= pageSize) {
                        recyclerView.loadMoreFinish(false, true);
                    } else {
                        recyclerView.loadMoreFinish(false, false);
                    }
                } else {
                    // A 200 with no records still keeps load-more on.
                    recyclerView.loadMoreFinish(false, true);
                }
                prepayListAdapter.notifyDataSetChanged();
            } else {
                // On a non-200 code the list and the load-more state stay as they were.
                ToastUtils.showToast(prePayListBean.getMessage());
            }
        }else {
            ToastUtils.showToast("服务器错误，请联系后台");
        }
    }
}
