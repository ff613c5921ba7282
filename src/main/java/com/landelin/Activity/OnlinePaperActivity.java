/*
 * Shows and edits an online résumé: a profile header, a personal-advantage text, and work, project
 * and education lists, each in a RecyclerView. Each list field is handed to its adapter once and
 * refilled in place. Every onResume fetches the résumé through the presenter as request type 2,
 * unless the advantage editor was just left. requestCurrencyView parses type-2 replies with Gson
 * and refills the views. Request type 4 saves the advantage and closes the screen, and type 5
 * saves it after the editor returns and its reply is ignored. Tapping a row or an add area opens
 * the matching edit screen.
 */
package com.landelin.Activity;

import android.content.Intent;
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
import com.landelin.Widget.CustomerTitleView;
import com.landelin.controller.AppManger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class OnlinePaperActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {

    private CustomerTitleView view_title;
    private View rl_add_work_exprience;
    private View rl_expect;
    private RecyclerView recyclerView_work;
    private TextView tv_save;
    /**
     * Bound to userExperience in workAdapter and notified in requestCurrencyView after that list
     * is refilled.
     */
    MyRecycleAdapter<PaperBean.ResultBean.UserExperienceBean> workExpectAdapter;

    // request code for editing the personal advantage text
    private static final int TYPE_ADVANTAGE = 300;

    /**
     * The initData callbacks read these lists directly by position, and the same objects are
     * passed to the adapters, so requestCurrencyView refills them with clear and addAll rather
     * than assigning new lists. userExpect has no list view here and is only counted in onClick.
     */
    private List<PaperBean.ResultBean.UserExpectBean> userExpect = new ArrayList<>();
    private List<PaperBean.ResultBean.UserExperienceBean> userExperience = new ArrayList<>();
    private List<PaperBean.ResultBean.UserProjectBean> userProject = new ArrayList<>();
    private List<PaperBean.ResultBean.UserEducationBean> userEducation = new ArrayList<>();
    private TextView tv_name, tv_info;
    private RoundedImageView iv_face;
    private TextView tv_advantage;
    private View rl_advantage;
    private RecyclerView recyclerView_project;
    private RecyclerView recyclerView_edu;
    private View rl_info;
    private View rl_project;
    private ImageView iv_edit_advantage;
    private View rl_edu;

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        view_title = (CustomerTitleView) findViewById(R.id.view_title);
        // The title bar's right text opens OnlinePaperDoneActivity, as the separately found
        // tv_right does in onClick.
        view_title.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OnlinePaperActivity.this, OnlinePaperDoneActivity.class));
            }
        });
        rl_expect = findViewById(R.id.rl_expect);
        // Uses the id tv_save1, which is the id onClick matches to send the advantage with request
        // type 4.
        tv_save = (TextView) findViewById(R.id.tv_save1);

        tv_advantage = (TextView) findViewById(R.id.tv_advantage);
        rl_advantage = findViewById(R.id.rl_advantage);
        rl_expect.setOnClickListener(this);
        rl_advantage.setOnClickListener(this);
        recyclerView_edu = (RecyclerView) findViewById(R.id.recyclerView_edu);
        // With nested scrolling off, this RecyclerView does not pass nested scroll events to a
        // scrolling parent.
        recyclerView_edu.setNestedScrollingEnabled(false);
        recyclerView_edu.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_project = (RecyclerView) findViewById(R.id.recyclerView_project);
        recyclerView_project.setNestedScrollingEnabled(false);
        recyclerView_project.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_work = (RecyclerView) findViewById(R.id.recyclerView_work);
        recyclerView_work.setNestedScrollingEnabled(false);
        recyclerView_work.setLayoutManager(new LinearLayoutManager(this));
        iv_face = (RoundedImageView) findViewById(R.id.iv_face);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_name = (TextView) findViewById(R.id.tv_name);
        rl_info = findViewById(R.id.rl_info);
        rl_project = findViewById(R.id.rl_project);
        rl_project.setOnClickListener(this);
        rl_info.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        rl_edu = findViewById(R.id.rl_edu);
        rl_edu.setOnClickListener(this);

        rl_add_work_exprience = findViewById(R.id.rl_add_work_exprience);
        rl_add_work_exprience.setOnClickListener(this);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);
        iv_edit_advantage = (ImageView) findViewById(R.id.iv_edit_advantage);
        // These create the adapter fields that requestCurrencyView later calls
        // notifyDataSetChanged on.
        expectAdapter(); //求职期望
        workAdapter();//工作经历
        projectAdapter();//项目经历
        eduAdapter();//教育经历
    }

    private void expectAdapter() {
    }

    private void workAdapter() {
        workExpectAdapter = new MyRecycleAdapter<PaperBean.ResultBean.UserExperienceBean>(this, userExperience, R.layout.item_work_exprience, false) {
            @Override
            protected void setPositionClick(int position) {
                // The tapped entry goes to the editor under the "data" extra, so the editor opens
                // with that entry instead of a blank one as from rl_add_work_exprience.
                startActivity(new Intent(OnlinePaperActivity.this, WorkExpericenceActivity.class).putExtra("data", userExperience.get(position)));
            }

            @Override
            protected void initData(MyViewHolder holder, int position) {
                holder.setText(R.id.tv_name, userExperience.get(position).getCompanyName());
                // Dates are joined with a dash, so a begin of "2018.01" and an end of "2020.06"
                // show as "2018.01-2020.06".
                holder.setText(R.id.tv_time, userExperience.get(position).getBegintime() + "-" + userExperience.get(position).getEndtime());
                holder.setText(R.id.tv_job, userExperience.get(position).getTypeOfPosition());
                holder.setText(R.id.tv_content, userExperience.get(position).getJobContent());
                holder.setVisibile(R.id.iv_line, false);
                LabelsView labelsView = (LabelsView) holder.getView(R.id.labels);
                // Skills are one comma-separated string, so "Java,Android" gives two labels. For
                // "," split drops trailing empty strings and returns nothing, so the labels view
                // is hidden. When the skill text is empty, the visibility is left as it was.
                if (!TextUtils.isEmpty(userExperience.get(position).getSkillLable())) {
                    List<String> list = Arrays.asList(userExperience.get(position).getSkillLable().split(","));
                    if (list.size() == 0) {
                        labelsView.setVisibility(View.GONE);
                    } else {
                        labelsView.setVisibility(View.VISIBLE);
                        labelsView.setLabels(list);
                    }
                }
            }
        };
        recyclerView_work.setAdapter(workExpectAdapter);
    }

    private void projectAdapter() {
        projectAdapter = new MyRecycleAdapter<PaperBean.ResultBean.UserProjectBean>(this, userProject, R.layout.item_project_exprience, false) {
            @Override
            protected void setPositionClick(int position) {
                startActivity(new Intent(OnlinePaperActivity.this, ProjectExpericenceActivity.class).putExtra("data", userProject.get(position)));
            }

            @Override
            protected void initData(MyViewHolder holder, int position) {
                // Each text field is set only when its value is non-empty, so an empty value
                // leaves the view's current text.
                if (!TextUtils.isEmpty(userProject.get(position).getName()))
                    holder.setText(R.id.tv_name, userProject.get(position).getName());
                // The time starts as the begin date or an empty string, and "-end" is added only
                // when an end exists. Begin "2019" with no end gives "2019", and no begin with end
                // "2020" gives "-2020".
                String text = !TextUtils.isEmpty(userProject.get(position).getBegintime()) ? userProject.get(position).getBegintime() : "";

                if (!TextUtils.isEmpty(userProject.get(position).getEndtime())) {
                    text = text + "-" + userProject.get(position).getEndtime();
                }
                holder.setText(R.id.tv_time, text);
                if (!TextUtils.isEmpty(userProject.get(position).getRole()))
                    holder.setText(R.id.tv_job, "" + userProject.get(position).getRole());

                if (!TextUtils.isEmpty(userProject.get(position).getDescrible()))
                    holder.setText(R.id.tv_desc, "" + userProject.get(position).getDescrible());

                if (!TextUtils.isEmpty(userProject.get(position).getAchievement()))
                    holder.setText(R.id.tv_achievement, "" + userProject.get(position).getAchievement());
                holder.setVisibile(R.id.iv_line, false);
            }
        };
        recyclerView_project.setAdapter(projectAdapter);
    }

    private void eduAdapter() {
        eduAdapter = new MyRecycleAdapter<PaperBean.ResultBean.UserEducationBean>(this, userEducation, R.layout.item_edu_exprience, false) {
            @Override
            protected void setPositionClick(int position) {
                // Like the other lists, the tapped education entry is passed as "data" to its edit
                // screen.
                startActivity(new Intent(OnlinePaperActivity.this, EduExpericenceActivity.class).putExtra("data", userEducation.get(position)));
            }

            @Override
            protected void initData(MyViewHolder holder, int position) {
                holder.setText(R.id.tv_name, userEducation.get(position).getSchool());
                holder.setText(R.id.tv_experience, userEducation.get(position).getExperience());
                holder.setText(R.id.tv_time, userEducation.get(position).getBegintime() + "-" + userEducation.get(position).getEndtime());
                holder.setText(R.id.tv_desc, "" + userEducation.get(position).getMajor());
            }
        };
        recyclerView_edu.setAdapter(eduAdapter);
    }


    /**
     * Request type 2 is neither 4 nor 5, so its reply reaches the parsing branch of
     * requestCurrencyView.
     */
    private void request() {
        getP().requestGet(2, urlManage.PAPER_INFO);
    }

    /**
     * Sends a JSON object with the user id and the current advantage text. Request type 4 makes
     * requestCurrencyView finish the activity once the call succeeds.
     */
    private void requestAdvantage() {
        HashMap<String, String> body = new HashMap<>();
        body.put("id", AppManger.getInstance().getUserInfo().getId() + "");
        body.put("personalAdvantage", tv_advantage.getText().toString());
        getP().requestPutByRaw(4, urlManage.EDIT_INFO_EDIT, new Gson().toJson(body));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add_work_exprience:
                startActivity(new Intent(this, WorkExpericenceActivity.class));
                break;
            case R.id.rl_expect:
                // At most three job expectations may exist. At three or more, only a toast is
                // shown and no editor opens.
                if (userExpect.size() < 3)
                    startActivity(new Intent(this, JobEditActivity.class));
                else
                    showToast("最多只能添加3条求职期望");
                break;
            case R.id.tv_save1:
                requestAdvantage();
                break;
            case R.id.rl_advantage:
                // Set before the editor opens so the onResume that follows its return skips the
                // reload, which would otherwise replace the text set in onActivityResult with the
                // server copy.
                clickAdvantage = true;
                // TYPE_ADVANTAGE is also the request code that onActivityResult checks for.
                EditOtherActivity.startForResult2(this, EditOtherActivity.TYPE_ADVANTAGE, tv_advantage.getText().toString(), 400, TYPE_ADVANTAGE);
                break;
            case R.id.tv_right:
                startActivity(new Intent(this, OnlinePaperDoneActivity.class));
                break;
            case R.id.rl_project:
                startActivity(new Intent(this, ProjectExpericenceActivity.class));
                break;
            case R.id.rl_edu:
                startActivity(new Intent(this, EduExpericenceActivity.class));
                break;
        }
    }

    MyRecycleAdapter<PaperBean.ResultBean.UserProjectBean> projectAdapter;
    private TextView tv_right;

    MyRecycleAdapter<PaperBean.ResultBean.UserEducationBean> eduAdapter;
    /**
     * True only between tapping rl_advantage and the next onResume, which clears it.
     */
    boolean clickAdvantage;

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so when the editor returns, the new text is
        // already set and saved and no fetch is made. The flag is cleared afterwards, so later
        // resumes fetch again.
        if (!clickAdvantage)
            request();
        clickAdvantage = false;
    }

    @Override
    public void requestCurrencyViewFailed() {

    }

    @Override
    public void requestCurrencyView(int requestType, String body) {
        // Type 4 is the save from tv_save1 and closes the screen. Type 5 is the save after
        // editing, which needs no view update. Every other type is read as a résumé reply.
        if (requestType == 4) {
            finish();
            return;
        } else if (requestType == 5) {
            return;
        }
        PaperBean paperBean = new Gson().fromJson(body, PaperBean.class);
        // Only a parsed reply with code 200 updates the screen. Any other code leaves the views as
        // they were.
        if (paperBean != null && paperBean.getCode() == 200) {
            tv_name.setText(paperBean.getResult().getUserInfo().getName());
            // The subtitle joins experience, age and education with "·" and puts a placeholder
            // text for each empty part. For example, experience "3年", an empty age and education
            // "本科" give "3年·年龄暂无·本科".
            String info = TextUtils.isEmpty(paperBean.getResult().getTimeToWork()) ? "经验暂无" : paperBean.getResult().getTimeToWork();
            info = TextUtils.isEmpty(paperBean.getResult().getNowAge()) ? info + "·年龄暂无" : info + "·" + paperBean.getResult().getNowAge();
            info = TextUtils.isEmpty(paperBean.getResult().getEducation()) ? info + "·学历暂无" : info + "·" + paperBean.getResult().getEducation();

            tv_info.setText(info + "");

            RequestOptions options = new RequestOptions();
            // The default avatar is shown while the image loads and when loading fails.
            options.error(R.drawable.nim_avatar_default);
            options.placeholder(R.drawable.nim_avatar_default);
            Glide.with(this).load(paperBean.getResult().getUserInfo().getIcon())
                    .apply(options)
                    .into(iv_face);
            tv_advantage.setText(paperBean.getResult().getUserInfo().getPersonalAdvantage());
            // Each list is emptied first, so a null list in the reply leaves that section empty
            // rather than showing stale rows.
            userExpect.clear();
            if (paperBean.getResult().getUserExpect() != null)
                userExpect.addAll(paperBean.getResult().getUserExpect());
            userExperience.clear();
            if (paperBean.getResult().getUserExperience() != null)
                userExperience.addAll(paperBean.getResult().getUserExperience());
            workExpectAdapter.notifyDataSetChanged();
            userEducation.clear();
            if (paperBean.getResult().getUserEducation() != null)
                userEducation.addAll(paperBean.getResult().getUserEducation());
            eduAdapter.notifyDataSetChanged();

            userProject.clear();
            if (paperBean.getResult().getUserProject() != null)
                userProject.addAll(paperBean.getResult().getUserProject());
            projectAdapter.notifyDataSetChanged();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the advantage editor is handled. It shows the returned "content"
        // and saves it with request type 5, whose reply requestCurrencyView ignores.
        if (resultCode == RESULT_OK && requestCode == TYPE_ADVANTAGE) {
            tv_advantage.setText(data.getStringExtra("content"));
            HashMap<String, String> body = new HashMap<>();
            body.put("id", AppManger.getInstance().getUserInfo().getId() + "");
            body.put("personalAdvantage", tv_advantage.getText().toString());
            getP().requestPutByRaw(5, urlManage.EDIT_INFO_EDIT, new Gson().toJson(body));
        }

    }

    @Override
    @NonNull
    public int setxmlview() {
        // BaseActivity uses this layout for the screen. hidetitle returns true and settitle an
        // empty title, and this layout supplies its own CustomerTitleView.
        return R.layout.activity_online_paper;
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected String settitle() {
        return "";
    }
}
