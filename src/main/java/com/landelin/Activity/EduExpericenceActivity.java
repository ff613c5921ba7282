/*
 * Lets the user add or edit one education entry and delete an existing one. An entry passed in the
 * "data" extra fills the form and switches saving from a POST of a new entry to a PUT of that
 * entry. Both the title's right action and the save button run check() and then requestAdd().
 * Pickers and a separate edit screen fill the degree, the two dates and the experience text. Every
 * server answer goes to requestCurrencyView, which toasts the message and closes the screen on a
 * 200 code.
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
import com.landelin.Bean.PaperBean;
import com.landelin.Bean.SimpleBean;
import com.landelin.R;
import com.landelin.Widget.CustomerInfoView;
import com.landelin.Widget.CustomerTitleView;
import com.landelin.Widget.CustomerWheelView;
import com.landelin.Widget.PromptDialogFragment;
import com.landelin.controller.AppManger;

import java.util.HashMap;

public class EduExpericenceActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {
    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    CustomerTitleView view_title;
    CustomerInfoView view_school, view_edu, view_major, view_edu_experience;
    TextView tv_start, tv_end;
    View rl_save_view;
    /**
     * Entry from the "data" extra. Null means a new entry is being created and non-null means an
     * existing one is edited; this decides the request requestAdd sends and whether the
     * save/delete row shows.
     */
    PaperBean.ResultBean.UserEducationBean bean;
    TextView tv_save, tv_delete;

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.activity_edu_experience;
    }


    @Override
    protected void initview() {
        bean = (PaperBean.ResultBean.UserEducationBean) getIntent().getSerializableExtra("data");
        tv_start = findViewById(R.id.tv_start);
        view_title = findViewById(R.id.view_title);
        tv_end = findViewById(R.id.tv_end);
        view_school = findViewById(R.id.view_school);
        view_major = findViewById(R.id.view_major);
        view_edu = findViewById(R.id.view_edu);
        rl_save_view = findViewById(R.id.rl_save_view);

        tv_save = findViewById(R.id.tv_save);
        tv_delete = findViewById(R.id.tv_delete);
        tv_save.setOnClickListener(this);
        tv_delete.setOnClickListener(this);

        tv_start.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        view_edu.setOnClickListener(this);
        view_edu_experience = findViewById(R.id.view_edu_experience);
        view_edu_experience.setOnClickListener(this);

        // Editing pre-fills every field from the entry and shows the save/delete row. Creating
        // leaves the fields empty and hides that row, so saving then goes through the title's
        // right action.
        if (bean != null) {
            view_school.et_hint.setText(bean.getSchool() + "");
            view_edu.tvHint.setText(bean.getEducation() + "");
            view_major.et_hint.setText(bean.getMajor() + "");
            tv_start.setText(bean.getBegintime() + "");
            tv_end.setText(bean.getEndtime() + "");
            view_edu_experience.tvHint.setText(bean.getExperience() + "");
            view_title.hideRight(true);
            rl_save_view.setVisibility(View.VISIBLE);
        } else {
            view_title.hideRight(false);
            rl_save_view.setVisibility(View.GONE);
        }

        // The title's right action follows the same validate-then-send path as the save button.
        view_title.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check()) {
                    requestAdd();
                }
            }
        });

    }

    /**
     * Collects the current text of all six fields into a map, which Gson serialises as a raw JSON
     * body. With an entry, its id is added and the body is sent as a PUT under request code 3;
     * without one it is sent as a POST under code 2. Both answers come back to
     * requestCurrencyView.
     */
    private void requestAdd() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("school", view_school.et_hint.getText().toString());
        map.put("education", view_edu.tvHint.getText().toString());
        map.put("begintime", tv_start.getText().toString());
        map.put("endtime", tv_end.getText().toString());
        map.put("major", view_major.et_hint.getText().toString());
        map.put("experience", view_edu_experience.tvHint.getText().toString());
        // fulltime is set only by the education picker, so it is sent only after a degree has been
        // picked on this screen.
        if (!TextUtils.isEmpty(fulltime)) {
            map.put("fulltime", fulltime);
        }
        // The user id comes from the AppManger singleton's current user info.
        map.put("userId", AppManger.getInstance().getUserInfo().getId());
        if (bean != null) {
            map.put("id", bean.getId());
            getP().requestPutByRaw(3, urlManage.EDIT_INFO_EDU_EDIT, new Gson().toJson(map));
        } else {
            getP().requestPostByRaw(2, urlManage.EDIT_INFO_EDU, new Gson().toJson(map));
        }
    }

    /**
     * Checks the fields in screen order and stops at the first empty one, toasting its prompt. For
     * example, with the school filled but no degree, only the degree prompt shows and false is
     * returned. It checks only for emptiness, not how the two dates relate.
     */
    private boolean check() {
        if (TextUtils.isEmpty(view_school.et_hint.getText().toString())) {
            showToast("请填写学校");
            return false;
        } else if (TextUtils.isEmpty(view_edu.tvHint.getText().toString())) {
            showToast("请选择学历");
            return false;
        } else if (TextUtils.isEmpty(tv_start.getText().toString())) {
            showToast("请选择开始时间");
            return false;
        } else if (TextUtils.isEmpty(tv_end.getText().toString())) {
            showToast("请选择结束时间");
            return false;
        } else if (TextUtils.isEmpty(view_major.et_hint.getText().toString())) {
            showToast("请填写专业");
            return false;
        } else if (TextUtils.isEmpty(view_edu_experience.tvHint.getText().toString())) {
            showToast("请填写在校经历");
            return false;
        }
        return true;
    }

    /**
     * Nothing is sent until the user confirms in the dialog. Confirming dismisses it and sends a
     * delete for the entry's id under request code 4; cancelling only dismisses it.
     */
    private void delete() {
        PromptDialogFragment promptDialogFragment = new PromptDialogFragment();
        promptDialogFragment.setOnCommitClickListener(new PromptDialogFragment.OnCommitClickListener() {
            @Override
            public void onCommit() {
                promptDialogFragment.dismiss();
                HashMap<String, String> map = new HashMap<>();
                map.put("id", bean.getId());
                getP().requestDelete(4, urlManage.EDIT_INFO_EDU_DELETE, map);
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

    @Override
    protected String settitle() {
        return "";
    }

    /**
     * Third value from the education picker's callback; null until a degree is picked.
     */
    private String fulltime;

    /**
     * Shared by add, edit and delete. The request code is not looked at, and the server message is
     * toasted whenever the body parses. Only a 200 code closes the screen, so a rejected save
     * leaves the form open for another try.
     */
    @Override
    public void requestCurrencyView(int type, String data) {
        SimpleBean simpleBean = new Gson().fromJson(data, SimpleBean.class);
        if (simpleBean != null) {
            showToast("" + simpleBean.getMessage());
            if (simpleBean.getCode() == 200) {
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save://保存
                if (check()) {
                    requestAdd();
                }
                break;
            case R.id.tv_delete://删除
                delete();
                break;
            case R.id.tv_start://开始时间
                hideKeyboard(v);
                CustomerWheelView wheel = new CustomerWheelView(this);
                wheel.SetCallBack(new CustomerWheelView.CallBack() {
                    @Override
                    public void callBack(String key, String value, String dateValue) {
                        tv_start.setText(dateValue);
                    }

                    @Override
                    public void loadSuccess() {

                    }
                });
                // The start picker gets 1 and an empty string, while the end picker below gets 2
                // and the current start text.
                wheel.showTimeView(1, "");
                break;
            case R.id.tv_end://结束时间
                hideKeyboard(v);
                CustomerWheelView wheel2 = new CustomerWheelView(this);
                wheel2.SetCallBack(new CustomerWheelView.CallBack() {
                    @Override
                    public void callBack(String key, String value, String dateValue) {
                        tv_end.setText(dateValue);
                    }

                    @Override
                    public void loadSuccess() {

                    }
                });
                // The start text is read at the moment of the click, so picking the start first
                // hands that value to the end picker.
                wheel2.showTimeView(2, tv_start.getText().toString());
                break;
            case R.id.view_edu://学历选择

                hideKeyboard(v);
                CustomerWheelView customer = new CustomerWheelView(this);
                customer.SetCallBack(new CustomerWheelView.CallBack() {
                    @Override
                    public void callBack(String key, String value, String dateValue) {
                        // The picker's third value is kept as fulltime for requestAdd. The shown
                        // value becomes the degree text that check and requestAdd read.
                        fulltime = dateValue;
                        view_edu.tvHint.setText(value);
                    }

                    @Override
                    public void loadSuccess() {

                    }
                });
                customer.showEduOptionPicker();
                break;
            case R.id.view_edu_experience:
                // Experience is edited on a separate screen, and its answer returns through
                // onActivityResult with request code 100.
                EditOtherActivity.startForResult2(this,EditOtherActivity.TYPE_EDU,view_edu_experience.tvHint.getText().toString(),300,100);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 100 replaces the experience text with the
        // returned "content" extra; any other result leaves it as it was.
        if(resultCode== RESULT_OK){
            if(requestCode==100){
                view_edu_experience.tvHint.setText(data.getStringExtra("content"));
            }
        }
    }
}
