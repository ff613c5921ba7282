/*
 * Runs a search screen with two tabs over one search box, one listing jobs and one listing
 * companies, plus a city selector and a row of history labels. A search starts from the keyboard's
 * search action, a tapped history label, a tab switch or a city picked in CityPickerActivity. Each
 * goes to request or requestCom according to isComTab, and both send the keyword and city text to
 * the presenter with request type 2 or 3. The reply comes back through requestCurrencyView, which
 * refills records or companyRecords in place and hands them to the matching adapter. A successful
 * reply also saves the keyword through saveHis into AppManger's job history, which initview reads
 * back when the screen opens.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.landelin.Adapter.CompanySearchAdapter;
import com.landelin.Adapter.JobAdapter;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.JobListBean;
import com.landelin.Bean.SearchComBean;
import com.landelin.R;
import com.landelin.Utils.Consts;
import com.landelin.Utils.JsonUtils;
import com.landelin.Widget.PromptDialogFragment;
import com.landelin.Widget.city.CityPickerActivity;
import com.landelin.controller.AppManger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the views, both result lists and the history for the life of the screen. isComTab is the
 * one flag that decides which list is visible and which request runs.
 */
public class SearchAllActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView,
        View.OnClickListener {
    private TextView                     tv_city, tv_new, tv_cancel, tv_recmend;
    private View                         ll_history, ll_all, ll_com, ll_rec, iv_delete,
            iv_line1, iv_line2;
    private EditText                     et_name;
    private LabelsView                   labelsView;
    /**
     * initview replaces this with AppManger's job history, or with a fresh list when that is null.
     * The labels view, saveHis and deleteSave all work on that same list object.
     */
    private List<String>                 searchHistory = new ArrayList<>();
    private RecyclerView                 recyclerView, recyclerView_com;
    private CompanySearchAdapter         companyAdapter;
    private JobAdapter                   jobAdapter;
    /**
     * Job results. Row positions in the job adapter must match indexes here, because the item
     * callback looks up the clicked row with records.get(position).
     */
    private List<JobListBean.ResultBean.RecordsBean> records    = new ArrayList<>();
    private List<SearchComBean.RecordBean>           companyRecords = new ArrayList<>();
    /**
     * Starts false, so the job tab is searched until the company tab is tapped.
     */
    private boolean                      isComTab;

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected String settitle() {
        return "";
    }

    @Override
    public int setxmlview() {
        return R.layout.activity_search_all;
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected void initview() {
        // The stored job history may be null; the check below turns that into an empty list before
        // the labels are set.
        searchHistory = AppManger.getInstance().getJobHistory();
        ll_all = findViewById(R.id.ll_all);
        iv_line1 = findViewById(R.id.iv_line1);
        iv_line2 = findViewById(R.id.iv_line2);
        tv_recmend = findViewById(R.id.tv_recmend);
        tv_new = findViewById(R.id.tv_new);
        ll_rec = findViewById(R.id.ll_rec);
        ll_com = findViewById(R.id.ll_com);
        iv_delete = findViewById(R.id.iv_delete);
        tv_cancel = findViewById(R.id.tv_cancel);
        ll_history = findViewById(R.id.ll_history);
        et_name = findViewById(R.id.et_name);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView_com = findViewById(R.id.recyclerView_com);
        labelsView = (LabelsView) findViewById(R.id.labels);
        tv_city = findViewById(R.id.tv_city);

        // Shows the city from Consts only when it is non-empty; otherwise the layout's own text
        // stays in tv_city and is sent as the address.
        if (!TextUtils.isEmpty(Consts.city)) {
            tv_city.setText(Consts.city + "");
        }
        if (searchHistory == null) {
            searchHistory = new ArrayList<String>();
        }

        labelsView.setLabels(searchHistory);
        // Tapping a history label copies its text into the box, which fires the text watcher and
        // hides the history. It then searches the tab currently chosen.
        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                et_name.setText(label.getText().toString());
                if (isComTab) {
                    requestCom();
                } else {
                    request();
                }
            }
        });
        companyAdapter = new CompanySearchAdapter();
        jobAdapter = new JobAdapter();
        ll_com.setOnClickListener(this);
        ll_rec.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        iv_delete.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(jobAdapter);
        jobAdapter.setCallBack(new JobAdapter.CallBack() {
            @Override
            public void callBack(int position) {
                // Sends the clicked job's id to JobDetailActivity as a string under the "id"
                // extra.
                startActivity(new Intent(SearchAllActivity.this, JobDetailActivity.class).putExtra("id",
                        records.get(position).getId() + ""));
            }
        });

        recyclerView_com.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_com.setAdapter(companyAdapter);

        // Only switches between the history panel and the results on each change; typing alone
        // never starts a search.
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
                // Only the search action starts a request. Returning false leaves the action
                // unconsumed, so the editor still applies its default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (isComTab) {
                        requestCom();
                    } else {
                        request();
                    }
                }
                return false;
            }
        });

    }

    /**
     * An empty box shows the history, hides both lists and clears records and companyRecords, so
     * stale results do not show on the next search. A non-empty box hides the history and shows
     * only the current tab's list.
     */
    private void setHisVisiable() {
        if (et_name.getText().length() == 0) {
            ll_history.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            recyclerView_com.setVisibility(View.GONE);
            ll_all.setVisibility(View.GONE);
            records.clear();
            companyRecords.clear();
            jobAdapter.notifyDataSetChanged();
        } else {
            ll_history.setVisibility(View.GONE);
            ll_all.setVisibility(View.VISIBLE);
            if (isComTab) {
                recyclerView_com.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void request() {
        // The keyboard is hidden before the empty check, so it closes even when no request is
        // sent.
        hideKeyboard(et_name);
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            showToast("\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9");
            return;
        }
        // Empty or missing text ends above with a toast; otherwise the keyword goes under
        // "jobName" and the city under "enterpriseAddress". Type 2 sends the reply to the job
        // branch of requestCurrencyView.
        HashMap<String, String> map = new HashMap<>();
        map.put("jobName", et_name.getText().toString());
        map.put("enterpriseAddress", tv_city.getText().toString() + "");
        getP().requestGet(2, urlManage.JOB_LIST, map);

    }

    private void requestCom() {
        hideKeyboard(et_name);
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            showToast("\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9");
            return;
        }
        // The company query uses the keys "name" and "address". Type 3 is the value
        // requestCurrencyView tests to pick the company branch.
        HashMap<String, String> map = new HashMap<>();
        map.put("name", et_name.getText().toString());
        map.put("address", tv_city.getText().toString() + "");
        getP().requestGet(3, urlManage.COMPONY_LIST, map);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Restyles the tabs so the company one is bold with its underline, swaps in the
            // company list and searches at once with the current keyword. An empty box only
            // produces the toast.
            case R.id.ll_com:
                isComTab = true;
                tv_recmend.setTextColor(Color.parseColor("#646464"));
                tv_new.setTextColor(Color.parseColor("#323232"));
                tv_new.getPaint().setFakeBoldText(true);
                tv_recmend.getPaint().setFakeBoldText(false);
                iv_line1.setVisibility(View.INVISIBLE);
                iv_line2.setVisibility(View.VISIBLE);
                recyclerView_com.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                requestCom();
                break;
            // Mirror of the company case: restyles the tabs for jobs, shows the job list and runs
            // the job search.
            case R.id.ll_rec:
                isComTab = false;
                tv_recmend.setTextColor(Color.parseColor("#323232"));
                tv_new.setTextColor(Color.parseColor("#646464"));
                tv_recmend.getPaint().setFakeBoldText(true);
                tv_new.getPaint().setFakeBoldText(false);

                iv_line1.setVisibility(View.VISIBLE);
                iv_line2.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView_com.setVisibility(View.GONE);
                request();
                break;
            case R.id.tv_cancel:
                hideKeyboard(view);
                finish();
                break;
            case R.id.tv_city:
                // The chosen city comes back through onActivityResult.
                startActivityForResult(new Intent(this, CityPickerActivity.class), 300);
                break;
            case R.id.iv_delete:
                deleteSave();
                break;

        }
    }

    /**
     * Asks for confirmation first; the history is cleared only on commit. The stored copy is set
     * to null and the shared list emptied, and initview turns a null history into an empty list on
     * the next open.
     */
    private void deleteSave() {
        final PromptDialogFragment promptDialogFragment = new PromptDialogFragment();
        promptDialogFragment.setTitle("\u786e\u5b9a\u6e05\u9664\u8bb0\u5f55\uff1f");
        promptDialogFragment.setOnCommitClickListener(new PromptDialogFragment.OnCommitClickListener() {
            @Override
            public void onCommit() {

                promptDialogFragment.dismiss();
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
        // On any OK result, shows the returned "city" extra and reruns the current tab's search,
        // so the results match the new city.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            tv_city.setText(data.getStringExtra("city"));
            if (isComTab) {
                requestCom();
            } else {
                request();
            }
        }
    }

    @Override
    public void requestCurrencyView(int requestType, String json) {
        // Type 3 is the company search; every other type is read as a job list.
        if (requestType == 3) {
            SearchComBean bean = JsonUtils.fromJson(json, SearchComBean.class);
            if (bean != null) {
                if (bean.getCode() == 200) {
                    // The keyword is saved on any code-200 reply, even one with no records, so a
                    // search that finds nothing still becomes a history label.
                    saveHis();
                    companyRecords.clear();
                    // A missing result or record list leaves companyRecords empty, so the adapter
                    // shows nothing and the toast below fires.
                    if (bean.getResult() != null && bean.getResult().getRecords() != null) {
                        companyRecords.addAll(bean.getResult().getRecords());
                    }
                    companyAdapter.setData(companyRecords);
                    if (bean.getResult() == null || bean.getResult().getRecords() == null || bean.getResult().getRecords().size() == 0) {
                        showToast("\u672a\u641c\u7d22\u5230\u76f8\u5173\u5185\u5bb9");
                    }
                } else {
                    // A non-200 reply shows the server's message; the + "" turns a null message
                    // into the text "null" instead of passing null.
                    showToast(bean.getMessage() + "");
                }

            } else {
                showToast("\u672a\u641c\u7d22\u5230\u76f8\u5173\u5185\u5bb9");
            }
        } else {
            // Job replies are parsed with Gson directly, while company replies go through
            // JsonUtils. In both branches a null bean falls through to the not-found toast.
            JobListBean bean = new Gson().fromJson(json, JobListBean.class);
            if (bean != null) {
                if (bean.getCode() == 200) {

                    saveHis();
                    records.clear();
                    // The list is cleared and refilled in place, so the item callback's position
                    // lookup matches what the adapter shows. A missing result or record list
                    // leaves it empty.
                    if (bean.getResult() != null && bean.getResult().getRecords() != null) {
                        records.addAll(bean.getResult().getRecords());
                    }
                    jobAdapter.setData(records);

                    // Tested on the refilled list, so a null result, a null record list and an
                    // empty list all end in the same toast.
                    if (records.size() == 0) {
                        showToast("\u672a\u641c\u7d22\u5230\u76f8\u5173\u5185\u5bb9");
                    }
                } else {
                    showToast(bean.getMessage() + "");
                }

            } else {
                showToast("\u672a\u641c\u7d22\u5230\u76f8\u5173\u5185\u5bb9");
            }
        }

    }

    // Adds the current keyword to the search history if it is not there yet
    private void saveHis() {
        // Compares the box text with each entry using exact, case-sensitive equality. For example,
        // with history ["java"], a search for "Java" adds a second label. A new keyword is
        // appended at the end, the labels are redrawn and the whole list is written back to the
        // job history.
        boolean exists = false;
        for (String s : searchHistory) {
            if (s.equals(et_name.getText().toString())) {
                exists = true;
                break;
            }
        }

        if (exists == false) {
            searchHistory.add(et_name.getText().toString());
            labelsView.setLabels(searchHistory);
            AppManger.getInstance().setJobHistory(searchHistory);
        }
    }

    /**
     * A failed request changes nothing: no message is shown and both lists keep their previous
     * contents.
     */
    @Override
    public void requestCurrencyViewFailed() {

    }
}
