/*
 * Collects one work-experience entry and posts it, then moves on to MyInfoEduActivity once the
 * save succeeds. The company name is typed in. The start and end times come from wheel pickers,
 * and each picker is given the other bound. Position type, skill labels and job content come from
 * chooser screens started for a result. Every change calls check(false) to recolour the next
 * button. The next button runs check(true) and, if that passes, request(); the reply arrives in
 * requestCurrencyView under code 2.
 */
package com.landelin.Activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.SimpleBean;
import com.landelin.R;
import com.landelin.Widget.CustomerWheelView;

import java.util.HashMap;

public class MyInfoWorkActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {

    private TextView      tv_skill;
    /**
     * Label value taken from the "labels" extra and sent as skillLable. tv_skill shows only a
     * count, so the value that is sent is kept here. It stays null until labels are chosen.
     */
    private String        skillLabels;
    private TextView      tv_work_content;
    private TextView      tv_job_type;
    private EditText      et_name;
    private TextView      tv_start_time;
    private TextView      tv_end_time;
    private View          ll_name;
    private View          ll_job_type;
    private View          ll_skill;
    private View          ll_work_content;
    private TextView      tv_next;


    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.activity_my_info_work;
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
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        tv_skill        = findViewById(R.id.tv_skill);
        tv_work_content = findViewById(R.id.tv_work_content);

        tv_job_type     = findViewById(R.id.tv_job_type);
        et_name         = findViewById(R.id.et_name);
        tv_start_time   = findViewById(R.id.tv_start_time);
        tv_end_time     = findViewById(R.id.tv_end_time);
        ll_name         = findViewById(R.id.ll_name);
        ll_job_type     = findViewById(R.id.ll_job_type);
        ll_skill        = findViewById(R.id.ll_skill);
        ll_work_content = findViewById(R.id.ll_work_content);
        tv_next         = findViewById(R.id.tv_next);

        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        ll_job_type.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        ll_skill.setOnClickListener(this);
        ll_work_content.setOnClickListener(this);
        // Recolours the next button on every keystroke in the company name. check(false) shows no
        // toast while typing.
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                check(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }



    /**
     * The required fields, in order, are company name, start time and end time; the first empty
     * one stops the check. Position type, skills and content are optional. The button is green
     * only when all three required fields are filled.
     */
    private boolean check(boolean showToast){
        if (TextUtils.isEmpty(et_name.getText().toString())){
            if (showToast) {
                showToast("请填写公司名称");
            }
            tv_next.setBackgroundResource(R.drawable.bg_next);
            return false;
        }
        if (TextUtils.isEmpty(tv_start_time.getText().toString())){
            if (showToast) {
                showToast("请选择开始时间");
            }
            tv_next.setBackgroundResource(R.drawable.bg_next);
            return false;
        }
        if (TextUtils.isEmpty(tv_end_time.getText().toString())){
            if (showToast) {
                showToast("请选择结束时间");
            }
            tv_next.setBackgroundResource(R.drawable.bg_next);
            return false;
        }
        tv_next.setBackgroundResource(R.drawable.bg_green_next);
        return true;
    }

    /**
     * Sends the typed name and the displayed times, type and content, plus the stored skill
     * labels, as raw JSON under request code 2. flag is always "1".
     */
    private void request(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("companyName",et_name.getText().toString());
        map.put("begintime", tv_start_time.getText().toString());
        map.put("endtime",   tv_end_time.getText().toString());
        map.put("typeOfPosition", tv_job_type.getText().toString());
        map.put("skillLable",skillLabels);
        map.put("jobContent",tv_work_content.getText().toString());
        map.put("flag","1");
        getP().requestPostByRaw(2,urlManage.EDIT_INFO_WORK,new Gson().toJson(map));
    }

    @Override
    public void onClick(View v) {
            // Hides the keyboard before handling any tap, so it closes when the user leaves the
            // name field for a picker or chooser.
            hideKeyboard(v);
        switch (v.getId()){
            case R.id.ll_job_type:{
                    startActivityForResult(new Intent(this,JobTypeActivity.class),200);
            }break;
            case R.id.ll_skill:{
                startActivityForResult(new Intent(this,SkillLabelsActivity.class),100);
            }break;
            case R.id.ll_work_content:{
                // The 300 passed here matches the branch in onActivityResult that reads the
                // "content" extra into tv_work_content.
                EditOtherActivity.startForResult(this,EditOtherActivity.TYPE_WORK_CONTENT, 1600, 300);
            }break;
            case R.id.tv_start_time:{
                // Time mode 1 is given the current end time, and the end-time picker uses mode 2
                // with the start time, so each picker gets the opposite bound; that bound is an
                // empty string if it has not been chosen yet. The callback keeps the third value
                // as the displayed time.
                CustomerWheelView customerWheelView = new CustomerWheelView(this,true);
                customerWheelView.showTimeView(1,tv_end_time.getText().toString());
                customerWheelView.SetCallBack(new CustomerWheelView.CallBack() {
                    @Override
                    public void loadSuccess() {

                    }

                    @Override
                    public void callBack(String first, String second, String third) {
                        tv_start_time.setText(third);
                        check(false);
                    }
                });
            }
            break;
            case R.id.tv_end_time:{
                CustomerWheelView customerWheelView = new CustomerWheelView(this,true);
                customerWheelView.showTimeView(2,tv_start_time.getText().toString());
                customerWheelView.SetCallBack(new CustomerWheelView.CallBack() {
                    @Override
                    public void loadSuccess() {

                    }

                    @Override
                    public void callBack(String first, String second, String third) {
                        tv_end_time.setText(third);
                        check(false);
                    }
                });
            }break;
            case R.id.tv_next:{
                if (check(true)){
                    request();
                }
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void requestCurrencyView(int requestCode, String body) {
        switch (requestCode){
            case 2:{
                SimpleBean simpleBean = new Gson().fromJson(body, SimpleBean.class);
                if (simpleBean != null){
                    if (simpleBean.getCode() == 200){
                        startActivity(new Intent(this,MyInfoEduActivity.class));
                        finish();
                    }else
                    {
                        showToast("" + simpleBean.getMessage());
                    }
                }else
                {
                    showToast("数据异常");
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void requestCurrencyViewFailed() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == 100){
                skillLabels = data.getStringExtra("labels");
                tv_skill.setText(data.getStringExtra("labelsSize") + "个标签");
            }
            else if (requestCode == 200){
                tv_job_type.setText(data.getStringExtra("jobType"));
            }
            else if (requestCode == 300){
                tv_work_content.setText(data.getStringExtra("content"));
            }
            check(false);
        }
    }
}
