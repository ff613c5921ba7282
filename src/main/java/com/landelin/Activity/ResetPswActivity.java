/*
 * Resets a password through a phone number, an SMS code and a new password entered twice. Text
 * watchers on every field toggle the clear icons and call check(false), which silently recolours
 * the submit button. The code button is enabled only for an 11-character number when no countdown
 * is running. sendCode sends request type 1 and starts a 60-second CountTimer that sets isTicked,
 * and the submit button runs check(true) and then request(), which sends type 2.
 * requestCurrencyView branches on the type: code 300 on a code request offers registration, and a
 * reset reply closes the screen two seconds later if its code is 200.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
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
import com.landelin.Bean.ResetBean;
import com.landelin.Bean.SimpleBean;
import com.landelin.R;
import com.landelin.Utils.InputUtils;
import com.landelin.Widget.PromptDialogFragment;

import java.util.HashMap;
import java.util.Map;

public class ResetPswActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {

    /**
     * Whether the first and second password fields currently show plain text; flipped by
     * operateEye and operateEye2.
     */
    private boolean isOPenEye;
    private boolean isOPenEye2;
    private EditText et_account;
    /**
     * True while the countdown runs, so typing an 11-digit number cannot re-enable the code button
     * early.
     */
    private boolean isTicked;
    private EditText et_psw2;
    ImageView iv_delete1;
    ImageView iv_delete2;
    ImageView iv_eye;
    ImageView iv_eye2;
    ImageView iv_delete;
    TextView tv_reset;
    TextView tv_code;
    EditText et_psw;
    private EditText et_code;

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.activity_forget_psw;
    }

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        iv_delete2 = findViewById(R.id.iv_delete2);
        iv_delete1 = findViewById(R.id.iv_delete1);
        iv_eye2 = findViewById(R.id.iv_eye2);
        iv_eye = findViewById(R.id.iv_eye);
        iv_delete = findViewById(R.id.iv_delete);
        tv_reset = findViewById(R.id.tv_reset);
        tv_code = findViewById(R.id.tv_code);
        et_psw = findViewById(R.id.et_psw);
        et_psw2 = findViewById(R.id.et_psw2);
        iv_delete1.setOnClickListener(this);
        iv_delete2.setOnClickListener(this);
        iv_eye2.setOnClickListener(this);
        iv_eye.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        // Each password watcher shows its clear icon only when there is text, then revalidates
        // silently.
        et_psw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() == 0) {
                    iv_delete1.setVisibility(View.GONE);
                } else {
                    iv_delete1.setVisibility(View.VISIBLE);
                }
                check(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_psw2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() == 0) {
                    iv_delete2.setVisibility(View.GONE);
                } else {
                    iv_delete2.setVisibility(View.VISIBLE);
                }
                check(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_account = findViewById(R.id.et_account);
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() != 0) {
                    iv_delete.setVisibility(View.VISIBLE);
                } else {
                    // check(false), called just after, sets GONE when the text is empty, which
                    // overrides this INVISIBLE.
                    iv_delete.setVisibility(View.INVISIBLE);
                }
                // The code button is enabled only at exactly 11 characters with no countdown; 10
                // or 12 characters disables it.
                if (charSequence.length() == 11 && !isTicked) {
                    setCodeBg(true);
                    check(false);
                } else {
                    setCodeBg(false);
                    check(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_code = findViewById(R.id.et_code);
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                check(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    public void sendCode() {
        // Input shorter than 11 characters is rejected here, while longer input passes this test.
        if (TextUtils.isEmpty(et_account.getText().toString()) || et_account.getText().toString().length() < 11) {
            showToast("请输入正确的手机号");
        } else {
            Map<String, String> stringMap = new HashMap<>();
            stringMap.put("phone", et_account.getText().toString());
            // The code request is sent as a raw JSON body, unlike the form parameters in
            // request().
            stringMap.put("smsType", "2");
            Gson gson = new Gson();
            getP().requestPostByRaw(1, urlManage.SEND_CODE, gson.toJson(stringMap));
            // The countdown starts as soon as the request is sent, whatever the server replies.
            countTimer = new CountTimer(60000, 1000);
            countTimer.start();
        }
    }

    /**
     * Ticks every 1000 ms for 60000 ms, keeping the code button disabled and labelled with the
     * seconds left; onFinish clears isTicked and re-enables the button.
     */
    class CountTimer extends CountDownTimer {

        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            isTicked = true;
            // Whole seconds left, e.g. millisUntilFinished = 59000 gives "重新发送59s".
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

    private CountTimer countTimer;

    private void operateEye() {
        isOPenEye = !isOPenEye;
        if (isOPenEye) {
            // The visible variant shows plain text, and the password variant combined with the
            // text class masks it again.
            et_psw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            iv_eye.setImageResource(R.drawable.ic_eye);
        } else {
            et_psw.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            iv_eye.setImageResource(R.drawable.ic_eye_grey);
        }
        // setSelection puts the cursor back at the end of the text after the input type changes.
        et_psw.setSelection(et_psw.getText().length());
    }

    private void operateEye2() {
        isOPenEye2 = !isOPenEye2;
        if (isOPenEye2) {
            et_psw2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            iv_eye2.setImageResource(R.drawable.ic_eye);
        } else {
            et_psw2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            iv_eye2.setImageResource(R.drawable.ic_eye_grey);
        }
        et_psw2.setSelection(et_psw2.getText().length());
    }

    /**
     * Keeps the code button's background and clickability in step.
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
     * Returns true only when every rule passes, tested in this order: account, code, password
     * present, length 6–20, letters and digits only, both passwords equal. With isTip set, a toast
     * names the first rule that fails; the watchers pass false to recolour silently. Only failures
     * from the length rule onward reset the button to bg_btn_un.
     */
    private boolean check(boolean isTip) {
        if (TextUtils.isEmpty(et_account.getText().toString())) {
            if (isTip) {
                showToast("请输入账号");
            }
            iv_delete.setVisibility(View.GONE);
            return false;
        } else {
            iv_delete.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(et_code.getText().toString())) {
            if (isTip) {
                showToast("请输入验证码");
            }
            return false;
        }
        if (TextUtils.isEmpty(et_psw.getText().toString())) {
            if (isTip) {
                showToast("请输入密码");
            }
            return false;
        }

        if (TextUtils.isEmpty(et_psw.getText().toString())) {
            if (isTip) {
                showToast("请输入密码");
            }
            return false;
        } else if (et_psw.getText().toString().length() < 6 || et_psw.getText().toString().length() > 20) {
            if (isTip) {
                showToast("请输入6-20位数字与字母组合");
            }
            tv_reset.setBackgroundResource(R.drawable.bg_btn_un);
            return false;
        } else if (!InputUtils.isLetterDigit(et_psw.getText().toString())) {
            if (isTip) {
                showToast("请输入6-20位数字与字母组合");
            }
            tv_reset.setBackgroundResource(R.drawable.bg_btn_un);
            return false;
        } else if (!et_psw.getText().toString().equals(et_psw2.getText().toString())) {
            if (isTip) {
                showToast("两次密码不一致");
            }
            tv_reset.setBackgroundResource(R.drawable.bg_btn_un);
            return false;
        }
        // The green background is set only after every rule has passed.
        tv_reset.setBackgroundResource(R.drawable.bg_green_next);

        return true;
    }

    private void request() {
        HashMap<String, String> stringMap = new HashMap<>();
        // The phone number is sent as username, and request type 2 routes the reply to the reset
        // branch below.
        stringMap.put("newpassword", et_psw.getText().toString());
        stringMap.put("username", et_account.getText().toString());
        stringMap.put("code", et_code.getText().toString());
        getP().requestPost(2, urlManage.RESET_PSW, stringMap);
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected String settitle() {
        return "找回密码";
    }

    @Override
    public void requestCurrencyView(int requestType, String body) {
        Log.e("ss", "body=" + body);
        // requestType tells which call returned: 1 is the SMS code request and 2 is the password
        // reset.
        if (requestType == 1) {
            SimpleBean simpleBean = new Gson().fromJson(body, SimpleBean.class);
            if (simpleBean != null) {
                showToast("" + simpleBean.getMessage());
                // Code 300 opens a dialog; confirming it opens RegisteActivity and closes this
                // screen, and cancelling only dismisses the dialog.
                if (simpleBean.getCode() != 200 && simpleBean.getCode() == 300) {
                    PromptDialogFragment promptDialogFragment = new PromptDialogFragment();
                    promptDialogFragment.setTitle("您的手机号未注册");
                    promptDialogFragment.setOnCommitClickListener(new PromptDialogFragment.OnCommitClickListener() {
                        @Override
                        public void onCommit() {
                            startActivity(new Intent(ResetPswActivity.this, RegisteActivity.class));
                            finish();
                        }
                    });
                    promptDialogFragment.setOnCancelClickListener(new PromptDialogFragment.OnCancelClickListener() {
                        @Override
                        public void onCancel() {
                            promptDialogFragment.dismiss();
                        }
                    });
                    promptDialogFragment.setCommitBtnText("去注册");
                    promptDialogFragment.show(getSupportFragmentManager(), "asasa");
                }
            }
        } else if (requestType == 2) {
            ResetBean resetBean = new Gson().fromJson(body, ResetBean.class);
            if (resetBean != null) {
                showToast("" + resetBean.getMessage());
                // The message shows at once, and the screen closes after 2000 ms only when the
                // code is 200, so that a failed reset can be retried.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (resetBean.getCode() == 200) {
                            finish();
                        }
                    }
                }, 2000);
            }
        }
    }

    @Override
    public void requestCurrencyViewFailed() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                sendCode();
                break;
            case R.id.iv_delete1:
                et_psw.setText("");
                break;
            case R.id.iv_delete2:
                et_psw2.setText("");
                break;
            case R.id.iv_eye:
                operateEye();
                break;
            case R.id.iv_eye2:
                operateEye2();
                break;
            case R.id.iv_delete:
                et_account.setText("");
                break;
            case R.id.tv_reset:
                // The reset request is sent only after check(true) passes.
                if (check(true)) {
                    request();
                }
                break;
        }
    }
}
