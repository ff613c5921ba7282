/*
 * Shows the worker's weekly-notice summary and the actions built on it. Every onResume fetches the
 * summary with request code 1, and pullData fills the views and stores employmentType and
 * weekType. Those two values later decide what the salary button does: it either POSTs a
 * weekly-salary application (code 2) or opens SubmitZjActivity with a salaryType extra. The bonus
 * button POSTs a bonus application (code 3), and replies 2 and 3 share one handler.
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
import com.landelin.Bean.ExamineBean;
import com.landelin.Bean.ZzzBean;
import com.landelin.R;
import com.landelin.Widget.WorkTimeDialog;

import java.util.HashMap;

/**
 * 周知
 */
public class ZzzActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {
    private View
            tv_holidy,
            ll_scores, ll_records,
            tv_card, tv_cash, iv_arrow;
    private TextView tvCashDraw, bonus;
    /**
     * Null until the first summary loads. After pullData it holds the employment period text,
     * which the "" concatenation keeps from being null.
     */
    private String employmentType;
    /**
     * Defaults to 0 before the first load; pullData sets it last, and the salary button branches
     * on 0, 1 or anything else.
     */
    private int weekType;

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        tv_holidy = findViewById(R.id.tv_holidy);
        tv_holidy.setOnClickListener(this);
        ll_scores = findViewById(R.id.ll_scores);
        ll_scores.setOnClickListener(this);
        ll_records = findViewById(R.id.ll_records);
        ll_records.setOnClickListener(this);
        tv_card = findViewById(R.id.tv_card);
        tv_card.setOnClickListener(this);
        tv_cash = findViewById(R.id.tv_cash);
        tv_cash.setOnClickListener(this);
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setOnClickListener(this);
        // Must run before the two listeners below, because tvCashDraw and bonus are only found by
        // initView; reversing the order would call setOnClickListener on null.
        initView();
        tvCashDraw.setOnClickListener(this);
        bonus.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Issued on every resume rather than once in initview, so the summary is refreshed each
        // time the user returns from the screens opened here.
        getP().requestGet(1, urlManage.ZHOUZHIHI_INFO);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_scores:
                startActivity(new Intent(this, ScoresActivity.class));
                break;
            case R.id.ll_records:
                Intent intent = new Intent(this, GetHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.bonus://申请奖金
                // Only long-term workers (employment text containing "长期工") can apply for a bonus;
                // for others the tap does nothing. The POST uses salaryType "1" and request code
                // 3.
                if (employmentType != null && employmentType.contains("长期工")) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("salaryType", "1");
                    //申请奖金
                    getP().requestPostByRaw(3, urlManage.EXAMINE_ADD, new Gson().toJson(map));
                }
                break;
            case R.id.tv_holidy:
                WorkTimeDialog workTimeDialog = new WorkTimeDialog(this);
                workTimeDialog.show();
                break;
            case R.id.tv_card:
                startActivity(new Intent(this, PunchActivity.class));
                break;
            case R.id.tv_cash:
                startActivity(new Intent(this, OnlineWorkPaperActivity.class));
                break;
            case R.id.tv_cash_draw://exare申请
                // Worked cases: long-term with weekType 0 posts a weekly application directly
                // (code 2), and long-term with 1 opens SubmitZjActivity with "1". Other workers
                // open SubmitZjActivity with "0" or "1" matching weekType. Any other weekType
                // disables and greys the button at tap time. Before the first load employmentType
                // is null and weekType is 0, so a tap opens SubmitZjActivity with "0".
                if (employmentType != null && employmentType.contains("长期工")) {

                    if (weekType == 0) {
                        //申请周薪
                        HashMap<String, String> map = new HashMap<>();
                        map.put("salaryType", "0");
                        getP().requestPostByRaw(2, urlManage.EXAMINE_ADD, new Gson().toJson(map));
                    } else if (weekType == 1) {
                        //跳转至提交周知

                                startActivity(new Intent(this, SubmitZjActivity.class).putExtra("salaryType", "1"));


                    } else {
                        tvCashDraw.setEnabled(false);
                        tvCashDraw.setBackgroundResource(R.drawable.bg_btn_un);
                    }

                } else {
                    if (weekType == 0) {
                        //跳转至提交周知(周薪)
                        startActivity(new Intent(this, SubmitZjActivity.class).putExtra("salaryType", "0"));
                    } else if (weekType == 1) {
                        //跳转至提交周知(月薪)
                        startActivity(new Intent(this, SubmitZjActivity.class).putExtra("salaryType", "1"));
                    } else {
                        tvCashDraw.setEnabled(false);
                        tvCashDraw.setBackgroundResource(R.drawable.bg_btn_un);
                    }
                }
                break;
        }
    }

    @Override
    public void requestCurrencyView(int requestCode, String result) {
        switch (requestCode) {
            case 1:
                //周知主页
                ZzzBean zzzBean = new Gson().fromJson(result, ZzzBean.class);
                // Views are filled only when the result object is present; an absent result leaves
                // the previous values and the stored flags untouched.
                ZzzBean.ResultBean bean = zzzBean.getResult();
                if (bean != null) {
                    pullData(bean);
                }

                break;
            case 2:
            // Weekly salary (2) and bonus (3) share one handler; success disables the tapped button.
            case 3:
                ExamineBean examineBean = new Gson().fromJson(result, ExamineBean.class);
                showToast(examineBean.getMessage() + "");
                if (examineBean.getCode() == 200) {
                    //申请成功
                    (requestCode == 2 ? tvCashDraw : bonus).setEnabled(false);
                }
                break;
        }
    }

    /**
     * 拉数据操作
     */
    private void pullData(ZzzBean.ResultBean info) {

        // The same "长期工" test sets the button label and which of employmentPeriod and weekly is
        // visible, and later gates the actions in onClick.
        employmentType = info.getEmploymentPeriod() + "";
        if (employmentType.contains("长期工")) {
            tvCashDraw.setText("周薪领取");
            employmentPeriod.setVisibility(View.GONE);
            weekly.setVisibility(View.VISIBLE);

        } else {
            tvCashDraw.setText("申请薪资");
            mingcheng.setText("用户是");
            employmentPeriod.setVisibility(View.VISIBLE);
            weekly.setVisibility(View.GONE);
        }
        int  day = info.getClockDay();
        enterprise.setText(info.getEnterprise() + "");
        jobName.setText(info.getJobName() + "");
        entryTime.setText(info.getEntryTime() + "");

        weeklySalary.setText(info.getWeeklySalary() + "");
        // For example a clock day of 3 shows "剩余打卡3天"; a value of 0 is also what allows the bonus
        // below.
        clockDay.setText("剩余打卡" + day + "天");

        String recordCountText = info.getRecordCount() + "";
        if (TextUtils.isEmpty(recordCountText)) {
            recordCountText = "0";
        }
        recordCount.setText("(" + recordCountText + ")");

        creditScore.setText(info.getCreditScore() + "");
        //type控制申请奖金的状态 0是未申请，1是已经申请过
            String type = info.getType();
            // The clock-day check below keeps an applied bonus disabled.
            if (!TextUtils.isEmpty(type)) {
                if(type.equals("0")){
                    bonus.setEnabled(true);
                    bonus.setBackgroundResource(R.drawable.bg_d7f3f2_5);
                    bonus.setTextColor(getResources().getColor(R.color.c37C2BC));
                }else{
                    bonus.setEnabled(false);
                    bonus.setBackgroundResource(R.drawable.bg_logout);
                    bonus.setTextColor(getResources().getColor(R.color.white));
                }
            }

            //剩余打卡天数为0时才可申请奖金
            if(day==0 && (TextUtils.isEmpty(type) || type.equals("0"))){
                // This branch and its else run after the type block and set enabled state and
                // background again, so only the text color from there survives. For example, day 0
                // with type "0" or empty enables the bonus, and day 0 with type "1" disables it.
                // Day 2 with type "0" disables it with bg_logout, while the text keeps the c37C2BC
                // color.
                bonus.setEnabled(true);
                bonus.setBackgroundResource(R.drawable.bg_d7f3f2_5);
            }else{
                bonus.setEnabled(false);
                bonus.setBackgroundResource(R.drawable.bg_logout);
            }

        //1代表月工资，0代表周工资
        weekType = info.getWeekType();

    }

    //------------新界面参数------------
    private TextView enterprise;//公司名称
    private TextView jobName;//职位名称
    private TextView entryTime;//入职日期
    private TextView employmentPeriod;//用工期限
    private TextView clockDay;//打卡天数
    private TextView recordCount;//打卡记录
    private TextView creditScore;//信用分
    private TextView mingcheng;//用户是
    private TextView weeklySalary;//周薪金额
    private View weekly;//周薪领取

    /**
     * Binds the views that pullData writes to, so it must run before any summary is applied.
     */
    private void initView() {
        enterprise = findViewById(R.id.enterprise);
        jobName = findViewById(R.id.jobName);
        entryTime = findViewById(R.id.entryTime);
        mingcheng = findViewById(R.id.mingcheng);
        employmentPeriod = findViewById(R.id.employmentPeriod);
        weeklySalary = findViewById(R.id.weeklySalary);
        clockDay = findViewById(R.id.clockDay);
        bonus = findViewById(R.id.bonus);
        recordCount = findViewById(R.id.recordCount);
        creditScore = findViewById(R.id.creditScore);
        tvCashDraw = findViewById(R.id.tv_cash_draw);
        weekly = findViewById(R.id.weekly);
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected String settitle() {
        return "";
    }

    @Override
    public @NonNull int setxmlview() {
        return R.layout.activity_zzz;
    }

    @Override
    public void requestCurrencyViewFailed() {

    }
}
