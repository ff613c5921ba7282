/*
 * Shows industry groups in an expandable list in which every group has exactly one child row, and
 * that row hosts a RecyclerView with a flow layout listing the group's labels through
 * LabelAdapter3. Group headers show the group name and an up or down arrow that follows the
 * expanded state. The chosen list from setChooseList is passed to every group's label adapter, and
 * each selection reported by a label adapter is forwarded to the callback from setCallBack. The
 * context given to the constructor is cast to JobTypeDetailChooseActivity whenever a child row is
 * built.
 */
package com.landelin.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;
import com.landelin.Activity.JobTypeDetailChooseActivity;
import com.landelin.Bean.IndustryTypeBean;
import com.landelin.R;
import com.landelin.Utils.SizeUtils;

import java.util.List;

public class MyExpandableListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Group data; getGroupCount calls size on it, so it must not be null.
     */
    List<IndustryTypeBean.ResultBean> mList;
    /**
     * The same list object is handed to the label adapter of every group.
     */
    List<String> mChooseList;

    public MyExpandableListAdapter(List<IndustryTypeBean.ResultBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    /**
     * 初始化选中数据
     *
     * @param mChooseList
     */
    public void setChooseList(List<String> mChooseList) {
        this.mChooseList = mChooseList;
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per group: that single row holds the whole label grid.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the group's whole child list whatever childPosition is.
        return mList.get(groupPosition).getChildList();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderGroup groupHolder;
        // A new group view is inflated only when no view is given to reuse; otherwise its holder
        // is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_job_expect_parent, parent, false);
            groupHolder = new ViewHolderGroup();
            groupHolder.tv_group_name = convertView.findViewById(R.id.tv_group_name);
            groupHolder.iv_group_indicator = convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (ViewHolderGroup) convertView.getTag();
        }
        // The arrow is set on every call because a reused header may come from a group in the
        // other state.
        if (isExpanded) {
            groupHolder.iv_group_indicator.setImageResource(R.drawable.ic_arrow_up);
        } else {
            groupHolder.iv_group_indicator.setImageResource(R.drawable.ic_arrow_down);
        }
        groupHolder.tv_group_name.setText(mList.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderItem itemHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_job_expect_child, parent, false);
            itemHolder = new ViewHolderItem();
            itemHolder.recyclerView = convertView.findViewById(R.id.recyclerView);
            // The layout manager and the 10dp spacing decoration are added only on first
            // inflation; adding the decoration on each reuse would stack the spacing.
            FlowLayoutManager mFlowLayoutManager = new FlowLayoutManager();
            itemHolder.recyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dip2px(mContext, 10)));
            itemHolder.recyclerView.setLayoutManager(mFlowLayoutManager);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ViewHolderItem) convertView.getTag();
        }
        // A fresh label adapter is built on each call, so the label list is rebuilt every time a
        // child row is drawn.
        LabelAdapter3 mLabelAdapter = new LabelAdapter3();
        // Throws ClassCastException unless the constructor's context is a
        // JobTypeDetailChooseActivity.
        mLabelAdapter.setActivity((JobTypeDetailChooseActivity) mContext);
        mLabelAdapter.setData(mList.get(groupPosition).getChildList());
        mLabelAdapter.setChooseList(mChooseList);
        mLabelAdapter.setCallBack(new LabelAdapter3.CallBack() {
            @Override
            public void callBack(boolean isSelect) {
                // callBack has no null check here, so setCallBack must be called before any label
                // selection.
                callBack.callBack(isSelect);
            }
        });
        itemHolder.recyclerView.setAdapter(mLabelAdapter);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Lets the child row take clicks.
        return true;
    }

    //一级
    private static class ViewHolderGroup {
        private TextView tv_group_name;
        private ImageView iv_group_indicator;
    }

    //二级
    private static class ViewHolderItem {
        private RecyclerView recyclerView;
    }


    /**
     * Typed as LabelAdapter3.CallBack, so the listener from setCallBack can be called straight
     * from the label adapter's callback.
     */
    LabelAdapter3.CallBack callBack;

    public void setCallBack(LabelAdapter3.CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void callBack(boolean isSelect);
    }
}
