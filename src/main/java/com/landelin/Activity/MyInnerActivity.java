/*
 * Shows the activity_inner_autho layout with a single clickable tv_author view. The tv_author
 * click branch does nothing, and neither presenter callback has a body, so the screen sends no
 * requests.
 */
package com.landelin.Activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.R;

public class MyInnerActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {


    private TextView tv_author;

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.activity_inner_autho;
    }

    @Override
    protected String settitle() {

        // Returns the same string resource used as the wallet screen's title; hidetitle returns
        // true here as well.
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

        tv_author   = findViewById(R.id.tv_author);
        // This activity is the listener, so a tap on the author view reaches the tv_author branch
        // of onClick.
        tv_author.setOnClickListener(this);

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
              case R.id.tv_author:
              {


                  break;
              }

        }

    }

    @Override
    public void requestCurrencyView(int requestCode, String body) {

    }

    @Override
    public void requestCurrencyViewFailed() {

    }


}
