/*
 * Shows a credit score and its explanation from a single request sent while the screen is built,
 * and opens ScoreRecordsActivity when the list icon is tapped. initView must run before the
 * request is sent, because requestCurrencyView writes into the two text views it looks up.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.ScoresBean;
import com.landelin.R;

public class ScoresActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {
    private TextView scroresNum,scroresCont;
    private View iv_list;

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        initView();
        iv_list = findViewById(R.id.iv_list);
        iv_list.setOnClickListener(this);
        getP().requestGet(1,urlManage.USER_SCORES);
    }

    @Override
    public void onClick(View view) {
        // Only the list icon is handled; any other view id falls through with no action.
        switch (view.getId()){
            case R.id.iv_list:
                startActivity(new Intent(this, ScoreRecordsActivity.class));
                break;
        }
    }

    @Override
    protected String settitle() {
        return "信用分";
    }

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.activity_scrores;
    }

    @Override
    public void requestCurrencyView(int requestType, String body) {
        ScoresBean scoresBean = new Gson().fromJson(body, ScoresBean.class);
        // Only a successful response carrying a result updates the views; otherwise they keep
        // their layout text.
        if (scoresBean.isSuccess()){
            ScoresBean.ResultBean result = scoresBean.getResult();
            if (result!=null){
                // String concatenation converts the values for display, so a null explanation
                // appears as the text "null".
                scroresNum.setText(""+result.getCreditScore());
                scroresCont.setText(""+result.getCreditExplain());
            }
        }

    }

    @Override
    public void requestCurrencyViewFailed() {

    }

    private void initView(){
        scroresNum = findViewById(R.id.scrores_num);
        scroresCont = findViewById(R.id.scrores_cont);
    }
    @Override
    protected boolean hidetitle() {
        return true;
    }
}
