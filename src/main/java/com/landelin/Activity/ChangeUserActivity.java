/*
 * Offers a back button and a change-user button, with no network use: both presenter callbacks are
 * empty. Back finishes this screen. Change calls ActivityManger.finshApp() and then starts
 * WebviewActivity with a fixed address in the "content" extra.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.landelin.Base.ActivityManger;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.R;

public class ChangeUserActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {


    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        tv_back1 = findViewById(R.id.tv_back1);
        tv_change = findViewById(R.id.tv_change);

        tv_back1.setOnClickListener(this);
        tv_change.setOnClickListener(this);


    }

    @Override
    protected String settitle() {
        return getResources().getString(R.string.text_mine_guanzhu_num);
    }

    View tv_back1, tv_change;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back1:
                this.finish();
                break;
            case R.id.tv_change:
                logout();
                break;
        }
    }

    /**
     * finshApp runs before the web screen is started, and the new screen is still launched from
     * this activity's context.
     */
    private void logout() {

        new Intent().putExtra("APP_QUIT", false);

        ActivityManger.finshApp();

        Intent intent = new Intent(this, WebviewActivity.class);
        // The web screen reads its page address from the "content" key.
        intent.putExtra("content", "https://portal.example/#/");
        startActivity(intent);
    }

    @Override
    public void requestCurrencyViewFailed() {

    }

    @Override
    public void requestCurrencyView(int type, String s) {

    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.activity_change_user;
    }

}
