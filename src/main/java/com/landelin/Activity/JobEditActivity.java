/*
 * Creates or edits one job expectation. A record passed as the "data" extra prefills position,
 * industry, city and salary and keeps delete available, and without one the delete button is
 * hidden. Position and industry come back from chooser activities through onActivityResult. City
 * and salary come from wheel pickers whose callbacks write the text views and the min/max strings.
 * Save validates and then PUTs the record with its id or POSTs a new one, while delete asks for
 * confirmation before sending a DELETE, and a reply with code 200 closes the screen.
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
import com.landelin.Bean.ManageJobBean;
import com.landelin.Bean.SimpleBean2;
import com.landelin.R;
import com.landelin.Utils.ToastUtils;
import com.landelin.Widget.CustomerWheelView;
import com.landelin.Widget.PromptDialogFragment;

import java.util.HashMap;

public class JobEditActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {
    private View ll_city;
    private View ll_job_type;
    private View ll_expect_money;
    private View rl_expect;
    private TextView tv_value;
    private TextView tv_value1;
    private TextView tv_value2;
    private TextView tv_value3;
    private TextView tv_save;
    private TextView tv_delete;
    /**
     * The record being edited. Null means create mode.
     */
    private ManageJobBean.ResultBean.RecordsBean recordsBean;
    /**
     * Salary bounds as strings sent to the server, with "0"/"0" standing for negotiable. Both stay
     * null until they are prefilled or picked, and check() rejects that state.
     */
    private String min,max;

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {

        recordsBean = (ManageJobBean.ResultBean.RecordsBean) getIntent().getSerializableExtra("data");
        // Taken from the launching intent and sent unchanged with every save.
        jobStatus = getIntent().getStringExtra("jobStatus");
        tv_value = findViewById(R.id.tv_value);
        tv_value1 = findViewById(R.id.tv_value1);
        tv_value2 = findViewById(R.id.tv_value2);
        tv_value3 = findViewById(R.id.tv_value3);
        ll_city = findViewById(R.id.ll_city);
        tv_save = findViewById(R.id.tv_save);
        tv_delete = findViewById(R.id.tv_delete);
        rl_expect = findViewById(R.id.rl_expect);
        ll_job_type = findViewById(R.id.ll_job_type);
        tv_value3 = findViewById(R.id.tv_value3);
        ll_expect_money = findViewById(R.id.ll_expect_money);
        ll_expect_money.setOnClickListener(this);
        ll_job_type.setOnClickListener(this);
        rl_expect.setOnClickListener(this);
        ll_city.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        if (recordsBean != null) {
            if (!TextUtils.isEmpty(recordsBean.getPosition())) {
                tv_value.setText("" + recordsBean.getPosition());
            }
            if (!TextUtils.isEmpty(recordsBean.getIndustry())) {
                tv_value1.setText("" + recordsBean.getIndustry());
            }
            if (!TextUtils.isEmpty(recordsBean.getCity())) {
                tv_value2.setText("" + recordsBean.getCity());
            }
            // A zero minimum is shown as negotiable and both bounds are set to "0". Otherwise each
            // bound is divided by 1000 for display and a "k" suffix is added, while min and max
            // keep the full values.
            if (recordsBean.getSalaryMin() == 0) {
                min= "0";
                max= "0";
                tv_value3.setText("面议");
            } else {
                min= recordsBean.getSalaryMin() + "";
                max= recordsBean.getSalaryMax() + "";
                tv_value3.setText(recordsBean.getSalaryMin() / 1000 + "-" + recordsBean.getSalaryMax() / 1000 + "k");
            }
        } else {
            tv_delete.setVisibility(View.GONE);
        }


    }

    @Override
    protected String settitle() {
        return "";
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.activity_expect_edit;
    }

    /**
     * Replies to save (code 2) and delete (code 3) share this handler. Any parsed reply has its
     * message toasted, and only code 200 closes the screen.
     */
    @Override
    public void requestCurrencyView(int code, String body) {
        SimpleBean2 simpleBean2 = new Gson().fromJson(body, SimpleBean2.class);
        if (null != simpleBean2) {
            ToastUtils.showToast(simpleBean2.getMessage());
            if (simpleBean2.getCode() == 200) {
                finish();
            }
        }
    }

    @Override
    public void requestCurrencyViewFailed() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_city:
                // The wheel is seeded with the current city and is shown only in loadSuccess,
                // after its data has loaded. Picking "全部" under a province keeps the province name
                // instead of a city.
                CustomerWheelView customerWheelView1 = new CustomerWheelView(this, tv_value2.getText().toString().trim());
                customerWheelView1.SetCallBack(new CustomerWheelView.CallBack() {
                    @Override
                    public void callBack(String id, String province, String city) {
                        if ("全部".equals(city)) {
                            tv_value2.setText(province);
                        } else {
                            tv_value2.setText(city);
                        }
                    }

                    @Override
                    public void loadSuccess() {
                        customerWheelView1.showPickerView(3);
                    }
                });
                break;
            case R.id.ll_job_type:
                // Request codes 200 and 300 are matched in onActivityResult. The current text is
                // passed along as "keywords".
                startActivityForResult(new Intent(this, JobTypeActivity.class).putExtra("keywords", tv_value.getText().toString()), 200);
                break;
            case R.id.rl_expect:
                startActivityForResult(new Intent(this, JobTypeDetailChooseActivity.class).putExtra("keywords", tv_value1.getText().toString()), 300);
                break;
            case R.id.ll_expect_money:
                CustomerWheelView customerWheelView = new CustomerWheelView(this);
                customerWheelView.SetCallBack(new CustomerWheelView.CallBack() {
                    @Override
                    public void callBack(String id, String value, String value2) {
                        // id carries the label to display, while value and value2 carry the
                        // bounds. An empty label leaves the previous choice, including min and
                        // max, as it was.
                        if (!TextUtils.isEmpty(id)) {
                            tv_value3.setText(id);
                            min = value;
                            max = value2;
                        }
                    }

                    @Override
                    public void loadSuccess() {
                    }
                });
                customerWheelView.showMoneyOptionPicker(1);

                break;
            case R.id.tv_save:
                if (check()) {
                    save();
                }
                break;
            case R.id.tv_delete:
                if (recordsBean != null) {
                    delete();
                }
                else showToast("无法删除");
                break;
        }
    }

    private String jobStatus;

    /**
     * In edit mode the record id is added and the fields are PUT to the edit URL. In create mode
     * the same fields are POSTed without an id.
     */
    private void save() {
        HashMap<String, String> queryParam = new HashMap<>();

        queryParam.put("city", tv_value2.getText().toString());
        queryParam.put("industry", tv_value1.getText().toString());
        queryParam.put("position", tv_value.getText().toString());
        queryParam.put("salaryMin", min);
        queryParam.put("salaryMax", max);

        queryParam.put("jobStatus", jobStatus);
        if (recordsBean != null) {
            queryParam.put("id", recordsBean.getId());
            getP().requestPutByRaw(2, urlManage.EXPECT_JOB_EDIT, new Gson().toJson(queryParam));
        } else {
            getP().requestPostByRaw(2, urlManage.EDIT_INFO_INTENT, new Gson().toJson(queryParam));
        }
    }

    /**
     * The DELETE is sent only from the dialog's commit callback, and cancel just dismisses the
     * dialog.
     */
    private void delete() {
        PromptDialogFragment promptDialogFragment = new PromptDialogFragment();
        promptDialogFragment.setOnCommitClickListener(new PromptDialogFragment.OnCommitClickListener() {
            @Override
            public void onCommit() {
                promptDialogFragment.dismiss();
                HashMap<String, String> queryParam = new HashMap<>();
                queryParam.put("id", recordsBean.getId());
                getP().requestDelete(3, urlManage.EXPECT_JOB_DELETE, queryParam);
            }
        });
        promptDialogFragment.setOnCancelClickListener(new PromptDialogFragment.OnCancelClickListener() {
            @Override
            public void onCancel() {
                promptDialogFragment.dismiss();
            }
        });
        promptDialogFragment.setTitle("确认删除？");
        promptDialogFragment.show(getSupportFragmentManager(), "adasd");
    }

    /**
     * Fields are checked in display order and the first empty one stops the check. For salary only
     * min is tested, since the picker sets min and max together.
     */
    private boolean check() {
        if (TextUtils.isEmpty(tv_value.getText().toString())) {
            showToast("请选择职位");
            return false;
        }
        if (TextUtils.isEmpty(tv_value1.getText().toString())) {
            showToast("请选择行业");
            return false;
        }
        if (TextUtils.isEmpty(tv_value2.getText().toString())) {
            showToast("请选择城市");
            return false;
        }
        if (TextUtils.isEmpty(min)) {
            showToast("请选择薪资范围");
            return false;
        }
        return true;
    }

    /**
     * A cancelled chooser leaves its field as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            if (200 == requestCode) {
                tv_value.setText(data.getStringExtra("jobType"));
            } else if (300 == requestCode) {
                tv_value1.setText(data.getStringExtra("jobLabels"));
            }
        }

    }


}
