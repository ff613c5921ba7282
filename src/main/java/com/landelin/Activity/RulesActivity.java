/*
 * Shows rules text received as HTML in the "rules" intent extra, rendered as styled text in a
 * single TextView. It makes no requests, and its presenter callbacks and click handler do nothing.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.R;

public class RulesActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {
    private TextView tv_rules;
    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.activity_rules;
    }

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        Intent intent = getIntent();
        // The "rules" extra holds HTML markup, and Html.fromHtml turns its tags into styled text
        // for tv_rules.
        String rules = intent.getStringExtra("rules");
        tv_rules = findViewById(R.id.tv_rules);
        tv_rules.setText(Html.fromHtml(rules));
    }
    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected String settitle() {
        return null;
    }

    @Override
    public void requestCurrencyView(int requestType, String body) {

    }

    @Override
    public void requestCurrencyViewFailed() {

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
