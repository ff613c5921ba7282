/*
 * Collects bank account details (opening bank, its address, card number, phone) plus an SMS code
 * and submits them through the presenter. initview reads an optional AuthInfoBean from the intent
 * extra "bean", prefills the fields from it and wires text watchers that call check(false) to
 * recolour the next button. The code button (tv_code) sends request 3, and a 200 reply starts a
 * 60-second CountTimer that keeps the button disabled while it runs. The next button validates
 * with check(true) and sends request 2. requestCurrencyView handles both replies by request id,
 * and onDestroy cancels any running timer.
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
import com.landelin.Base.BaseResponseBean;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.AuthInfoBean;
import com.landelin.Bean.SimpleBean2;
import com.landelin.R;
import com.landelin.Utils.ToastUtils;
import com.landelin.Widget.CustomerInfoView;

import java.util.HashMap;

public class AddCardInfoActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {
    private TextView tv_next;
    private CustomerInfoView view_bank, view_bank_adrr, view_bank_no, view_phone;
    /**
     * Read from the intent in initview and may be null, so every use checks it and its result
     * first.
     */
    private AuthInfoBean authInfoBean;

    /**
     * Row holding the SMS code input and its button. initview hides it when the bean carries an id
     * number, and check shows it again.
     */
    private View ll_code;
    private EditText et_code;
    private TextView tv_code;

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.activity_input_card_info;
    }

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        authInfoBean = (AuthInfoBean) getIntent().getSerializableExtra("bean");

        view_bank = findViewById(R.id.view_bank);
        view_bank_adrr = findViewById(R.id.view_bank_adrr);
        view_bank_no = findViewById(R.id.view_bank_no);
        view_phone = findViewById(R.id.view_phone);

        ll_code = findViewById(R.id.ll_code);
        et_code = findViewById(R.id.et_code);
        tv_code = findViewById(R.id.tv_code);

        tv_next = findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        tv_code.setOnClickListener(this);

        // With an id number present, the code row starts hidden, which lets tv_next simply close
        // the screen in onClick.
        if (authInfoBean != null && authInfoBean.getResult() != null && !TextUtils.isEmpty(authInfoBean.getResult().getIdNumber())) {
            ll_code.setVisibility(View.GONE);
        } else {
            ll_code.setVisibility(View.VISIBLE);
        }


        // Prefill happens only when a card number is already on file. It runs before the watchers
        // below are attached, so setting the text does not call check, which would show the code
        // row again.
        if (authInfoBean != null && authInfoBean.getResult() != null && !TextUtils.isEmpty(authInfoBean.getResult().getBankCardNumber())) {
            view_phone.et_hint.setText(authInfoBean.getResult().getPhone());
            view_bank.et_hint.setText(authInfoBean.getResult().getOpeningBank() + "");
            view_bank_adrr.et_hint.setText(authInfoBean.getResult().getOpeningAddress() + "");
            view_bank_no.et_hint.setText(authInfoBean.getResult().getBankCardNumber() + "");
            // Green marks the next button as ready, the same look check gives when every field is
            // filled.
            tv_next.setBackgroundResource(R.drawable.bg_green_5);
        }

        view_bank.et_hint.addTextChangedListener(new TextWatcher() {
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
        view_bank_no.et_hint.addTextChangedListener(new TextWatcher() {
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
        // Besides validation, this watcher enables the code button only at exactly 11 characters
        // while no countdown runs. For example, typing the 11th digit enables it and a 12th
        // disables it again.
        view_phone.et_hint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
        // This watcher calls check before the edit is applied, so check sees the code text as it
        // was before the keystroke.
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                check(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        view_bank_adrr.et_hint.addTextChangedListener(new TextWatcher() {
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
     * Switches tv_code between its enabled and disabled look. Clickability is set together with
     * the background, so a greyed button ignores taps.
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

    @Override
    protected String settitle() {
        return getResources().getString(R.string.text_mine_guanzhu_num);
    }


    /**
     * The field isTicked is read so that no edit re-enables the code button during the countdown.
     * showToast true means "toast the first empty field"; false just recolours tv_next. Fields are
     * checked in order (bank, address, card number, phone, code), and the first empty one stops the
     * check. Returns true only when all five are non-empty. It always shows the code row.
     */
    private boolean check(boolean showToast) {

        ll_code.setVisibility(View.VISIBLE);
        // This only ever enables the code button; disabling is left to the phone watcher and the
        // timer.
        if (view_phone.et_hint.getText().toString().length() == 11 && !this.isTicked) {
            setCodeBg(true);
        }
        if (TextUtils.isEmpty(view_bank.et_hint.getText().toString())) {
            if (showToast) {
                showToast("开户行不能为空");
            }
            tv_next.setBackgroundResource(R.drawable.bg_next);
            return false;
        }
        if (TextUtils.isEmpty(view_bank_adrr.et_hint.getText().toString())) {
            if (showToast) {
                showToast("开户行地址不能为空");
            }
            tv_next.setBackgroundResource(R.drawable.bg_next);
            return false;
        }
        if (TextUtils.isEmpty(view_bank_no.et_hint.getText().toString())) {
            if (showToast) {
                showToast("银行卡号不能为空");
            }
            tv_next.setBackgroundResource(R.drawable.bg_next);
            return false;
        }
        if (TextUtils.isEmpty(view_phone.et_hint.getText().toString())) {
            if (showToast) {
                showToast("电话号不能为空");
            }
            tv_next.setBackgroundResource(R.drawable.bg_next);
            return false;
        }
        if (TextUtils.isEmpty(et_code.getText().toString())) {
            if (showToast) {
                showToast("验证码不能为空");
            }
            tv_next.setBackgroundResource(R.drawable.bg_next);
            return false;
        }
        tv_next.setBackgroundResource(R.drawable.bg_green_5);
        return true;
    }

    /**
     * Sends the five field values as form params. It is called only after check(true) passed, so
     * none of them is empty.
     */
    private void sendCheckInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("bankNum", view_bank_no.et_hint.getText().toString());
        params.put("code", et_code.getText().toString());
        params.put("openingBank", view_bank.et_hint.getText().toString());
        params.put("openingAddress", view_bank_adrr.et_hint.getText().toString());
        params.put("phone", view_phone.et_hint.getText().toString());
        // Request id 2 routes the reply to the method == 2 branch of requestCurrencyView.
        getP().requestPost(2, urlManage.AUTHEN_CARD, params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishing directly needs both an id number in the bean and a hidden code row.
            // Because check makes the row visible, any edit after opening sends the form through
            // validation instead.
            case R.id.tv_next:
                if (authInfoBean != null && authInfoBean.getResult() != null
                        && !TextUtils.isEmpty(authInfoBean.getResult().getIdNumber()) && ll_code.getVisibility() != View.VISIBLE) {
                    finish();
                } else {
                    if (check(true)) {
                        sendCheckInfo();
                    }
                }
                break;
            case R.id.tv_code:
                // A length other than 11 does nothing here; sendCode repeats a length check of its
                // own.
                if (view_phone.et_hint.getText().toString().length() != 11) {
                } else {
                    sendCode();
                }
                break;
        }
    }

    //发送验证码
    public void sendCode() {
        // Rejects empty or short numbers with a toast. The request goes out as a raw JSON body
        // built by Gson, unlike the form map used for request 2.
        if (TextUtils.isEmpty(view_phone.et_hint.getText().toString()) || view_phone.et_hint.getText().toString().length() < 11) {
            showToast("请输入正确的手机号");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", view_phone.et_hint.getText().toString());
        params.put("smsType", "4");
        Gson gson = new Gson();
        getP().requestPostByRaw(3, urlManage.SEND_CODE, gson.toJson(params));

    }

    @Override
    public void requestCurrencyView(int method, String result) {
        // Reply to sendCode. The server message is toasted for any parsed reply, and only code 200
        // starts a new 60000 ms countdown that ticks every 1000 ms.
        if (method == 3) {
            Gson gson = new Gson();
            SimpleBean2 base = gson.fromJson(result, SimpleBean2.class);
            if (base != null) {
                showToast("" + base.getMessage());
                if (base.getCode() == 200) {
                    countTimer = new CountTimer(60000, 1000);
                    countTimer.start();

                }
            }

        } else if (method == 2) {
            Gson gson = new Gson();
            BaseResponseBean base = gson.fromJson(result, BaseResponseBean.class);
            if (base != null && base.getCode() == 200) {

            } else {
                if (base != null && base.getMessage() != null) {
                    ToastUtils.showLongToast(base.getMessage());
                }
            }
            finish();
        }
    }

    CountTimer countTimer;

    /**
     * Countdown for the resend button. Each tick updates tv_code's text and the isTicked flag.
     */
    class CountTimer extends CountDownTimer {

        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            isTicked = true;
            // Integer division gives whole seconds, so 59400 ms left shows as 59s.
            tv_code.setText("重新发送" + millisUntilFinished / 1000 + "s");
            setCodeBg(false);
        }

        @Override
        public void onFinish() {
            // Clears the flag and re-enables the button regardless of the current phone length.
            isTicked = false;
            tv_code.setText("重新获取");
            setCodeBg(true);
        }
    }

    /**
     * Set by CountTimer: true from the first tick until onFinish.
     */
    private boolean isTicked = false;

    @Override
    public void requestCurrencyViewFailed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick touches the views after the activity is destroyed.
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }
    }
}
