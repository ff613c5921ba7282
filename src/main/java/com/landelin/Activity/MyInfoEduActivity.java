/*
 * Collects one education entry (school, degree, major, start and end time) and posts it as raw
 * JSON. The degree comes from an option picker whose third value is kept in fulltime, and the two
 * dates come from time pickers that each receive the other date's current text. The name and major
 * are typed, and their watchers plus every picker callback call check(false). Tapping next runs
 * check(true) and, if every field is filled, request(). A code-200 reply opens
 * MyInfoAdvantageActivity and finishes this screen.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.SimpleBean;
import com.landelin.R;
import com.landelin.Widget.CustomerWheelView;

import java.util.HashMap;

public class MyInfoEduActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {
    private TextView tv_next;
    private TextView tv_xueli;
    /**
     * An EditText despite the tv_ prefix: the major is typed, and its watcher keeps the button
     * state current.
     */
    private EditText tv_zhuanye;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private View rl_xueli;
    private View ll_zhuanye;
    private EditText et_name;
    private String fulltime;//学历选择器回传的附加值

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.activity_my_info_edu;
    }

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        tv_next = findViewById(R.id.tv_next);
        tv_xueli = findViewById(R.id.tv_xueli);
        tv_zhuanye = findViewById(R.id.tv_zhuanye);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        et_name = findViewById(R.id.et_name);
        rl_xueli = findViewById(R.id.rl_xueli);
        ll_zhuanye = findViewById(R.id.ll_zhuanye);
        tv_xueli = findViewById(R.id.tv_xueli);
        tv_next = findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        rl_xueli.setOnClickListener(this);
        // Each edit of the school name re-runs check(false) without a toast.
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                check(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same silent recheck for the typed major.
        tv_zhuanye.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                check(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected String settitle() {
        return "";
    }

    /**
     * 检查内容是否填完成
     */
    private boolean check(boolean showToast) {
        // Fields are checked in screen order and only the first gap is toasted when showToast is
        // true. Failing checks return without touching the background; only the all-filled path
        // sets it.
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            if (showToast) {
                showToast("请填写学校名称");
            }
            return false;
        }
        if (TextUtils.isEmpty(tv_xueli.getText().toString())) {
            if (showToast) {
                showToast("请选择学历");
            }
            return false;
        }
        if (TextUtils.isEmpty(tv_zhuanye.getText().toString())) {
            if (showToast) {
                showToast("请选择专业");
            }
            return false;
        }
        if (TextUtils.isEmpty(tv_start_time.getText().toString())) {
            if (showToast) {
                showToast("请选开始时间");
            }
            return false;
        }
        if (TextUtils.isEmpty(tv_end_time.getText().toString())) {
            if (showToast) {
                showToast("请选择结束时间");
            }
            return false;
        }
        // Reached only when all five fields are non-empty; it is the single place that turns the
        // button green.
        tv_next.setBackgroundResource(R.drawable.bg_green_next);
        return true;
    }

    /**
     * 请求数据
     */
    private void request() {
        // Every value is sent as the text shown on screen, under the keys the endpoint reads.
        HashMap<String, String> map = new HashMap<>();
        map.put("school", et_name.getText().toString());
        map.put("begintime", tv_start_time.getText().toString());
        map.put("endtime", tv_end_time.getText().toString());
        map.put("major", tv_zhuanye.getText().toString());
        // fulltime stays null until the degree picker answers, so the key is left out of the JSON
        // entirely rather than sent empty.
        if (!TextUtils.isEmpty(fulltime)) {
            map.put("fulltime", fulltime);
        }
        map.put("education", tv_xueli.getText().toString());
        // Request id 2 routes the reply to the requestCode == 2 branch of requestCurrencyView.
        getP().requestPostByRaw(2, urlManage.EDIT_INFO_EDU, new Gson().toJson(map));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_xueli: //学历
                // The callback is set before showEduOptionPicker. second is displayed and sent as
                // education, and third is kept as fulltime.
                CustomerWheelView customerWheelView = new CustomerWheelView(this);
                customerWheelView.SetCallBack(new CustomerWheelView.CallBack() {
                    @Override
                    public void callBack(String first, String second, String third) {
                        // first is ignored; only second reaches the screen and the request as
                        // education.
                        fulltime = third;
                        tv_xueli.setText(second);
                        check(false);
                    }

                    @Override
                    public void loadSuccess() {

                    }
                });
                customerWheelView.showEduOptionPicker();
                break;
            case R.id.tv_start_time://开始
                CustomerWheelView customerWheelView1 = new CustomerWheelView(this, true);
                // The start picker gets mode 1 plus the end time currently shown, which is empty
                // until an end date has been picked.
                customerWheelView1.showTimeView(1, tv_end_time.getText().toString());
                customerWheelView1.SetCallBack(new CustomerWheelView.CallBack() {
                    @Override
                    public void callBack(String year, String month, String time) {
                        tv_start_time.setText(time);
                        check(false);
                    }

                    @Override
                    public void loadSuccess() {

                    }
                });
                break;
            case R.id.tv_end_time:
                CustomerWheelView customerWheelView2 = new CustomerWheelView(this, true);
                // The end picker gets mode 2 plus the start time currently shown, the mirror of
                // the start picker's call.
                customerWheelView2.showTimeView(2, tv_start_time.getText().toString());
                customerWheelView2.SetCallBack(new CustomerWheelView.CallBack() {
                    @Override
                    public void callBack(String year, String month, String time) {
                        tv_end_time.setText(time);
                        check(false);
                    }

                    @Override
                    public void loadSuccess() {

                    }
                });
                break;
            case R.id.tv_next:
                // check(true) toasts the first empty field in screen order and blocks the request
                // until all are filled.
                if (check(true)) {
                    request();
                }
                break;
        }
    }

    @Override
    public void requestCurrencyView(int requestCode, String body) {
        // Code 200 advances to MyInfoAdvantageActivity and finishes this screen; another code
        // toasts the server message, and a null parse toasts a generic error.
        if (requestCode == 2) {
            SimpleBean simpleBean = new Gson().fromJson(body, SimpleBean.class);
            if (simpleBean != null) {
                if (simpleBean.getCode() == 200) {
                    Intent intent = new Intent(this, MyInfoAdvantageActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    showToast("" + simpleBean.getMessage());
                }
            } else {
                showToast("数据异常");
            }
        }
    }

    /**
     * A failed request produces no message on this screen.
     */
    @Override
    public void requestCurrencyViewFailed() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the base handling runs; this screen starts no activity for a result.
        super.onActivityResult(requestCode, resultCode, data);

    }
}
