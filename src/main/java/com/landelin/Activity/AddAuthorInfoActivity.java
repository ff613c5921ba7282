/*
 * Collects real-name verification data: a name, an 18-character ID number and three photos (ID
 * front, ID back, a selfie), each uploaded as soon as it is chosen. A tap on an image records its
 * slot in isIvType, SelectPhotoUtils or the gallery picker yields a local path, and uploadImg
 * posts the file and stores the returned URL in the matching idCardPictrue field. check gates
 * submission and greys or greens the next button. sendInfo posts the form through
 * CurrencyPresenter as request 1, and requestCurrencyView moves on to AddCardInfoActivity when the
 * reply code is 200. When the intent's bean already carries an ID number, the screen only displays
 * that data and next skips straight ahead.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.AuthAliBean;
import com.landelin.Bean.AuthInfoBean;
import com.landelin.Bean.SimpleBean;
import com.landelin.Bean.SimpleBean2;
import com.landelin.R;
import com.landelin.Utils.pictureManage.SelectPhotoUtils;
import com.landelin.controller.AppManger;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class AddAuthorInfoActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {
    private ImageView iv_1, iv_2, iv_3;
    private SelectPhotoUtils selectPhotoUtils;
    private EditText view_name, view_card_no;
    private TextView tvRemarkLog, tv_next;
    /**
     * Slot of the image being picked: 1 is the ID front, 2 the ID back, 3 the selfie. onClick sets
     * it before the picker opens, and uploadImg reads it when an upload starts.
     */
    private int isIvType;
    /**
     * Verification data from the serializable extra named bean. It may be null; a non-empty ID
     * number in its result switches the screen to display-only mode.
     */
    private AuthInfoBean authInfoBean;
    /**
     * Server URLs of the uploaded photos in slot order 1, 2, 3. Each stays null until that slot's
     * upload returns code 200.
     */
    private String idCardPictrue1, idCardPictrue2, idCardPictrue3;
    private ScrollView scrollView;

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.activity_input_author;
    }

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        authInfoBean = (AuthInfoBean) getIntent().getSerializableExtra("bean");
        // A long press on the title reveals tvRemarkLog, which holds the raw reply to the
        // submission. The listener only runs after tvRemarkLog is assigned below.
        findViewById(R.id.tv_title_log).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                tvRemarkLog.setVisibility(View.VISIBLE);
                return false;
            }
        });
        tvRemarkLog = findViewById(R.id.tv_remark_log);
        iv_1 = findViewById(R.id.iv_1);
        iv_2 = findViewById(R.id.iv_2);
        iv_3 = findViewById(R.id.iv_3);
        view_name = findViewById(R.id.view_name);
        view_card_no = findViewById(R.id.view_card_no);
        tv_next = findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        scrollView = findViewById(R.id.scrollView);
        AuthInfoBean.ResultBean resultBean = authInfoBean != null ? authInfoBean.getResult() : null;
        // Editable mode: the photo slots become clickable and name edits re-run check without
        // toasts. Card-number edits have no watcher of their own and are picked up by the next
        // check call.
        if (authInfoBean == null || resultBean == null || TextUtils.isEmpty(resultBean.getIdNumber())) {
            iv_1.setOnClickListener(this);
            iv_2.setOnClickListener(this);
            iv_3.setOnClickListener(this);
            view_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    check(false);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } else {
            // Display-only mode: the fields are filled from the existing result and the photos
            // load from their stored URLs. No click listeners are set on the images, and the green
            // button signals that next goes straight on.
            view_name.setText(resultBean.getRealName());
            view_card_no.setText(resultBean.getIdNumber());
            Glide.with(AddAuthorInfoActivity.this).load(resultBean.getIdCardFrontImageUrl()).into(iv_1);
            Glide.with(AddAuthorInfoActivity.this).load(resultBean.getIdCardBackImageUrl()).into(iv_2);
            Glide.with(AddAuthorInfoActivity.this).load(resultBean.getFaceImageUrl()).into(iv_3);
            tv_next.setBackgroundResource(R.drawable.bg_green_5);
        }
        // Created after the views; onActivityResult and onRequestPermissionsResult forward to it.
        selectPhotoUtils = new SelectPhotoUtils(this);
    }

    /**
     * Opens the gallery picker with camera, crop and compression enabled. Its result comes back to
     * onActivityResult under request code 188.
     */
    private void initPicSelector() {
        PictureSelector.create(this)
                .openGallery(1)
                .imageSpanCount(4)
                .maxSelectNum(4)
                .selectionMode(1)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".JPEG")
                .isZoomAnim(true)
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .freeStyleCropEnabled(true)
                .showCropGrid(true)
                .forResult(188);
    }

    private void uploadImg(String path) {
        File file = new File(path);
        // Copied now so the reply fills the slot chosen when this upload began, even if another
        // image is tapped before the reply returns.
        final int ivType = isIvType;
        // Multipart POST of the file under the name multipartFile, with the session token in the
        // X-Access-Token header.
        OkGo.<String>post(urlManage.UPLOAD_FILE)
                .tag(this)
                .headers("X-Access-Token", AppManger.getInstance().getToken())
                .params("multipartFile", file)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Log.e("ss", "sssss=" + body);
                        SimpleBean simpleBean = new Gson().fromJson(body, SimpleBean.class);
                        if (simpleBean != null && simpleBean.getCode() == 200) {
                            // The slot is the one isIvType named when the upload started. A code
                            // other than 200 leaves every slot unchanged.
                            switch (ivType) {
                                case 1:
                                    idCardPictrue1 = simpleBean.getResult();
                                    Glide.with(AddAuthorInfoActivity.this).load(idCardPictrue1).into(iv_1);
                                    break;
                                case 2:
                                    idCardPictrue2 = simpleBean.getResult();
                                    Glide.with(AddAuthorInfoActivity.this).load(idCardPictrue2).into(iv_2);
                                    break;
                                case 3:
                                    idCardPictrue3 = simpleBean.getResult();
                                    Glide.with(AddAuthorInfoActivity.this).load(idCardPictrue3).into(iv_3);
                                    break;
                            }
                        }
                        // This runs on every success reply, including non-200 codes and unparsable
                        // bodies, so the button colour follows whichever slots are filled.
                        check(false);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network failure is only logged: the slot keeps its previous URL and
                        // check is not re-run.
                        Log.e("ss", "" + response.getException().getMessage());
                    }
                });
    }

    private void sendInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("realName", view_name.getText().toString());
        map.put("idCardNo", view_card_no.getText().toString());
        // Front and back URLs are joined with a comma, so front u1 and back u2 give u1,u2. When
        // called from onClick, check has already ensured neither is empty.
        map.put("idCardPictrue", idCardPictrue1 + "," + idCardPictrue2);
        map.put("faceImageUrl", idCardPictrue3);
        // Request id 1 routes the reply to the first branch of requestCurrencyView.
        getP().requestPost(1, urlManage.AUTHEN_CPMMITE, map);
    }

    private void sendCheckInfo(String ticketId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ticketId", ticketId);
        // Request id 2 routes the reply to the second branch of requestCurrencyView.
        getP().requestPost(2, urlManage.AUTHON_REAL, map);
    }

    //验证信息是否输入完全
    private boolean check(boolean showToast) {
        // Rules are tested in order and only the first failure is reported: name, ID number,
        // front, back, selfie. Each failure greys the button with bg_next and shows a toast only
        // when showToast is true.
        boolean state = true;
        if (TextUtils.isEmpty(view_name.getText().toString())) {
            if (showToast) {
                showToast("姓名不能为空");
            }
            tv_next.setBackgroundResource(R.drawable.bg_next);
            state = false;
        } else if (TextUtils.isEmpty(view_card_no.getText().toString()) | view_card_no.getText().toString().length() > 18 | view_card_no.getText().toString().length() < 18) {
            if (showToast) {
                showToast("身份证号码不正确");
            }
            tv_next.setBackgroundResource(R.drawable.bg_next);
            state = false;
        } else if (TextUtils.isEmpty(idCardPictrue1)) {
            if (showToast) {
                showToast("身份证正面为空");
            }
            tv_next.setBackgroundResource(R.drawable.bg_next);
            state = false;
        } else if (TextUtils.isEmpty(idCardPictrue2)) {
            if (showToast) {
                showToast("身份证背面为空");
            }
            tv_next.setBackgroundResource(R.drawable.bg_next);
            state = false;
        } else if (TextUtils.isEmpty(idCardPictrue3)) {
            if (showToast) {
                showToast("自拍照为空");
            }
            tv_next.setBackgroundResource(R.drawable.bg_next);
            state = false;
        } else {
            // All five inputs are present, so the button turns green and the true result lets
            // onClick submit.
            state = true;
            tv_next.setBackgroundResource(R.drawable.bg_green_5);
        }
        return state;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_1:
                // The slot is set before the picker opens, because uploadImg reads it when the
                // path comes back.
                isIvType = 1;
                selectPhotoUtils.onClickTakePhoto(iv_1, new SelectPhotoUtils.resultImageUrl() {
                    @Override
                    public void resultString(String path) {
                        uploadImg(path);
                    }
                });
                break;
            case R.id.iv_2:
                isIvType = 2;
                selectPhotoUtils.onClickTakePhoto(iv_2, new SelectPhotoUtils.resultImageUrl() {
                    @Override
                    public void resultString(String path) {
                        uploadImg(path);
                    }
                });
                break;
            case R.id.iv_3:
                // The selfie slot first scrolls the form to the bottom.
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                isIvType = 3;
                selectPhotoUtils.onClickTakePhoto(iv_3, new SelectPhotoUtils.resultImageUrl() {
                    @Override
                    public void resultString(String path) {
                        uploadImg(path);
                    }
                });
                break;
            case R.id.tv_next:
                // Display-only mode forwards the existing bean to AddCardInfoActivity and closes
                // this screen. Otherwise the form is validated with toasts and submitted only if
                // check passes.
                if (authInfoBean != null && authInfoBean.getResult() != null && !TextUtils.isEmpty(authInfoBean.getResult().getIdNumber())) {
                    startActivity(new Intent(this, AddCardInfoActivity.class).putExtra("bean", authInfoBean));
                    finish();
                } else {
                    if (check(true)) {
                        sendInfo();
                    }
                }
                break;
        }
    }

    @Override
    public void requestCurrencyView(int requestID, String body) {
        Log.e("ss", body);
        if (requestID == 1) {
            // The raw body goes to tvRemarkLog before parsing, so a long press on the title shows
            // it even when the code is not 200.
            tvRemarkLog.setText(body);
            AuthAliBean authAliBean = new Gson().fromJson(body, AuthAliBean.class);
            if (authAliBean != null && authAliBean.getCode() == 200) {
                // On success AddCardInfoActivity starts without the bean extra, unlike the
                // display-only path in onClick.
                startActivity(new Intent(this, AddCardInfoActivity.class));
                finish();
            } else {
                // An empty body parses to null and shows 数据异常.
                showToast(authAliBean == null ? "数据异常" : "" + authAliBean.getMessage());
            }
        } else if (requestID == 2) {
            // Request 2 is the ticketId post from sendCheckInfo. Code 200 moves on the same way as
            // request 1; any other code or an unparsable body shows a toast.
            SimpleBean2 simpleBean = new Gson().fromJson(body, SimpleBean2.class);
            if (simpleBean != null && simpleBean.getCode() == 200) {
                startActivity(new Intent(this, AddCardInfoActivity.class));
                finish();
            } else {
                showToast(simpleBean == null ? "数据异常" : "" + simpleBean.getMessage());
            }
        }

    }

    /**
     * Presenter failures are ignored here, so the fields and the button keep their state.
     */
    @Override
    public void requestCurrencyViewFailed() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches selectPhotoUtils first. Request code 188 is the one initPicSelector
        // uses; only the first picked item's compressed path is uploaded, into the slot isIvType
        // holds at that moment.
        selectPhotoUtils.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            uploadImg(selectList.get(0).getCompressPath());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to selectPhotoUtils as well.
        selectPhotoUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected String settitle() {
        return "实名认证";
    }
}
