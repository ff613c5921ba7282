/*
 * Collects the user's basic profile (avatar, gender, name, birthday and first work date) and
 * submits it in one JSON post. The avatar is picked through PictureSelector under request code
 * 188, previewed with Glide, then uploaded as a multipart file with OkGo, and the server's result
 * string becomes newImg. Every input change calls check(false) to recolour the next button.
 * Tapping next runs check(true) and, only when it passes, request(). A code-200 reply opens
 * MyInfoIntentActivity and closes this screen, while skip jumps to HomeActivity without sending
 * anything.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.SimpleBean;
import com.landelin.R;
import com.landelin.Widget.CustomerWheelView;
import com.landelin.controller.AppManger;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class MyInfoActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {
    /**
     * Server value for the avatar, assigned only by a code-200 upload reply; it stays null until
     * then, so check() fails at its first test and request() cannot run.
     */
    private String newImg;
    private TextView tv_men;
    private TextView tv_women;
    private TextView tv_birthday;
    private RoundedImageView iv_face;
    private TextView tv_skip;
    private EditText et_name;
    /**
     * Starts empty so check() reports a missing gender; chooseSex replaces it with one of its two
     * labels, which request() sends as sex.
     */
    private String gender = "";
    private TextView tv_work_time;
    private View iv_back1;
    private View ll_work_time;
    private View ll_time;
    private TextView tv_next;

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.activity_my_info;
    }

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        iv_back1 = findViewById(R.id.iv_back1);
        tv_skip = findViewById(R.id.tv_skip);
        et_name = findViewById(R.id.et_name);
        tv_women = findViewById(R.id.tv_women);
        tv_men = findViewById(R.id.tv_men);
        iv_face = findViewById(R.id.iv_face);
        tv_work_time = findViewById(R.id.tv_work_time);
        ll_work_time = findViewById(R.id.ll_work_time);
        ll_work_time.setOnClickListener(this);
        ll_time = findViewById(R.id.ll_time);
        ll_time.setOnClickListener(this);
        tv_next = findViewById(R.id.tv_next);
        tv_birthday = findViewById(R.id.tv_birthday);
        iv_back1.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        iv_face.setOnClickListener(this);
        tv_men.setOnClickListener(this);
        tv_women.setOnClickListener(this);
        tv_skip.setOnClickListener(this);
        // Only onTextChanged does work: each edit re-runs check(false) so the button colour
        // follows the typed name without showing a toast.
        et_name.addTextChangedListener(new TextWatcher() {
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
    }

    @Override
    protected boolean hidetitle() {
        // The screen draws no base title bar, so settitle's empty string is never displayed.
        return true;
    }

    @Override
    protected String settitle() {
        return "";
    }

    /**
     * 初始化选择器
     */
    private void initPicSelector() {
        // Opens the gallery for one cropped, compressed image with the camera offered; the pick
        // comes back through onActivityResult under the same code 188.
        PictureSelector.create(this)
                .openGallery(1).imageSpanCount(4)//int every_selected_quantity 代表每行显示的个数
                .maxSelectNum(1)//int max_pic_quantity 代表可以选择图片的总张数
                .selectionMode(1)//int single_or_multitude  len=1  代表单选
                .previewImage(true)//boolean show_preview 是否打开相片预览状态
                .isCamera(true)//boolean show_carera  是否显示 拍照
                .imageFormat(".JPEG")//String image_type   图片后缀
                .isZoomAnim(true) // 图片列表点击 缩放效果
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .showCropGrid(true)// 是否显示裁剪边框
                .forResult(188);
    }

    /**
     * 判断内容是否填完，控制下一步按钮
     */
    private boolean check(boolean showToast) {
        // Fields are checked in screen order and only the first missing one is reported. With
        // showToast true that field is toasted; with showToast false the method runs silently and
        // only updates the button. The green background is set only when every field passes.
        if (TextUtils.isEmpty(newImg)) {
            if (showToast) {
                showToast("请选择头像");
            }
            return false;
        }
        if (TextUtils.isEmpty(gender)) {
            if (showToast) {
                showToast("请选择性别");
            }
            tv_next.setBackgroundResource(R.drawable.bg_next);
            return false;
        }
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            if (showToast) {
                showToast("请输入姓名");
            }
            tv_next.setBackgroundResource(R.drawable.bg_next);
            return false;
        }
        if (TextUtils.isEmpty(tv_birthday.getText().toString())) {
            if (showToast) {
                showToast("请选择出生年月");
            }
            tv_next.setBackgroundResource(R.drawable.bg_next);
            return false;
        }
        if (TextUtils.isEmpty(tv_work_time.getText().toString())) {
            if (showToast) {
                showToast("请选择首次参加工作时间");
            }
            tv_next.setBackgroundResource(R.drawable.bg_next);
            return false;
        }
        tv_next.setBackgroundResource(R.drawable.bg_green_next);
        return true;
    }

    /**
     * 选择性别
     *
     * @param male true 为男，false 为女
     */
    private void chooseSex(boolean male) {
        // Both buttons are set on every call, so exactly one shows the chosen background; tapping
        // the same button again just re-applies the same state.
        if (male) {
            gender = "男";
            tv_men.setBackgroundResource(R.drawable.bg_sex_choose);
            tv_women.setBackgroundResource(R.drawable.bg_sex_choose_un);
        } else {
            gender = "女";
            tv_men.setBackgroundResource(R.drawable.bg_sex_choose_un);
            tv_women.setBackgroundResource(R.drawable.bg_sex_choose);
        }
        check(false);
    }

    /**
     * 请求数据
     */
    private void request() {
        // All values go as strings in a raw JSON body. Birthday and timeToWork are the picker text
        // exactly as shown. Request id 2 routes the reply to the requestCode == 2 branch of
        // requestCurrencyView.
        HashMap<String, String> map = new HashMap<>();
        map.put("icon", newImg);
        map.put("birthday", tv_birthday.getText().toString());
        map.put("sex", gender);
        map.put("name", et_name.getText().toString());
        map.put("timeToWork", tv_work_time.getText().toString());
        map.put("flag", "1");
        getP().requestPostByRaw(2, urlManage.EDIT_INFO, new Gson().toJson(map));
    }

    @Override
    public void onClick(View v) {
        // All clickable views registered in initview route here by id.
        switch (v.getId()) {
            case R.id.iv_back1:
                finish();
                break;
            case R.id.iv_face://图片
                initPicSelector();
                break;
            case R.id.tv_skip:
                // Leaves the form without saving; finish() removes this screen so back does not
                // return to it.
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_men:
                chooseSex(true);
                break;
            case R.id.tv_women:
                chooseSex(false);
                break;
            case R.id.tv_next:
                // check(true) toasts the first empty field and blocks the request; only a fully
                // filled form is sent.
                if (check(true)) {
                    request();
                }
                break;
            case R.id.ll_time: //生日
                // The callback is attached after showTimeView; only its third argument, the
                // formatted time, is used and copied into tv_birthday unchanged.
                CustomerWheelView customerWheelView = new CustomerWheelView(this, true);
                customerWheelView.showTimeView(1, "");
                customerWheelView.SetCallBack(new CustomerWheelView.CallBack() {
                    @Override
                    public void callBack(String year, String month, String time) {
                        tv_birthday.setText(time);
                        check(false);
                    }

                    @Override
                    public void loadSuccess() {

                    }
                });
                break;
            case R.id.ll_work_time://工作时间
                // Same picker flow as the birthday row; the chosen text fills tv_work_time and is
                // later sent as timeToWork.
                CustomerWheelView customerWheelView1 = new CustomerWheelView(this, true);
                customerWheelView1.showTimeView(1, "");
                customerWheelView1.SetCallBack(new CustomerWheelView.CallBack() {
                    @Override
                    public void callBack(String year, String month, String time) {
                        Log.e("ss", "district=" + time);
                        tv_work_time.setText(time);
                        check(false);
                    }

                    @Override
                    public void loadSuccess() {

                    }
                });
                break;
        }
    }

    /**
     * 图片上传
     */
    private void uploadImg(String path) {
        // The upload carries the stored token in the X-Access-Token header, and tag(this) marks
        // the request with this activity.
        File file = new File(path);
        PostRequest requet = OkGo.<String>post(urlManage.UPLOAD_FILE)//
                .tag(this)//
                .headers("X-Access-Token", AppManger.getInstance().getToken())//
                .params("multipartFile", file)//
                .isMultipart(true);
        requet.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Log.e("ss", "sssss=" + body);
                SimpleBean simpleBean = new Gson().fromJson(body, SimpleBean.class);
                // A null parse result, as Gson gives for an empty body, is ignored with no toast
                // and no change to newImg.
                if (simpleBean != null) {
                    if (simpleBean.getCode() == 200) {
                        // Only code 200 replaces newImg. Any other code is shown and leaves the
                        // previous value in place.
                        newImg = simpleBean.getResult();//上传成功
                        check(false);
                    } else {
                        showToast("" + simpleBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The user is told; newImg keeps its previous value.
                Log.e("ss", "" + response.getException().getMessage());
                showToast("图片上传失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data skips everything, leaving the current preview and
        // newImg as they were.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case 188:
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        // The compressed local file is shown at once, before the upload reply;
                        // newImg only changes later in onSuccess.
                        Glide.with(this)
                                .load(selectList.get(0).getCompressPath())
                                .into(iv_face);
                        // Only the first item is used, matching maxSelectNum(1) in the picker
                        // setup.
                        uploadImg(selectList.get(0).getCompressPath());
                        break;
                }
            }
        }
    }

    @Override
    public void requestCurrencyView(int requestCode, String body) {
        // Code 200 moves on to MyInfoIntentActivity and finishes this screen; another code toasts
        // the server message, and an unparsable null reply toasts a generic error.
        if (requestCode == 2) {
            SimpleBean simpleBean = new Gson().fromJson(body, SimpleBean.class);
            if (simpleBean != null) {
                if (simpleBean.getCode() == 200) {
                    Intent intent = new Intent(this, MyInfoIntentActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    showToast("" + simpleBean.getMessage());
                }
            } else {
                showToast("数据异常");
            }
        }
    }

    /**
     * No feedback is given here when the presenter reports a failed request.
     */
    @Override
    public void requestCurrencyViewFailed() {

    }
}
