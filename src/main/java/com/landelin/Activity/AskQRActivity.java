/*
 * Shows the signed-in user's avatar and nickname above a QR code built from the group id passed in
 * the launching intent. Everything is set up once, in initview.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.R;
import com.landelin.Utils.BitmapUitls;
import com.landelin.Utils.TestTrader;
import com.landelin.Utils.ToastUtils;
import com.landelin.Utils.qr.QRUtils;
import com.landelin.controller.AppManger;

public class AskQRActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {

    /**
     * Replaced in initview by the intent's "groupId" extra, which is null when the extra is
     * absent.
     */
    private String groupId="";
    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    /**
     * Marks initview as needing Android O (API 26) or later.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void initview() {
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");

        ImageView iv_head = findViewById(R.id.iv_head);
        // User info is checked before each use, so a missing user leaves the avatar and nickname
        // unset instead of failing.
        if(AppManger.getInstance().getUserInfo()!=null){
            BitmapUitls
                    .getInstance()
                    .displayCircle(iv_head, AppManger.getInstance().getUserInfo().getIcon());
        }

        TextView tv_nickname = findViewById(R.id.tv_nickname);
        if(AppManger.getInstance().getUserInfo()!=null){
            tv_nickname.setText(AppManger.getInstance().getUserInfo().getName());
        }

        ImageView iv_qr = findViewById(R.id.iv_qr);
        // TextUtils.isEmpty covers both null and "", so either case shows the toast and leaves no
        // QR image.
        if(!TextUtils.isEmpty(groupId)){
            // The QR bitmap is generated at 1000 by 1000 pixels from the raw group id string.
            Bitmap bitmap = QRUtils.generateBitmap(groupId, 1000, 1000);
            iv_qr.setImageBitmap(bitmap);
        }else{
            ToastUtils.showToast("拼团id为空");
        }

        initData();
        // Any exception from TestTrader is caught and printed, so the screen still finishes
        // setting up.
        try {
            TestTrader testTrader=new TestTrader();
            testTrader.getSigg();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {

    }

    @Override
    protected String settitle() {
        return "邀请码";
    }

    @Override
    public void onClick(View v) {

    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.activity_ask_qr;
    }

    @Override
    public void requestCurrencyView(int what, String json) {

    }

    @Override
    public void requestCurrencyViewFailed() {

    }
}
