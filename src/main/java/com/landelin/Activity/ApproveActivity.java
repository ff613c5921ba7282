/*
 * Shows the activity_my_author layout, whose tv_author view opens ModifyPhoneActivity when tapped.
 * A presenter is created but no request is sent, so both presenter callbacks are empty.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.R;

public class ApproveActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.activity_my_author;
    }

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        tv_author=findViewById(R.id.tv_author);
        tv_author.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected String settitle() {
        return getResources().getString(R.string.text_mine_guanzhu_num);
    }

    /**
     * Assigned in initview and used only to receive the click listener.
     */
    View tv_author;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // tv_author is the only view registered with this listener.
            case R.id.tv_author:
                startActivity(new Intent(ApproveActivity.this,ModifyPhoneActivity.class));
                break;
        }
    }

    @Override
    public void requestCurrencyView(int method, String result) {

    }

    @Override
    public void requestCurrencyViewFailed() {

    }

    @Override
    protected boolean hidetitle() {
        return true;
    }
}
