/*
 * Shows a paged list of saved entries for the current user, keyed by its userId, with
 * pull-to-refresh and load-more. Every fetch goes through request(), which advances pageNo and
 * asks the presenter for that page. The answer arrives in requestCurrencyView, which parses it,
 * clears the list when it is page one, appends the records and toggles the empty view. Refresh,
 * resume and load-more share pageNo, records and saveListBean; setting pageNo to zero before
 * request() is what makes the next answer replace the list instead of extending it.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.landelin.Adapter.HomeListAdapter3;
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

public class SaveActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView {
    /**
     * Backing list handed to the adapter at construction; it is changed in place and the adapter
     * notified, so it must not be reassigned.
     */
    private List<SaveListBean.ResultBean.RecordsBean> records=new ArrayList<>();
    private HomeListAdapter3 companyAdapter;
    /**
     * Page of the most recent request; it starts at 0 and request() increments before sending, so
     * the first request asks for page 1.
     */
    private int pageNo;
    /**
     * Latest parsed response, read by the load-more listener to compare the current page with the
     * total page count.
     */
    private SaveListBean saveListBean;
    private SwipeRecyclerView recyclerView;
    private SwipeRefreshLayout refreshView;
    private View view_empty;
    private CustomerTitleView view_title;

    SwipeRecyclerView.LoadMoreListener mLoadMoreListener =
            new SwipeRecyclerView.LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    companyAdapter.notifyDataSetChanged();
                    // More pages are fetched only while the current page is below the total page
                    // count of the latest response; without a response with a result there are
                    // none.
                    if (saveListBean!=null && saveListBean.getResult()!=null && saveListBean.getResult().getCurrent()<saveListBean.getResult().getPages()){
                        // Example: current 2 of 3 pages requests page 3 and keeps load-more open;
                        // at 3 of 3 the else branch ends load-more.
                        request();
                        recyclerView.loadMoreFinish(false, true);}else
                        recyclerView.loadMoreFinish(false, false);
                }
            };

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens load-more and restarts from page 1 each time the screen becomes visible, so the
        // list is rebuilt from the first page.
        recyclerView.loadMoreFinish(false, true);
        pageNo=0;
        request();
    }

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        refreshView = findViewById(R.id.refresh);
        view_empty=findViewById(R.id.view_empty);
        view_title=findViewById(R.id.view_title);
        view_title.tvTitle.setText("收藏");
        recyclerView=findViewById(R.id.recyclerView);
        companyAdapter=new HomeListAdapter3(records);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.useDefaultLoadMore();
        recyclerView.setLoadMoreListener(mLoadMoreListener);
        recyclerView.loadMoreFinish(false, true);
        recyclerView.setLoadMoreView(null);
        // The position indexes into records, the same list the adapter shows.
        recyclerView.setOnItemClickListener((view, position) -> {
            if (AppManger.getInstance().getUserInfo()==null){
                startActivity(new Intent(SaveActivity.this,LoginActivity.class));
            }else
            startActivity(new Intent(SaveActivity.this,JobDetailActivity.class).putExtra("id",records.get(position).getProjectId()));
        });
        recyclerView.setAdapter(companyAdapter);
        refreshView.setColorSchemeColors(Color.parseColor("#37C2BC"));
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.loadMoreFinish(false, true);
                pageNo=0;
                request();
            }
        });
        request();
    }
    private void request(){
        pageNo++;
        HashMap map=new HashMap<>();
        // Precondition: a user must be stored, since getUserInfo() is dereferenced directly here.
        map.put("userId", AppManger.getInstance().getUserInfo().getId());
        map.put("pageNo",pageNo+"");
        // Request type 2 with userId and pageNo; the body comes back through requestCurrencyView.
        getP().requestGet(2, urlManage.JOB_SAVE_LIST,map);
    }
    @Override
    protected String settitle() {
        return getResources().getString(R.string.text_mine_shoucang_num);
    }
    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.activity_attention;
    }

    @Override
    public void requestCurrencyView(int requestType, String body) {
        Log.e("ss", "body="+body);
        // The spinner is stopped before parsing, on every response that reaches here.
        refreshView.setRefreshing(false);
        // Overwritten on each response whatever its code, so load-more always checks the latest
        // body.
        saveListBean=new Gson().fromJson(body,SaveListBean.class);
        if (saveListBean!=null&&saveListBean.getCode()==200){
            // pageNo is read at response time; a value of 1 means a refresh or first load, so old
            // rows are dropped before appending.
            if (pageNo==1)records.clear();
            records.addAll(saveListBean.getResult().getRecords());
            // The empty view follows the total accumulated count, not the size of the page just
            // received.
            if (records.size()!=0)view_empty.setVisibility(View.GONE);else view_empty.setVisibility(View.VISIBLE);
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
}
