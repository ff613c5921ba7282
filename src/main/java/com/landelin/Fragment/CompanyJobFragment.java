/*
 * Lists the jobs of one company. The host calls requestNewsNum with the company id, which sends a
 * GET tagged as request type 2. The presenter hands the body to requestCurrencyView, which parses
 * it, appends the records to the list shared with the adapter, toggles the empty view and trims
 * each logo to its first entry. Tapping a job sends the user to the login screen when AppManger
 * holds no user info, and otherwise opens that job's detail page.
 */
package com.landelin.Fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.landelin.Activity.JobDetailActivity;
import com.landelin.Activity.LoginActivity;
import com.landelin.Adapter.HomeListAdapter4;
import com.landelin.Base.BaseFragment;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.JobListBean;
import com.landelin.R;
import com.landelin.controller.AppManger;
import com.landelin.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompanyJobFragment extends BaseFragment<CurrencyPresenter> implements CurrencyView, View.OnClickListener {


    private RecyclerView recyclerView;
    private View view_empty;
    private HomeListAdapter4 homeListAdapter;
    /**
     * Backing list handed to HomeListAdapter4; records are only ever appended to it in this class,
     * never removed.
     */
    private List<JobListBean.ResultBean.RecordsBean> list = new ArrayList<>();

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected int setview() {
        return R.layout.fragment_company_job;
    }

    @Override
    protected void initview() {
        view_empty = findviewById(R.id.view_empty);
        recyclerView = findviewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        homeListAdapter = new HomeListAdapter4(list);
        homeListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // With no user info in AppManger the login screen opens instead of the detail
                // page.
                if (AppManger.getInstance().getUserInfo() == null) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // The tapped record's id is passed as the "id" extra.
                startActivity(new Intent(getActivity(), JobDetailActivity.class).putExtra("id", list.get(position).getId()));

            }
        });
        recyclerView.setAdapter(homeListAdapter);

    }

    @Override
    public void requestCurrencyView(int requestType, String body) {
        Log.e("CompanyJobFragment", "bodbodyy=" + body);
        switch (requestType) {

            // Only type 2 is handled, matching the tag used in requestNewsNum.
            case 2:
                JobListBean bean = new Gson().fromJson(body, JobListBean.class);
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        list.addAll(bean.getResult().getRecords());
                        // The empty view follows the whole list, so after an earlier load with
                        // results it stays hidden even when this response adds none.
                        if (list.size() == 0) {
                            view_empty.setVisibility(View.VISIBLE);
                        } else
                            view_empty.setVisibility(View.GONE);
                    } else showToast("" + bean.getMessage());
                } else {
                    showToast("数据异常");
                }
                // 只保留第一张 logo
                for (int i = 0; i < list.size(); i++) {
                    // Runs over every item, already trimmed ones included; a logo without commas
                    // stays as is, while "a.png,b.png" becomes "a.png".
                    JobListBean.ResultBean.RecordsBean recordsBean = list.get(i);
                    if (!TextUtils.isEmpty(recordsBean.getLogo())) {
                        String[] strings = recordsBean.getLogo().split(",");
                        recordsBean.setLogo(strings[0]);
                    }
                }

                // One refresh covers both the appended records and the trimmed logos.
                homeListAdapter.notifyDataSetChanged();
                break;

        }
    }

    /**
     * Each call with a company id appends that response's jobs to the same list.
     */
    public void requestNewsNum(String id) {

        HashMap<String, String> map = new HashMap<>();
        map.put("enterpriseId", id);
        Log.e("CompanyJobFragment", "id===>" + id);
        getP().requestGet(2, urlManage.JOB_LIST, map);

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

        }
    }
}
