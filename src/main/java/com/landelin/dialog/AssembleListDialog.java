/*
 * Centered dialog that lists open groups, one row per group, where each row is the list of member
 * records in that group. setData fills the shared list, and initView binds a vertical adapter over
 * it. Each row's bind sets the join button from the group size in the first record and from
 * whether the signed-in user is already a member, then builds a nested horizontal list of member
 * avatars. Tapping an open group's button closes the dialog and passes that group's record list to
 * onOtherListener.onOtherObject.
 */
package com.landelin.dialog;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.landelin.Adapter.MyRecycleAdapter;
import com.landelin.Bean.AssembleBean;
import com.landelin.R;
import com.landelin.controller.AppManger;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:正在拼团的列表
 */

public class AssembleListDialog extends CenterDialog {
    /**
     * The outer list holds groups and each inner list holds the members of one group; the adapter
     * is built on this instance, so it is refilled in place rather than replaced.
     */
    private List<List<AssembleBean.RecordEntity>> list = new ArrayList<>();
    private MyRecycleAdapter<List<AssembleBean.RecordEntity>> myRecycleAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_assemble_list;
    }


    @Override
    protected void initView() {
        getView().findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        RecyclerView recyclerView = getView().findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        myRecycleAdapter = new MyRecycleAdapter<List<AssembleBean.RecordEntity>>(getContext(), list, R.layout.recyclerview_item_assemble, false) {

            @Override
            protected void initData(final MyViewHolder holder, final int position) {
                List<AssembleBean.RecordEntity> entityList = AssembleListDialog.this.list.get(position);//一个拼团的集合

                if (entityList != null && entityList.size() > 0) {
                    // The first record's groupNum is taken as the size for the whole group.
                    AssembleBean.RecordEntity recordEntity = entityList.get(0);
                    if (recordEntity.getGroupNum() != null) {
                        int groupNumber = Integer.parseInt(recordEntity.getGroupNum());
                        // Example: groupNum "3" with 3 records shows 已满 and disables the button,
                        // while 2 records show 插队拼团. groupNum must parse as an int.
                        if (entityList.size() >= groupNumber) {//集合人数达到开团人数时 拼团已经满员了
                            holder.setText(R.id.bt_add, "已满");
                            holder.setTextBackGround(R.id.bt_add, R.drawable.bg_grey_radius);
                            // Rows are recycled, so each branch resets text, background and
                            // clickability instead of relying on earlier state.
                            holder.getView(R.id.bt_add).setClickable(false);
                        } else {
                            holder.setText(R.id.bt_add, "插队拼团");
                            holder.setTextBackGround(R.id.bt_add, R.drawable.bg_job_detail_go3);
                            holder.getView(R.id.bt_add).setClickable(true);
                            holder.setOnClickListener(R.id.bt_add, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (onOtherListener != null) {
                                        dismiss();
                                        // Looks up the group by the position captured at bind
                                        // time, reading the list when the click happens.
                                        onOtherListener.onOtherObject(AssembleListDialog.this.list.get(position));
                                    }
                                }
                            });
                        }
                    }
                    // Runs after the size check and overrides it: if the signed-in user's id
                    // matches any member, the button shows 已拼团 and is disabled even when the group
                    // is full.
                    for (int i = 0; i < entityList.size(); i++) {
                        AssembleBean.RecordEntity entity = entityList.get(i);
                        if (AppManger.getInstance().getUserInfo().getUserId().equals(entity.getUserId())) {//其中有一个就是自己了
                            holder.setText(R.id.bt_add, "已拼团");
                            holder.setTextBackGround(R.id.bt_add, R.drawable.bg_grey_radius);
                            holder.getView(R.id.bt_add).setClickable(false);
                            break;
                        }
                    }

                    // The label shows the group size, e.g. "(3人团)".
                    holder.setText(R.id.tv_assemble_count, "(" + recordEntity.getGroupNum() + "人团)");

                }
                // Called for every row, including rows whose record list is empty.
                setChildList(holder, position);
            }

            @Override
            protected void setPositionClick(int position) {

            }
        };
        recyclerView.setAdapter(myRecycleAdapter);

    }

    /**
     * A new horizontal layout manager and adapter are created on every bind of the row at
     * groupPosition.
     */
    private void setChildList(MyRecycleAdapter.MyViewHolder holder, int groupPosition) {
        // Avatars are bound straight from this group's record list, one per member, in list order.
        final List<AssembleBean.RecordEntity> entityList = list.get(groupPosition);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.HORIZONTAL, false));
        MyRecycleAdapter<AssembleBean.RecordEntity> adapter = new MyRecycleAdapter<AssembleBean.RecordEntity>(getContext(), entityList, R.layout.recyclerview_item_header, false) {

            @Override
            protected void initData(MyViewHolder holder, int position) {
                // Loads the member's icon into the avatar view through the holder's Glide helper.
                holder.setImageGlide(R.id.iv_head, AssembleListDialog.this.getContext(), entityList.get(position).getUserIcon());
            }

            @Override
            protected void setPositionClick(int position) {

            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    /**
     * Clears and copies into the existing list without notifying the adapter.
     */
    public void setData(List<List<AssembleBean.RecordEntity>> listData) {
        list.clear();
        list.addAll(listData);
    }
}
