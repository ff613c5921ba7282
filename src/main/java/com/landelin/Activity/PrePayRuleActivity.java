/*
 * Fetches the advance rules once when the screen opens. It shows the first record's advance rule
 * and clock-in rule as HTML in two text views.
 */
package com.landelin.Activity;

import android.support.annotation.NonNull;
import android.text.Html;
import android.widget.TextView;

import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.PrePayRulesBean;
import com.landelin.R;
import com.landelin.Utils.JsonUtils;
import com.landelin.Utils.request.JsonCallBack;
import com.landelin.controller.AppManger;

import java.util.HashMap;

public class PrePayRuleActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView {

    private TextView tvRule1, tvRule2;

    @Override
    public void requestCurrencyView(int code, String obj) {

    }

    @Override
    public void requestCurrencyViewFailed() {
        
    }

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.activity_prepay_rules;
    }

    @Override
    protected String settitle() {
        return null;
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected void initview() {
        tvRule1 = findViewById(R.id.tv_rule1);
        tvRule2 = findViewById(R.id.tv_rule2);
        // The request starts only after both views are found, so the callback can fill them.
        initData();
    }

    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("tag", "预支规则:" + getClass().getSimpleName());
        params.put("url", urlManage.PRE_PAY_RULE);
        AppManger.getInstance().getRequest().get(params, new JsonCallBack() {
            @Override
            public void onSuccess(String response) {
                PrePayRulesBean prePayRulesBean = JsonUtils.fromJson(response, PrePayRulesBean.class);
                // No body, a code other than 200, no result or an empty record list leaves both
                // views unchanged. Only the first record is used.
                if (prePayRulesBean!=null&&prePayRulesBean.getCode() == 200 && prePayRulesBean.getResult() != null && prePayRulesBean.getResult().getRecords() != null && prePayRulesBean.getResult().getRecords().size() > 0) {
                    PrePayRulesBean.RecordsEntity recordsEntity = prePayRulesBean.getResult().getRecords().get(0);
                    String advanceRule = recordsEntity.getAdvanceRule();
                    // A null rule is shown as empty text rather than passed to Html.fromHtml.
                    tvRule1.setText(Html.fromHtml(advanceRule == null ? "" : advanceRule));
                    String clockRule = recordsEntity.getClockRule();
                    tvRule2.setText(Html.fromHtml(clockRule == null ? "" : clockRule));
                }
            }
        });
    }
}
