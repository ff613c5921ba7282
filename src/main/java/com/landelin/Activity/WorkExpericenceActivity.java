/*
 * Edits one work-experience entry of a profile. When an entry arrives as the "data" extra, the
 * form is prefilled and saving sends an update carrying its id; otherwise saving creates a new
 * entry. Text fields are typed in place. Dates come from CustomerWheelView pickers, and job
 * content, performance and job type are filled from child activities through onActivityResult.
 * Both save entry points run check() before requestAdd(), and every server reply, whatever its
 * request code, is handled by requestCurrencyView, which closes the screen on code 200.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.PaperBean;
import com.landelin.Bean.SimpleBean;
import com.landelin.R;
import com.landelin.Widget.CustomerInfoView;
import com.landelin.Widget.CustomerTitleView;
import com.landelin.Widget.CustomerWheelView;
import com.landelin.Widget.PromptDialogFragment;

import java.util.HashMap;

/**
 * 工作经历
 * */
public class WorkExpericenceActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {
    private CustomerTitleView view_title;
    private View rl_save_view;
    private TextView tv_start, tv_end;
    private CustomerInfoView view_name, view_industry, view_job_type,view_department,view_work_content,view_work_performence;
    private TextView tv_save, tv_delete;
    /**
     * Entry being edited, read once in initview; null means a new entry, and requestAdd and delete
     * both switch on it.
     */
    private PaperBean.ResultBean.UserExperienceBean bean;

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        // Must be read before the views are filled below, since both the prefill and the choice
        // between the two title and rl_save_view layouts depend on it.
        bean = (PaperBean.ResultBean.UserExperienceBean) getIntent().getSerializableExtra("data");
        view_title = findViewById(R.id.view_title);
        rl_save_view = findViewById(R.id.rl_save_view);
        tv_start = findViewById(R.id.tv_start);
        tv_end = findViewById(R.id.tv_end);
        view_name = findViewById(R.id.view_name);
        view_industry = findViewById(R.id.view_industry);
        view_job_type = findViewById(R.id.view_job_type);
        view_department = findViewById(R.id.view_department);
        view_work_content = findViewById(R.id.view_work_content);
        view_work_performence = findViewById(R.id.view_work_performence);
        tv_save = findViewById(R.id.tv_save);
        tv_delete = findViewById(R.id.tv_delete);
        tv_save.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        view_work_content.setOnClickListener(this);
        view_work_performence.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        view_job_type.setOnClickListener(this);
        view_department.setOnClickListener(this);
        view_industry.setOnClickListener(this);
        //保存
        view_title.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title's right button is a second save entry point besides tv_save and runs
                // the same check-then-save sequence.
                if (check()) {
                    requestAdd();
                }
            }
        });

        if (bean != null) {
            // Concatenating with "" turns a null field into the text "null", which check() then
            // counts as filled.
            view_name.setEditContent(bean.getCompanyName() + "");
            view_industry.setEditContent(bean.getIndustry() + "");

            tv_start.setText(bean.getBegintime() + "");
            tv_end.setText(bean.getEndtime() + "");

            view_job_type.setContent(bean.getTypeOfPosition() + "");
            view_department.setEditContent(bean.getDepartment() + "");
            view_work_content.setContent(bean.getJobContent() + "");
            view_work_performence.setContent(bean.getPerformance() + "");
            //编辑状态
            view_title.hideRight(true);
            rl_save_view.setVisibility(View.VISIBLE);
        } else {
            view_title.hideRight(false);
            rl_save_view.setVisibility(View.GONE);
        }
    }


    /**
     * 编辑或新增
     */
    private void requestAdd() {
        // Keys match the fields check() has just required. Editable fields are read from et_hint
        // and picker or child-activity fields from tvHint, the same sources check() reads.
        HashMap<String, String> map = new HashMap<>();
        map.put("companyName", view_name.et_hint.getText().toString());
        map.put("industry", view_industry.et_hint.getText().toString());
        map.put("begintime", tv_start.getText().toString());
        map.put("endtime", tv_end.getText().toString());
        map.put("typeOfPosition", view_job_type.tvHint.getText().toString());
        map.put("department", view_department.et_hint.getText().toString());
        map.put("jobContent", view_work_content.tvHint.getText().toString());
        map.put("performance", view_work_performence.tvHint.getText().toString());


        if (bean != null) {
            // Only the edit path adds the id, and it goes out as a PUT with request code 3; a new
            // entry is POSTed with code 2. In both cases the body is this map serialized to JSON
            // by Gson.
            map.put("id", bean.getId());
            //编辑
            getP().requestPutByRaw(3, urlManage.EDIT_INFO_WORK_EDIT, new Gson().toJson(map));
        } else {
            //新增
            getP().requestPostByRaw(2, urlManage.EDIT_INFO_WORK, new Gson().toJson(map));
        }
    }

    //判断字段
    private boolean check() {
        // Checks run in display order and stop at the first empty field, so the user sees one
        // toast at a time; for example a form missing both industry and end time reports only the
        // industry.
        if (TextUtils.isEmpty(view_name.et_hint.getText().toString())) {
            showToast("请填写名称");
            return false;
        }

        if (TextUtils.isEmpty(view_industry.et_hint.getText().toString())) {
            showToast("请选择行业");
            return false;
        }
        if (TextUtils.isEmpty(tv_start.getText().toString())) {
            showToast("请选择开始时间");
            return false;
        }
        if (TextUtils.isEmpty(tv_end.getText().toString())) {
            showToast("请选择结束时间");
            return false;
        }
        if (TextUtils.isEmpty(view_job_type.tvHint.getText().toString())) {
            showToast("请选择职位类型");
            return false;
        }
        if (TextUtils.isEmpty(view_department.et_hint.getText().toString())) {
            showToast("请填写部门");
            return false;
        }
        if (TextUtils.isEmpty(view_work_content.tvHint.getText().toString())) {
            showToast("请填写工作内容");
            return false;
        }
        if (TextUtils.isEmpty(view_work_performence.tvHint.getText().toString())) {
            showToast("请填写工作业绩");
            return false;
        }
        return true;
    }


    /**
     * 删除
     * */

    private void delete(){
        // The delete request is sent only from the dialog's commit callback, with request code 4
        // and the entry id as its only parameter; cancelling just dismisses the dialog.
        PromptDialogFragment promptDialogFragment = new PromptDialogFragment();
        promptDialogFragment.setOnCommitClickListener(new PromptDialogFragment.OnCommitClickListener() {
            @Override
            public void onCommit() {
                promptDialogFragment.dismiss();

                HashMap<String, String> map = new HashMap<>();
                map.put("id", bean.getId());
                getP().requestDelete(4, urlManage.EDIT_INFO_WORK_DELETE, map);
            }
        });
        promptDialogFragment.setOnCancelClickListener(new PromptDialogFragment.OnCancelClickListener() {
            @Override
            public void onCancel() {
                promptDialogFragment.dismiss();
            }
        });
        promptDialogFragment.setTitle("确认删除？");
        promptDialogFragment.show(getSupportFragmentManager(),"adasd");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start:

                hideKeyboard(v);


                // Each tap builds a fresh picker. Mode 1 is given the current end text, and the
                // callback's third argument is what gets written as the start date.
                CustomerWheelView customerWheelView;
                customerWheelView = new CustomerWheelView(this);
                customerWheelView.SetCallBack(new CustomerWheelView.CallBack() {
                    @Override
                    public void loadSuccess() {
                    }

                    @Override
                    public void callBack(String proviceID, String cityId, String zoneId) {
                        tv_start.setText(zoneId);
                    }
                });
                customerWheelView.showTimeView(1,tv_end.getText().toString());
                break;
            case R.id.tv_end:

                // The end picker hides the keyboard inline; if no InputMethodManager is returned
                // the method exits and the picker is not shown at all.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm == null) {
                    return;
                }
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);


                CustomerWheelView endWheelView;
                endWheelView = new CustomerWheelView(this);
                endWheelView.SetCallBack(new CustomerWheelView.CallBack() {
                    @Override
                    public void loadSuccess() {
                    }

                    @Override
                    public void callBack(String proviceID, String cityId, String zoneId) {
                        tv_end.setText(zoneId);
                    }
                });
                // Mode 2 receives the current start text, mirroring the start picker; the chosen
                // value again arrives in the callback's third argument.
                endWheelView.showTimeView(2,tv_start.getText().toString());
                break;
            case R.id.view_work_content:
                // Request code 100 here and 200 for performance are what onActivityResult uses to
                // route the returned "content" extra back to the right field; the current text is
                // passed in so editing starts from it.
                EditOtherActivity.startForResult2(this, EditOtherActivity.TYPE_WORK_CONTENT, view_work_content.tvHint.getText().toString(), 1600,100);
                break;
            case R.id.view_work_performence:
                EditOtherActivity.startForResult2(this, EditOtherActivity.TYPE_WORK_PERFOMRENCE, view_work_performence.tvHint.getText().toString(), 1600,200);
                break;
            case R.id.view_job_type:
                // Request code 300 routes the returned "jobType" extra into view_job_type.
                Intent intent = new Intent(this,JobTypeActivity.class);
                startActivityForResult(intent,300);
                break;
            case R.id.tv_delete:
                delete();
                break;
            case R.id.tv_save:
                //保存
                if (check()) {
                    requestAdd();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are applied, so backing out of a child screen leaves the field
        // unchanged; request codes other than 100, 200 and 300 are ignored.
        if(resultCode==RESULT_OK){
            if(requestCode==100){
                view_work_content.tvHint.setText(data.getStringExtra("content"));
            }
            else if(requestCode==200){
                view_work_performence.tvHint.setText(data.getStringExtra("content"));
            }
            else if(requestCode==300){
                view_job_type.tvHint.setText(data.getStringExtra("jobType"));
            }
        }
    }

    @Override
    public void requestCurrencyView(int requestCode, String result) {
        // Add (2), edit (3) and delete (4) replies are all handled alike: the server message is
        // toasted and the screen finishes only when the code is 200, so a failed save keeps the
        // form open for another try.
        SimpleBean bean = new Gson().fromJson(result, SimpleBean.class);
        if (bean != null) {
            showToast(bean.getMessage() + "");
            if (bean.getCode() == 200) {
                finish();
            }
        }
    }

    @Override
    public void requestCurrencyViewFailed() {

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
    public
    @NonNull
    int setxmlview() {
        return R.layout.activity_work_experience;
    }
}
