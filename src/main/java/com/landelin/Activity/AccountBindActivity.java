/*
 * Shows the signed-in user's phone number, passed through InputUtils.changeStr, above two rows
 * that open the password change screen and the phone change screen. initview finds the views and
 * registers this activity as their click listener. onResume reloads the number from AppManger's
 * user info each time the screen returns to the front. A CurrencyPresenter is created, but both of
 * its callbacks do nothing here.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.R;
import com.landelin.Utils.InputUtils;
import com.landelin.controller.AppManger;

public class AccountBindActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {
    private TextView tv_phone;
    private View rl_account, rl_psw;


    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        tv_phone = findViewById(R.id.tv_phone);
        rl_psw = findViewById(R.id.rl_psw);
        rl_psw.setOnClickListener(this);
        rl_account = findViewById(R.id.rl_account);
        rl_account.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume rather than once in initview, so the text follows whatever the
        // user info holds after returning from ModifyPhoneActivity.
        tv_phone.setText(InputUtils.changeStr(AppManger.getInstance().getUserInfo().getPhone()));
    }


    @Override
    protected String settitle() {
        return getResources().getString(R.string.text_mine_guanzhu_num);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_psw:
                startActivity(new Intent(AccountBindActivity.this, ModifyPswActivity.class));
                break;
            case R.id.rl_account:
                startActivity(new Intent(AccountBindActivity.this, ModifyPhoneActivity.class));
                break;

        }
    }

    /**
     * The presenter is never asked for anything in this class, so both callbacks are left empty.
     */
    @Override
    public void requestCurrencyView(int requestID, String body) {

    }

    @Override
    public void requestCurrencyViewFailed() {

    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.activity_bind_phone;
    }
}
