/*
 * Shows whether the user's authentication details are filled in and leads to the screen that edits
 * them. initview wires the three clickable views and at once asks the presenter for the
 * authentication info as request type 1. The presenter delivers the JSON to requestCurrencyView,
 * which keeps the parsed bean and swaps the panels when both the ID number and the bank card
 * number are present. Each click starts AddAuthorInfoActivity, with or without the stored bean,
 * and closes this screen.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.AuthInfoBean;
import com.landelin.R;

public class MyAuthorActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {
    private View ll_1;
    private View rl_hide;
    private TextView tv_author;
    private TextView tv_author2;
    private TextView tv_check;
    /**
     * Holds the last parsed response even when its code is not 200. The edit screen receives it as
     * the "bean" extra.
     */
    private AuthInfoBean authInfoBean;
    @Override
    protected void initview() {
        tv_check = findViewById(R.id.tv_check);
        ll_1 = findViewById(R.id.ll_1);
        rl_hide = findViewById(R.id.rl_hide);
        tv_author = findViewById(R.id.tv_author);
        tv_author.setOnClickListener(this);
        tv_author2 = findViewById(R.id.tv_author2);
        tv_author2.setOnClickListener(this);
        tv_check.setOnClickListener(this);
        getAuthenInfo();
    }
    @Override
    protected boolean hidetitle() {
        return true;
    }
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
    protected String settitle() {
        return getResources().getString(R.string.text_mine_guanzhu_num);
    }
    @Override
    public void requestCurrencyViewFailed() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // tv_author2 opens the edit screen with no existing data attached.
            case R.id.tv_author2:
                startActivity(new Intent(this, AddAuthorInfoActivity.class));

                finish();
                break;
            case R.id.tv_check:
            case  R.id.tv_author:

                // putExtra only accepts an object like this as Serializable or Parcelable, so
                // AuthInfoBean must implement one of them. If the response has not arrived yet,
                // the extra is null.
                startActivity(new Intent(this, AddAuthorInfoActivity.class).putExtra("bean",authInfoBean));
                // finish removes this screen from the back stack, so pressing back on the edit
                // screen skips it.
                finish();
                break;
            default:
                break;
        }
    }

    private void getAuthenInfo() {
        // Type 1 is the only request this screen sends, so requestCurrencyView does not check
        // requestType.
        getP().requestGet(1, urlManage.AUTHEN_INFO);
    }

    @Override
    public void requestCurrencyView(int requestType, String requestResult) {
        authInfoBean = new Gson().fromJson(requestResult, AuthInfoBean.class);
        if (authInfoBean != null && authInfoBean.getCode()==200 && authInfoBean.getResult() != null) {
            // The filled-in panel appears only when both the ID number and the bank card number
            // are non-empty. Otherwise, or without a result, the default layout stays.
            if (!TextUtils.isEmpty(authInfoBean.getResult().getIdNumber())&&!TextUtils.isEmpty(authInfoBean.getResult().getBankCardNumber())) {
                rl_hide.setVisibility(View.VISIBLE);
                ll_1.setVisibility(View.GONE);
            }

        }
    }
}
