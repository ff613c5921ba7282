/*
 * Registration screen: the user enters an 11-digit phone number, requests an SMS code, types the
 * code and a password, accepts the terms, and is then logged in automatically. Every text watcher
 * and agreement toggle calls check(false) to recolour the register button; only a tap on register
 * calls check(true), which also shows a toast for the first rule that fails. Requests go through
 * the presenter with codes 1 (send SMS), 2 (register) and 3 (login), and requestCurrencyView
 * branches on that code, so a successful register leads to a login request, and a login response
 * stores the user in AppManger and opens MyInfoActivity. A 60-second CountTimer together with
 * isTicked keeps the code button disabled while the countdown runs.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.LoginBean;
import com.landelin.Bean.RegisteBean;
import com.landelin.Bean.SimpleBean;
import com.landelin.R;
import com.landelin.Utils.InputUtils;
import com.landelin.Utils.ToastUtils;
import com.landelin.Widget.LoadingProgressDialog;
import com.landelin.controller.AppManger;

import java.util.HashMap;

public class RegisteActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView,View.OnClickListener {

    private EditText et_psw;
    private EditText et_account;
    /**
     * Holds the last parsed login response; only the request-code-3 branch sets it.
     */
    private LoginBean loginBean;

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    /**
     * A new timer is created on each sendCode call and replaces the previous reference.
     */
    private CountTimer countTimer;
    private TextView tv_code,tv_registe;
    private EditText et_code;

    @Override
    protected void initview() {
        iv_delete1=findViewById(R.id.iv_delete1);
        tv_agree_words=findViewById(R.id.tv_agree_words);
        tv_login=findViewById(R.id.tv_login);
        ic_check_no=findViewById(R.id.ic_check_no);
        iv_delete=findViewById(R.id.iv_delete);
        iv_eye=findViewById(R.id.iv_eye);
        tv_registe=findViewById(R.id.tv_registe);
        tv_code=findViewById(R.id.tv_code);
        et_account=findViewById(R.id.et_account);
        et_psw=findViewById(R.id.et_psw);
        et_code=findViewById(R.id.et_code);
        ic_check=findViewById(R.id.ic_check);
        iv_delete1.setOnClickListener(this);
        tv_agree_words.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        ic_check.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        tv_registe.setOnClickListener(this);
        iv_eye.setOnClickListener(this);
        ic_check_no.setOnClickListener(this);
        et_psw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon for the password shows only while there is text to clear.
                if (s.length() == 0) {
                    iv_delete1.setVisibility(View.GONE);
                } else {
                    iv_delete1.setVisibility(View.VISIBLE);
                }
                check(false);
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
                check(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    iv_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_delete.setVisibility(View.INVISIBLE);
                }
                // The code button is enabled only at exactly 11 characters with no countdown
                // running; typing a twelfth digit, or editing during the countdown, greys it
                // again.
                if (s.length() == 11 && !isTicked) {//记时未在执行
                    setCodeBg(true);
                    check(false);
                } else {
                    setCodeBg(false);
                    check(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * true展示 false不展示
     */
    private boolean check(boolean istip) {
        if (et_account.getText().toString().length() != 11) {//账号
            if (istip) {
                showToast("请输入正确的手机号");
            }
            tv_registe.setBackgroundResource(R.drawable.bg_btn_un);
            return false;
        }
        if (TextUtils.isEmpty(et_code.getText().toString())) {//验证码
            if (istip) {
                showToast("请输入验证码");
            }
            tv_registe.setBackgroundResource(R.drawable.bg_btn_un);
            return false;
        }
        if (!(et_psw.getText().toString().length() >= 6 && et_psw.getText().toString().length() <= 20)) {//密码
            if (istip) {
                showToast("请输入6-20位数字与字母组合");
            }
            tv_registe.setBackgroundResource(R.drawable.bg_btn_un);
            return false;
        }
        if(!InputUtils.isLetterDigit(et_psw.getText().toString())){
            if (istip) {
                showToast("请输入6-20位数字与字母组合");
            }
            tv_registe.setBackgroundResource(R.drawable.bg_btn_un);
            return false;
        }
        if (!isAgree) {//是否同意用户协议
            if (istip) {
                showToast("请同意协议");
            }
            tv_registe.setBackgroundResource(R.drawable.bg_btn_un);
            return false;
        }
        tv_registe.setBackgroundResource(R.drawable.bg_btn_y);
        return true;
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected String settitle() {
        return "";
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.activity_registe;
    }

    @Override
    public void requestCurrencyView(int requestcode, String result) {
        // The send-code response only shows the server message; the countdown has already started
        // in sendCode whatever the response says.
        if (requestcode == 1) {
            SimpleBean simpleBean = new Gson().fromJson(result, SimpleBean.class);
            if (simpleBean != null) {
                showToast("" + simpleBean.getMessage());
            }
        } else if(requestcode==2){
            RegisteBean registeBean = new Gson().fromJson(result, RegisteBean.class);
            if (registeBean != null) {
                showToast("" + registeBean.getMessage());
                // The dialog is cancelled only when the body parses. On code 200 the credentials
                // are stored in AppManger before doLogin sends the same field values.
                loadingProgressDialog.cancel();
                if (registeBean.getCode() == 200) {
                    AppManger.getInstance().setUsername(et_account.getText().toString());
                    AppManger.getInstance().setPassword(et_psw.getText().toString());
                    ToastUtils.showToast("注册成功");
                    doLogin();
                }
            }
        } else if(requestcode==3){
            // Token, user info and user type are stored before MyInfoActivity starts; finish
            // removes the registration screen, so Back does not return to it.
            loginBean = new Gson().fromJson(result, LoginBean.class);
            AppManger.getInstance().setUserInfo(loginBean.getResult().getUserInfo());
            AppManger.getInstance().setToken(loginBean.getResult().getToken());
            AppManger.getInstance().setUserType(loginBean.getResult().getUserInfo().getType());
            startActivity(new Intent(RegisteActivity.this, MyInfoActivity.class));
            finish();
        }
    }


    /**
     * Sends the fields' current text as a raw JSON body with username and password, tagged with
     * request code 3.
     */
    public void doLogin() {
        HashMap<String, String> map = new HashMap<>();
        map.put("password", et_psw.getText().toString());
        map.put("username", et_account.getText().toString());
        Gson gson = new Gson();
        getP().requestPostByRaw(3, urlManage.LOGIN, gson.toJson(map));
    }


    /**
     * Starts true, so the agreement counts as given until the user taps ic_check.
     */
    private boolean isAgree=true;
    @Override
    public void requestCurrencyViewFailed() {
        Log.e("ss", "requestCurrencyViewFailed");
        // The dialog exists only after a register tap, so a failure on the send-code request can
        // arrive while the dialog is still null.
        if (loadingProgressDialog != null) {
            loadingProgressDialog.cancel();
        }
    }
    private LoadingProgressDialog loadingProgressDialog;
    /**
     * Ticks once a second; the label shows the whole seconds left, so 59500 ms displays as 59s
     * through integer division.
     */
    class CountTimer extends CountDownTimer {
        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            isTicked = true;
            tv_code.setText("重新发送" + millisUntilFinished / 1000 + "s");
            setCodeBg(false);
        }

        @Override
        public void onFinish() {
            isTicked = false;
            tv_code.setText("重新获取");
            setCodeBg(true);
        }
    }

    /**
     * Changes the background and clickability together, so a greyed button also ignores taps.
     */
    private void setCodeBg(boolean isfinish) {
        if (isfinish) {//绿色
            tv_code.setBackground(getResources().getDrawable(R.drawable.check_code_2_y_shape));
            tv_code.setClickable(true);
        } else {//灰色
            tv_code.setClickable(false);
            tv_code.setBackground(getResources().getDrawable(R.drawable.check_code_2_shape));
        }
    }

    /**
     * The phone number is sent as both name and phone, with registeType "2" and request code 2.
     */
    private void doRegiste() {
        HashMap<String, String> map = new HashMap<>();
        map.put("captcha", et_code.getText().toString());
        map.put("name", et_account.getText().toString());
        map.put("password", et_psw.getText().toString());
        map.put("phone", et_account.getText().toString());
        map.put("registeType", "2");
        Gson gson = new Gson();
        getP().requestPostByRaw(2, urlManage.REGISTE, gson.toJson(map));
    }

    /**
     * Rejects only empty input or fewer than 11 characters. The countdown starts as soon as the
     * request is issued, not when the response arrives.
     */
    public void sendCode() {
        if (TextUtils.isEmpty(et_account.getText().toString()) || et_account.getText().toString().length() < 11) {
            showToast("请输入正确的手机号");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", et_account.getText().toString());
        map.put("smsType", "1");
        Gson gson = new Gson();
        getP().requestPostByRaw(1, urlManage.SEND_CODE, gson.toJson(map));
        countTimer = new CountTimer(60 * 1000, 1000);
        countTimer.start();
    }
    private boolean isTicked;
    private ImageView ic_check,ic_check_no;
    private TextView tv_agree_words,tv_login;
    private ImageView iv_eye,iv_delete,iv_delete1;
    private boolean isOPenEye;
    /**
     * Each call flips isOPenEye and switches between a visible and a masked password input type,
     * changing the eye icon to match.
     */
    private void operateEye() {
        isOPenEye = !isOPenEye;
        if (isOPenEye) {
            et_psw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            iv_eye.setImageResource(R.drawable.ic_eye);
        } else {
            et_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            iv_eye.setImageResource(R.drawable.ic_eye_grey);
        }
        //将光标移动到最后
        et_psw.setSelection(et_psw.getText().length());
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:
                break;
            case R.id.iv_delete:
                // Clearing the text triggers the account watcher, which also hides the delete icon
                // and greys the code button.
                et_account.setText("");
                check(false);
                break;
            case R.id.tv_registe:
                if(check(true)){
                    loadingProgressDialog = new LoadingProgressDialog(this);
                    loadingProgressDialog.show();
                    doRegiste();
                }
                break;
            case R.id.iv_eye:
                operateEye();
                break;
            case R.id.iv_delete1:
                // Clearing the text triggers the password watcher, which hides this icon and runs
                // check(false) again.
                et_psw.setText("");
                break;
            case R.id.tv_code:
                sendCode();
                break;
            case R.id.tv_login:
                // Finishing returns to the screen that opened registration.
                finish();
                break;
            case R.id.ic_check:
                // Unticking withdraws agreement, and the check(false) call immediately greys the
                // register button.
                isAgree=false;
                check(false);
                ic_check.setVisibility(View.GONE);
                ic_check_no.setVisibility(View.VISIBLE);
                break;
            case R.id.ic_check_no:
                isAgree=true;
                ic_check.setVisibility(View.VISIBLE);
                ic_check_no.setVisibility(View.GONE);
                check(false);
                break;
            case R.id.tv_agree_words:
                // Opens WebviewActivity and passes the terms page address in the "content" extra.
                Intent intent=new Intent(RegisteActivity.this,WebviewActivity.class);
                intent.putExtra("content", "http://terms.app.example/");
                startActivity(intent);
                break;
        }
    }
}
