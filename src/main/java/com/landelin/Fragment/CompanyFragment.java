/*
 * Shows a paged company list with pull-to-refresh, load-more, search and filter entry points.
 * Every fetch goes through requestFilter, which bumps pageNo and asks the presenter for that page.
 * The reply arrives in requestCurrencyView, which stores it in the shared bean field and either
 * restarts or extends records. The load-more listener reads that bean to decide whether another
 * page exists. Filter results replace the query map and restart from page 1.
 */
package com.landelin.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.landelin.Activity.FilterActivity;
import com.landelin.Activity.SearchAllCompanyActivity;
import com.landelin.Adapter.CompanyAdapter;
import com.landelin.Base.BaseFragment;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.CompanyListBean;
import com.landelin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompanyFragment extends BaseFragment<CurrencyPresenter> implements CurrencyView, View.OnClickListener {

    private ImageView iv_search, iv_filter;
    private SwipeRecyclerView recyclerView;
    private CompanyAdapter companyAdapter;
    private SwipeRefreshLayout refreshView;
    private CompanyListBean bean;
    /**
     * Holds the page last requested, not the last received; it is 0 before any request because
     * requestFilter increments before sending.
     */
    private int pageNo;
    private View view_empty;
    /**
     * Filter summary returned by FilterActivity, sent back as the "keywords" extra on the next
     * filter launch; null until the first filter result.
     */
    private String saveInfo;
    /**
     * Query map reused by refresh and load-more; null until a filter result arrives.
     */
    private HashMap<String, String> stringHashMap;
    private List<CompanyListBean.ResultBean> records = new ArrayList<>();
    SwipeRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeRecyclerView.LoadMoreListener() {

        @Override
        public void onLoadMore() {
            companyAdapter.notifyDataSetChanged();
            // Uses the bean from the most recent response, so paging follows whatever page that
            // response reported. Without one (no reply yet, or an empty body) nothing is fetched.
            if (bean != null && bean.getCurrent() < bean.getPages()) {
                requestFilter(stringHashMap);
                // loadMoreFinish(false, true) keeps the footer expecting more, while the else
                // branch passes false to end paging.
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
    protected int setview() {
        return R.layout.fragment_company;
    }

    @Override
    protected void initview() {
        view_empty = findviewById(R.id.view_empty);
        refreshView = findviewById(R.id.refresh);
        iv_search = findviewById(R.id.iv_search);
        iv_filter = findviewById(R.id.iv_filter);
        recyclerView = findviewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.useDefaultLoadMore();
        recyclerView.setLoadMoreListener(mLoadMoreListener);
        recyclerView.loadMoreFinish(false, true);
        companyAdapter = new CompanyAdapter();
        recyclerView.setAdapter(companyAdapter);
        iv_filter.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        // Initial load: stringHashMap is still null, so requestFilter sends page 1 with no
        // filters.
        requestFilter(stringHashMap);
        refreshView.setColorSchemeColors(Color.parseColor("#37C2BC"));
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset to 0 so requestFilter's increment asks for page 1 and the reply replaces
                // records instead of appending.
                pageNo = 0;
                requestFilter(stringHashMap);
            }
        });
    }

    @Override
    public void requestCurrencyView(int requestCode, String data) {
        refreshView.setRefreshing(false);
        // A null result leads to the generic error toast below; a code other than 200 shows the
        // server message instead.
        bean = new Gson().fromJson(data, CompanyListBean.class);
        if (bean != null) {
            if (bean.getCode() == 200) {
                // pageNo is the page just requested, so a page-1 reply (first load, refresh or new
                // filter) clears old rows, while page 2 adds its rows after page 1's.
                if (pageNo == 1) {
                    records.clear();
                }
                records.addAll(bean.getResult());
                companyAdapter.setData(records);
                // The empty view appears only when the first page itself has no rows; an empty
                // later page keeps the list visible.
                if (pageNo == 1 && records.size() == 0) {
                    view_empty.setVisibility(View.VISIBLE);
                } else {
                    view_empty.setVisibility(View.GONE);
                }
            } else {
                showToast("" + bean.getMessage());
            }
        } else {
            showToast("数据异常");
        }
    }

    private void requestFilter(HashMap<String, String> stringHashMap) {
        // Incremented before use, so 0 becomes page 1. The parameter shadows the field: a null
        // argument gets a fresh local map that is not stored back, while a passed field map keeps
        // "pageNo" for later calls.
        pageNo++;
        if (stringHashMap == null) {
            stringHashMap = new HashMap<>();
        }
        stringHashMap.put("pageNo", "" + pageNo);
        getP().requestGet(2, urlManage.COMPANY_LIST_SEARCH, stringHashMap);
    }

    @Override
    public void requestCurrencyViewFailed() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                startActivity(new Intent(getActivity(), SearchAllCompanyActivity.class));
                break;
            case R.id.iv_filter:
                startActivityForResult(new Intent(getActivity(), FilterActivity.class).putExtra("type", "1").putExtra("keywords", saveInfo), 100);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    saveInfo = data.getStringExtra("saveInfo");
                    stringHashMap = new HashMap<>();
                    // Each of sort, scope and stage is added only when non-empty, so an unset
                    // filter is left out of the query.
                    if (!TextUtils.isEmpty(data.getStringExtra("sort"))) {
                        stringHashMap.put("sort", "" + data.getStringExtra("sort"));
                    }
                    if (!TextUtils.isEmpty(data.getStringExtra("scope"))) {
                        stringHashMap.put("scope", "" + data.getStringExtra("scope"));
                    }
                    if (!TextUtils.isEmpty(data.getStringExtra("stage"))) {
                        stringHashMap.put("stage", "" + data.getStringExtra("stage"));
                    }
                    // Restarts at page 1 under the new filters; an empty map is sent as null,
                    // which requestFilter turns into a query carrying only pageNo.
                    pageNo = 0;
                    if (stringHashMap.size() == 0) {
                        requestFilter(null);
                    } else {
                        requestFilter(stringHashMap);
                    }
                    break;
            }
        }
    }
}
