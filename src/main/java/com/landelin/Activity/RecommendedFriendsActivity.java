/*
 * Builds a share-registration link that carries the current user's id and shows it as a 500x500 QR
 * code with the splash logo in its centre. All of the work runs once, on the calling thread, from
 * initview. The presenter is created but this class never uses it to send a request.
 */
package com.landelin.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.R;
import com.landelin.Utils.qr.QRUtils;
import com.landelin.controller.AppManger;

public class RecommendedFriendsActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView {
    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        initView();
    }

    private void initView() {
        String type = AppManger.getInstance().getUserType();
        String code=
                "http://share.app.example/h5_code_register.html?" ;
                // The suffix is appended as text, not added: a user id of 57 gives shareUserId=572
                // for type "2" and shareUserId=571 for any other type.
                if(type.equals("2")){
                    code+="shareUserId="+AppManger.getInstance().getUserInfo().getUserId()+2;
                }else{
                    code+="shareUserId="+AppManger.getInstance().getUserInfo().getUserId()+1;
                }

        ImageView imageView = findViewById(R.id.iv_qr);
        Bitmap logo = BitmapFactory.decodeResource(getResources(),R.drawable.ic_splash_logo,null);
        // The QR code is drawn on the calling thread before it is set on the view.
        Bitmap qrCode = QRUtils.createHaveLogoQRCode(code, 500, 500, logo);
        imageView.setImageBitmap(qrCode);
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected String settitle() {
        return "推荐好友";
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.activity_recommended_friends;
    }

    @Override
    public void requestCurrencyView(int requestcode, String result) {

    }

    @Override
    public void requestCurrencyViewFailed() {

    }
}
