/*
 * Shows a paged list of history records for the type passed in the fragment's arguments. initview
 * reads that type, wires the adapter to the records list and asks for page 1, and scrolling near
 * the end raises pageNum and asks for the next page. Each response is parsed into HistoryBean;
 * page 1 replaces the list, later pages append to it, and the picture view appears only while the
 * list is empty.
 */
package com.landelin.Fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.landelin.Activity.SearchAllActivity;
import com.landelin.Adapter.GetRecordsAdapter;
import com.landelin.Base.BaseFragment;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.HistoryBean;
import com.landelin.R;
import com.landelin.Utils.Recycler.EndLessOnScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetSuccessFragment extends BaseFragment<CurrencyPresenter> implements CurrencyView, View.OnClickListener {

    /**
     * Read from the "type" argument in initview and sent unchanged with every request.
     */
    private String type;
    RecyclerView recyclerView;
    GetRecordsAdapter adapter;
    /**
     * Page to fetch, starting at 1; it only grows, through onLoadMore.
     */
    private int pageNum = 1;
    private List<HistoryBean.ResultBean.RecordsBean> records = new ArrayList<>();
    private View picture;


    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected int setview() {
        return R.layout.fragment_records;
    }

    @Override
    protected void initview() {
        // The fragment must be created with arguments holding a "type" entry.
        type = getArguments().getString("type");
        adapter = new GetRecordsAdapter();
        recyclerView = findviewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The adapter is given the records list itself, so later changes need only
        // notifyDataSetChanged.
        adapter.setData(records);
        recyclerView.addOnScrollListener(new EndLessOnScrollListener(manager) {
            @Override
            public void onLoadMore(int currentPage) {
                // The counter is raised before the request so the response handler can tell a
                // first page from a later one.
                pageNum++;
                requestHttp();
            }
        });
        picture = findviewById(R.id.picture);
        requestHttp();
    }

    private void requestHttp() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNo", pageNum + "");
        // Pages hold 10 records each.
        map.put("pageSize", "10");
        map.put("type", type);
        getP().requestGet(1, urlManage.HISTORY_LIST, map);
    }

    @Override
    public void requestCurrencyView(int requestType, String body) {
        // Every response is handled the same way whatever its requestType.
        HistoryBean bean = new Gson().fromJson(body, HistoryBean.class);
        // A body without result or records leaves the list as it was.
        if (bean == null || bean.getResult() == null || bean.getResult().getRecords() == null) return;
        // A first-page response replaces the list; any later page is added after the current
        // records.
        if (pageNum == 1) records.clear();
        for (HistoryBean.ResultBean.RecordsBean recordsBean : bean.getResult().getRecords()) {
            records.add(recordsBean);
        }
        adapter.notifyDataSetChanged();
        // picture serves as the empty-state view: hidden when there are records, shown when there
        // are none.
        if(records.size()>0) {
            picture.setVisibility(View.GONE);
        }else {
            picture.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestCurrencyViewFailed() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A click on iv_search opens the search screen.
            case R.id.iv_search:
                startActivity(new Intent(getActivity(), SearchAllActivity.class));
                break;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
