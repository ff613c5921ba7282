/*
 * Presents filter categories as an expandable list where each group has a single child holding a
 * three-column grid of that category's options. Group rows show the category name and, for
 * categories with more than nine options, an arrow that follows the group's open flag. Each child
 * view gets a fresh FilterItemAdapter, passing the open flag and option list. It also passes
 * single-choice mode for certain category names and the preselected names stored by setPreSort.
 */
package com.landelin.Adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landelin.Bean.IndustryTypeBean;
import com.landelin.R;

import java.util.List;

public class FilterExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Context used for inflating group and child layouts.
     */
    private Context mContext;
    List<IndustryTypeBean.ResultBean> mList;
    /**
     * Preselected option names; null until setPreSort is called.
     */
    List<String> selectedList;

    public FilterExpandableListAdapter(List<IndustryTypeBean.ResultBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    /**
     * 设置已选条件
     *
     * @param selectedList
     */
    public void setPreSort(List<String> selectedList) {
        // Stores the list by reference without redrawing, so it applies when child views are next
        // built; each FilterItemAdapter removes tapped names from this same list.
        this.selectedList = selectedList;
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per group: the whole option grid is a single child row.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child object is the entire option list, whatever childPosition is.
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
        ViewHolderGroup viewHolderGroup;
        // A new view gets a holder stored in its tag; a reused view takes the holder back from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_filter_parent, parent, false);
            viewHolderGroup = new ViewHolderGroup();
            viewHolderGroup.tv_group_name = convertView.findViewById(R.id.tv_group_name);
            viewHolderGroup.iv_group_indicator = convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(viewHolderGroup);
        } else {
            viewHolderGroup = (ViewHolderGroup) convertView.getTag();
        }

        // The arrow shows only past nine options, matching the nine labels FilterItemAdapter shows
        // while a category is closed; 12 options shows it, 9 hides it.
        if (mList.get(groupPosition).getChildList().size() > 9) {
            viewHolderGroup.iv_group_indicator.setVisibility(View.VISIBLE);
        } else {
            viewHolderGroup.iv_group_indicator.setVisibility(View.GONE);
        }
        // The arrow image is set from the open flag even when the arrow is hidden.
        if (mList.get(groupPosition).isOpen()) {
            viewHolderGroup.iv_group_indicator.setImageResource(R.drawable.ic_arrow_up);
        } else {
            viewHolderGroup.iv_group_indicator.setImageResource(R.drawable.ic_arrow_down);
        }
        viewHolderGroup.tv_group_name.setText(mList.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolderItem;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_filter_child, parent, false);
            viewHolderItem = new ViewHolderItem();
            convertView.setTag(viewHolderItem);
        } else {
            viewHolderItem = (ViewHolderItem) convertView.getTag();
        }

        // The grid is looked up and given a new layout manager and adapter on every call, so a
        // reused child view is rebuilt for its new group.
        viewHolderItem.labels = convertView.findViewById(R.id.recyclerView);
        viewHolderItem.labels.setLayoutManager(new GridLayoutManager(mContext, 3));
        FilterItemAdapter itemAdapter = new FilterItemAdapter();
        itemAdapter.setData(mList.get(groupPosition).isOpen(), mList.get(groupPosition).getChildList());
        // Categories whose name contains 薪资 (salary) or 单选 (single choice) allow one selected
        // option; all others allow several.
        if (mList.get(groupPosition).getName().contains("薪资")||mList.get(groupPosition).getName().contains("单选")) {
            itemAdapter.setSingle(true);
        } else {
            itemAdapter.setSingle(false);
        }
        // Preselected names are handed down only when the list holds at least one entry.
        if (selectedList != null && selectedList.size() != 0) {
            itemAdapter.setPreSort(selectedList);
        }
        viewHolderItem.labels.setAdapter(itemAdapter);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class ViewHolderGroup {
        private TextView tv_group_name;
        private ImageView iv_group_indicator;
    }

    private static class ViewHolderItem {
        private RecyclerView labels;
    }
}
