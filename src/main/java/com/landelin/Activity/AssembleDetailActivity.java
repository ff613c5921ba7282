/*
 * Shows one group-buy's details for the groupId passed in the intent. initview wires the views and
 * a list adapter, then initData fetches the detail, and handleResult fills the member list,
 * header, owner avatar and description. setInfo also starts a countdown toward the group's
 * deadline, which onDestroy cancels. Tapping the quit button opens a confirmation dialog whose
 * commit calls logout. The presenter's answer arrives in requestCurrencyView, which shows the
 * server message and closes the screen on code 200.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.landelin.Adapter.MyRecycleAdapter;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.AssembleOutgoBean;
import com.landelin.Bean.MyAssembleBeanG;
import com.landelin.R;
import com.landelin.Utils.BitmapUitls;
import com.landelin.Utils.JsonUtils;
import com.landelin.Utils.ToastUtils;
import com.landelin.Utils.request.JsonCallBack;
import com.landelin.Widget.PromptDialogFragment;
import com.landelin.controller.AppManger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Describe:拼团详情
 */
public class AssembleDetailActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {
    /**
     * Key taken from the intent and sent with the detail request, the quit request and the support
     * screen's intent.
     */
    private String groupId;
    private ImageView ivHeadBg;
    private TextView tvJobName, tvComName, tvJobDes;
    private RoundedImageView ivFace;
    private TextView tvName;
    private MyRecycleAdapter<MyAssembleBeanG.RecordEntity> myRecycleAdapter;
    /**
     * Backing list shared with the adapter; handleResult replaces its contents in place.
     */
    private List<MyAssembleBeanG.RecordEntity>list=new ArrayList<>();
    private View ll_bottom;
    /**
     * Created only when the deadline is more than 2 s away and stays null otherwise, which is why
     * onDestroy checks for null.
     */
    private CountDownTimer timer;
    private TextView tvTime;
    /**
     * Quit button. setInfo relabels it "解散" for the group owner, and a failed row disables and
     * greys it.
     */
    private TextView tvOutgo;
    private View tvOutgoV;

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        groupId = getIntent().getStringExtra("groupId");
        findViewById(R.id.iv_back_ass).setOnClickListener(this);
        findViewById(R.id.tv_ask).setOnClickListener(this);
        tvTime = findViewById(R.id.tv_time);
        ivHeadBg = findViewById(R.id.iv_head_bg);
        tvJobName = findViewById(R.id.tv_job_name);
        tvComName = findViewById(R.id.tv_com_name);
        tvJobDes = findViewById(R.id.tv_job_des);
        tvOutgo = findViewById(R.id.tv_outgo);
        tvOutgoV = findViewById(R.id.tv_outgoV);
        tvOutgo.setOnClickListener(this);
        ll_bottom=findViewById(R.id.ll_bottom);
        ivFace = findViewById(R.id.iv_face);
        tvName = findViewById(R.id.tv_name);
        RecyclerView recyclerView=findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        myRecycleAdapter = new MyRecycleAdapter<MyAssembleBeanG.RecordEntity>(this,list, R.layout.recyclerview_item_assemble_detail,false){
            @Override
            protected void setPositionClick(int position) {

            }

            @Override
            protected void initData(MyViewHolder holder, int position) {
                MyAssembleBeanG.RecordEntity recordEntity=list.get(position);
                if (!TextUtils.isEmpty(recordEntity.getUserIcon())){
                    holder.setImageGlide(R.id.iv_head,AssembleDetailActivity.this,recordEntity.getUserIcon());
                }
                holder.setText(R.id.tv_nickname,recordEntity.getUserName());
                String status = recordEntity.getAssembleType();
                // The quit button and its divider are made visible again on every row bind and
                // then adjusted by that row's status. After binding, they therefore reflect the
                // last row bound.
                tvOutgo.setVisibility(View.VISIBLE);
                tvOutgoV.setVisibility(View.VISIBLE);
                // Status "0" or "3" counts as success. It hides the quit controls and the bottom
                // bar and shows the ll_bottoms bar in their place.
                if ("0".equals(status)||"3".equals(status)) {
                    holder.setText(R.id.tv_status, "拼团成功，加薪！");
                    tvOutgo.setVisibility(View.GONE);
                    tvOutgoV.setVisibility(View.GONE);
                    ll_bottom.setVisibility(View.GONE);
                    findViewById(R.id.ll_bottoms).setVisibility(View.VISIBLE);
                } else if ("1".equals(status)) {
                    holder.setText(R.id.tv_status, "拼团失败");
                    tvOutgo.setText("拼团失败");
                    tvOutgo.setEnabled(false);
                    tvOutgo.setBackgroundResource(R.drawable.bg_grey_radius);
                } else if ("2".equals(status)) {
                    holder.setText(R.id.tv_status, "拼团中");
                } else {
                    holder.setText(R.id.tv_status, "拼团中.");
                }
            }
        };
        recyclerView.setAdapter(myRecycleAdapter);
        initData();
    }

    private void initData() {
        HashMap<String,String>map=new HashMap<>();
        map.put("tag","拼团详情页:"+getClass().getSimpleName());
        map.put("url",urlManage.ASSEMBLE_DETAIL);
        map.put("groupId",groupId);
        AppManger.getInstance().getRequest().get(map, new JsonCallBack() {
            @Override
            public void onSuccess(String json) {
                handleResult(json);
            }
        });
    }

    private void handleResult(String json) {
        MyAssembleBeanG myAssembleBeanG=JsonUtils.fromJson(json,MyAssembleBeanG.class);
        MyAssembleBeanG.ResultEntity resultEntity=myAssembleBeanG!=null?myAssembleBeanG.getResult():null;
        if (myAssembleBeanG!=null&&myAssembleBeanG.getCode()==200&&resultEntity!=null){
            // Rows are replaced only when the response has at least one record. An empty or
            // missing list keeps whatever rows were shown before.
            if (resultEntity.getRecords()!=null&&resultEntity.getRecords().size()>0){
                list.clear();
                list.addAll(resultEntity.getRecords());
                myRecycleAdapter.setList(list);
                myRecycleAdapter.notifyDataSetChanged();
            }
            // The same info object feeds the header via setInfo and then the owner avatar, name
            // and job description below.
            MyAssembleBeanG.AssembleInfoBean assembleInfo=resultEntity.getAssembleInfo();
            setInfo(assembleInfo);
            // ic_logo is shown while the avatar loads and also when loading fails.
            RequestOptions options2 = new RequestOptions();
            options2.error(R.drawable.ic_logo);
            options2.placeholder(R.drawable.ic_logo);
            Glide.with(context)
                    .load(assembleInfo.getUserIcon())
                    .apply(options2)
                    .into(ivFace);
            tvName.setText(assembleInfo.getUserName());
            tvJobDes.setText(assembleInfo.getJobDetails());
        }
    }
    private void setInfo(MyAssembleBeanG.AssembleInfoBean assembleInfo) {
        String enterprisePictrue = assembleInfo.getEnterprisePictrue();
        // The picture field can hold several comma-separated URLs, and only the first is shown.
        // For example, "a.jpg,b.jpg" displays "a.jpg", while a value without a comma is passed
        // through whole.
        if (enterprisePictrue != null && enterprisePictrue.contains(",")) {
            BitmapUitls.getInstance().display(ivHeadBg, enterprisePictrue.substring(0, enterprisePictrue.indexOf(",")));
        } else {
            BitmapUitls.getInstance().display(ivHeadBg, enterprisePictrue);
        }
        tvJobName.setText(assembleInfo.getProjectName());
        tvComName.setText("（" + assembleInfo.getEnterpriseName() + "）");
        // Compares the group owner's id with the logged-in user's id. On a match, the quit button
        // reads "解散" instead of its layout text.
        if (assembleInfo.getUserId().equals(AppManger.getInstance().getUserInfo().getUserId())) {
            tvOutgo.setText("解散");
        }
        // assembleHour is treated as a deadline in epoch seconds, converted to milliseconds and
        // measured against now. For example, a deadline 1000 s ahead gives value 1,000,000 ms and
        // a countdown ticking once per second.
        Long time = Long.valueOf(assembleInfo.getAssembleHour());
        if (time != null) {
            time *= 1000;
            long current = System.currentTimeMillis();
            long value = time - current;
            // With 2 s or less left, no timer is created and tvTime keeps its layout text.
            if (value > 2 * 1000) {
                timer = new CountDownTimer(value, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Ticks pass whole remaining seconds to getTime for hh:mm:ss display.
                        tvTime.setText(getTime(millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        tvTime.setText("已结束");
                    }
                };
                timer.start();
            }
        } else {
            tvTime.setText("已结束");
        }
    }

    @Override
    public void requestCurrencyView(int type, String data) {
        // Parses the response of the quit request that logout sends through the presenter. The
        // server's message is always toasted, and the screen closes only on code 200.
        AssembleOutgoBean assembleOutgoBean = new Gson().fromJson(data, AssembleOutgoBean.class);
        ToastUtils.showToast(assembleOutgoBean.getMessage());
        if (assembleOutgoBean.getCode() == 200) {
            finish();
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
        return null;
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.activity_assemble_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_ass:
                finish();
                break;
            case R.id.tv_ask:
                //联系客服
                Intent intent = new Intent(this, AskQRActivity.class);
                intent.putExtra("groupId", groupId);
                startActivity(intent);
                break;
            // Quitting happens only after the user confirms in the dialog. The dialog is shown
            // under the fragment tag "ptoutgo".
            case R.id.tv_outgo:
                PromptDialogFragment promptDialogFragment = new PromptDialogFragment();
                promptDialogFragment.setTitle("确定退出吗？");
                promptDialogFragment.setGravity(Gravity.CENTER);
                promptDialogFragment.setOnCommitClickListener(new PromptDialogFragment.OnCommitClickListener() {
                    @Override
                    public void onCommit() {
                        logout();
                    }
                });
                promptDialogFragment.show(getSupportFragmentManager(), "ptoutgo");
                break;
        }
    }

    /**
     * Sends the groupId to the quit endpoint as request type 1. The answer comes back in
     * requestCurrencyView.
     */
    private void logout() {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", groupId);
        getP().requestGet(1, urlManage.ASSEMBLE_DETAIL_OUT, map);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks no longer write to tvTime after the screen is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Formats a count of seconds as hh:mm:ss with two-digit fields. For 3725, hours are
     * 3725/60/60%60 = 1, minutes 3725/60%60 = 2 and seconds 3725%60 = 5, giving "01:02:05".
     */
    private String getTime(long second) {
        long longHour = second / 60 / 60 % 60;
        long longMin = second / 60 % 60;
        long longSecond = second % 60;
        return String.format("%02d:%02d:%02d", longHour, longMin, longSecond);
    }
}
