/*
 * Lets the user replace the account phone number after SMS verification. The code button becomes
 * usable when the new-number field holds exactly 11 characters and no countdown is running.
 * sendCode posts the number as raw JSON under request id 1, and a 200 reply starts a 60-second
 * CountTimer that keeps the button disabled and shows the seconds left. The confirm button runs
 * check(true) and then posts the code and number under request id 2. requestCurrencyView routes
 * both replies by that id, and a 200 reply to the second writes the new number into AppManger's
 * user info and username before closing the screen.
 */
package com.landelin.Activity;

import android.os.CountDownTimer;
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
import com.landelin.Bean.LoginBean;
import com.landelin.Bean.SimpleBean2;
import com.landelin.Bean.SimpleBean3;
import com.landelin.R;
import com.landelin.Utils.InputUtils;
import com.landelin.controller.AppManger;

import java.util.HashMap;

public class ModifyPhoneActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {


    private TextView tv_sure;
    private View iv_delete;
    private EditText et_account;
    private EditText et_code;
    private TextView tv_code;
    private TextView tv_phone;

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        iv_delete = findViewById(R.id.iv_delete);
        et_account = (EditText) findViewById(R.id.et_account);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        // Shows the stored phone from AppManger's user info after passing it through
        // InputUtils.changeStr.
        tv_phone.setText(InputUtils.changeStr(AppManger.getInstance().getUserInfo().getPhone()));
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon shows only while the field has text.
                if (s.length()>0){
                    iv_delete.setVisibility(View.VISIBLE);
                }else {
                    iv_delete.setVisibility(View.GONE);
                }
                // Exactly 11 characters with no running countdown enable the code button; any
                // other length, or a countdown in progress, disables it. check(false) then
                // refreshes the confirm button's look without toasts.
                if (s.length()==11&&!isTicked){
                    setCodeBg(true);
                    check(false);
                }else {
                    setCodeBg(false);
                    check(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only restyles the confirm button; no toast is shown while typing.
                check(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_sure.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        tv_code.setOnClickListener(this);
    }
    /**
     * Validation shared by typing (istoast false, style only) and the confirm tap (istoast true,
     * which also toasts the first failure). An 11-character number and a non-empty code turn the
     * confirm background active before the same-number test runs. So entering the current phone
     * keeps the active look while check still returns false.
     */
    private boolean check(boolean istoast){
        if (et_account.getText().toString().length()!=11){
            if (istoast)showToast("手机号错误");
            tv_sure.setBackgroundResource(R.drawable.bg_modify_phone_un);
            return false;
        }
        if (TextUtils.isEmpty(et_code.getText().toString())){
            if (istoast)showToast("请输入验证码");
            tv_sure.setBackgroundResource(R.drawable.bg_modify_phone_un);
            return false;
        }
        tv_sure.setBackgroundResource(R.drawable.bg_modify_phone_sure);
        if (et_account.getText().toString().equals(AppManger.getInstance().getUserInfo().getPhone())){
            if (istoast)showToast("输入号码为当前手机号");
            return false;
        }
        return true;
    }
    /**
     * true makes the code button clickable with the highlight colour and background; false makes
     * it unclickable and grey.
     */
    private void setCodeBg(boolean isSender){
        if (isSender){
            tv_code.setTextColor(getResources().getColor(R.color.c12ADA9));
            tv_code.setBackgroundResource(R.drawable.bg_modify_phone_code_ok);
            tv_code.setClickable(true);
        }else {
            tv_code.setClickable(false);
            tv_code.setTextColor(getResources().getColor(R.color.CCCCCC));
            tv_code.setBackgroundResource(R.drawable.bg_modify_phone_code);
        }
    }
    @Override
    protected String settitle() {
        return getResources().getString(R.string.text_mine_guanzhu_num);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_delete:
                // Clearing the field also fires onTextChanged, which hides the delete icon and
                // disables the code button.
                et_account.setText("");
                check(false);
                break;
            case R.id.tv_code:
                sendCode();
                break;
            case R.id.tv_sure:
                // Confirm sends only when every check passes; the first failure is toasted.
                if(check(true)){
                    request();
                }
                break;
        }
    }

    private void sendCode() {
        // Rejects empty or under-11-character input and the current number; input longer than 11
        // characters passes this test.
        if (TextUtils.isEmpty(et_account.getText().toString())||et_account.getText().toString().length()<11){
            showToast("请输入正确的手机号");
            return;
        }
        if (et_account.getText().toString().equals(AppManger.getInstance().getUserInfo().getPhone())){
            showToast("输入的号码为当前手机号");
            return;
        }
        HashMap<String,String>params=new HashMap<>();
        params.put("phone",et_account.getText().toString());
        // smsType is sent as "3" alongside the phone, and requestPostByRaw receives the map
        // serialized to JSON by Gson as the raw body.
        params.put("smsType","3");
        Gson gson = new Gson();
        getP().requestPostByRaw(1,urlManage.SEND_CODE,gson.toJson(params));
    }

    private void request(){
        HashMap<String,String>params=new HashMap<>();
        params.put("code",et_code.getText().toString());
        params.put("username",et_account.getText().toString());
        // Posts the code and the new number as username; the reply returns through
        // requestCurrencyView with id 2.
        getP().requestPost(2,urlManage.MODIFY_PHONE,params);

    }
    /**
     * Timer from the most recent successful send; a new send replaces the reference.
     */
    CountTimer countTimer;
    @Override
    public void requestCurrencyView(int code, String res) {
        // The request id passed to the presenter selects the parser: 1 is the send-code reply as
        // SimpleBean3, 2 the change reply as SimpleBean2. A null bean, as Gson yields for empty
        // input, is ignored. The server message is toasted for every non-null bean, and only code
        // 200 acts.
        if (code==1){//发送验证码
            SimpleBean3 bean = new Gson().fromJson(res, SimpleBean3.class);
            if (bean != null) {
                showToast(""+bean.getMessage());
                if (bean.getCode() == 200) {
                    // 60000 ms with a tick every 1000 ms, so the button counts down for about 60
                    // seconds.
                    countTimer=new CountTimer(60000,1000);
                    countTimer.start();

                }
            }
        }
        if (code==2){//设置
            SimpleBean2 bean = new Gson().fromJson(res, SimpleBean2.class);
            if (bean != null) {
                showToast(""+bean.getMessage());
                if (bean.getCode() == 200) {
                    // The cached user info is updated in place and stored back, and the saved
                    // username becomes the new number too.
                    LoginBean.ResultBean.UserInfoBean userInfo = AppManger.getInstance().getUserInfo();
                    userInfo.setPhone(et_account.getText().toString());
                    AppManger.getInstance().setUserInfo(userInfo);
                    AppManger.getInstance().setUsername(et_account.getText().toString());
                    finish();
                }
            }
        }
    }


    @Override
    public void requestCurrencyViewFailed() {

    }

    /**
     * Read by the new-number watcher, so typing during a countdown cannot re-enable the code
     * button.
     */
    boolean isTicked; // 验证码倒计时进行中
    class CountTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Callback fired on regular interval.
         *
         * @param millisUntilFinished The amount of time until finished.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick sets isTicked and keeps the button disabled for the whole countdown; the
            // seconds use integer division, so 59400 ms left shows 重新发送59s.
            isTicked = true;
            tv_code.setText("重新发送" + millisUntilFinished / 1000 + "s");
            setCodeBg(false);
        }

        /**
         * Callback function that is fired when the time runs out.
         */
        @Override
        public void onFinish() {
            // The end of the countdown re-enables the button whatever the current field length is.
            isTicked = false;
            setCodeBg(true);
            tv_code.setText("重新获取");
        }
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.activity_modify_phone;
    }


    @Override
    protected boolean hidetitle() {
        return true;
    }
}
