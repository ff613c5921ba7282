/*
 * Lists the top-level job categories fetched from the server and relays the job name picked on the
 * next screen back to this screen's caller. initview binds an adapter to mList and calls
 * request(), which sends a GET tagged with type 2. The presenter hands the JSON to
 * requestCurrencyView, which parses it and appends the results to mList. Tapping a row opens
 * JobTypeDetailActivity with that category's child list, and onActivityResult passes a successful
 * pick back up.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.landelin.Adapter.MyRecycleAdapter;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.JobTypeBean;
import com.landelin.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JobTypeActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener{
    private RecyclerView recyclerView;
    private MyRecycleAdapter<JobTypeBean.ResultBean> myRecycleAdapter;
    /**
     * Filled in place with addAll rather than replaced, so the list object handed to the adapter
     * at creation is the one that later receives the server data.
     */
    private List<JobTypeBean.ResultBean> mList = new ArrayList<>();
    private JobTypeBean jobTypeBean;
    private List<String> preList;
    private String keywords;

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }
    @Override
    protected void initview() {
        keywords=getIntent().getStringExtra("keywords");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        myRecycleAdapter = new MyRecycleAdapter<JobTypeBean.ResultBean>(this,mList,R.layout.item_job_type,false) {
            @Override
            protected void setPositionClick(int position) {
              // The child list is sent through a Serializable cast, which only succeeds if the
              // list the bean returns is serializable at runtime. onActivityResult checks only
              // resultCode, not the 100 request code.
              startActivityForResult(new Intent(JobTypeActivity.this,JobTypeDetailActivity.class).putExtra("data",(Serializable) mList.get(position).getChildList()),100);
            }

            @Override
            protected void initData(MyViewHolder holder, int position) {
                holder.setText(R.id.tv_name,mList.get(position).getName()+"");
            }
        };
        recyclerView.setAdapter(myRecycleAdapter);
        request();
    }

    private void request(){
        // Type 2 is the tag that requestCurrencyView checks; responses with any other type are
        // ignored.
        getP().requestGet(2,urlManage.SEARCH_JOB_LIST);
    }

    @Override
    public void requestCurrencyView(int requestType, String json) {
        if(requestType==2){
            // If the body is empty, Gson returns null, so the null check below skips it. Any code
            // other than 200 also leaves the list untouched.
            jobTypeBean=new Gson().fromJson(json,JobTypeBean.class);
            if(jobTypeBean!=null){
                if(jobTypeBean.getCode()==200){
                    // Each successful response appends to mList, so a second response would list
                    // every category twice.
                    mList.addAll(jobTypeBean.getResult());
                    myRecycleAdapter.notifyDataSetChanged();
                }
            }

        }

    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void requestCurrencyViewFailed() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // The detail screen's intent, carrying "jobType", is forwarded
       // unchanged and this screen closes, so the chosen name reaches whoever opened this list. A
       // cancelled pick leaves this list open.
       if(resultCode==RESULT_OK){
           setResult(RESULT_OK,data);
           finish();
       }

    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected String settitle() {
        return "";
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.activity_job_type;
    }

}
