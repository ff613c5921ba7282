/*
 * Lets the user withdraw balance to one of three payout channels picked from a bottom dialog:
 * WeChat, Alipay or bank card. The balance is fetched on every resume as request type 1 and kept
 * in balanceBean, which both the amount watcher and the withdraw-all button read. An SMS code is
 * requested as type 3; when it succeeds, a 60-second CountTimer disables the code button. The
 * withdraw button branches on the text of tv_pay_type. WeChat first runs a Umeng authorization to
 * get an openid, Alipay posts the name and account directly, and bank card posts through the
 * presenter as type 2.
 */
package com.landelin.Activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.BaseResponseBean;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.BalanceBean;
import com.landelin.Bean.SimpleBean;
import com.landelin.Bean.SimpleBean3;
import com.landelin.R;
import com.landelin.Utils.EditTextUtil;
import com.landelin.Utils.JsonUtils;
import com.landelin.Utils.ToastUtils;
import com.landelin.Utils.request.JsonCallBack;
import com.landelin.Widget.city.ToastUtil;
import com.landelin.controller.AppManger;

import java.util.HashMap;
import java.util.Map;

public class MyCashMoneyActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView,View.OnClickListener{

    /**
     * inflate is the dialog's content view. It and dialog are replaced each time show runs.
     */
    private View inflate,tv_out;
    private Dialog dialog;
    private TextView weChat,alipay,card;
    private TextView tv_cash_all;
    private TextView tv_pay_type,tv_tip;
    private EditText et_num;
    private RelativeLayout rll_to;
    private EditText ed_name,et_zfb;
    private ImageView iv_xian,iv_xianone;
    private String smsCode = "";
    private CountTimer countTimer;
    private TextView tvEditCode,tvPayCode;
    /**
     * Last balance response. Until the first type-1 reply arrives it is null, so the watcher skips
     * its comparison and the withdraw-all button does nothing.
     */
    private BalanceBean balanceBean;

    /**
     * Openid from the last completed authorization, sent as "openId".
     */
    private String wxId;

    /**
     * Switches the amount field between the small empty size and the large entry size, then
     * compares the entered amount with the balance, both parsed as float. Example: with a balance
     * of "100.00", input "150" gives 150 > 100 and the red over-balance message appears; input
     * "80" brings back the grey available-amount text.
     */
    private TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (TextUtils.isEmpty(charSequence)){
                // An empty field returns to the same small size that init sets.
                et_num.setTextSize(12);
            }else {
                et_num.setTextSize(50);
                // keepTwoDecimals runs before the comparison, so the comparison reads the text as
                // that call leaves it.
                EditTextUtil.keepTwoDecimals(et_num, 5);
                if (balanceBean!=null && balanceBean.getResult()!=null){
                    BalanceBean.ResultBean result = balanceBean.getResult();
                    if (Float.parseFloat(et_num.getText().toString())>Float.parseFloat(result.getBalance())){
                        tv_tip.setText("输入金额超过余额");
                        tv_tip.setTextColor(Color.parseColor("#FF0B0B"));
                    }else {
                        tv_tip.setText("可提现金额￥"+result.getBalance());
                        tv_tip.setTextColor(Color.parseColor("#A5A5A5"));
                    }
                }
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    @Override
    protected void initview() {
        init();
        // The code button starts enabled, with its clickable background.
        setCodeBg(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume keeps the available amount current. The reply is handled in
        // case 1 of requestCurrencyView.
        getMoney();
    }

    private void getMoney() {
        getP().requestGet(1, urlManage.BALANCE);
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.activity_my_out_money;
    }

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected String settitle() {
        return null;
    }
    private void init(){
        tv_pay_type=findViewById(R.id.tv_pay_type);
        tv_tip=findViewById(R.id.tv_tip);
        tv_out=findViewById(R.id.tv_out);
        tv_cash_all=findViewById(R.id.tv_cash_all);
        tv_cash_all.setOnClickListener(this);
        tv_out.setOnClickListener(this);
        et_num=findViewById(R.id.et_num);
        et_num.setTextSize(12);
        et_num.addTextChangedListener(textWatcher);
        rll_to=findViewById(R.id.rll_to);
        rll_to.setOnClickListener(this);
        et_zfb=findViewById(R.id.et_zfb);
        iv_xian=findViewById(R.id.iv_xian);
        ed_name=findViewById(R.id.ed_name);
        iv_xianone=findViewById(R.id.iv_xianone);
        tvEditCode = findViewById(R.id.tv_edit_code);
        tvPayCode = findViewById(R.id.tv_pay_code);
        tvPayCode.setOnClickListener(this);
    }

    /**
     * Asks Umeng for the platform's user info with authorization forced, and sends the withdrawal
     * request only from onComplete. onError and onCancel just log, so in those cases no withdrawal
     * is sent and the user sees no message.
     */
    private void authorization(SHARE_MEDIA platform) {
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI mShareAPI = UMShareAPI.get(this);
        mShareAPI.setShareConfig(config);
        mShareAPI.getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                //授权开始的回调
                Log.d("ss", "onStart 授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Log.d("ss", "onComplete授权完成");
                // The openid from the returned map becomes "openId" in the request, together with
                // the SMS code read from tvEditCode and the trimmed amount.
                wxId = data.get("openid");
                Log.e("openid",wxId);
                HashMap<String, String> map=new HashMap<>();
                map.put("openId",wxId);
                map.put("smsCode",tvEditCode.getText().toString());
                map.put("money",et_num.getText().toString().trim());
                map.put("url",urlManage.BIND_WX_TX);
                AppManger.getInstance().getRequest().post(map, new JsonCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        BaseResponseBean baseResponseBean = JsonUtils.fromJson(json, BaseResponseBean.class);
                        if (baseResponseBean!=null && baseResponseBean.getCode()==200){
                            //提现成功
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showLongToast("提现成功");
                                    finish();
                                }
                            });
                        }else {
                            // The server's message is shown when there is one. The generic failure
                            // text covers a null bean or a null message.
                            if (baseResponseBean!=null && baseResponseBean.getMessage()!=null){
                                ToastUtils.showLongToast(baseResponseBean.getMessage());
                            }else {
                                ToastUtils.showLongToast("提现失败");
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                //授权错误的回调
                Log.d("ss", "onError 授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                //授权取消的回调
                Log.d("ss", "onCancel 授权取消");
            }
        });
    }

    @Override
    public void requestCurrencyView(int requestType, String requestResult) {
        Log.e("测试1", "type=" + requestType);
        Log.e("测试2", "body=" + requestResult);
        // requestType tells which call produced the reply: 1 is the balance, 2 the bank-card
        // withdrawal and 3 the SMS code.
        switch (requestType) {
            case 3:
                SimpleBean3 simpleBean3 = new Gson().fromJson(requestResult, SimpleBean3.class);
                if (simpleBean3 != null) {
                    // The server message is shown whether or not the code is 200. Appending ""
                    // turns a null message into the text "null".
                    showToast(simpleBean3.getMessage() + "");
                    if (simpleBean3.getCode() == 200) {
                        // 60000 ms in total with 1000 ms ticks gives about sixty one-second
                        // updates of the button label.
                        countTimer = new CountTimer(60000, 1000);
                        countTimer.start();
                    }
                }
                break;
            case 2:
                SimpleBean simpleBean=new Gson().fromJson(requestResult,SimpleBean.class);
                if (simpleBean!=null){
                    showToast(simpleBean.getMessage()+"");
                    if (simpleBean.getCode()==200){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }
                }
                break;
            case 1:
                balanceBean=new Gson().fromJson(requestResult,BalanceBean.class);
                // BalanceBean exposes its code as a String, so it is compared with equals("200")
                // rather than ==.
                if (balanceBean!=null && balanceBean.getCode().equals("200")){
                    if (balanceBean.getResult()!=null){
                        tv_tip.setText("可提现金额￥"+balanceBean.getResult().getBalance());
                    }else {
                        // A success reply with no result shows just "0" in place of the labelled
                        // amount.
                        tv_tip.setText("0");
                    }
                }
                break;
        }
    }
    @Override
    public void requestCurrencyViewFailed() {

    }
    /**
     * Time of the last accepted withdraw tap. Starting at 0 lets the first tap through.
     */
    private long time=0;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_pay_code:
                sendCode();
                break;
            case R.id.tv_cash_all:
                if (balanceBean!=null && balanceBean.getResult()!=null){
                    et_num.setText(""+balanceBean.getResult().getBalance());
                    et_num.setSelection(et_num.getText().toString().length());
                }
                break;
            case R.id.tv_out:
                // ignore repeated taps within 3 seconds
                if (System.currentTimeMillis()-time<3000){
                    showToast("请不要连续点击");
                    return;
                }
                // The time is recorded before any validation, so a tap that fails validation still
                // blocks taps for the next 3 seconds. Example: taps at 10 000 ms and 12 500 ms are
                // 2 500 ms apart, so the second one is rejected.
                time=System.currentTimeMillis();
                // An empty amount ends the tap silently. The three ifs compare the label text set
                // from the dialog, so until a channel is picked the layout's default label decides
                // which branch runs, if any.
                if (!TextUtils.isEmpty(et_num.getText().toString())){
                    if (tv_pay_type.getText().equals("微信")){
                        // For this channel the withdrawal is posted only after authorization
                        // completes.
                        authorization(SHARE_MEDIA.WEIXIN);
                    }
                    if (tv_pay_type.getText().equals("支付宝")){
                        // The name is checked before the account, and the request is posted only
                        // when both are non-empty.
                        if (TextUtils.isEmpty(ed_name.getText().toString())){
                            ToastUtil.showShort(this,"姓名不能为空");
                        }else if (TextUtils.isEmpty(et_zfb.getText().toString())){
                            ToastUtil.showShort(this,"支付宝账号不能为空");
                        }else {
                            HashMap<String, String> map=new HashMap<>();
                            map.put("url",urlManage.BIND_zfb);
                            map.put("smsCode",tvEditCode.getText().toString());
                            map.put("payeeAccount",et_zfb.getText().toString());
                            map.put("name",ed_name.getText().toString());
                            map.put("money",et_num.getText().toString());
                            AppManger.getInstance().getRequest().post(map, new JsonCallBack() {
                                @Override
                                public void onSuccess(String json) {
                                    BaseResponseBean baseResponseBean = JsonUtils.fromJson(json, BaseResponseBean.class);
                                    if (baseResponseBean!=null && baseResponseBean.getCode()==200){
                                        //提现成功
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.showLongToast("提现成功");
                                                finish();
                                            }
                                        });
                                    }else {
                                        if (baseResponseBean!=null && baseResponseBean.getMessage()!=null){
                                            ToastUtils.showLongToast(baseResponseBean.getMessage());
                                        }else {
                                            ToastUtils.showLongToast("提现失败");
                                        }
                                    }
                                }
                            });
                        }
                    }
                    if (tv_pay_type.getText().equals("银行卡")){
                        // The bank-card path goes through the presenter as type 2, so its result
                        // is handled in case 2 of requestCurrencyView, which closes the screen on
                        // code 200.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("money",et_num.getText().toString());
                        map.put("smsCode",tvEditCode.getText().toString());
                        getP().requestPost(2,urlManage.BIND_AHAO,map);
                    }
                }
                break;
            // The three dialog choices set the label that tv_out reads and show or hide the Alipay
            // name and account inputs with their divider images. linear_sxf is shown for WeChat
            // and Alipay and hidden for bank card.
            case R.id.weChat:
                tv_pay_type.setText("微信");
                dialog.cancel();
                et_zfb.setVisibility(View.GONE);
                iv_xian.setVisibility(View.GONE);
                ed_name.setVisibility(View.GONE);
                iv_xianone.setVisibility(View.GONE);
                findViewById(R.id.linear_sxf).setVisibility(View.VISIBLE);
                break;
            case R.id.alipay:
                tv_pay_type.setText("支付宝");
                et_zfb.setVisibility(View.VISIBLE);
                iv_xian.setVisibility(View.VISIBLE);
                ed_name.setVisibility(View.VISIBLE);
                iv_xianone.setVisibility(View.VISIBLE);
                findViewById(R.id.linear_sxf).setVisibility(View.VISIBLE);
                dialog.cancel();
                break;
            case R.id.card:
                et_zfb.setVisibility(View.GONE);
                iv_xian.setVisibility(View.GONE);
                ed_name.setVisibility(View.GONE);
                iv_xianone.setVisibility(View.GONE);
                tv_pay_type.setText("银行卡");
                findViewById(R.id.linear_sxf).setVisibility(View.GONE);
                dialog.cancel();
                break;
            case R.id.rll_to:
                 show();
                break;
        }
    }
    /**
     * Builds a new dialog on each call, with this activity as the click listener for its three
     * choices, and docks it at the bottom with a 20-pixel vertical offset.
     */
    public void show(){
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialogpay, null);
        weChat = (TextView) inflate.findViewById(R.id.weChat);
        alipay = (TextView) inflate.findViewById(R.id.alipay);
        card = (TextView) inflate.findViewById(R.id.card);
        weChat.setOnClickListener(this);
        alipay.setOnClickListener(this);
        card.setOnClickListener(this);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }
    private void getwxCash(String code) {


    }
    /**
     * Requests an SMS code for the logged-in user's phone with smsType "2", sent as a raw JSON
     * body. The reply arrives as type 3.
     */
    private void sendCode() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", AppManger.getInstance().getUserInfo().getPhone());
        map.put("smsType", "2");
        Gson gson = new Gson();
        getP().requestPostByRaw(3, urlManage.SEND_CODE, gson.toJson(map));
    }
    /**
     * Inner, non-static class, so it can reach tvPayCode and setCodeBg. Each tick rewrites the
     * label with the whole seconds left and keeps the button disabled.
     */
    class CountTimer extends CountDownTimer {

        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59 400 ms left shows as 59s.
            tvPayCode.setText("重新发送" + millisUntilFinished / 1000 + "s");
            setCodeBg(false);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the label asks the user to fetch again and the button
            // becomes clickable again.
            tvPayCode.setText("重新获取");
            setCodeBg(true);
        }
    }
    /**
     * true sets the active background and makes the button clickable; false does the reverse,
     * which stops tvPayCode's click listener from firing while the countdown runs.
     */
    private void setCodeBg(boolean flag) {
        if (flag) {
            tvPayCode.setBackground(getResources().getDrawable(R.drawable.check_code_2_y_shape));
            tvPayCode.setClickable(true);
        } else {
            tvPayCode.setClickable(false);
            tvPayCode.setBackground(getResources().getDrawable(R.drawable.check_code_2_shape));
        }
    }

}
