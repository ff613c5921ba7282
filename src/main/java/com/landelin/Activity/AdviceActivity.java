/*
 * Feedback screen with a text box, a remaining-character counter and a three-column grid of picked
 * images followed by an empty add slot. stringList holds the image paths, with an empty string
 * marking the add slot; the adapter and onActivityResult rewrite it. Submitting uploads each image
 * through OkGo as multipart and joins the returned results into stringBuilder. Once every upload
 * succeeds, goReport posts the text, the joined image results and the user's id and name as JSON.
 * Without images, goReport is called at once.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.landelin.Adapter.MyRecycleAdapter;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.BaseResponseBean;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.SimpleBean;
import com.landelin.R;
import com.landelin.Utils.JsonUtils;
import com.landelin.Utils.Recycler.DividerGridItemDecoration;
import com.landelin.Utils.ToastUtils;
import com.landelin.Utils.request.JsonCallBack;
import com.landelin.controller.AppManger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdviceActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView {

    private EditText report_tv;

    /**
     * Binds stringList. Tapping an item records clickedPosition and opens the picker.
     */
    private MyRecycleAdapter<String> myRecycleAdapter;

    /**
     * Starts as [""], just the add slot. The slot stays last and is dropped once three images are
     * held.
     */
    private List<String> stringList = new ArrayList<>();

    private RecyclerView myRecyclerView;

    /**
     * Grid index tapped last. onActivityResult reads it to tell a replaced image from a tap on the
     * add slot.
     */
    private int clickedPosition;

    private TextView tv_count;

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        tv_count = findViewById(R.id.tv_count);
        // The counter shows 200 minus the trimmed length, for example 180 after 20 characters;
        // leading and trailing spaces are not counted.
        tv_count.setText(getString(R.string.can_input, 200));
        findViewById(R.id.iv_back1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        report_tv = findViewById(R.id.report_tv);
        report_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim_str = report_tv.getText().toString().trim();
                tv_count.setText(getString(R.string.can_input, 200 - trim_str.length()));
            }
        });
        myRecyclerView = findViewById(R.id.recyclerView);
        stringList.add("");
        myRecycleAdapter = new MyRecycleAdapter<String>(context, stringList, R.layout.item_image_add_item, false) {
            @Override
            protected void setPositionClick(int position) {
                clickedPosition = position;
                initPicSelector();

            }

            @Override
            protected void initData(MyRecycleAdapter<String>.MyViewHolder holder, int position) {
                // An empty path means the add slot, so jx_item_j is shown only for real images.
                String path = stringList.get(position);
                if (TextUtils.isEmpty(path)) {
                    holder.setVisibile(R.id.jx_item_j, false);
                } else {
                    holder.setVisibile(R.id.jx_item_j, true);
                }
                int size = stringList.size();
                // A list of one item can only be [""], so its single cell shows the add icon.
                // Longer lists choose per item by whether the path is empty.
                if (size < 2) {
                    if (size - 1 == position) {
                        holder.setImageResource(R.id.jx_item_iv, R.drawable.icon_add_jiahao);
                    } else {
                        holder.setImageGlide(R.id.jx_item_iv, context, path);
                    }
                } else {
                    if (!TextUtils.isEmpty(path)) {
                        holder.setImageGlide(R.id.jx_item_iv, context, path);
                    } else {
                        holder.setImageResource(R.id.jx_item_iv, R.drawable.icon_add_jiahao);
                    }

                }
                // Removes the tapped image. A full list of three has no slot, so one is appended
                // first: [a, b, c] with b tapped becomes [a, b, c, ""] and then [a, c, ""].
                holder.setOnClickListener(R.id.jx_item_jl, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int listSize = stringList.size();

                        if (!stringList.get(listSize - 1).equals("")) {
                            addItem("");
                        }
                        removeItem(position);
                        myRecycleAdapter.notifyDataSetChanged();
                    }
                });


            }

        };
        myRecyclerView.setLayoutManager(utilsManage.gridLayoutManager(context, 3, true));
        myRecyclerView.addItemDecoration(new DividerGridItemDecoration(context, 2, 12, Color.parseColor("#00FFFFFF")));
        myRecyclerView.setHasFixedSize(true);
        myRecyclerView.setHapticFeedbackEnabled(true);

        myRecyclerView.setAdapter(myRecycleAdapter);
        findViewById(R.id.tv_report).setOnClickListener(v -> {

            if (TextUtils.isEmpty(report_tv.getText().toString().trim())) {
                ToastUtils.showToast("请填写反馈内容");
                return;
            }
            // Results of an earlier submit are not sent again.
            stringBuilder.setLength(0);
            // The slot is always last, so a non-empty first entry means at least one image exists.
            if (stringList.size() != 0 && !TextUtils.isEmpty(stringList.get(0))) {
                uploadCount = 0;
                count = 0;
                for (int i = 0; i < stringList.size(); i++) {
                    String path = stringList.get(i);
                    if (!TextUtils.isEmpty(path)) {
                        count++;
                        uploadImg(path);
                    }
                }

            } else {
                goReport();
            }
        });

    }

    /**
     * Sends the feedback as JSON through AppManger's request helper, with the url passed inside
     * the params map. The server message is toasted in either case, but the screen closes only on
     * code 200.
     */
    private void goReport() {
        HashMap params = new HashMap<>();
        params.put("tag", "意见反馈:" + AdviceActivity.this.getClass().getSimpleName());
        params.put("url", urlManage.ADVICE);

        params.put("report", report_tv.getText().toString().trim());
        // When no images were uploaded, null is sent instead of an empty string.
        params.put("reportImg", TextUtils.isEmpty(stringBuilder.toString()) ? null : stringBuilder.toString());
        params.put("userid", AppManger.getInstance().getUserInfo().getUserId());
        params.put("username", AppManger.getInstance().getUsername());
        AppManger.getInstance().getRequest().postJson(params, new JsonCallBack() {

            @Override
            public void onSuccess(String json) {
                BaseResponseBean bean = JsonUtils.fromJson(json, BaseResponseBean.class);
                if (bean != null) {
                    ToastUtils.showToast(bean.getMessage());
                    if (bean.getCode() == 200) {
                        finish();
                    }
                } else {
                    ToastUtils.showToast("服务器异常，请稍后重试");
                }
            }

            @Override
            public void onFaild(String e) {
                super.onFaild(e);
                ToastUtils.showToast("操作失败！");
            }
        });

    }

    /**
     * count is the number of uploads started for this submit, and uploadCount is the number that
     * returned 200. goReport waits until they match.
     */
    private int count = 0, uploadCount = 0;


    private StringBuilder stringBuilder = new StringBuilder();

    /**
     * Uploads one file as the multipart field multipartFile with the access token header. Each
     * file gets its own reply.
     */
    private void uploadImg(String path) {
        File file = new File(path);
        // tag(this) files the request under this activity, the key OkGo uses to cancel requests by
        // tag.
        PostRequest post = OkGo.<String>post(urlManage.UPLOAD_FILE)
                .tag(this)

                .headers("X-Access-Token", AppManger.getInstance().getToken())

                .params("multipartFile", file)

                .isMultipart(true);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Gson gson = new Gson();
                SimpleBean bean = gson.fromJson(body, SimpleBean.class);
                // Only a 200 reply adds a result and counts. Results are joined in reply order, not
                // list order. A failed or non-200 upload leaves uploadCount short of count, so
                // goReport is not reached and the user is told.
                if (bean != null && bean.getCode() == 200) {
                    uploadCount++;
                    String result = bean.getResult();
                    if (TextUtils.isEmpty(stringBuilder.toString())) {
                        stringBuilder.append(result);
                    } else {
                        stringBuilder.append("," + result);
                    }
                    if (count == uploadCount) {
                        goReport();
                    }
                } else {
                    ToastUtils.showToast("图片上传失败");
                }
            }

            @Override
            public void onError(Response<String> response) {
                Log.e("ss", "" + response.getException().getMessage());
                ToastUtils.showToast("图片上传失败");
            }
        });
    }


    @Override
    protected String settitle() {
        return null;
    }

    /**
     * Empty because this screen sends nothing through the presenter; the feedback post and the
     * uploads use their own callbacks.
     */
    @Override
    public void requestCurrencyView(int method, String result) {


    }


    @Override
    public void requestCurrencyViewFailed() {
        showToast("操作失败！");
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.activity_advice;
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    // 打开相册多选图片，支持拍照、裁剪和压缩
    private void initPicSelector() {
        // Opens the picker with request code 188, which onActivityResult matches. It allows at
        // most 4 - stringList.size() picks: [""] allows 3, [a, ""] allows 2, and [a, b, c] allows
        // 1, which then replaces the tapped image.
        PictureSelector.create(this)
                .openGallery(1)
                .imageSpanCount(4)
                .maxSelectNum(4 - stringList.size())
                .selectionMode(2)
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //结果回调
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 188 is handled; cancelling leaves stringList unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 188:
                        // 图片选择
                        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                        // tapped is the chosen slot. If it held an image, it is dropped and the
                        // other images are kept. If the add slot was tapped, all existing images
                        // are kept. Kept paths go after the new picks.
                        String tapped = stringList.get(clickedPosition);
                        for (int i = 0; i < stringList.size(); i++) {
                            if (!TextUtils.isEmpty(tapped)) {
                                if (clickedPosition != i && !TextUtils.isEmpty(stringList.get(i))) {
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setCompressPath(stringList.get(i));
                                    result.add(localMedia);
                                }
                            } else {
                                if (!TextUtils.isEmpty(stringList.get(i))) {
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setCompressPath(stringList.get(i));
                                    result.add(localMedia);
                                }
                            }
                        }
                        // Cleared only after tapped and the kept paths have been copied into
                        // result.
                        stringList.clear();

                        Log.e("LocalMedia", tapped + "");
                        // At most three paths are kept, new picks first. For example, tapping the
                        // slot in [a, ""] and picking n1 and n2 gives result [n1, n2, a] and a
                        // list with no slot.
                        for (int i = 0; i < result.size(); i++) {

                            if (i < 3) {
                                stringList.add(result.get(i).getCompressPath());

                            }
                        }

                        // The add slot returns only while fewer than three images are held.
                        if (result.size() < 3) {
                            stringList.add("");
                        }

                        myRecycleAdapter.setList(stringList);
                        myRecycleAdapter.notifyDataSetChanged();

                        break;
                }
                break;
        }
    }

}
