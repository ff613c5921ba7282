/*
 * Screen that inflates activity_work_contact with the standard title hidden. Its click handler
 * opens ModifyPhoneActivity for the account row and ModifyPswActivity for the password row. The
 * presenter callbacks and initview do nothing.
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

public class OnlineWorkPaperActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {
    private View rl_account, rl_psw;
    private TextView tv_phone;

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }


    @Override
    protected String settitle() {
        // This title string is returned although hidetitle returns true.
        return getResources().getString(R.string.text_mine_guanzhu_num);
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @NonNull
    @Override
    public int setxmlview() {

        return R.layout.activity_work_contact;
    }

    @Override
    protected void initview() {
    }

    @Override
    public void requestCurrencyView(int requestCode, String json) {

    }

    @Override
    public void requestCurrencyViewFailed() {

    }

    @Override
    public void onClick(View v) {
        // Only rl_account and rl_psw are handled; any other view id falls through with no action.
        switch (v.getId()) {
            case R.id.rl_account:
                startActivity(new Intent(this, ModifyPhoneActivity.class));
                break;
            case R.id.rl_psw:
                startActivity(new Intent(this, ModifyPswActivity.class));
                break;
        }
    }
}
