/*
 * Shows a read-only résumé screen built from server data. On every resume it sends a GET for the
 * paper info through the presenter. requestCurrencyView parses the JSON with Gson into PaperBean,
 * fills the header views, then refills four lists: job expectations, work experience, education
 * and projects. Each list is a field owned by the activity and shown by a MyRecycleAdapter whose
 * initData reads straight from that field by position. initview creates the views and adapters, so
 * the response handler expects them to exist when it clears, refills and notifies each list.
 */
package com.landelin.Activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.landelin.Adapter.MyRecycleAdapter;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.PaperBean;
import com.landelin.R;
import com.landelin.Widget.ShareBottomDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as its own click listener for the back and share icons, and as the CurrencyView that
 * receives the presenter's result.
 */
public class OnlinePaperDoneActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {
    private ImageView iv_share;
    private ImageView iv_back;
    private TextView tv_status, tv_edu, tv_age, tv_save, tv_advantage, tv_info, tv_name, tv_exprioence, tv_right;
    private ImageView iv_sex, iv_edit_advantage;
    private RoundedImageView iv_face;
    private View rl_info, rl_add_work_exprience, rl_edu, rl_project;
    /**
     * Built once in initview; requestCurrencyView only calls notifyDataSetChanged on these, so
     * they must not be null when a response arrives.
     */
    MyRecycleAdapter<PaperBean.ResultBean.UserExpectBean> userExpectAdapter;
    MyRecycleAdapter<PaperBean.ResultBean.UserExperienceBean> workExpectAdapter;
    MyRecycleAdapter<PaperBean.ResultBean.UserProjectBean> projectAdapter;
    MyRecycleAdapter<PaperBean.ResultBean.UserEducationBean> eduAdapter;
    /**
     * Backing lists shared between the adapters and the response handler; they are cleared and
     * refilled in place rather than replaced, because the item binders read these exact fields.
     */
    private List<PaperBean.ResultBean.UserExpectBean> userExpect = new ArrayList<>();
    private List<PaperBean.ResultBean.UserExperienceBean> userExperience = new ArrayList<>();
    private List<PaperBean.ResultBean.UserProjectBean> userProject = new ArrayList<>();
    private List<PaperBean.ResultBean.UserEducationBean> userEducation = new ArrayList<>();

    private RecyclerView recyclerView_expect, recyclerView_work, recyclerView_edu, recyclerView_project;

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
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
        return R.layout.activity_online_paper_done;
    }

    @Override
    protected void initview() {
        iv_share = findViewById(R.id.iv_share);
        iv_back = findViewById(R.id.iv_back1);
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tv_status = findViewById(R.id.tv_status);
        iv_sex = findViewById(R.id.iv_sex);
        tv_edu = findViewById(R.id.tv_edu);
        tv_exprioence = findViewById(R.id.tv_exprioence);
        tv_age = findViewById(R.id.tv_age);
        tv_save = findViewById(R.id.tv_save);
        tv_advantage = findViewById(R.id.tv_advantage);
        recyclerView_edu = (RecyclerView) findViewById(R.id.recyclerView_edu);
        // Nested scrolling is turned off on each list, so the lists do not consume scroll gestures
        // on their own.
        recyclerView_edu.setNestedScrollingEnabled(false);
        recyclerView_edu.setLayoutManager(new LinearLayoutManager(this));

        recyclerView_project = (RecyclerView) findViewById(R.id.recyclerView_project);
        recyclerView_project.setNestedScrollingEnabled(false);
        recyclerView_project.setLayoutManager(new LinearLayoutManager(this));

        recyclerView_work = (RecyclerView) findViewById(R.id.recyclerView_work);
        recyclerView_work.setNestedScrollingEnabled(false);
        recyclerView_work.setLayoutManager(new LinearLayoutManager(this));

        recyclerView_expect = (RecyclerView) findViewById(R.id.recyclerView_expect);
        recyclerView_expect.setNestedScrollingEnabled(false);
        recyclerView_expect.setLayoutManager(new LinearLayoutManager(this));

        iv_face = findViewById(R.id.iv_face);
        tv_info = findViewById(R.id.tv_info);
        tv_name = findViewById(R.id.tv_name);
        rl_info = findViewById(R.id.rl_info);
        rl_add_work_exprience = findViewById(R.id.rl_add_work_exprience);
        tv_right = findViewById(R.id.tv_right);

        iv_edit_advantage = findViewById(R.id.iv_edit_advantage);

        // Each call creates an adapter over its still-empty list; rows only appear after
        // requestCurrencyView fills the lists and notifies.
        expectAdapter();
        workAdapter();
        projectAdapter();
        eduAdapter();
    }


    /*-------------------------------Adapter----------------------------------*/
    private void expectAdapter() {
        userExpectAdapter = new MyRecycleAdapter<PaperBean.ResultBean.UserExpectBean>(this,
                userExpect, R.layout.item_manage_job2, false) {
            @Override
            protected void setPositionClick(int position) {

            }

            @Override
            protected void initData(MyViewHolder holder, int position) {
                // The title combines position and city, for example position "Engineer" and city
                // "Paris" give "Engineer (Paris)".
                holder.setText(R.id.tv_name, (userExpect.get(position).getPosition() + " (" + userExpect.get(position).getCity() + ")"));
                String money;
                // A minimum salary of zero selects a fixed text label instead of a range. With
                // integer salaries, min 8000 and max 12000 give "8-12k ".
                if (userExpect.get(position).getSalaryMin() == 0)
                    money = "面议";
                else
                    money = userExpect.get(position).getSalaryMin() / 1000 + "-" + userExpect.get(position).getSalaryMax() / 1000 + "k ";
                // An empty industry is replaced by a fixed fallback text appended after the
                // salary.
                holder.setText(R.id.tv_money, TextUtils.isEmpty(userExpect.get(position).getIndustry()) ? money + " 暂无行业" : money + userExpect.get(position).getIndustry());

                //箭头不显示
                holder.getView(R.id.iv_right).setVisibility(View.INVISIBLE);
                //线不显示
                holder.getView(R.id.iv_line).setVisibility(View.INVISIBLE);
            }
        };
        recyclerView_expect.setAdapter(userExpectAdapter);
    }


    private void workAdapter() {
        workExpectAdapter = new MyRecycleAdapter<PaperBean.ResultBean.UserExperienceBean>(this,
                userExperience, R.layout.item_work_exprience, false) {
            @Override
            protected void setPositionClick(int position) {

            }

            @Override
            protected void initData(MyViewHolder holder, int position) {
                holder.setText(R.id.tv_name, userExperience.get(position).getCompanyName());
                holder.setText(R.id.tv_time, userExperience.get(position).getBegintime() + "-" + userExperience.get(position).getEndtime());
                holder.setText(R.id.tv_job, userExperience.get(position).getTypeOfPosition());
                holder.setText(R.id.tv_content, userExperience.get(position).getJobContent());

                LabelsView labelsView = (LabelsView) holder.getView(R.id.labels);
                // The skill string is split on commas, so "Java,Android" becomes two labels. When
                // it is empty, setLabels is not called.
                if (!TextUtils.isEmpty(userExperience.get(position).getSkillLable())) {
                    String skillLabels = userExperience.get(position).getSkillLable();
                    labelsView.setLabels(Arrays.asList(skillLabels.split(",")));
                }
                //尖头不显示
                holder.getView(R.id.iv_right).setVisibility(View.INVISIBLE);
            }
        };
        recyclerView_work.setAdapter(workExpectAdapter);

    }


    private void projectAdapter() {
        projectAdapter = new MyRecycleAdapter<PaperBean.ResultBean.UserProjectBean>(this,
                userProject, R.layout.item_project_exprience, false) {
            @Override
            protected void setPositionClick(int position) {

            }

            @Override
            protected void initData(MyViewHolder holder, int position) {
                // Project name, role, description and achievement are each set only when
                // non-empty; otherwise the view's text is left untouched.
                if (!TextUtils.isEmpty(userProject.get(position).getName()))
                    holder.setText(R.id.tv_name, userProject.get(position).getName());

                // The time text is assembled from whichever ends exist: "2019.01" and "2020.06"
                // give "2019.01-2020.06", only an end gives "-2020.06", and neither gives "".
                String time = "";
                if (!TextUtils.isEmpty(userProject.get(position).getBegintime()))
                    time = userProject.get(position).getBegintime();
                if (!TextUtils.isEmpty(userProject.get(position).getEndtime()))
                    time = time + "-" + userProject.get(position).getEndtime();

                holder.setText(R.id.tv_time, time);

                if (!TextUtils.isEmpty(userProject.get(position).getRole()))
                    holder.setText(R.id.tv_job, userProject.get(position).getRole() + "");
                if (!TextUtils.isEmpty(userProject.get(position).getDescrible()))
                    holder.setText(R.id.tv_desc, userProject.get(position).getDescrible() + "");
                if (!TextUtils.isEmpty(userProject.get(position).getAchievement()))
                    holder.setText(R.id.tv_achievement, userProject.get(position).getAchievement() + "");

                //尖头不显示
                holder.getView(R.id.iv_right2).setVisibility(View.INVISIBLE);
            }
        };
        recyclerView_project.setAdapter(projectAdapter);
    }

    private void eduAdapter() {
        eduAdapter = new MyRecycleAdapter<PaperBean.ResultBean.UserEducationBean>(this,
                userEducation, R.layout.item_edu_exprience, false) {
            @Override
            protected void setPositionClick(int position) {

            }

            @Override
            protected void initData(MyViewHolder holder, int position) {
                holder.setText(R.id.tv_name, userEducation.get(position).getSchool());
                holder.setText(R.id.tv_experience, userEducation.get(position).getExperience());
                // Begin and end times are joined with "-" unconditionally, unlike the project
                // binder above, which checks each end first.
                holder.setText(R.id.tv_time, userEducation.get(position).getBegintime() + "-" + userEducation.get(position).getEndtime());
                // Concatenating with "" makes the argument a String whatever type getMajor
                // returns.
                holder.setText(R.id.tv_desc, (userEducation.get(position).getMajor() + ""));

                //尖头不显示
                holder.getView(R.id.iv_right3).setVisibility(View.INVISIBLE);
            }
        };
        recyclerView_edu.setAdapter(eduAdapter);
    }


    /*-------------------------------Adapter----------------------------------*/

    private void request() {
        // Request code 2 is passed, but requestCurrencyView does not branch on the code, so any
        // response to this presenter is treated as paper info.
        getP().requestGet(2, urlManage.PAPER_INFO);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:

                // A new share dialog is built on every tap; its callback only shows a toast.
                ShareBottomDialog shareBottomDialog = new ShareBottomDialog(this);
                shareBottomDialog.setCallBack(new ShareBottomDialog.ChooseCallBack() {
                    @Override
                    public void callBack(String content) {
                        showToast("");
                    }
                });
                shareBottomDialog.show();


                break;
            case R.id.iv_back1:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching in onResume reloads the data each time the screen returns to the foreground,
        // for example after the user comes back from another screen.
        request();
    }

    @Override
    public void requestCurrencyView(int requestCode, String json) {
        // A non-null bean with code 200 is the only case that updates the screen; anything else
        // leaves the previous content in place.
        PaperBean bean = new Gson().fromJson(json, PaperBean.class);
        if (bean != null && bean.getCode() == 200) {
            // Empty or missing text fields fall back to fixed placeholder labels. getResult() and
            // getUserInfo() are dereferenced without checks.
            if (TextUtils.isEmpty(bean.getResult().getUserInfo().getJobStatus()))
                tv_status.setText("经验暂无");
            else
                tv_status.setText("" + bean.getResult().getUserInfo().getJobStatus());
            if (TextUtils.isEmpty(bean.getResult().getEducation()))
                tv_edu.setText("学历暂无");
            else
                tv_edu.setText("" + bean.getResult().getEducation());

            if (TextUtils.isEmpty(bean.getResult().getNowAge()))
                tv_age.setText("年龄暂无");
            else
                tv_age.setText("" + bean.getResult().getNowAge());

            // The work time is shown as-is with no empty-value fallback.
            tv_exprioence.setText("" + bean.getResult().getTimeToWork());

            // The subtitle uses only the first experience entry, shown as "<position>·<company>".
            // An empty or missing list, or a null first entry, selects the fixed fallback.
            if (bean.getResult().getUserExperience() != null &&
                    !bean.getResult().getUserExperience().isEmpty() &&
                    bean.getResult().getUserExperience().get(0) != null) {
                tv_info.setText(bean.getResult().getUserExperience().get(0).getTypeOfPosition()
                        + "·" + bean.getResult().getUserExperience().get(0).getCompanyName());
            } else {
                tv_info.setText("不限·暂无");
            }
            tv_name.setText("" + bean.getResult().getUserInfo().getName());
            RequestOptions options = new RequestOptions();
            // The default avatar serves as both placeholder and error image, so a missing or
            // failing icon URL still shows an avatar.
            options.error(R.drawable.nim_avatar_default);
            options.placeholder(R.drawable.nim_avatar_default);
            // Only an exact match with the male string selects the man icon; every other value,
            // including null, selects the other icon.
            if ("男".equals(bean.getResult().getUserInfo().getSex()))
                iv_sex.setImageResource(R.drawable.ic_man);
            else
                iv_sex.setImageResource(R.drawable.ic_women);
            Glide.with(this).load(bean.getResult().getUserInfo().getIcon()).apply(options).into(iv_face);
            // An empty advantage sets the hint, not the text, so earlier text set by a previous
            // response would stay visible.
            if (TextUtils.isEmpty(bean.getResult().getUserInfo().getPersonalAdvantage()))
                tv_advantage.setHint("优势暂未填写");
            else
                tv_advantage.setText(bean.getResult().getUserInfo().getPersonalAdvantage());

            // Each list is cleared before being refilled, so repeated responses do not duplicate
            // rows; a null list from the server leaves the section empty.
            userExpect.clear();
            if (bean.getResult().getUserExpect() != null)
                userExpect.addAll(bean.getResult().getUserExpect());
            userExpectAdapter.notifyDataSetChanged();

            userExperience.clear();
            if (bean.getResult().getUserExperience() != null)
                userExperience.addAll(bean.getResult().getUserExperience());
            workExpectAdapter.notifyDataSetChanged();

            userEducation.clear();
            if (bean.getResult().getUserEducation() != null)
                userEducation.addAll(bean.getResult().getUserEducation());
            eduAdapter.notifyDataSetChanged();

            userProject.clear();
            if (bean.getResult().getUserProject() != null)
                userProject.addAll(bean.getResult().getUserProject());
            projectAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void requestCurrencyViewFailed() {

    }
}
