/*
 * Form for adding or editing one project-experience entry. If the launching intent carries a
 * serialized "data" bean, initview fills the fields from it, calls hideRight(true) on the title
 * and shows rl_save_view; otherwise it calls hideRight(false), hides that view, and the title's
 * right text becomes the submit button. Both submit paths run check() and then requestAdd(), which
 * sends through the presenter with type 2 for an add or type 3 for an edit, and delete sends type
 * 4. Description and achievement text comes back from EditOtherActivity through onActivityResult,
 * and each server reply ends in requestCurrencyView.
 */
package com.landelin.Activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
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
import com.landelin.controller.AppManger;

import java.util.HashMap;

public class ProjectExpericenceActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {

    private TextView tv_end;
    private TextView tv_start;
    private CustomerTitleView view_title;
    private CustomerInfoView view_name;
    private CustomerInfoView view_role;
    private CustomerInfoView view_edu_link;
    private CustomerInfoView view_edu_performence;
    private TextView tvSave;
    private CustomerInfoView view_project_desc;
    private TextView tv_delete;
    /**
     * Entry being edited, or null when adding; its presence decides the request type and endpoint
     * in requestAdd, and delete reads its id.
     */
    private PaperBean.ResultBean.UserProjectBean bean;
    private View rl_save_view;

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        // Read before the views are filled, because the rest of initview branches on whether an
        // entry was passed in.
        bean = (PaperBean.ResultBean.UserProjectBean) getIntent().getSerializableExtra("data");

        view_title = ((CustomerTitleView) findViewById(R.id.view_title));
        rl_save_view = findViewById(R.id.rl_save_view);
        tv_end = (TextView) findViewById(R.id.tv_end);
        tvSave = (TextView) findViewById(R.id.tv_save_pro);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tvSave.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_start.setOnClickListener(this);
        view_name = (CustomerInfoView) findViewById(R.id.view_name);
        view_name.setOnClickListener(this);
        view_role = (CustomerInfoView) findViewById(R.id.view_role);
        view_role.setOnClickListener(this);
        view_edu_link = (CustomerInfoView) findViewById(R.id.view_edu_link);
        view_edu_link.setOnClickListener(this);
        view_edu_performence = (CustomerInfoView) findViewById(R.id.view_edu_performence);
        view_edu_performence.setOnClickListener(this);
        view_project_desc = (CustomerInfoView) findViewById(R.id.view_project_desc);
        view_project_desc.setOnClickListener(this);
        if(bean != null){
            // The "" + prefix turns each value into a String, so a null bean field is shown as the
            // text "null" rather than throwing.
            tv_start.setText(""+bean.getBegintime());
            tv_end.setText(""+bean.getEndtime());
            view_name.setEditContent(""+bean.getName());
            view_role.setEditContent(""+bean.getRole());
            view_project_desc.setContent(""+bean.getDescrible());
            view_edu_performence.setContent(""+bean.getAchievement());
            view_edu_link.setEditContent(""+bean.getUrl());
            view_title.hideRight(true);
            rl_save_view.setVisibility(View.VISIBLE);
        }else{
            view_title.hideRight(false);
            rl_save_view.setVisibility(View.GONE);
        }
        // Same check-then-save step as tv_save_pro in onClick, so add mode can submit from the
        // title bar.
        view_title.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(check()){
                    requestAdd();
                }
            }
        });

    }

    /**
     * Collects the current on-screen values: typed fields are read from et_hint, and tap-to-edit
     * fields from tvHint. userId comes from the user info held by AppManger.
     */
    private void requestAdd() {
        HashMap<String, String> map = new HashMap<>();
        map.put("name",view_name.et_hint.getText().toString());
        map.put("role",view_role.et_hint.getText().toString());
        map.put("begintime",tv_start.getText().toString());
        map.put("endtime",tv_end.getText().toString());
        map.put("url",view_edu_link.et_hint.getText().toString());
        map.put("describle",view_project_desc.tvHint.getText().toString());
        map.put("achievement",view_edu_performence.tvHint.getText().toString());
        map.put("userId", AppManger.getInstance().getUserInfo().getId());
        // Edit mode adds the entry's id and sends a GET with type 3; add mode sends a POST with
        // type 2. requestCurrencyView does not look at the type, so both end the same way.
        if (bean != null) {

            //修改
            map.put("id",bean.getId());
            getP().requestGet(3,urlManage.PROJECT_ADD_EDIT,map);
        } else {
            //添加
            getP().requestPost(2,urlManage.PROJECT_ADD,map);
        }
    }

    /**
     * Asks for confirmation first; only onCommit sends the delete, after dismissing the dialog,
     * and it reads bean's id, so it depends on an entry having been passed in.
     */
    private void delete() {
        PromptDialogFragment promptDialogFragment = new PromptDialogFragment();
        promptDialogFragment.setOnCommitClickListener(new PromptDialogFragment.OnCommitClickListener() {
            @Override
            public void onCommit() {
                promptDialogFragment.dismiss();
                HashMap<String, String> map = new HashMap<>();
                map.put("id",bean.getId());
                getP().requestDelete(4,urlManage.PROJECT_DELETE,map);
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
     * Checks the fields in order and stops at the first empty one with its own toast. For example,
     * a filled name with an empty role shows the role message and returns false without checking
     * the dates. The link field is never checked.
     */
    private boolean check() {
        if (TextUtils.isEmpty(view_name.et_hint.getText().toString())) {
            showToast("请填写项目名称");
            return false;
        } else if (TextUtils.isEmpty(view_role.et_hint.getText().toString())) {
            showToast("请填写担任角色名称");
            return false;
        } else if (TextUtils.isEmpty(tv_start.getText().toString())) {
            showToast("请选择开始时间");
            return false;
        } else if (TextUtils.isEmpty(tv_end.getText().toString())) {
            showToast("请选择结束时间");
            return false;
        } else if (TextUtils.isEmpty(view_project_desc.tvHint.getText().toString())) {
            showToast("请填写项目描述");
            return false;
        } else if (TextUtils.isEmpty(view_edu_performence.tvHint.getText().toString())) {
            showToast("请填写项目业绩");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_delete:
                //删除
                delete();
                break;
            // Opens a date wheel in mode 2 and passes the current start text; the chosen maxValue
            // becomes the end date. The start picker below mirrors this with mode 1 and the end
            // text.
            case R.id.tv_end:
                hideKeyboard(view);
                CustomerWheelView wheelView = new CustomerWheelView(ProjectExpericenceActivity.this);
                wheelView.SetCallBack(new CustomerWheelView.CallBack() {
                    @Override
                    public void callBack(String text, String minValue, String maxValue) {
                        tv_end.setText(maxValue);
                    }

                    @Override
                    public void loadSuccess() {

                    }
                });
                wheelView.showTimeView(2, tv_start.getText().toString());
                break;
            case R.id.tv_save_pro:
                if (check()) {
                    requestAdd();
                }
                break;
            // Request code 100 is the one onActivityResult maps back to the achievement field; the
            // description editor below uses 200.
            case R.id.view_edu_performence:
                EditOtherActivity.startForResult2(ProjectExpericenceActivity.this, EditOtherActivity.TYPE_PROJECT_PERFOMRENCE,
                        view_edu_performence.tvHint.getText().toString(), 300, 100);

                break;
            case R.id.view_project_desc:
                EditOtherActivity.startForResult2(ProjectExpericenceActivity.this, EditOtherActivity.TYPE_PROJECT_DESC,
                        view_project_desc.tvHint.getText().toString(), 300, 200);
                break;
            case R.id.tv_start:

                hideKeyboard(view);
                wheelView = new CustomerWheelView(ProjectExpericenceActivity.this);
                wheelView.SetCallBack(new CustomerWheelView.CallBack() {
                    @Override
                    public void callBack(String text, String minValue, String maxValue) {
                        tv_start.setText(maxValue);
                    }

                    @Override
                    public void loadSuccess() {

                    }
                });
                wheelView.showTimeView(1, tv_end.getText().toString());
                break;

        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled editor leaves the field as it was; the new text
     * arrives in the "content" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                view_edu_performence.tvHint.setText(data.getStringExtra("content"));
            } else if (requestCode == 200) {
                view_project_desc.tvHint.setText(data.getStringExtra("content"));
            }
        }
    }

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.activity_project_experience;
    }

    /**
     * The reply is parsed as SimpleBean and its message is always shown; code 200 closes the
     * screen, so a successful add, edit or delete all return to the caller.
     */
    @Override
    public void requestCurrencyView(int type, String json) {
        SimpleBean bean = new Gson().fromJson(json, SimpleBean.class);
        if(bean != null){
            showToast(""+bean.getMessage());
            if(bean.getCode() == 200){
                finish();
            }
        }
    }

    /**
     * A failed request does nothing here, so the form stays open with its values kept.
     */
    @Override
    public void requestCurrencyViewFailed() {

    }

    /**
     * The base title is hidden and settitle returns an empty string; the layout's
     * CustomerTitleView is used instead.
     */
    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected String settitle() {
        return "";
    }
}
