/*
 * Shows the account balance and links to the cash-out screen and the transaction list. The balance
 * is requested in onResume with request code 1. That means it is fetched again every time the
 * screen comes back, for example after returning from MyCashMoneyActivity. The reply is parsed
 * into BalanceBean and, on code "200", written into tv_balance.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.BalanceBean;
import com.landelin.R;

public class MyWalletActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {


    private TextView tv_balance;
    private View rl_cash;
    private View rl_detail;

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.activity_wallet;
    }

    @Override
    protected String settitle() {

        return getResources().getString(R.string.text_mine_guanzhu_num);
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {

        tv_balance = findViewById(R.id.tv_balance);
        rl_cash    = findViewById(R.id.rl_cash);
        rl_cash.setOnClickListener(this);
        rl_detail = findViewById(R.id.rl_detail);
        rl_detail.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMoney();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_detail:
                startActivity(new Intent(this, CashListActivity.class));
                break;
            case R.id.rl_cash:
                startActivity(new Intent(this, MyCashMoneyActivity.class));
                break;
        }
    }

    private void getMoney(){
        getP().requestGet(1,urlManage.BALANCE);
    }

    @Override
    public void requestCurrencyView(int requestCode, String body) {

        Log.e("ss", "body=" + body);
        BalanceBean balanceBean = new Gson().fromJson(body, BalanceBean.class);
        if (balanceBean != null && balanceBean.getCode().equals("200")) {

            if(balanceBean.getResult() != null) {
                tv_balance.setText(balanceBean.getResult().getBalance() + "");
            }else {
                tv_balance.setText("0");
            }
        }

    }

    @Override
    public void requestCurrencyViewFailed() {

    }

}
