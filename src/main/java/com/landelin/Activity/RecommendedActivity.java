/*
 * Shows the current user's id as a QR code with the splash logo in its centre, and saves that
 * image as a JPEG on external storage when the user long-presses it. A tap on the rules view opens
 * RulesActivity with share-rule text fetched from the server. initview first binds the views and
 * starts the rules request, then draws the QR bitmap on a worker thread and posts it back through
 * a Handler. The bitmap and rules fields are shared between these callbacks and are filled in
 * asynchronously, so each may still be unset when the user interacts.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.RuleBean;
import com.landelin.R;
import com.landelin.Utils.Ewm.QrCodeUtil;
import com.landelin.Utils.JsonUtils;
import com.landelin.Utils.request.JsonCallBack;
import com.landelin.controller.AppManger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class RecommendedActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView {

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }
    private  ImageView recommendedImage;
    private  TextView recommendedShare;
    private Bitmap bitmap;
    private ImageView recommendedGuize;
    @Override
    protected void initview() {
        initView();
        // initView must run first, because the runnable that the worker thread posts writes into
        // recommendedImage, which initView assigns.
        createQrCode(AppManger.getInstance().getUserInfo().getUserId());
        recommendedImage.setOnLongClickListener(v -> {
            // The name is the app name plus whole seconds since the epoch; for example,
            // 1700000000123 ms gives the app name followed by 1700000000.jpg.
            String filename = getString(R.string.app_name)+System.currentTimeMillis()/1000+".jpg";
            // The null check covers a long press that comes before the worker thread has produced
            // the bitmap; nothing is written and no toast is shown.
            boolean save = bitmap != null && saveImageToGallery(bitmap,filename);
                   if(save) showToast("保存成功");
                       // Returning true consumes the long press, so no ordinary click is delivered
                       // after it.
                       return true;
        })    ;
    }

    private void initView() {
        recommendedGuize=findViewById(R.id.recommended_guize);
        recommendedGuize.setOnClickListener(v -> {
            // rules is read at click time, so RulesActivity gets whatever the request has stored
            // so far.
            startActivity(new Intent(this,RulesActivity.class).putExtra("rules",rules));
        });
        recommendedImage=findViewById(R.id.recommended_image);
        recommendedShare=findViewById(R.id.recommended_share);
        HashMap<String,String> map= new HashMap<>();
        map.put("tag", "分享规则:" + getClass().getSimpleName());
        map.put("url", urlManage.SHARE_RULES);
        // Only a response with code 200, a non-null result and at least one record replaces rules,
        // and only with the first record's share rule; any other response keeps the current value.
        AppManger.getInstance().getRequest().get(map, new JsonCallBack() {
            @Override
            public void onSuccess(String response) {
                RuleBean ruleBean = JsonUtils.fromJson(response, RuleBean.class);
                if (ruleBean != null ) {
                    if (ruleBean.getCode() == 200) {

                        if(ruleBean.getResult()!=null){
                            if(ruleBean.getResult().getRecords()!= null&& ruleBean.getResult().getRecords().size()>0){
                                RuleBean.RecordEntity recordEntity=ruleBean.getResult().getRecords().get(0);
                                rules=recordEntity.getShareRule();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Starts empty and is overwritten only by the share-rules callback above.
     */
    private String rules="";

    /**
     * 生成二维码 要转化的地址或字符串,可以是中文
     */
    private void createQrCode(String text) {
        // The Handler is created on the thread that calls initview, so the posted runnable runs on
        // that thread's looper, where the view may be changed.
        final Handler handler = new Handler();
        new Thread(() -> {
             // The 500-pixel QR code is built off the main thread; storing it in the field makes
             // it available to the long-press handler.
             bitmap = QrCodeUtil.createQRCodeWithLogo(text, 500,
                    BitmapFactory.decodeResource(getResources(), R.drawable.ic_splash_logo));
            handler.post(() -> recommendedImage.setImageBitmap(bitmap)    );
        }).start();
    }

    /**
     * Creates a single folder under the external storage root, writes the bitmap there as a JPEG
     * at quality 80, then broadcasts a media scan so the gallery lists the file. Returns what
     * compress reports, or false on an IOException; the result of mkdir is not checked.
     */
    public boolean saveImageToGallery(Bitmap bmp, String filename) {
        //生成路径
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String dirName = "Zzzzzzzzzzz";
        File appDir = new File(root + File.separator + dirName);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        //文件
        File file = new File(appDir, filename);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();

            //通知系统相册刷新
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            return isSuccess;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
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
        return R.layout.activity_recommended;
    }



    /**
     * The presenter is never asked for a request in this class, so both CurrencyView callbacks are
     * left empty.
     */
    @Override
    public void requestCurrencyView(int requestcode, String result) {

    }

    @Override
    public void requestCurrencyViewFailed() {

    }
}
