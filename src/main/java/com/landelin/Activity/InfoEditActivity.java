/*
 * Lets the user edit their profile. initview binds the rows, shows the sex, birthday, WeChat and
 * work-time rows only for user type "2", and fills the form either from the cached user info or
 * from a GET whose reply arrives in requestCurrencyView. Tapping a row opens an editor activity, a
 * wheel picker or the image selector. Results that come back through onActivityResult clear
 * isSave. The title's right button and the warning dialog both run check() and then save(), which
 * sends a raw PUT with code 3. A code-3 reply shows the server message and closes the screen,
 * while the avatar is uploaded on its own and its returned path waits in newImg for the next save.
 */
package com.landelin.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import com.landelin.Bean.SimpleBean3;
import com.landelin.Bean.UserBean;
import com.landelin.R;
import com.landelin.Utils.BitmapUitls;
import com.landelin.Widget.CustomerInfoView;
import com.landelin.Widget.CustomerTitleView;
import com.landelin.Widget.CustomerWheelView;
import com.landelin.controller.AppManger;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 编辑信息
 */
public class InfoEditActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {

    private CustomerTitleView title_view;
    private RoundedImageView iv_face;
    private CustomerInfoView view_name, view_sex, view_birthday, view_wx_id, view_work_time, view_advantage;
    ProgressDialog progressDialog;
    /**
     * Server path of the most recently uploaded avatar. It is empty until an upload succeeds, and
     * save() prefers it over any stored icon.
     */
    private String newImg;
    /**
     * Profile parsed from the last non-save reply. save() falls back to its icon when no new image
     * has been uploaded.
     */
    private UserBean userBean;
    /**
     * True while there are no unsaved edits, and it starts true, so leaving an untouched form
     * finishes at once. onActivityResult clears it on each accepted edit, and onBackPressed then
     * asks before leaving.
     */
    private boolean isSave = true;

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        title_view = findViewById(R.id.title_view);
        iv_face = findViewById(R.id.iv_face);
        view_name = findViewById(R.id.view_name);
        view_sex = findViewById(R.id.view_sex);
        view_birthday = findViewById(R.id.view_birthday);
        view_wx_id = findViewById(R.id.view_wx_id);
        view_work_time = findViewById(R.id.view_work_time);
        view_advantage = findViewById(R.id.view_advantage);
        // Only user type "2" uses the extra rows. INVISIBLE hides them but keeps their layout
        // space, unlike GONE.
        if (!"2".equals(AppManger.getInstance().getUserType())) {
            view_sex.setVisibility(View.INVISIBLE);
            view_birthday.setVisibility(View.INVISIBLE);
            view_wx_id.setVisibility(View.INVISIBLE);
            view_work_time.setVisibility(View.INVISIBLE);
        }else {
            view_sex.setVisibility(View.VISIBLE);
            view_birthday.setVisibility(View.VISIBLE);
            view_wx_id.setVisibility(View.VISIBLE);
            view_work_time.setVisibility(View.VISIBLE);
        }
        view_sex.setOnClickListener(this);
        view_birthday.setOnClickListener(this);
        view_wx_id.setOnClickListener(this);
        view_work_time.setOnClickListener(this);
        view_name.setOnClickListener(this);
        view_advantage.setOnClickListener(this);
        iv_face.setOnClickListener(this);

        title_view.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (check()) {
                    // isSave is set back to true as soon as the request is sent, before any reply
                    // comes back.
                    isSave = true;
                    save();
                }
            }
        });

        title_view.iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InfoEditActivity.this.onBackPressed();
            }
        });
        // Type "2" always reloads from the server so the extra rows get filled. Other types show
        // the cached name and icon, and fall back to request() only when nothing is cached.
        if ("2".equals(AppManger.getInstance().getUserType())) {
            request();
        } else {
            if (AppManger.getInstance().getUserInfo() != null) {
                view_name.setContent(AppManger.getInstance().getUserInfo().getName());
                BitmapUitls.getInstance().display(iv_face, AppManger.getInstance().getUserInfo().getIcon());
            } else {
                request();
            }

        }
    }

    @Override
    protected String settitle() {
        return "";
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.activity_edit_info;
    }

    /**
     * Code 3 is the reply to save(), so its message is shown and the screen closes. Any other code
     * (request() uses 2) is parsed as a profile. The rows are filled only when that profile has
     * code 200 and a non-null result, and Glide shows ic_logo while loading or when the icon
     * fails.
     */
    @Override
    public void requestCurrencyView(int code, String body) {
        Log.e("ss", "body=" + body);
        if (code == 3) {
            SimpleBean3 simpleBean3 = new Gson().fromJson(body, SimpleBean3.class);
            InfoEditActivity.this.showToast("" + simpleBean3.getMessage());
            InfoEditActivity.this.finish();
        } else {
            userBean = new Gson().fromJson(body, UserBean.class);
            if (userBean != null && userBean.getCode() == 200) {
                if (userBean.getResult() != null) {
                    view_name.setContent(userBean.getResult().getName());
                    view_sex.setContent(userBean.getResult().getSex());
                    view_birthday.setContent(userBean.getResult().getBirthday());
                    view_wx_id.setContent(userBean.getResult().getWechatNumber());
                    view_work_time.setContent(userBean.getResult().getTimeToWork());
                    view_advantage.setContent(userBean.getResult().getPersonalAdvantage());
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.ic_logo);
                    options.error(R.drawable.ic_logo);
                    Glide.with(this)
                            .load(userBean.getResult().getIcon())
                            .apply(options)
                            .into(iv_face);
                }
            }
        }
    }

    @Override
    public void requestCurrencyViewFailed() {

    }

    /**
     * Uploads as a multipart field named "multipartFile" with the token header; tag(this) ties the
     * request to this activity. Only a code-200 reply stores the returned string in newImg; another
     * code shows the server's message. Errors are logged and shown and leave newImg as it was.
     * Saving before the upload completes sends the previous icon.
     */
    private void uploadImg(String compressPath) {
        File file = new File(compressPath);
        PostRequest<String> stringPostRequest = OkGo.<String>post(urlManage.UPLOAD_FILE)
                .tag(this)
                .headers("X-Access-Token", AppManger.getInstance().getToken())
                .params("multipartFile", file)
                .isMultipart(true);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Log.e("ss", "sssss=" + body);
                SimpleBean simpleBean = new Gson().fromJson(body, SimpleBean.class);
                if (null != simpleBean) {
                    if (simpleBean.getCode() == 200) {
                        newImg = simpleBean.getResult();
                    } else {
                        showToast("" + simpleBean.getMessage());
                    }
                }

            }

            @Override
            public void onError(Response<String> response) {
                Log.e("ss", "" + response.getException().getMessage());
                showToast("图片上传失败");
            }
        });

    }

    /**
     * Reads the text shown in each row. Name is always required, while sex, birthday and work time
     * are required only for type "2", and WeChat and advantages are never required. The first
     * empty field shows its toast and returns false, so one tap gives at most one message.
     */
    private boolean check() {
        if (TextUtils.isEmpty(view_name.tvHint.getText().toString())) {
            showToast("请填写姓名");
            return false;
        }
        if ("2".equals(AppManger.getInstance().getUserType())) {
            if (TextUtils.isEmpty(view_sex.tvHint.getText().toString())) {
                showToast("请选择性别");
                return false;
            }
            if (TextUtils.isEmpty(view_birthday.tvHint.getText().toString())) {
                showToast("请选择出生年月");
                return false;
            }
            if (TextUtils.isEmpty(view_work_time.tvHint.getText().toString())) {
                showToast("请填写参加工作时间");
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the gallery, with the camera allowed, for one image that is cropped and compressed.
     * Request code 188 is matched in onActivityResult, which reads the compressed path.
     */
    private void initPicSelector() {
        PictureSelector.create(this)
                .openGallery(1)
                .imageSpanCount(4)
                .maxSelectNum(1)
                .selectionMode(1)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".JPEG")
                .isZoomAnim(true)
                .enableCrop(true)
                .compress(true)
                .freeStyleCropEnabled(true)
                .showCropGrid(true)
                .forResult(188);
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("上传中...");
        progressDialog.setCancelable(false);
    }

    /**
     * Text rows open editor activities. Name uses request code 200 and WeChat uses 300, and each
     * passes the current text as "content". Advantage results come back under code 100 in
     * onActivityResult.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_name:
                startActivityForResult(new Intent(this, EditNameActivity.class).putExtra("content", view_name.tvHint.getText().toString()), 200);
                break;
            case R.id.view_wx_id:
                startActivityForResult(new Intent(this, EditNameActivity.class).putExtra("typeName", "微信号").putExtra("content", view_wx_id.tvHint.getText().toString()), 300);
                break;
            case R.id.view_sex:
                // Each wheel picker delivers its choice in the third callback argument, which is
                // written straight into the row. These picks do not clear isSave, so they alone
                // never trigger the unsaved warning.
                CustomerWheelView customerWheelView = new CustomerWheelView(this);
                customerWheelView.SetCallBack(new CustomerWheelView.CallBack() {
                    @Override
                    public void callBack(String id, String startTime, String endTime) {
                        view_sex.setContent(endTime);
                    }

                    @Override
                    public void loadSuccess() {
                    }
                });
                customerWheelView.showSexView();
                break;
            case R.id.view_birthday:
                CustomerWheelView customerWheelView2 = new CustomerWheelView(this);
                customerWheelView2.SetCallBack(new CustomerWheelView.CallBack() {
                    @Override
                    public void callBack(String id, String startTime, String endTime) {
                        view_birthday.setContent(endTime);
                    }

                    @Override
                    public void loadSuccess() {
                    }
                });
                customerWheelView2.showTimeView(1, "");
                break;
            case R.id.view_work_time:
                CustomerWheelView customerWheelView3 = new CustomerWheelView(this);
                customerWheelView3.SetCallBack(new CustomerWheelView.CallBack() {
                    @Override
                    public void callBack(String id, String startTime, String endTime) {
                        view_work_time.setContent(endTime);
                    }

                    @Override
                    public void loadSuccess() {
                    }
                });
                customerWheelView3.showTimeView(1, "");
                break;
            case R.id.view_advantage:
                EditOtherActivity.startForResult2(this, EditOtherActivity.TYPE_ADVANTAGE, view_advantage.tvHint.getText().toString(), 400, 100);
                break;
            case R.id.iv_face:
                initPicSelector();
                break;
        }
    }

    /**
     * Sends a GET with code 2 for the cached user id. When no user info or no id is cached,
     * nothing is sent and the rows keep their layout defaults.
     */
    private void request() {
        HashMap<String, String> queryParam = new HashMap<>();
        if (AppManger.getInstance().getUserInfo() != null) {
            if (!TextUtils.isEmpty(AppManger.getInstance().getUserInfo().getId())) {
                queryParam.put("id", AppManger.getInstance().getUserInfo().getId());
                Log.e("ss", "body1=" + AppManger.getInstance().getUserInfo().getId());

                getP().requestGet(2, urlManage.INFO_QUERY, queryParam);
            }
        }
    }

    /**
     * Each accepted result updates its row and marks the form unsaved. Cancelled results change
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (100 == requestCode) {
                isSave = false;
                view_advantage.setContent(data.getStringExtra("content"));
            } else if (200 == requestCode) {
                isSave = false;
                view_name.setContent(data.getStringExtra("content"));
            } else if (300 == requestCode) {
                isSave = false;
                view_wx_id.setContent(data.getStringExtra("content"));
                // The new WeChat number is also copied into the cached user info at once, whether
                // or not save() runs later.
                AppManger.getInstance().getUserInfo().setWechatNumber(data.getStringExtra("content"));
            } else if (requestCode == 188) {
                isSave = false;
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_logo);
                options.error(R.drawable.ic_logo);
                // The local compressed image is shown straight away while the upload runs in the
                // background. Only the first selected item is used.
                Glide.with(this).load(selectList.get(0).getCompressPath()).apply(options).into(iv_face);
                uploadImg(selectList.get(0).getCompressPath());
            }


        }
    }

    /**
     * Leaving with no unsaved edits finishes directly. Otherwise the warning dialog decides what
     * happens.
     */
    public void onBackPressed() {
        if (isSave) {
            finish();
        } else {
            showWarn();
        }
    }

    /**
     * Cancel throws away the edits and finishes. Save follows the same check-then-save path as the
     * title button, and a failed check leaves the screen open. The button colours are set after
     * show() because AlertDialog only provides its buttons once the dialog has been shown.
     */
    private void showWarn() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("警告");
        dialog.setMessage("有未保存的信息，是否保存");
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        dialog.setPositiveButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (check()) {
                    isSave = true;
                    save();
                }
            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    /**
     * The icon is chosen in order: newImg from an upload, else the icon in the last profile reply,
     * else the cached user info's icon. If none exists, no icon key is sent. For example, with no
     * upload and a profile whose icon is "a.png", the request carries icon "a.png".
     */
    private void save() {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", view_name.tvHint.getText().toString());
        if (TextUtils.isEmpty(newImg)) {
            if (userBean == null || userBean.getResult() == null) {
                if (AppManger.getInstance().getUserInfo() != null) {
                    map.put("icon", AppManger.getInstance().getUserInfo().getIcon());

                }
            } else {
                map.put("icon", userBean.getResult().getIcon());
            }
        } else {
            map.put("icon", newImg);
        }
        Log.e("ss","view_work_time.tvHint.getText().toString()="+view_work_time.tvHint.getText().toString());
        // Work time, WeChat, birthday, id and the trimmed sex are sent only for type "2". Name and
        // personalAdvantage are sent for every type.
        if ("2".equals(AppManger.getInstance().getUserType())) {
            map.put("timeToWork", view_work_time.tvHint.getText().toString());
            map.put("wechatNumber", view_wx_id.tvHint.getText().toString());
            map.put("birthday", view_birthday.tvHint.getText().toString());
            map.put("id", "" + AppManger.getInstance().getUserInfo().getId());
            map.put("sex", view_sex.tvHint.getText().toString().trim());
        }
        map.put("personalAdvantage", view_advantage.tvHint.getText().toString());
        Gson gson = new Gson();
        // Request code 3 sends the reply to the branch of requestCurrencyView that shows a message
        // and closes the screen.
        getP().requestPutByRaw(3, urlManage.EDIT_INFO_EDIT, gson.toJson(map));
    }
}
