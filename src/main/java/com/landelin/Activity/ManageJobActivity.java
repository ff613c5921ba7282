/*
 * Shows the user's job expectations, at most three, and lets the user change the job status that
 * applies to all of them. The list is fetched again on each onResume with result code 2, so edits
 * made in JobEditActivity show on return. Choosing a status in the wheel picker sends a PUT with
 * code 4. On success it saves the status into the user info in AppManger and fetches the list
 * again. Replies come to requestCurrencyView: code 4 handles the status update and every other
 * code is treated as a list reply.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.landelin.Adapter.MyRecycleAdapter;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.ManageJobBean;
import com.landelin.Bean.SimpleBean2;
import com.landelin.R;
import com.landelin.Utils.Consts;
import com.landelin.Widget.CustomerWheelView;
import com.landelin.controller.AppManger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description :管理求职期望
 */
public class ManageJobActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {

    private TextView tv_total;
    private TextView tv_count;
    private RecyclerView recyclerView;
    /**
     * Shared by reference with the adapter; replies refill it in place instead of replacing it, so
     * the adapter keeps seeing the current records.
     */
    private List<ManageJobBean.ResultBean.RecordsBean> mList = new ArrayList<>();
    private ManageJobBean manageJobBean;
    private MyRecycleAdapter<ManageJobBean.ResultBean.RecordsBean> myRecycleAdapter;
    private View ll_expect;
    private TextView tv_expect;
    private TextView tv_add_expect;

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.activity_manage_job;
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected String settitle() {
        return "";
    }

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        tv_total = findViewById(R.id.tv_total);
        tv_count = findViewById(R.id.tv_count);
        recyclerView = findViewById(R.id.recyclerView);
        ll_expect = findViewById(R.id.ll_expect);
        tv_expect = findViewById(R.id.tv_expect);
        tv_add_expect = findViewById(R.id.tv_add_expect);
        tv_add_expect.setOnClickListener(this);
        ll_expect.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        myRecycleAdapter = new MyRecycleAdapter<ManageJobBean.ResultBean.RecordsBean>(this, mList, R.layout.item_manage_job, false) {
            @Override
            protected void setPositionClick(int position) {
                // Reads from mList, the records shown, which a failed reload leaves as they were.
                startActivity(new Intent(ManageJobActivity.this, JobEditActivity.class)
                        .putExtra("data", mList.get(position))
                        .putExtra("jobStatus", tv_expect.getText().toString())
                );
            }

            @Override
            protected void initData(MyViewHolder holder, int position) {
                // The title reads as the position followed by the city in brackets.
                holder.setText(R.id.tv_name, mList.get(position).getPosition() + " (" + mList.get(position).getCity() + ")");
                String str = "";
                //最低工资
                if (mList.get(position).getSalaryMin() == 0) {
                    str = "面议";
                } else {
                    // Integer division truncates each bound to whole thousands, e.g. 15500 and
                    // 25999 become "15-25k ".
                    str = mList.get(position).getSalaryMin() / 1000 + "-" + mList.get(position).getSalaryMax() / 1000 + "k ";
                }
                // The industry, or a placeholder when empty, is added after a space, e.g. "15-25k
                // IT" with the trailing space above.
                str +=  TextUtils.isEmpty(mList.get(position).getIndustry()) ? " 暂无行业" : " "+mList.get(position).getIndustry();
                holder.setText(R.id.tv_money, str + "");//"20-30k"
            }
        };
        recyclerView.setAdapter(myRecycleAdapter);
        // Shows the stored status until a list reply replaces it with the first record's status.
        if (!TextUtils.isEmpty(AppManger.getInstance().getUserInfo().getJobStatus())) {
            tv_expect.setText(AppManger.getInstance().getUserInfo().getJobStatus() + "");
        } else {
            tv_expect.setText("暂无行业");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in initview also refreshes the list after returning from
        // JobEditActivity.
        request();
    }

    /**
     * 求职期望列表请求
     */
    private void request() {
        HashMap<String, String> map = new HashMap<>();
        // Uses the stored user id, which LoginActivity fills from userId when the server left it
        // empty.
        map.put("userId", AppManger.getInstance().getUserInfo().getId());
        getP().requestGet(2, urlManage.EXPECT_JOB_LIST, map);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_expect:
                // The limit of three is checked against the records from the last successful load.
                if (mList.size() < 3) {
                    startActivity(new Intent(this, JobEditActivity.class)
                            .putExtra("jobStatus", tv_expect.getText().toString()));
                } else {
                    showToast("只能添加3个求职期望");
                }
                break;
            case R.id.ll_expect:
                CustomerWheelView customerWheelView = new CustomerWheelView(this);
                customerWheelView.SetCallBack(new CustomerWheelView.CallBack() {
                    @Override
                    public void callBack(String one, String two, String three) {
                        // Only the third picker value is used; it is written to the label first
                        // because modifyJobStatus reads the label.
                        tv_expect.setText(three);
                        modifyJobStatus();
                    }

                    @Override
                    public void loadSuccess() {

                    }
                });
                customerWheelView.showCustomOptionPicker();
                break;
        }
    }

    /**
     * 修改求职状态
     */
    private void modifyJobStatus() {
        HashMap<String, String> map = new HashMap<>();
        // The new status is taken from the label text, not passed in.
        map.put("jobStatus", tv_expect.getText().toString());
        getP().requestPut(4, urlManage.EXPECT_JOB_MODIFY, map);
    }

    @Override
    public void requestCurrencyView(int where, String body) {
        Log.e("ss", "body==" + body);

        // default is listed first but matches any code other than 4, so the list reply with code 2
        // lands there.
        switch (where) {
            default:
                manageJobBean = new Gson().fromJson(body, ManageJobBean.class);
                if (manageJobBean != null) {
                    if (manageJobBean.getCode() == 200) {
                        mList.clear();
                        mList.addAll(manageJobBean.getResult().getRecords());
                        myRecycleAdapter.notifyDataSetChanged();
                        // Shows the count against the fixed limit, e.g. "2" beside "/3".
                        tv_count.setText(mList.size() + "");
                        tv_total.setText("/3");
                        if (mList.size() != 0) {
                            // The status shown comes from the first record; with no records the
                            // stored status is cleared, while the label keeps its text.
                            tv_expect.setText(mList.get(0).getJobStatus());
                        } else {
                            AppManger.getInstance().getUserInfo().setJobStatus("");
                        }
                    }
                }
                break;
            case 4:
                SimpleBean2 bean = new Gson().fromJson(body, SimpleBean2.class);
                if (bean != null && bean.getCode() == 200) {
                    AppManger.getInstance().getUserInfo().setJobStatus(tv_expect.getText().toString());
                    // Passes the same user info object back to AppManger after changing it.
                    AppManger.getInstance().setUserInfo(AppManger.getInstance().getUserInfo());
                    Log.e("ss", "Consts.tempStatus=" + Consts.tempStatus);
                    // Fetches the list again so the records and label reflect the new status.
                    request();
                }
                break;
        }
    }

    @Override
    public void requestCurrencyViewFailed() {

    }
}
