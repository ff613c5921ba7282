/*
 * Links a phone number to the id passed in the "wxId" extra, in two network steps. Typing in the
 * three fields runs check(false) to recolor the bind button, and an 11-character phone number
 * enables the code button while no countdown is running. Tapping the code button posts request 1.
 * Its reply is stored in bindMsgBean, starts a 60-second CountTimer, and may reveal the password
 * row and set isNewUser. Tapping bind runs check(true) and then posts request 2, and a reply code
 * of 200 or 500 closes the screen with RESULT_OK. A code must be requested before check lets a
 * bind through, because check fails while bindMsgBean is null.
 */
package com.landelin.Activity;

import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.BindMsgBean;
import com.landelin.Bean.SimpleBean;
import com.landelin.R;
import com.landelin.Utils.InputUtils;

import java.util.HashMap;
import java.util.Map;

public class BindActivity extends BaseActivity<CurrencyPresenter> implements View.OnClickListener, CurrencyView {
    public BindActivity() {
    }

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    private EditText et_phone, et_code, et_psw;

    private TextView tv_bind, tv_code;
    private View ll_psw;
    /**
     * Read once in initview and sent as "weixinid" in the bind request; getStringExtra gives null
     * when the extra is absent.
     */
    private String wxId;

    @Override
    protected void initview() {
        wxId = getIntent().getStringExtra("wxId");
        ll_psw = findViewById(R.id.ll_psw);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        tv_bind = findViewById(R.id.tv_bind);
        tv_code = findViewById(R.id.tv_code);
        et_psw = findViewById(R.id.et_psw);
        tv_bind.setOnClickListener(this);
        tv_code.setOnClickListener(this);

        // Every watcher calls check(false) on each edit, so the bind button color follows the
        // input without showing toasts.
        et_psw.addTextChangedListener(new TextWatcher() {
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
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                check(false);
                // The code button is enabled only for exactly 11 characters and no running
                // countdown. For example, 10 digits disables it, and 11 digits while isTicked is
                // true also disables it.
                if (s.length() == 11 && !isTicked) {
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
    }

    /**
     * Returns true only when a bind may be sent. Every call also repaints the bind button, and
     * showToast decides whether the first failing rule is toasted. Rules run in order: phone length,
     * code, code requested, then password rules only when the code response asked for a password.
     */
    private boolean check(boolean showToast) {
        // Only a minimum length is tested here, so a phone value longer than 11 characters passes
        // this rule.
        if (et_phone.getText().toString().length() < 11) {
            if (showToast)
                showToast("请输入正确手机号");
            tv_bind.setBackgroundResource(R.drawable.bg_btn_un);
            return false;
        } else if (TextUtils.isEmpty(et_code.getText().toString())) {
            if (showToast)
                showToast("请输入验证码");
            tv_bind.setBackgroundResource(R.drawable.bg_btn_un);
            return false;
        } else if (bindMsgBean == null) {
            if (showToast)
                showToast("请先获取验证码");
            tv_bind.setBackgroundResource(R.drawable.bg_btn_un);
            return false;
        } else if (bindMsgBean.getResult() != null && "0".equals(bindMsgBean.getResult().getRegister())) {
            if (TextUtils.isEmpty(et_psw.getText().toString())) {
                if (showToast)
                    showToast("请输入密码");
                tv_bind.setBackgroundResource(R.drawable.bg_btn_un);
                return false;
            } else if (et_psw.getText().toString().length() < 6 || et_psw.getText().toString().length() > 20) {
                if (showToast)
                    showToast("请输入6-20位数字与字母组合");
                tv_bind.setBackgroundResource(R.drawable.bg_btn_un);
                return false;
            } else if (!InputUtils.isLetterDigit(et_psw.getText().toString())) {
                if (showToast)
                    showToast("请输入6-20位数字与字母组合");
                tv_bind.setBackgroundResource(R.drawable.bg_btn_un);
                return false;
            } else {
                tv_bind.setBackgroundResource(R.drawable.bg_green_next);
                return true;
            }
        } else {
            tv_bind.setBackgroundResource(R.drawable.bg_green_next);
            return true;
        }
    }

    /**
     * True while the countdown runs; set in onTick, cleared in onFinish, and read by the phone
     * watcher so typing cannot re-enable the code button mid-countdown.
     */
    private boolean isTicked;

    private void sendCode() {

        // Needed even though the button is normally disabled for short numbers, because onFinish
        // re-enables it whatever the phone field holds.
        if (TextUtils.isEmpty(et_phone.getText().toString()) || et_phone.getText().toString().length() < 11) {
            showToast("请输入正确的手机号");
            return;
        }
        int type = 5;
        Map<String, String> map = new HashMap<>();
        map.put("phone", et_phone.getText().toString());
        map.put("smsType", type + "");
        Gson gson = new Gson();
        // Request id 1 routes the reply to the type 1 branch of requestCurrencyView. The body is
        // the JSON of phone and smsType, with smsType as the string "5".
        getP().requestPostByRaw(1, urlManage.SEND_CODE, gson.toJson(map));
    }

    /**
     * Drawable and clickability change together, so the code button cannot be tapped while it
     * shows the disabled look.
     */
    private void setCodeBg(boolean enabled) {
        if (enabled) {
            tv_code.setBackground(getResources().getDrawable(R.drawable.check_code_2_y_shape));
            tv_code.setClickable(true);
        } else {
            tv_code.setClickable(false);
            tv_code.setBackground(getResources().getDrawable(R.drawable.check_code_2_shape));
        }
    }


    /**
     * Shows the whole seconds left through integer division: 59999 ms displays 59s. Each tick
     * keeps the code button disabled until the run finishes.
     */
    class CountTimer extends CountDownTimer {

        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            isTicked = true;
            tv_code.setText("重新发送" + (millisUntilFinished / 1000) + "s");
            setCodeBg(false);
        }

        @Override
        public void onFinish() {
            // Re-enables the code button regardless of the phone field's contents; sendCode's own
            // length check guards the short case.
            isTicked = false;
            tv_code.setText("重新获取");
            setCodeBg(true);
        }
    }

    /**
     * Posts request 2 with captcha, phone, weixinid and registeType "2". The password is added
     * only when the code reply marked the user as new.
     */
    private void bindPhone() {
        Map<String, String> map = new HashMap<>();
        map.put("captcha", et_code.getText().toString());
        map.put("phone", et_phone.getText().toString());
        map.put("weixinid", wxId);
        map.put("registeType", "2");
        // isNewUser is only ever assigned true, so once a code reply sets it, later binds on this
        // screen include the password.
        if (isNewUser) {
            map.put("password", et_psw.getText().toString());
        }


        Gson gson = new Gson();
        getP().requestPostByRaw(2, urlManage.BIND_WX, gson.toJson(map));
    }

    /**
     * Holds the countdown started by the most recent successful code reply.
     */
    private CountTimer countTimer;

    @Override
    protected String settitle() {
        return "";
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_code:
                sendCode();

                break;
            case R.id.tv_bind:
                // Passing true makes check toast the first failing rule, so a blocked bind tells
                // the user why.
                if (check(true))
                    bindPhone();
                break;
        }
    }

    @Override
    public void requestCurrencyViewFailed() {

    }

    /**
     * Null until the first code reply arrives. Any parsed reply, even one whose code is not 200,
     * satisfies check's "code requested" rule.
     */
    BindMsgBean bindMsgBean;

    @Override
    public void requestCurrencyView(int type, String body) {
        Log.e("ss", "body=" + body);
        // Type is the request id given to requestPostByRaw: 1 for the code send, 2 for the bind.
        if (type == 1) {
            bindMsgBean = new Gson().fromJson(body, BindMsgBean.class);
            if (bindMsgBean != null) {
                // The server message is toasted whether or not the code is 200.
                showToast(bindMsgBean.getMessage() + "");
                if (bindMsgBean.getCode() == 200) {
                    countTimer = new CountTimer(60000, 1000);
                    countTimer.start();
                    // A register value of "0" shows the password row and sets isNewUser, which
                    // makes check and bindPhone require and send a password.
                    if (bindMsgBean.getResult().getRegister().equals("0")) {
                        isNewUser = true;
                        ll_psw.setVisibility(View.VISIBLE);
                    }
                }

            }
        } else if (type == 2) {
            SimpleBean bean = new Gson().fromJson(body, SimpleBean.class);
            if (bean != null) {
                showToast(bean.getMessage() + "");
                // Both 200 and 500 close the screen with RESULT_OK; any other code leaves it open
                // after the toast.
                if (bean.getCode() == 200 || bean.getCode() == 500) {
                    setResult(RESULT_OK);
                    finish();
                }

            }
        }
    }

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.activity_bind;
    }

    /**
     * Decides whether bindPhone sends the password field.
     */
    private boolean isNewUser;
}
