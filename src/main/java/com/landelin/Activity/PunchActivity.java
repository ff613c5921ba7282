/*
 * Punch screen: tapping the punch area hides the two card labels and switches its background to
 * the success drawable. No request is sent.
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

public class PunchActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {

    private TextView tv_card_time;
    private TextView tv_card;
    private View ll_punch;
    private View rl_psw;

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.activity_punch;
    }

    @Override
    protected void initview() {
        ll_punch = findViewById(R.id.ll_punch);
        // ll_punch is the only view given this activity as click listener in initview.
        ll_punch.setOnClickListener(this);
        tv_card_time = (TextView) findViewById(R.id.tv_card_time);
        tv_card = (TextView) findViewById(R.id.tv_card);

    }



    @Override
    public void requestCurrencyView(int type, String json) {

    }

    @Override
    protected String settitle() {

        // The title text comes from a string resource rather than a literal.
        return getResources().getString(R.string.text_mine_guanzhu_num);

    }

    @Override
    public void requestCurrencyViewFailed() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_punch:
                // Only the views change here; nothing is saved.
                tv_card.setVisibility(View.GONE);
                tv_card_time.setVisibility(View.GONE);
                ll_punch.setBackgroundResource(R.drawable.ic_card_success);
                break;
            case R.id.rl_psw:
                Intent intent = new Intent(this,ModifyPswActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }
}
