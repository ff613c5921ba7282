/*
 * Lets the user set a job-search intention (position, city, salary range, industry and work
 * status) and sends it to the server in one POST. Each row opens either a wheel picker or a
 * chooser screen started for a result. Each choice fills a TextView and calls check(false), which
 * recolours the next button. Tapping next runs check(true), shows a loading dialog and calls
 * request(), which reads the displayed texts plus the salary bounds kept in maxMoney and minMoney.
 * The reply comes back through requestCurrencyView under request code 2, and the activity finishes
 * once the server returns code 200.
 */
package com.landelin.Activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.IntentBean;
import com.landelin.R;
import com.landelin.Widget.CustomerWheelView;
import com.landelin.Widget.LoadingProgressDialog;

import java.util.HashMap;

/**
 * Implements CurrencyView so that the presenter built in createP hands each reply to
 * requestCurrencyView, keyed by the code passed with the request.
 */
public class MyInfoIntentActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {

    private View ll_work_status;
    private View ll_job;
    private View ll_city;
    private View ll_money;
    private View ll_industry;
    private TextView tv_work_status;
    private TextView tv_job;
    private TextView tv_industry;
    private TextView tv_city;
    private TextView tv_money;
    private TextView tv_next;
    private LoadingProgressDialog loadingProgressDialog;
    /**
     * Upper and lower salary bounds, set only by the money picker's callback from its third and
     * second values. They are sent as salaryMax and salaryMin. They are set in the same callback
     * that fills tv_money, so once check passes they hold the picked range.
     */
    private String maxMoney;
    private String minMoney;

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.activity_my_info_intent;
    }

    @Override
    protected String settitle() {
        return "";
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
        ll_work_status = findViewById(R.id.ll_work_status);
        ll_job =         findViewById(R.id.ll_job);
        ll_city =        findViewById(R.id.ll_city);
        ll_money =       findViewById(R.id.ll_money);
        ll_industry=     findViewById(R.id.ll_industry);

        tv_work_status = findViewById(R.id.tv_work_status);
        tv_job =         findViewById(R.id.tv_job);
        tv_industry =     findViewById(R.id.tv_industry);
        tv_city =         findViewById(R.id.tv_city);
        tv_money =       findViewById(R.id.tv_money);
        tv_next  =       findViewById(R.id.tv_next);

        // All five rows and the next button share this activity as their listener, so onClick
        // tells them apart by view id.
        tv_next.setOnClickListener(this);
        ll_job.setOnClickListener(this);
        ll_work_status.setOnClickListener(this);
        ll_city.setOnClickListener(this);
        ll_money.setOnClickListener(this);
        ll_industry.setOnClickListener(this);
    }

    /**
     * Checks job, then city, then salary, and returns at the first empty one, so at most one toast
     * appears per call. The next button gets bg_next while a field is missing and bg_green_next
     * once all three are filled. Industry and work status are not required. With showToast false
     * it only recolours the button, which is how the selection callbacks use it.
     */
    private boolean check(boolean showToast){
        if (TextUtils.isEmpty(tv_job.getText().toString())){
            if (showToast) {
                showToast("请选择期望职位");
            }
            tv_next.setBackgroundResource(R.drawable.bg_next);
            return false;
        }
        if (TextUtils.isEmpty(tv_city.getText().toString())){
            if (showToast) {
                showToast("请选择城市");
            }
            tv_next.setBackgroundResource(R.drawable.bg_next);
            return false;
        }
        if (TextUtils.isEmpty(tv_money.getText().toString())){
            if (showToast) {
                showToast("请选择薪资要求");
            }
            tv_next.setBackgroundResource(R.drawable.bg_next);
            return false;
        }
        tv_next.setBackgroundResource(R.drawable.bg_green_next);
        return true;
    }

    /**
     * Builds the body from the current texts and the stored salary bounds, then posts it as raw
     * JSON under request code 2, the only code requestCurrencyView acts on. Optional fields that
     * were never chosen go as empty strings.
     */
    private void request(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("city",tv_city.getText().toString());
        map.put("position",tv_job.getText().toString());
        map.put("salaryMax",maxMoney);
        map.put("salaryMin",minMoney);
        map.put("industry",tv_industry.getText().toString());
        map.put("jobStatus",tv_work_status.getText().toString());
        getP().requestPostByRaw(2, urlManage.EDIT_INFO_INTENT, new Gson().toJson(map));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_city:{
                // The city picker is shown only after the widget reports through loadSuccess that
                // it has loaded. Of the three values returned, only the second is kept as the
                // city.
                CustomerWheelView customerWheelView = new CustomerWheelView(this);
                customerWheelView.SetCallBack(new CustomerWheelView.CallBack() {
                    @Override
                    public void loadSuccess() {
                        customerWheelView.showPickerView(2);
                    }

                    @Override
                    public void callBack(String first, String second, String third) {
                        tv_city.setText(second);
                        check(false);
                    }
                });

            }
            break;
            case R.id.ll_industry:
                // Request code 300 comes back in onActivityResult, which reads the "jobLabels"
                // extra into tv_industry.
                startActivityForResult(new Intent(this, JobTypeDetailChooseActivity.class),300);
                break;

            case R.id.ll_job:
                // Request code 200 comes back in onActivityResult, which reads the "jobType" extra
                // into tv_job.
                startActivityForResult(new Intent(this, JobTypeActivity.class),200);
                break;
            case R.id.tv_next:{
               if (check(true)){
                   // A new dialog is made on each submit. It is cancelled on every reply and on a
                   // failed request; on success the activity also finishes.
                   loadingProgressDialog = new LoadingProgressDialog(this);
                   loadingProgressDialog.show();
                   request();
                }
            }break;
            case R.id.ll_money:{
                // Unlike the city picker, this one is shown right away. Its callback shows the
                // first value as the salary text and keeps the second as the minimum and the third
                // as the maximum for request().
                CustomerWheelView customerWheelView = new CustomerWheelView(this);
                customerWheelView.SetCallBack(new CustomerWheelView.CallBack() {
                    @Override
                    public void loadSuccess() {

                    }

                    @Override
                    public void callBack(String first, String second, String third) {
                        tv_money.setText(first);
                        maxMoney = third;
                        minMoney = second;
                        check(false);
                    }
                });
                customerWheelView.showMoneyOptionPicker(1);
            }break;
            case R.id.ll_work_status:{
                // Only the third value returned by this picker is shown as the work status.
                CustomerWheelView customerWheelView = new CustomerWheelView(this);
                customerWheelView.SetCallBack(new CustomerWheelView.CallBack() {
                    @Override
                    public void loadSuccess() {

                    }

                    @Override
                    public void callBack(String first, String second, String third) {
                        tv_work_status.setText(third);
                        check(false);
                    }
                });
                customerWheelView.showCustomOptionPicker();
            }

            break;
            default:

            break;
        }
    }

    @Override
    public void requestCurrencyView(int requestCode, String body) {
        switch (requestCode){
            case 2:{
                IntentBean intentBean = new Gson().fromJson(body, IntentBean.class);
                if (intentBean != null){
                    if (intentBean.getCode() == 200){
                        loadingProgressDialog.cancel();
                        finish();
                    }else
                    {
                        showToast("" + intentBean.getMessage());
                        loadingProgressDialog.cancel();
                    }
                }else
                {
                    showToast("数据异常");
                    loadingProgressDialog.cancel();
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void requestCurrencyViewFailed() {
        showToast("操作失败！");
        if (loadingProgressDialog != null) {
            loadingProgressDialog.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK){
            if (requestCode == 200){
                tv_job.setText(data.getStringExtra("jobType"));
                check(false);
            }
            else if (requestCode == 300){
                tv_industry.setText(data.getStringExtra("jobLabels"));
                check(false);
            }
        }
    }
}
