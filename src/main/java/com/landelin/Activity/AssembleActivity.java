/*
 * Loads the group details for the job id passed in the intent and shows a header for the project,
 * then one row per group. The server's records are regrouped by groupId into the shared list
 * field. That list is read by the row adapter, by the click handlers and by the list dialog.
 * Joining a group from a row or from the list dialog, or creating one from the add dialog, posts
 * to the same endpoint. On a successful post the screen toasts the server message and calls
 * initData again, which rebuilds the list.
 */
package com.landelin.Activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landelin.Adapter.MyRecycleAdapter;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.BaseResponseBean;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.AssembleBean;
import com.landelin.R;
import com.landelin.Utils.BitmapUitls;
import com.landelin.Utils.JsonUtils;
import com.landelin.Utils.ToastUtils;
import com.landelin.Utils.request.JsonCallBack;
import com.landelin.controller.AppManger;
import com.landelin.dialog.AssembleAddDialog;
import com.landelin.dialog.AssembleListDialog;
import com.landelin.interfaces.OnOtherListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AssembleActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {
    private ImageView ivHeadBg;
    private TextView tvJobName, tvComName, tvJobDes, tvRules;
    private View llAssemble;
    /**
     * Each inner list holds the records of one group in server order. handleResult clears and
     * refills it in place, so the adapter keeps the same reference.
     */
    private List<List<AssembleBean.RecordEntity>> list = new ArrayList<>();
    private MyRecycleAdapter<List<AssembleBean.RecordEntity>> myRecycleAdapter;
    /**
     * Taken from the "jobId" intent extra and sent as projectId in every request.
     */
    private String jobId;
    private AssembleListDialog assembleListDialog;
    private AssembleAddDialog assembleAddDialog;

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected String settitle() {
        return null;
    }

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.activity_assemble;
    }

    @Override
    protected void initview() {
        findViewById(R.id.iv_back_ass).setOnClickListener(this);

        assembleListDialog = new AssembleListDialog();
        // The list dialog passes back one group's records as objects[0]. They are cast and sent to
        // appendAssemble to join that group.
        assembleListDialog.setOnOtherListener(new OnOtherListener() {
            @Override
            public void onOther(String... args) {

            }

            @Override
            public void onOtherObject(Object... objects) {
                List<AssembleBean.RecordEntity> list = (List<AssembleBean.RecordEntity>) objects[0];
                appendAssemble(list);
            }
        });
        assembleAddDialog = new AssembleAddDialog();

        // The add dialog passes the chosen group size as args[0]. That value becomes groupNum for
        // a new group.
        assembleAddDialog.setOnOtherListener(new OnOtherListener() {
            @Override
            public void onOther(String... args) {
                createAssemble(args[0]);
            }

            @Override
            public void onOtherObject(Object... objects) {

            }
        });

        jobId = getIntent().getStringExtra("jobId");
        llAssemble = findViewById(R.id.ll_assemble);
        ivHeadBg = findViewById(R.id.iv_head_bg);


        tvJobName = findViewById(R.id.tv_job_name);
        tvComName = findViewById(R.id.tv_com_name);
        tvJobDes = findViewById(R.id.tv_job_des);
        tvRules = findViewById(R.id.tv_rules);

        findViewById(R.id.ll_more).setOnClickListener(this);
        findViewById(R.id.tv_assemble).setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Builds one row per group. The row's button state comes from the group's first record and
        // from whether the current user is already in the group.
        myRecycleAdapter = new MyRecycleAdapter<List<AssembleBean.RecordEntity>>(this, list, R.layout.recyclerview_item_assemble, false) {
            @Override
            protected void initData(final MyViewHolder holder, final int position) {
                final List<AssembleBean.RecordEntity> recordEntities = AssembleActivity.this.list.get(position);
                // An empty group skips the button and count setup but still gets its avatar row
                // below.
                if (recordEntities != null && recordEntities.size() > 0) {
                    AssembleBean.RecordEntity recordEntity = recordEntities.get(0);
                    if (recordEntity.getGroupNum() != null) {
                        // Example: groupNum "3" with 3 records marks the row full and not
                        // clickable. With 2 records it becomes a join button.
                        final int groupSize = Integer.parseInt(recordEntity.getGroupNum());
                        if (recordEntities.size() >= groupSize) {
                            holder.setText(R.id.bt_add, "已满");
                            holder.setTextBackGround(R.id.bt_add, R.drawable.bg_grey_radius);
                            holder.getView(R.id.bt_add).setClickable(false);
                        } else {
                            holder.setText(R.id.bt_add, "插队拼团");
                            holder.setTextBackGround(R.id.bt_add, R.drawable.bg_job_detail_go3);
                            holder.getView(R.id.bt_add).setClickable(true);
                            holder.setOnClickListener(R.id.bt_add, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The group is looked up at click time, so the click uses
                                    // whatever list holds at that position when tapped.
                                    appendAssemble(AssembleActivity.this.list.get(position));
                                }
                            });
                        }
                    }
                    // This runs after the size check, so a user's membership overrides both
                    // states. A full group containing the user shows the joined label. The loop
                    // stops at the first match.
                    for (int i = 0; i < recordEntities.size(); i++) {
                        if (AppManger.getInstance().getUserInfo().getUserId().equals(recordEntities.get(i).getUserId())) {
                            holder.setText(R.id.bt_add, "已拼团");
                            holder.setTextBackGround(R.id.bt_add, R.drawable.bg_grey_radius);
                            holder.getView(R.id.bt_add).setClickable(false);
                            break;
                        }
                    }

                    // The count label uses the first record's groupNum as given, even if it was
                    // null and the size check was skipped.
                    holder.setText(R.id.tv_assemble_count, "(" + recordEntity.getGroupNum() + "人团)");

                }
                // Runs for every row, including empty groups.
                setChildList(holder, position);

            }

            @Override
            protected void setPositionClick(int position) {

            }
        };
        recyclerView.setAdapter(myRecycleAdapter);
        initData();

    }

    /**
     * Creates a new group. It posts to ASSEMBLE_ADD with groupId null, and that null is the only
     * difference from a join request. On success it toasts the server message and reloads. If the
     * response cannot be parsed, a generic toast is shown. onFaild keeps JsonCallBack's default
     * handling.
     */
    private void createAssemble(String groupNum) {
        Map<String, Object> map = new HashMap<>();
        map.put("tag", "发起拼团:" + getClass().getSimpleName());
        map.put("url", urlManage.ASSEMBLE_ADD);
        map.put("projectId", jobId);
        map.put("groupId", null);
        map.put("groupNum", groupNum);


        AppManger.getInstance().getRequest().post(map, new JsonCallBack() {
            @Override
            public void onSuccess(String response) {
                BaseResponseBean baseResponseBean = JsonUtils.fromJson(response, BaseResponseBean.class);
                if (baseResponseBean != null) {
                    ToastUtils.showToast(baseResponseBean.getMessage());
                    initData();
                } else {
                    ToastUtils.showToast("服务器异常，请稍后重试");
                }
            }

            @Override
            public void onFaild(String error) {
                super.onFaild(error);
            }
        });
    }

    /**
     * Joins an existing group. Null or empty lists are ignored. groupId and groupNum come from the
     * group's first record, and projectId comes from jobId.
     */
    private void appendAssemble(List<AssembleBean.RecordEntity> objects) {
        if (objects == null || objects.size() <= 0) {
            return;
        }
        AssembleBean.RecordEntity recordEntity = objects.get(0);
        Map<String, Object> map = new HashMap<>();
        map.put("tag", "加入拼团:" + getClass().getSimpleName());
        map.put("url", urlManage.ASSEMBLE_ADD);
        map.put("projectId", jobId);
        map.put("groupId", recordEntity.getGroupId());
        map.put("groupNum", recordEntity.getGroupNum());
        AppManger.getInstance().getRequest().post(map, new JsonCallBack() {
            @Override
            public void onSuccess(String response) {
                BaseResponseBean baseResponseBean = JsonUtils.fromJson(response, BaseResponseBean.class);
                if (baseResponseBean != null) {
                    // Here the reload is started before the toast, the reverse of createAssemble.
                    // Both only queue UI work.
                    initData();
                    ToastUtils.showToast(baseResponseBean.getMessage());

                } else {
                    ToastUtils.showToast("服务器异常，请稍后重试");
                }
            }

            @Override
            public void onFaild(String error) {
                super.onFaild(error);
            }
        });
    }

    /**
     * Fills the row's nested horizontal RecyclerView with member avatars. A new layout manager and
     * adapter are made on each bind, replacing any from a recycled view.
     */
    private void setChildList(MyRecycleAdapter.MyViewHolder holder, int position) {
        final List<AssembleBean.RecordEntity> recordEntities = list.get(position);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        MyRecycleAdapter adapter = new MyRecycleAdapter(this, recordEntities, R.layout.recyclerview_item_header, false) {
            @Override
            protected void initData(MyViewHolder holder, int position) {
                String userIcon = recordEntities.get(position).getUserIcon();
                holder.setImageGlide(R.id.iv_head, AssembleActivity.this, userIcon);
            }

            @Override
            protected void setPositionClick(int position) {

            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fetches the details with GET ASSEMBLE_INFO for the current jobId. Only success is handled
     * here, so failures fall to JsonCallBack's default.
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("tag", "拼团详情页:" + getClass().getSimpleName());
        map.put("url", urlManage.ASSEMBLE_INFO);
        map.put("projectId", jobId);
        AppManger.getInstance().getRequest().get(map, new JsonCallBack() {
            @Override
            public void onSuccess(String response) {
                handleResult(response);
            }
        });
    }

    /**
     * Acts only on code 200 with a non-null result. getRecrod supplies the header from its first
     * record, and getRecrods supplies the group rows. If getRecrods is null or empty, list and
     * llAssemble are left untouched, so rows from an earlier load stay visible.
     */
    private void handleResult(String response) {
        AssembleBean assembleBean = JsonUtils.fromJson(response, AssembleBean.class);
        if (assembleBean != null) {
            if (assembleBean.getCode() == 200) {
                if (assembleBean.getResult() != null) {
                    List<AssembleBean.RecordEntity> records = assembleBean.getResult().getRecrod();
                    if (records != null && assembleBean.getResult().getRecrod().size() > 0) {
                        AssembleBean.RecordEntity recordEntity = assembleBean.getResult().getRecrod().get(0);
                        String enterprisePictrue = recordEntity.getEnterprisePictrue();
                        // The picture field may hold several entries separated by commas, and only
                        // the first is shown. Example: "a.jpg,b.jpg" shows "a.jpg". A null value
                        // goes straight to display.
                        if (enterprisePictrue != null && enterprisePictrue.contains(",")) {
                            BitmapUitls.getInstance().display(ivHeadBg, enterprisePictrue.substring(0, enterprisePictrue.indexOf(",")));
                        } else {
                            BitmapUitls.getInstance().display(ivHeadBg, enterprisePictrue);
                        }
                        tvJobName.setText(recordEntity.getEnterpriseName());
                        tvComName.setText("（" + recordEntity.getProjectName() + "）");
                        tvJobDes.setText(recordEntity.getJobDetails());
                        // The rule text is rendered as HTML, so its markup becomes styled text.
                        tvRules.setText(Html.fromHtml(recordEntity.getAssembleRule()));
                    }

                    if (assembleBean.getResult().getRecrods() != null && assembleBean.getResult().getRecrods().size() > 0) {
                        llAssemble.setVisibility(View.VISIBLE);
                        // Cleared before regrouping so a reload after joining or creating does not
                        // add duplicate rows.
                        list.clear();

                        // group the records by groupId, keeping their order
                        List<AssembleBean.RecordEntity> recrods = assembleBean.getResult().getRecrods();
                        Map<String, List<AssembleBean.RecordEntity>> resultMap = new LinkedHashMap<>();
                        for (int i = 0; i < recrods.size(); i++) {
                            AssembleBean.RecordEntity recordEntity = recrods.get(i);
                            String groupId = recordEntity.getGroupId();
                            // Example: records with groupIds A, B, A become [[A1, A2], [B1]]. The
                            // LinkedHashMap keeps groups in order of first appearance.
                            List<AssembleBean.RecordEntity> entityList = resultMap.get(groupId);
                            if (entityList == null) {
                                List<AssembleBean.RecordEntity> entityList2 = new ArrayList<>();
                                entityList2.add(recordEntity);
                                resultMap.put(groupId, entityList2);
                            } else {
                                entityList.add(recordEntity);
                            }
                        }
                        Iterator<Map.Entry<String, List<AssembleBean.RecordEntity>>> iterator = resultMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, List<AssembleBean.RecordEntity>> next = iterator.next();
                            list.add(next.getValue());
                        }
                        // Refreshes the rows before handing the same grouped list to the list
                        // dialog.
                        myRecycleAdapter.notifyDataSetChanged();
                        assembleListDialog.setData(list);
                    }
                }
            }
        }
    }

    @Override
    public void requestCurrencyView(int what, String json) {

    }

    @Override
    public void requestCurrencyViewFailed() {

    }

    @Override
    public void onClick(View v) {
        // The back button closes the screen, and the other two buttons open the group list dialog
        // or the create dialog with fixed fragment tags.
        switch (v.getId()) {
            case R.id.iv_back_ass:
                finish();
                break;
            case R.id.ll_more:
                assembleListDialog.show(getSupportFragmentManager(), "list");
                break;
            case R.id.tv_assemble:
                assembleAddDialog.show(getSupportFragmentManager(), "add");
                break;
        }

    }
}
