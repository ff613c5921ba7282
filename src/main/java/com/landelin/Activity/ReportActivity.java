/*
 * Collects a written reason and up to six picked images for reporting a project, uploads each
 * image, then posts the report. initview reads the project id and report value from the launching
 * intent and builds a three-column image grid over stringList, where an empty string stands for
 * the add tile. Tapping a tile records clickedPosition and opens PictureSelector, and
 * onActivityResult merges the picks into stringList. Submitting uploads every non-empty path
 * through OkGo and collects the returned URLs in stringBuilder. Once the success count reaches the
 * number started, goReport posts through the presenter, and requestCurrencyView shows the reply
 * and closes the screen.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.landelin.Adapter.MyRecycleAdapter;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.SimpleBean;
import com.landelin.R;
import com.landelin.Utils.Recycler.DividerGridItemDecoration;
import com.landelin.Utils.ToastUtils;
import com.landelin.controller.AppManger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView {
    /**
     * projectId and report are read once from the "bund" bundle and sent unchanged with the
     * report.
     */
    private String projectId;
    private String report;
    private EditText report_tv;
    private RecyclerView myRecyclerView;
    private MyRecycleAdapter<String> myRecycleAdapter;
    /**
     * Image paths in grid order, with filled paths first; an empty string marks the add tile and
     * is kept at the end while there is room.
     */
    private List<String> stringList = new ArrayList<>();
    /**
     * Index of the tile tapped before the picker opened; onActivityResult uses it to decide
     * whether new picks replace that tile.
     */
    private int clickedPosition;

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.activity_report;
    }

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        findViewById(R.id.iv_back1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The launching intent has to carry a "bund" bundle, because its values are read
        // immediately below.
        Bundle bundle = getIntent().getBundleExtra("bund");
        projectId = bundle.getString("projectId");
        report = bundle.getString("report");
        View tv_report = findViewById(R.id.tv_report);
        report_tv = findViewById(R.id.report_tv);
        myRecyclerView = findViewById(R.id.recyclerView);
        // Seeding one empty entry makes the grid start with only the add tile.
        stringList.add("");
        myRecycleAdapter = new MyRecycleAdapter<String>(context, stringList, R.layout.item_image_add_item, false) {

            @Override
            protected void setPositionClick(int position) {
                clickedPosition = position;
                initPicSelector();
            }

            @Override
            protected void initData(MyViewHolder holder, final int position) {
                String path = stringList.get(position);
                // jx_item_j is hidden on the placeholder and shown on a filled path.
                if (TextUtils.isEmpty(path)) {
                    holder.setVisibile(R.id.jx_item_j, false);
                } else {
                    holder.setVisibile(R.id.jx_item_j, true);
                }
                int size = stringList.size();
                // Below five entries the last one is drawn as the plus icon whatever its path is;
                // from five up, the icon follows whether the path is empty. For example,
                // ["a","b",""] gives plus at position 2 and Glide images at 0 and 1.
                if (size < 5) {
                    if (size - 1 == position) {
                        holder.setImageResource(R.id.jx_item_iv, R.drawable.icon_add_jiahao);
                    } else {
                        holder.setImageGlide(R.id.jx_item_iv, context, path);
                    }
                } else {
                    if (TextUtils.isEmpty(path)) {
                        holder.setImageResource(R.id.jx_item_iv, R.drawable.icon_add_jiahao);
                    } else {
                        holder.setImageGlide(R.id.jx_item_iv, context, path);
                    }
                }
                // Removing an entry first appends a placeholder if the last entry is filled, so
                // the add tile comes back. For example, six paths become seven entries, then five
                // paths plus the add tile.
                holder.setOnClickListener(R.id.jx_item_jl, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int itemCount = stringList.size();
                        if (!stringList.get(itemCount - 1).equals("")) {
                            addItem("");
                        }
                        removeItem(position);
                        // A full refresh is needed because the positions captured by other tiles'
                        // listeners shift after a removal.
                        notifyDataSetChanged();
                    }
                });
            }
        };
        myRecyclerView.setLayoutManager(utilsManage.gridLayoutManager(context, 3, true));
        // The divider colour has zero alpha, so the gaps are transparent.
        myRecyclerView.addItemDecoration(new DividerGridItemDecoration(context, 2, 12, Color.parseColor("#00FFFFFF")));
        myRecyclerView.setHasFixedSize(true);
        myRecyclerView.setHapticFeedbackEnabled(true);
        myRecyclerView.setAdapter(myRecycleAdapter);
        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reason is trimmed first, so text made only of whitespace is refused.
                if (TextUtils.isEmpty(report_tv.getText().toString().trim())) {
                    ToastUtils.showToast("请填写举报原因");
                    return;
                }
                // Filled paths always sit before the placeholder, so a non-empty first entry means
                // at least one image exists. The counters and URL buffer are reset so that a
                // repeated tap starts fresh.
                if (stringList.size() != 0 && !TextUtils.isEmpty(stringList.get(0))) {
                    count = 0;
                    uploadCount = 0;
                    stringBuilder.setLength(0);
                    for (int i = 0; i < stringList.size(); i++) {
                        String path = stringList.get(i);
                        if (!TextUtils.isEmpty(path)) {
                            // count ends as the number of uploads started, and each success in
                            // uploadImg is compared against it.
                            count++;
                            uploadImg(path);
                        }
                    }
                } else {
                    // With no images the report goes out at once with an empty reportImg.
                    goReport();
                }
            }
        });
    }

    private void goReport() {
        // reportImg is the comma-joined list of uploaded URLs, or empty. Request type 6 comes back
        // to requestCurrencyView, which does not check it.
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("projectId", projectId);
        stringMap.put("report", report);
        stringMap.put("reportContent", report_tv.getText().toString());
        stringMap.put("reportImg", stringBuilder.toString());
        getP().requestPost(6, urlManage.REPORT_JOB, stringMap);
    }

    @Override
    public void requestCurrencyViewFailed() {
        showToast("操作失败！");
    }

    /**
     * URLs are appended in the order uploads finish, not in grid order.
     */
    private StringBuilder stringBuilder = new StringBuilder();
    private int count = 0;
    private int uploadCount = 0;

    private void uploadImg(String path) {
        // The file goes as the multipart field "multipartFile" with the token from AppManger.
        // tag(this) ties the request to this activity.
        File mfile = new File(path);
        //进行添加请求到okgo中
        OkGo.<String>post(urlManage.UPLOAD_FILE)
                .tag(this)
                .headers("X-Access-Token", AppManger.getInstance().getToken())
                .params("multipartFile", mfile)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only successful uploads are counted, so with any failure count is never
                        // matched and the report is not posted; the failure is shown instead.
                        String body = response.body();
                        Gson gson = new Gson();
                        SimpleBean simpleBean = gson.fromJson(body, SimpleBean.class);
                        if (simpleBean != null && simpleBean.getCode() == 200) {
                            uploadCount++;
                            String imageUrl = simpleBean.getResult();
                            // The first URL is added without a comma and later ones with one, for
                            // example "u1" then "u1,u2".
                            if (TextUtils.isEmpty(stringBuilder.toString())) {
                                stringBuilder.append(imageUrl);
                            } else {
                                stringBuilder.append("," + imageUrl);
                            }
                            // The report is posted once, when the last expected success arrives.
                            if (count == uploadCount) {
                                goReport();
                            }
                        } else {
                            // A reply that parses but is not code 200 shows the server's message.
                            showToast(simpleBean == null ? "操作失败！" : "" + simpleBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Log.e("ss", "" + response.getException());
                        showToast("操作失败！");
                    }
                });
    }

    @Override
    public void requestCurrencyView(int requestType, String body) {
        SimpleBean simpleBean = new Gson().fromJson(body, SimpleBean.class);
        // Any reply that parses, whatever its code, shows its message and closes the screen; only
        // a null parse keeps the screen open.
        if (simpleBean != null) {
            ToastUtils.showLongToast(simpleBean.getMessage());
            finish();
        } else {
            showToast("操作失败！");
        }
    }

    private void initPicSelector() {
        // The result comes back under request code 188. Cropping and compression are on, which is
        // why onActivityResult reads getCompressPath.
        PictureSelector.create(ReportActivity.this)
                .openGallery(1)// 只选图片
                .imageSpanCount(4)// 每行显示个数
                .maxSelectNum(6)// 最大图片选择数量
                .selectionMode(2)// 多选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".JPEG")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 true or false
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // If the tapped tile was filled, the new picks take its place and every other
                    // entry is appended after them. If the placeholder was tapped, only the filled
                    // paths are appended. For example, ["a",""] with the placeholder tapped and
                    // picks x, y gives x, y, a.
                    String clickedPath = stringList.get(clickedPosition);
                    for (int i = 0; i < stringList.size(); i++) {
                        if (!TextUtils.isEmpty(clickedPath)) {
                            if (clickedPosition != i) {
                                LocalMedia media = new LocalMedia();
                                media.setCompressPath(stringList.get(i));
                                selectList.add(media);
                            }
                        } else {
                            if (!TextUtils.isEmpty(stringList.get(i))) {
                                LocalMedia media = new LocalMedia();
                                media.setCompressPath(stringList.get(i));
                                selectList.add(media);
                            }
                        }
                    }
                    stringList.clear();
                    Log.e("LocalMedia", "" + clickedPath);
                    // At most six entries are kept, and the placeholder is added only when the
                    // merged list has fewer than six. For example, 4 picks plus 3 existing paths
                    // keeps the first six and shows no add tile.
                    for (int i = 0; i < selectList.size(); i++) {
                        if (i < 6) {
                            stringList.add(selectList.get(i).getCompressPath());
                        }
                    }
                    if (selectList.size() < 6) {
                        stringList.add("");
                    }
                    myRecycleAdapter.setList(stringList);
                    myRecycleAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected String settitle() {
        return null;
    }
}
