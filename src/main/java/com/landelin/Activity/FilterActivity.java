/*
 * Shows filter groups fetched from the server, each a list of named options, as an expandable
 * list, and returns the chosen options to the caller as comma-joined strings. initview reads the
 * "keywords", "sort" and "type" extras and requests the groups. requestCurrencyView fills mList,
 * marks the preselected names and then calls initF, which keeps each group's first option as a
 * default that is on only when nothing else is. On save, type "1" reads three groups by position
 * and any other type reads six; the result goes back with RESULT_OK.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.landelin.Adapter.FilterExpandableListAdapter;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.IndustryTypeBean;
import com.landelin.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 筛选界面
 */
public class FilterActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {
    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    private ExpandableListView expandableListView;
    private FilterExpandableListAdapter filterExpandableListAdapter;
    /**
     * Groups in server order. Position matters because the save methods map the group index to a
     * result key, and child 0 of every group is treated as the default option.
     */
    private List<IndustryTypeBean.ResultBean> mList = new ArrayList<>();
    private View view_clear_save;
    private TextView tv_save;
    private TextView tv_clear;
    private HashMap<String, String> map;
    /**
     * Option names from the "keywords" extra, matched against child names once the groups arrive.
     */
    private List<String> preList = new ArrayList<>();
    private String sort;
    private List<String> sortList;
    //1 企业，其余 职位
    private String type;
    /**
     * The non-empty group results joined with commas during save. It starts empty and is returned
     * as the "saveInfo" extra.
     */
    private String saveInfo = "";

    /**
     * Asks for the groups of the current type with a GET under request code 2; the answer arrives
     * in requestCurrencyView.
     */
    private void requestNewsNum() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        getP().requestGet(2, urlManage.CONDITION_FILTER_LIST, map);
    }

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.activity_filter;
    }

    @Override
    protected void initview() {
        String keywords = getIntent().getStringExtra("keywords");
        Log.e("ss", "" + keywords);
        // For example, "A,B" gives preList [A, B]. An empty or missing extra leaves it empty, so
        // no option is preselected.
        if (!TextUtils.isEmpty(keywords)) {
            String[] split = keywords.split(",");
            for (int i = 0; i < split.length; i++) {
                preList.add(split[i]);
            }
        }
        sort = getIntent().getStringExtra("sort");
        if (!TextUtils.isEmpty(sort)) {
            String[] splitsort = sort.split(",");
            if (splitsort != null) {
                // Arrays.asList returns a fixed-size view, so it is copied into an ArrayList to
                // get a list that can grow.
                sortList = new ArrayList<String>(Arrays.asList(splitsort));
            }
        }
        type = getIntent().getStringExtra("type");
        view_clear_save = findViewById(R.id.view_clear_save);
        tv_save = view_clear_save.findViewById(R.id.tv_save);
        tv_clear = view_clear_save.findViewById(R.id.tv_clear);

        tv_save.setOnClickListener(this);
        tv_clear.setOnClickListener(this);

        expandableListView = findViewById(R.id.expandableListView);
        filterExpandableListAdapter = new FilterExpandableListAdapter(mList, this);
        expandableListView.setAdapter(filterExpandableListAdapter);
        // The adapter is built on mList while it is still empty; the groups are added later in
        // requestCurrencyView.
        filterExpandableListAdapter.setPreSort(preList);
        requestNewsNum();
    }


    //展开箭头一直存在，但是不伸缩
    private void initExpand() {
        // Returning true marks the click as handled, so the list does not expand or collapse the
        // group itself. Only the bean's open flag flips, and the adapter is refreshed to redraw
        // it.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                if (mList.get(i).isOpen()) {
                    mList.get(i).setOpen(false);
                } else {
                    mList.get(i).setOpen(true);
                }
                filterExpandableListAdapter.notifyDataSetChanged();
                return true;
            }
        });
    }


    @Override
    public void requestCurrencyView(int type, String data) {
        IndustryTypeBean industryTypeBean = new Gson().fromJson(data, IndustryTypeBean.class);
        if (industryTypeBean == null)
            return;
        if (industryTypeBean.getCode() == 200) {
            // Groups are appended, then each one is expanded by position before the adapter is
            // refreshed.
            mList.addAll(industryTypeBean.getResult());
            for (int i = 0; i < mList.size(); i++) {
                expandableListView.expandGroup(i);
            }
            initExpand();
            // Each preselected name is compared with every option of every group, so a name found
            // in two groups marks both, and a name with no match is ignored. This must run before
            // initF so that the defaults reflect these selections.
            try {
                //预处理
                if (preList == null || preList.size() == 0) {
                } else {
                    //遍历
                    for (int i = 0; i < preList.size(); i++) {
                        //遍历筛选数据
                        for (int j = 0; j < mList.size(); j++) {
                            //遍历子集
                            for (int k = 0; k < mList.get(j).getChildList().size(); k++) {
                                if(mList.get(j).getChildList().get(k).getName().equals(preList.get(i))){
                                    //找到匹配
                                    mList.get(j).getChildList().get(k).setSelect(true);
                                }
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("ss", "Exception=" + e.getMessage());
            }
            Log.e("ss", "requestCurrencyView=" + data);
            // Defaults are applied after the preselection, then the adapter is refreshed to show
            // both.
            initF();
            filterExpandableListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * For each group, selects child 0 only when no other child is selected, and clears it
     * otherwise. For example, children [全部, A, B] with A preselected end as [false, true, false];
     * with nothing selected, child 0 becomes true. A group with no children throws inside the one
     * try, which ends the loop for the remaining groups.
     */
    private void initF() {
        try {
            //先确定是否有全部以外的选项
            for (int i = 0; i < mList.size(); i++) {
                boolean other = false;
                for (int j = 0; j < mList.get(i).getChildList().size(); j++) {
                    if (mList.get(i).getChildList().get(j).isSelect() == true && j != 0) {
                        //有其他项被选中
                        other = true;
                        break;
                    }
                }
                Log.e("ss", "initF=" + other + "index=" + i);
                if (other == true) {
                    mList.get(i).getChildList().get(0).setSelect(false);
                } else {
                    mList.get(i).getChildList().get(0).setSelect(true);
                }
            }
        } catch (Exception e) {
            Log.e("ss", "Exception2=" + e.getMessage());
            e.printStackTrace();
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save://保存
                // Type "1" returns the three-group result; any other value returns the six-group
                // one.
                if (type.equals("1")) {
                    setComBackData();
                } else {
                    setJobData();
                }

                break;
            case R.id.tv_clear:
                // Clearing resets to the same state initF gives when nothing is selected: only
                // child 0 of each group stays chosen.
                for (int i = 0; i < mList.size(); i++) {
                    for (int j = 0; j < mList.get(i).getChildList().size(); j++) {
                        mList.get(i).getChildList().get(j).setSelect(false);
                    }
                }
                //第一项默认被选中
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).getChildList().get(0).setSelect(true);
                }
                filterExpandableListAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Builds one comma-joined string per group by position: 0 education, 1 salary, 2 experience, 3
     * scope, 4 sort, 5 financingPhase. Options named "全部" and any group past index 5 are skipped.
     * An empty list stops the save with a toast.
     */
    private void setJobData() {
        StringBuilder educationBuilder = new StringBuilder();//学历
        StringBuilder salaryBuilder = new StringBuilder();//薪资待遇
        StringBuilder experienceBuilder = new StringBuilder();//工作经验
        StringBuilder scopeBuilder = new StringBuilder();//公司规模
        StringBuilder sortBuilder = new StringBuilder();//sort
        StringBuilder financingPhaseBuilder = new StringBuilder();//融资阶段
        if (mList.size() == 0) {
            showToast("请选择分类");
            return;
        }
        for (int i = 0; i < mList.size(); i++) {
            for (int j = 0; j < mList.get(i).getChildList().size(); j++) {
                if (mList.get(i).getChildList().get(j).isSelect()) {
                    if (mList.get(i).getChildList().get(j).getName().equals("全部")) {
                    } else {
                        if (i == 0) {
                            educationBuilder.append(mList.get(i).getChildList().get(j).getName());
                            educationBuilder.append(",");
                        } else if (i == 1) {
                            salaryBuilder.append(mList.get(i).getChildList().get(j).getName());
                            salaryBuilder.append(",");
                        } else if (i == 2) {
                            experienceBuilder.append(mList.get(i).getChildList().get(j).getName());
                            experienceBuilder.append(",");
                        } else if (i == 3) {
                            scopeBuilder.append(mList.get(i).getChildList().get(j).getName());
                            scopeBuilder.append(",");
                        } else if (i == 4) {
                            sortBuilder.append(mList.get(i).getChildList().get(j).getName());
                            sortBuilder.append(",");
                        } else if (i == 5) {
                            financingPhaseBuilder.append(mList.get(i).getChildList().get(j).getName());
                            financingPhaseBuilder.append(",");
                        }
                    }
                }
            }
        }
        String education = educationBuilder.toString();
        // Drops the trailing comma, so "A,B," becomes "A,B". The contains check keeps an empty
        // string from being cut at index -1.
        if (education.contains(",")) {
            education = education.substring(0, education.length() - 1);
        }
        String salary = salaryBuilder.toString();
        if (salary.contains(",")) {
            salary = salary.substring(0, salary.length() - 1);
        }
        // Choosing more than one salary option stops the save: "X,Y" splits into two parts, a
        // toast is shown, and nothing is returned.
        if (salary.split(",").length > 1) {
            showToast("薪资待遇只能选择一个");
            return;
        }
        String experience = experienceBuilder.toString();
        if (experience.contains(",")) {
            experience = experience.substring(0, experience.length() - 1);
        }
        String scope = scopeBuilder.toString();
        if (scope.contains(",")) {
            scope = scope.substring(0, scope.length() - 1);
        }
        String sort = sortBuilder.toString();
        if (sort.contains(",")) {
            sort = sort.substring(0, sort.length() - 1);
        }
        String financingPhase = financingPhaseBuilder.toString();
        if (financingPhase.contains(",")) {
            financingPhase = financingPhase.substring(0, financingPhase.length() - 1);
        }

        // Group results are joined in group order with education first. For example, education
        // "A", no salary and scope "B" give "A,B".
        if (!TextUtils.isEmpty(education))
            saveInfo = education;
        if (!TextUtils.isEmpty(salary))
            saveInfo += "," + salary;
        if (!TextUtils.isEmpty(experience))
            saveInfo += "," + experience;
        if (!TextUtils.isEmpty(scope))
            saveInfo += "," + scope;
        if (!TextUtils.isEmpty(sort))
            saveInfo += "," + sort;
        if (!TextUtils.isEmpty(financingPhase))
            saveInfo += "," + financingPhase;

        Log.e("ss", "down=" + saveInfo);
        Intent intent = new Intent();
        intent.putExtra("education", education);
        intent.putExtra("salary", salary);

        intent.putExtra("experience", experience);
        intent.putExtra("scope", scope);
        intent.putExtra("sort", sort);

        intent.putExtra("financingPhase", financingPhase);
        // No choice saves nothing; a first group left on its default leaves a leading comma to drop.
        intent.putExtra("saveInfo", saveInfo.isEmpty() ? null : saveInfo.replaceFirst("^,", ""));

        // Every per-group string is returned, including empty ones for groups left on their
        // default.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Uses the same scheme for three groups: 0 scope, 1 sort, 2 stage. There is no single-choice
     * limit here.
     */
    private void setComBackData() {
        StringBuilder scopeBuilder = new StringBuilder();
        StringBuilder sortBuilder = new StringBuilder();
        StringBuilder stageBuilder = new StringBuilder();
        if (mList.size() == 0) {
            showToast("请选择分类");
            return;
        }
        for (int i = 0; i < mList.size(); i++) {
            for (int j = 0; j < mList.get(i).getChildList().size(); j++) {
                if (mList.get(i).getChildList().get(j).isSelect()) {
                    if (mList.get(i).getChildList().get(j).getName().equals("全部")) {
                    } else {
                        if (i == 0) {
                            scopeBuilder.append(mList.get(i).getChildList().get(j).getName());
                            scopeBuilder.append(",");
                        } else if (i == 1) {
                            sortBuilder.append(mList.get(i).getChildList().get(j).getName());
                            sortBuilder.append(",");
                        } else if (i == 2) {
                            stageBuilder.append(mList.get(i).getChildList().get(j).getName());
                            stageBuilder.append(",");
                        }
                    }
                }
            }
        }

        String scope = scopeBuilder.toString();
        if (scope.contains(",")) {
            scope = scope.substring(0, scope.length() - 1);
        }
        String sort = sortBuilder.toString();
        if (sort.contains(",")) {
            sort = sort.substring(0, sort.length() - 1);
        }

        String stage = stageBuilder.toString();
        if (stage.contains(",")) {
            stage = stage.substring(0, stage.length() - 1);
        }

        // For example, scope "A", an empty sort and stage "C" give "A,C".
        if (!TextUtils.isEmpty(scope))
            saveInfo = scope;
        if (!TextUtils.isEmpty(sort))
            saveInfo += "," + sort;
        if (!TextUtils.isEmpty(stage))
            saveInfo += "," + stage;

        Intent intent = new Intent();
        intent.putExtra("scope", scope);
        intent.putExtra("sort", sort);
        intent.putExtra("stage", stage);
        // No choice saves nothing; a first group left on its default leaves a leading comma to drop.
        intent.putExtra("saveInfo", saveInfo.isEmpty() ? null : saveInfo.replaceFirst("^,", ""));
        setResult(RESULT_OK, intent);
        finish();
    }


}
