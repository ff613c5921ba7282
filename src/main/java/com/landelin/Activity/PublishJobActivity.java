/*
 * Screen where the user fills in and submits job-seeking details. initview binds the fields and
 * calls initData, which loads publish info and, inside that success callback, loads the user info.
 * The two loads therefore run one after the other, and the user-info values written later
 * overwrite the job place and job name set by the first. Wheel pickers and JobTypeActivity fill
 * the tap-only fields. confirm validates them and posts JSON through AppManger's request object,
 * and handleConfirmResult finishes the screen on success. The presenter view callbacks are empty,
 * since every network call here goes through AppManger.
 */
package com.landelin.Activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import com.landelin.Base.BaseActivity;
import com.landelin.Base.BaseResponseBean;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.BusRefreshInfo;
import com.landelin.Bean.PublishInfoBean;
import com.landelin.Bean.PublishInfoUserBean;
import com.landelin.R;
import com.landelin.Utils.InputUtils;
import com.landelin.Utils.JsonUtils;
import com.landelin.Utils.ToastUtils;
import com.landelin.Utils.request.JsonCallBack;
import com.landelin.Widget.CustomerInfoView;
import com.landelin.Widget.CustomerWheelView;
import com.landelin.controller.AppManger;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class PublishJobActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {


    private Button btConfirm;
    private CustomerInfoView view_name;
    private CustomerInfoView view_sex;
    private CustomerInfoView view_age;
    private CustomerInfoView view_num;
    private CustomerInfoView view_address;
    private CustomerInfoView view_job_address;
    private CustomerInfoView view_phone;
    private CustomerInfoView view_job_name;
    private CustomerInfoView view_job_money;
    /**
     * Salary bounds from the salary picker; both stay null until a salary with non-empty text is
     * chosen, and confirm sends them as they are.
     */
    private String max, min;

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }


    @Override
    protected void initview() {
        view_name = (CustomerInfoView) findViewById(R.id.view_name);
        view_sex = (CustomerInfoView) findViewById(R.id.view_sex);
        view_age = (CustomerInfoView) findViewById(R.id.view_age);
        view_num = (CustomerInfoView) findViewById(R.id.view_num);
        // Phone input type on the number field and, below, on the phone field.
        view_num.et_hint.setInputType(EditorInfo.TYPE_CLASS_PHONE);
        view_phone = (CustomerInfoView) findViewById(R.id.view_phone);
        view_phone.et_hint.setInputType(EditorInfo.TYPE_CLASS_PHONE);
        view_address = (CustomerInfoView) findViewById(R.id.view_address);
        view_job_address = (CustomerInfoView) findViewById(R.id.view_job_address);
        view_job_name = (CustomerInfoView) findViewById(R.id.view_job_name);
        view_job_money = (CustomerInfoView) findViewById(R.id.view_job_money);
        view_sex.setOnClickListener(this);
        view_age.setOnClickListener(this);
        view_job_address.setOnClickListener(this);
        view_job_name.setOnClickListener(this);
        view_job_money.setOnClickListener(this);
        btConfirm = ((Button) findViewById(R.id.bt_confirm));
        btConfirm.setOnClickListener(this);
        initData();
    }

    /**
     * The endpoint travels inside the parameter map under "url", alongside the userId.
     */
    private void initData() {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("url", urlManage.PUBLISH_JOB_INFO);
        parmas.put("userId", AppManger.getInstance().getUserInfo().getUserId());
        AppManger.getInstance().getRequest().get(parmas, new JsonCallBack() {
            @Override
            public void onSuccess(String data) {
                handlePublishInfo(data);
                // getUserInfo is started only after the publish info has been applied, so its
                // values for job place and job name win when both replies have records.
                getUserInfo();
            }
        });
    }

    private void handlePublishInfo(String data) {
        PublishInfoBean bean = JsonUtils.fromJson(data, PublishInfoBean.class);
        // Only the first record is used; a null parse, a non-200 code or a null or empty record
        // list leaves the fields untouched.
        if (bean != null && bean.getCode() == 200 && bean.getResult() != null && bean.getResult().getRecords() != null && bean.getResult().getRecords().size() > 0) {
            PublishInfoBean.RecodeEntity recodeEntity = bean.getResult().getRecords().get(0);
            view_job_address.setContent(recodeEntity.getCity());
            view_job_name.setContent(recodeEntity.getExpectWork());
        }
    }

    private void getUserInfo() {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("url", urlManage.GET_USER_INFO);
        parmas.put("userId", AppManger.getInstance().getUserInfo().getUserId());
        AppManger.getInstance().getRequest().get(parmas, new JsonCallBack() {
            @Override
            public void onSuccess(String data) {
                handleUserInfo(data);
            }
        });
    }

    private void handleUserInfo(String data) {
        PublishInfoUserBean bean = JsonUtils.fromJson(data, PublishInfoUserBean.class);
        if (bean != null && bean.getCode() == 200 && bean.getResult() != null && bean.getResult().getRecords() != null && bean.getResult().getRecords().size() > 0) {
            PublishInfoUserBean.RecodeEntity recodeEntity = bean.getResult().getRecords().get(0);
            // Name and phone are written into the editable text boxes that confirm reads, while
            // the other values go through setContent.
            view_name.et_hint.setText(recodeEntity.getName());
            view_phone.et_hint.setText(recodeEntity.getPhone());
            view_num.setContent(recodeEntity.getIdNumber());
            view_address.setContent(recodeEntity.getExtend1());
            view_job_address.setContent(recodeEntity.getExpectPlace());
            view_job_name.setContent(recodeEntity.getExpectWork());
            view_age.setContent(recodeEntity.getAge());
            view_sex.setContent(recodeEntity.getSex());
        }
    }

    /**
     * On code 200 it shows a toast, posts BusRefreshInfo on the default EventBus and finishes.
     * Otherwise it shows the server message, or a generic error when the reply could not be
     * parsed.
     */
    private void handleConfirmResult(String data) {
        BaseResponseBean responseBean = JsonUtils.fromJson(data, BaseResponseBean.class);
        if (responseBean != null && responseBean.getCode() == 200) {
            ToastUtils.showToast("提交成功");
            EventBus.getDefault().post(new BusRefreshInfo());
            finish();
        } else {
            if (responseBean != null) {
                ToastUtils.showToast(responseBean.getMessage());
            } else {
                ToastUtils.showToast("系统错误");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_confirm:
                //确定
                confirm();
                break;
            case R.id.view_job_money:
                //期望工资
                CustomerWheelView cwv = new CustomerWheelView(PublishJobActivity.this);
                cwv.SetCallBack(new CustomerWheelView.CallBack() {
                    @Override
                    public void callBack(String text, String minValue, String maxValue) {
                        if (!TextUtils.isEmpty(text)) {
                            view_job_money.setContent(text);
                            min = minValue;
                            max = maxValue;
                        }
                    }

                    @Override
                    public void loadSuccess() {

                    }
                });
                cwv.showMoneyOptionPicker(1);
                break;
            case R.id.view_job_name:
                //期望职位
                startActivityForResult(new Intent(this,JobTypeActivity.class).putExtra("keywords",""),700);
                break;
            case R.id.view_sex:
                //性别
                InputUtils.hideInput(view_name.et_hint);
                cwv = new CustomerWheelView(PublishJobActivity.this);
                cwv.SetCallBack(new CustomerWheelView.CallBack() {
                    @Override
                    public void callBack(String text, String minValue, String maxValue) {
                        view_sex.setContent(maxValue);
                    }

                    @Override
                    public void loadSuccess() {

                    }
                });
                cwv.showSexView();
                break;
            case R.id.view_age:
                //年龄
                cwv = new CustomerWheelView(PublishJobActivity.this);
                cwv.SetCallBack(new CustomerWheelView.CallBack() {
                    @Override
                    public void callBack(String text, String minValue, String maxValue) {
                        view_age.setContent(maxValue);
                    }

                    @Override
                    public void loadSuccess() {

                    }
                });
                cwv.showAgeView();
                break;
            case R.id.view_job_address:
                //期望工作地
                //选择区域
                InputUtils.hideInput(view_address.et_hint);
                // The two-argument constructor is used for the region wheel, and the picker is
                // only shown from loadSuccess, once its data is ready. The callback receives
                // province, city and district. When district is "全部", only the city is shown;
                // otherwise the three are joined, so A, B and C give "A/B/C".
                CustomerWheelView cityWv = new CustomerWheelView(PublishJobActivity.this, "");
                cityWv.SetCallBack(new CustomerWheelView.CallBack() {
                    @Override
                    public void callBack(String province, String city, String district) {
                        if ("全部".equals(district)) {
                            view_job_address.setContent(city);
                        } else {
                            view_job_address.setContent(province + "/" + city + "/" + district);
                        }
                    }

                    @Override
                    public void loadSuccess() {
                        cityWv.showPickerView(3);
                    }
                });
                break;
        }
    }

    /**
     * Validation runs in order and stops at the first failure with its own toast. The phone check
     * only counts characters after trimming, so exactly 11 characters pass and a 10-digit entry
     * fails. Address and job name are read from the display text that the pickers set.
     */
    private void confirm() {
        String name = view_name.et_hint.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请填写姓名");
            return;
        }
        String sex = view_sex.tvHint.getText().toString().trim();
        if (TextUtils.isEmpty(sex)){
            ToastUtils.showToast("请选择性别");
            return;
        }

        String age = view_age.tvHint.getText().toString().trim();
        if (TextUtils.isEmpty(age)){
            ToastUtils.showToast("请选择年龄");
            return;
        }
        String phone = view_phone.et_hint.getText().toString().trim();
        if (phone.length() != 11){
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        String address = view_job_address.tvHint.getText().toString().trim();
        if (TextUtils.isEmpty(address)){
            ToastUtils.showToast("请选择期望工作地");
            return;
        }
        String jobName = view_job_name.tvHint.getText().toString().trim();
        if (TextUtils.isEmpty(jobName)){
            ToastUtils.showToast("请选择期望职位");
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("url", urlManage.EDIT_INFO);
        params.put("name", name);
        params.put("sex", sex);
        params.put("age", age);
        params.put("expectWork", jobName);
        // The same job name is sent under both expectWork and expectWorkLian, and the same place
        // under both place keys.
        params.put("expectWorkLian", jobName);
        params.put("expectPlace", address);
        params.put("expectPlaceLian", address);
        params.put("phone", phone);
        params.put("salaryMin", min);
        params.put("salaryMax", max);
        AppManger.getInstance().getRequest().postJson(params, new JsonCallBack() {
            @Override
            public void onSuccess(String data) {
                handleConfirmResult(data);
            }
        });

    }

    /**
     * Only RESULT_OK is handled: code 600 puts the "content" extra into the address field, and
     * code 700 puts the "jobType" extra into the job name field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (600 == requestCode) {
                view_address.setContent(data.getStringExtra("content"));
            } else if (700 == requestCode) {
               view_job_name.setContent(data.getStringExtra("jobType"));
            }
        }
    }

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.activity_publish_job;
    }

    /**
     * Left empty because this screen sends every request through AppManger instead of the
     * presenter.
     */
    @Override
    public void requestCurrencyView(int type, String json) {

    }

    @Override
    public void requestCurrencyViewFailed() {

    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected String settitle() {
        return null;
    }
}
