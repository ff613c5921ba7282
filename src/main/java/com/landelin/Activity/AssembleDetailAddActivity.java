/*
 * Shows a group-buy's details so the user can join it. initview reads the groupId extra and calls
 * initData, whose response handleResult passes to setInfo to fill the header, job texts and HTML
 * rules. setInfo also stores the info in a field that appendAssemble relies on, so no join request
 * is sent until that load has succeeded. A successful join opens AssembleDetailActivity for the
 * same group and closes this screen.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landelin.Base.BaseActivity;
import com.landelin.Base.BaseResponseBean;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.MyAssembleBeanG;
import com.landelin.R;
import com.landelin.Utils.BitmapUitls;
import com.landelin.Utils.JsonUtils;
import com.landelin.Utils.ToastUtils;
import com.landelin.Utils.request.JsonCallBack;
import com.landelin.controller.AppManger;

import java.util.HashMap;

public class AssembleDetailAddActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {
    private String groupId;
    private ImageView ivHeadBg;
    private TextView tvJobName, tvComName, tvJobDes;
    private TextView tvRules;
    /**
     * Stays null until a detail response with code 200 is parsed, and gates the join request in
     * appendAssemble.
     */
    private MyAssembleBeanG.AssembleInfoBean assembleInfo;

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        groupId = getIntent().getStringExtra("groupId");
        findViewById(R.id.iv_back_ass).setOnClickListener(this);
        findViewById(R.id.tv_ask).setOnClickListener(this);
        ivHeadBg = findViewById(R.id.iv_head_bg);
        tvJobName = findViewById(R.id.tv_job_name);
        tvComName = findViewById(R.id.tv_com_name);
        tvJobDes = findViewById(R.id.tv_job_des);
        tvRules = findViewById(R.id.tv_rules);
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
        System.out.println("111111111111111111");
        MyAssembleBeanG myAssembleBeanG=JsonUtils.fromJson(json,MyAssembleBeanG.class);

        // setInfo runs only for code 200 with a result present. Any other response leaves the
        // screen as laid out.
        if (myAssembleBeanG!=null&&myAssembleBeanG.getCode()==200&&myAssembleBeanG.getResult()!=null){
            System.out.println("2222222222222222");
            setInfo(myAssembleBeanG.getResult().getAssembleInfo());
        }
    }

    private void setInfo(MyAssembleBeanG.AssembleInfoBean assembleInfo) {
        this.assembleInfo=assembleInfo;
        System.out.println("3333333333");
        String enterprisePictrue = assembleInfo.getEnterprisePictrue();
        // Only the first of several comma-separated picture URLs is displayed; a value without a
        // comma is used whole.
        if (enterprisePictrue != null && enterprisePictrue.contains(",")) {
            BitmapUitls.getInstance().display(ivHeadBg, enterprisePictrue.substring(0, enterprisePictrue.indexOf(",")));
        } else {
            BitmapUitls.getInstance().display(ivHeadBg, enterprisePictrue);
        }
        tvJobName.setText(assembleInfo.getProjectName());
        tvComName.setText("（" + assembleInfo.getEnterpriseName() + "）");
        tvJobDes.setText(assembleInfo.getJobDetails());
        // The rule text is HTML and is rendered through Html.fromHtml rather than shown as raw
        // markup.
        tvRules.setText(Html.fromHtml(assembleInfo.getAssembleRule()));
    }

    @Override
    public void requestCurrencyView(int type, String data) {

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
        return R.layout.activity_assemble_detail_add;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back_ass:
                finish();
                break;
            case R.id.tv_ask:
                // On this screen, tv_ask triggers the join request.
                appendAssemble();
                break;
        }
    }

    private void appendAssemble() {
        System.out.println("1111111111111111");
        if (assembleInfo!=null){
            System.out.println("22222222222222");
            HashMap<String,String>map=new HashMap<>();
            map.put("tag","加入拼团:"+getClass().getSimpleName());
            map.put("url",urlManage.ASSEMBLE_ADD);
            // Project id, group id and group number all come from the loaded detail. groupNum is
            // concatenated with "" to turn it into a string parameter.
            map.put("projectId",assembleInfo.getProjectId());
            map.put("groupId",assembleInfo.getGroupId());
            map.put("groupNum",assembleInfo.getGroupNum()+"");
            AppManger.getInstance().getRequest().post(map, new JsonCallBack() {
                @Override
                public void onSuccess(String json) {
                    // Any parsed response has its message toasted, but only code 200 moves on. An
                    // unparseable body shows a generic server-error toast instead.
                    BaseResponseBean baseResponseBean= JsonUtils.fromJson(json,BaseResponseBean.class);
                    if (baseResponseBean!=null){
                        ToastUtils.showToast(baseResponseBean.getMessage());
                        if (baseResponseBean.getCode()==200){
                            Intent intent=new Intent(AssembleDetailAddActivity.this,AssembleDetailActivity.class);
                            // The next screen gets the groupId from this screen's intent, while
                            // the join request used the groupId from the loaded info.
                            intent.putExtra("groupId",groupId);
                            startActivity(intent);
                            finish();
                        }
                    }else {
                        ToastUtils.showToast("服务器异常，请稍后重试");
                    }
                }

                @Override
                public void onFaild(String s) {
                    // Failures fall through to JsonCallBack's own handling.
                    super.onFaild(s);
                }
            });
        }
    }
}
