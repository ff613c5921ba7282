/*
 * Sets a new account password entered twice. Each field's watcher toggles its clear icon and calls
 * check(false), which restyles the done button. The done tap runs check(true) and posts the
 * password as newPassWord under request id 3 when it is 6 to 20 characters, passes
 * InputUtils.isLetterDigit and matches the second field. A reply with code 200 stores the account
 * phone as the saved username and the new password in AppManger, then closes the screen. The two
 * eye buttons switch each field between hidden and visible text independently.
 */
package com.landelin.Activity;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.SimpleBean2;
import com.landelin.R;
import com.landelin.Utils.InputUtils;
import com.landelin.controller.AppManger;

import java.util.HashMap;

public class ModifyPswActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {

    private ImageView iv_eye;
    private ImageView iv_eye2;
    private View tv_done;
    private EditText et_psw;
    private EditText et_psw2;
    private View iv_delete;
    private View iv_delete2;

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        iv_eye = (ImageView) findViewById(R.id.iv_eye);
        iv_eye2 = (ImageView) findViewById(R.id.iv_eye2);
        tv_done = findViewById(R.id.tv_done);
        iv_delete = findViewById(R.id.iv_delete);
        iv_delete2 = findViewById(R.id.iv_delete2);
        et_psw = (EditText) findViewById(R.id.et_psw);
        et_psw2 = (EditText) findViewById(R.id.et_psw2);
        iv_eye.setOnClickListener(this);
        iv_eye2.setOnClickListener(this);
        tv_done.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        iv_delete2.setOnClickListener(this);
        et_psw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length()!=0){
                    iv_delete.setVisibility(View.VISIBLE);
                }else {
                    iv_delete.setVisibility(View.GONE);
                }
                check(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_psw2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length()!=0){
                    iv_delete2.setVisibility(View.VISIBLE);
                }else {
                    iv_delete2.setVisibility(View.GONE);
                }
                check(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private boolean check(boolean istoast){
        // Length bounds are inclusive: 6 and 20 characters pass, 5 and 21 fail. Length failures
        // and isLetterDigit failures share one toast.
        if (et_psw.getText().toString().length()<6||et_psw.getText().toString().length()>20){
            if (istoast)showToast("请输入6-20位数字与字母组合");
            tv_done.setBackgroundResource(R.drawable.bg_modify_phone_un);
            return false;
        }
        if (!InputUtils.isLetterDigit(et_psw.getText().toString())){
            if (istoast)showToast("请输入6-20位数字与字母组合");
            tv_done.setBackgroundResource(R.drawable.bg_modify_phone_un);
            return false;
        }
        // Only the first field is checked for length and characters; the second must match it
        // exactly.
        if (!et_psw.getText().toString().equals(et_psw2.getText().toString())){
            if (istoast)showToast("两次密码不一致");
            tv_done.setBackgroundResource(R.drawable.bg_modify_phone_un);
            return false;
        }
        // The done button looks active only when all three tests pass.
        tv_done.setBackgroundResource(R.drawable.bg_modify_phone_sure);
        return true;
    }
    @Override
    protected String settitle() {
        return getResources().getString(R.string.text_mine_guanzhu_num);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_eye://密码
                operateEye();
                break;
            case R.id.iv_delete://密码
                // setText fires the watcher too, which hides the clear icon and restyles the done
                // button.
                et_psw.setText("");
                check(false);
                break;
            case R.id.iv_delete2://密码2
                et_psw2.setText("");
                check(false);
                break;
            case R.id.iv_eye2://密码2
                operateEye2();
                break;
            case R.id.tv_done:
                if(check(true)){
                    sendRequest();
                }
                break;
        }
    }

    /**
     * Only the new password is sent; the reply returns through requestCurrencyView.
     */
    private void sendRequest(){
        HashMap<String ,String>params=new HashMap<>();
        params.put("newPassWord",et_psw.getText().toString());
        getP().requestPost(3, urlManage.RESET_PSW_2,params);
    }
    @Override
    public void requestCurrencyView(int code, String res) {
        // This screen issues one kind of request, so the reply is parsed as SimpleBean2 without
        // looking at the id; a null bean is ignored.
        SimpleBean2 bean = new Gson().fromJson(res, SimpleBean2.class);
        if (bean != null) {
            showToast(""+bean.getMessage());
            if (bean.getCode()==200){
                // On success the saved username becomes the current account phone and the saved
                // password becomes the new one.
                AppManger.getInstance().setUsername(AppManger.getInstance().getUserInfo().getPhone());
                AppManger.getInstance().setPassword(et_psw.getText().toString());
                finish();
            }
        }
    }

    @Override
    public void requestCurrencyViewFailed() {

    }
    /**
     * Visibility flags start false, so the first eye tap reveals the text.
     */
    private boolean isOPenEye;
    private boolean isOPenEye2;
    private void operateEye() {
        isOPenEye = !isOPenEye;
        if (isOPenEye) {
            // The visible-password type shows the characters; the else branch restores masked text
            // input.
            et_psw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            iv_eye.setImageResource(R.drawable.ic_eye);
        } else {
            et_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            iv_eye.setImageResource(R.drawable.ic_eye_grey);
        }
        // Keeps the cursor after the last character once the input type changes.
        et_psw.setSelection(et_psw.getText().length());
    }
    /**
     * Same toggle as operateEye, applied to the second field with its own flag.
     */
    private void operateEye2() {
        isOPenEye2 = !isOPenEye2;
        if (isOPenEye2) {
            et_psw2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            iv_eye2.setImageResource(R.drawable.ic_eye);
        } else {
            et_psw2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            iv_eye2.setImageResource(R.drawable.ic_eye_grey);
        }
        et_psw2.setSelection(et_psw2.getText().length());
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.activity_modify_psw;
    }


    @Override
    protected boolean hidetitle() {
        return true;
    }
}
