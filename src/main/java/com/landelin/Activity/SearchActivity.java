/*
 * Searches jobs by name and city and keeps the entered search terms as tappable history labels. A
 * search starts from the keyboard's search action or from tapping a label; request() sends the
 * name and city text, and requestCurrencyView fills records and the adapter, saving the term only
 * after a response with code 200. Typing switches between panels: an empty field shows history and
 * clears results. The city comes back from CityPickerActivity through onActivityResult, and
 * clearing history goes through a confirmation dialog.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;
import com.landelin.Adapter.JobAdapter;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.JobListBean;
import com.landelin.R;
import com.landelin.Widget.PromptDialogFragment;
import com.landelin.Widget.city.CityPickerActivity;
import com.landelin.controller.AppManger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {

    private View iv_delete,ll_history;
    private EditText et_name;
    private RecyclerView recyclerView;
    private LabelsView labelsView;
    /**
     * Loaded from AppManger at start; the same instance is shown in labelsView and written back to
     * AppManger when it grows.
     */
    private List<String> searchHistory=new ArrayList<>();
    private JobAdapter jobAdapter;
    /**
     * Shared by the adapter and the click callback; callback positions index into this list.
     */
    private List<JobListBean.ResultBean.RecordsBean> records=new ArrayList<>();
    private TextView tv_cancel,tv_city;

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        searchHistory= AppManger.getInstance().getJobHistory();
        iv_delete=findViewById(R.id.iv_delete);
        tv_cancel=findViewById(R.id.tv_cancel);
        ll_history=findViewById(R.id.ll_history);
        et_name=findViewById(R.id.et_name);
        recyclerView=findViewById(R.id.recyclerView);
        labelsView=findViewById(R.id.labels);
        tv_city=findViewById(R.id.tv_city);
        // Replaces a missing stored history with an empty list so later add and clear calls work.
        if (searchHistory==null)searchHistory=new ArrayList<>();
        labelsView.setLabels(searchHistory);
        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                // setText fires the TextWatcher, so the results panel becomes visible before the
                // request runs.
                et_name.setText(label.getText().toString());
                request();
            }
        });
        jobAdapter=new JobAdapter();
        tv_cancel.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(jobAdapter);
        jobAdapter.setCallBack(new JobAdapter.CallBack() {
            @Override
            public void callBack(int position) {
                startActivity(new Intent(SearchActivity.this,JobDetailActivity.class).putExtra("id",""+records.get(position).getId()));
            }
        });
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setHisVisiable();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action starts a query; returning false leaves the event
                // unconsumed.
                if (i==EditorInfo.IME_ACTION_SEARCH){
                    request();
                }
                return false;
            }
        });
    }
    private void setHisVisiable(){
        // An empty field clears the old results, so they do not reappear when typing resumes.
        if (et_name.getText().length()==0) {
            ll_history.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            records.clear();
            jobAdapter.notifyDataSetChanged();
        }else{
            ll_history.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

    }
    private void request(){
        // The keyboard is hidden even when the input is empty.
        hideKeyboard(et_name);
        // TextUtils.isEmpty only catches empty text; a term of spaces is still sent.
        if (TextUtils.isEmpty(et_name.getText().toString())){
            showToast("请输入搜索内容");
            return;
        }
        HashMap<String, String> map=new HashMap<>();
        map.put("jobName", et_name.getText().toString());
        // The city is sent exactly as tv_city shows it, including any text set in the layout.
        map.put("enterpriseAddress", tv_city.getText().toString());
        getP().requestGet(2, urlManage.JOB_LIST,map);
    }

    @Override
    protected String settitle() {
        return "";
    }

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.activity_search;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_delete:
                deleteSave();
                break;
            case R.id.tv_cancel :
                finish();
                break;
            case R.id.tv_city:
                // Request code 300 is passed, but onActivityResult checks only the result code.
                startActivityForResult(new Intent(this, CityPickerActivity.class).putExtra("city",tv_city.getText().toString()),300);
                break;
        }
    }
    private void deleteSave() {
        PromptDialogFragment promptDialogFragment = new PromptDialogFragment();

        promptDialogFragment.setTitle("确定清除记录？");
        promptDialogFragment.setOnCommitClickListener(new PromptDialogFragment.OnCommitClickListener() {
            @Override
            public void onCommit() {
                promptDialogFragment.dismiss();
                // The list is cleared in place rather than replaced, so labelsView and saveHis
                // keep working on the same instance.
                AppManger.getInstance().setJobHistory(null);
                searchHistory.clear();
                labelsView.setLabels(searchHistory);
            }
        });
        promptDialogFragment.setOnCancelClickListener(new PromptDialogFragment.OnCancelClickListener() {
            @Override
            public void onCancel() {
                promptDialogFragment.dismiss();
            }
        });
        promptDialogFragment.show(getSupportFragmentManager(), "aaa");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK) {
            // Any RESULT_OK result sets the city; its intent must carry the "city" extra.
            tv_city.setText(data.getStringExtra("city"));
        }
    }

    @Override
    public void requestCurrencyView(int requestType, String body) {
        JobListBean jobListBean=new Gson().fromJson(body,JobListBean.class);
        if (jobListBean!=null){
            if (jobListBean.getCode()==200){
                // The term is saved on code 200 even when no records come back, and before the old
                // records are replaced.
                saveHis();
                records.clear();
                // A code of 200 is taken to mean the result and its records are present.
                records.addAll(jobListBean.getResult().getRecords());
                jobAdapter.setData(records);
                if (records.size()==0)showToast("未搜索到相关内容");
            }else showToast(""+jobListBean.getMessage());
        }else{
            showToast("未搜索到相关内容");
        }
    }
    private void saveHis(){
        boolean exists=false;
        for (String s:searchHistory
        ) {
            // Matching is exact and case-sensitive: with history [java], searching "Java" adds a
            // second label.
            if (s.equals(et_name.getText().toString())){
                exists=true;
                break;
            }
        }
        if (!exists){
            searchHistory.add(et_name.getText().toString());
            labelsView.setLabels(searchHistory);
            // The whole list is written back each time a new term is added; repeated terms change
            // neither order nor storage.
            AppManger.getInstance().setJobHistory(searchHistory);
        }
    }
    @Override
    public void requestCurrencyViewFailed() {

    }

    @Override
    protected boolean hidetitle() {
        return true;
    }
}
