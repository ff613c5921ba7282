/*
 * Submits a salary application whose only field is the salary type taken from the launching
 * intent. The type label is shown on screen. Tapping submit posts the type as a raw JSON body, and
 * the reply's message is toasted. The screen closes only on code 200.
 */
package com.landelin.Activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.ExamineBean;
import com.landelin.R;

import java.util.HashMap;

/**
 * Salary application: salaryType "0" weekly or "1" monthly (from the intent), sent to EXAMINE_ADD
 * as JSON.
 */
public class SubmitZjActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView {
    private String salaryType;

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        salaryType = getIntent().getStringExtra("salaryType");
        ((TextView) findViewById(R.id.tv_type)).setText("1".equals(salaryType) ? "月薪" : "周薪");
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("salaryType", salaryType);
                // The map is serialized as the request body, e.g. {"salaryType":"1"}, rather than
                // sent as form fields.
                getP().requestPostByRaw(1, urlManage.EXAMINE_ADD, new Gson().toJson(map));
            }
        });
    }

    @Override
    public void requestCurrencyView(int type, String body) {
        // Only one request type is ever sent, so the type argument is not checked.
        ExamineBean examineBean = new Gson().fromJson(body, ExamineBean.class);
        showToast(examineBean.getMessage() + "");
        if (examineBean.getCode() == 200) {
            // On any other code the screen stays open so the user can submit again.
            finish();
        }
    }

    @Override
    public void requestCurrencyViewFailed() {

    }

    @Override
    protected String settitle() {
        return "";
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.activity_submit_zj;
    }
}
