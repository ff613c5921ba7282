/*
 * Shows a category's filter options as tappable labels, at most nine until the category is open,
 * with index 0 acting as the "all" option. A tap updates the selection flags on the option
 * objects, applies single-choice rules, and removes the tapped name from the preselected list. It
 * then redraws every label. FilterExpandableListAdapter calls setData, setSingle and setPreSort
 * before attaching each instance.
 */
package com.landelin.Adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landelin.Bean.IndustryTypeBean;
import com.landelin.MyApplication;
import com.landelin.R;
import com.landelin.Utils.ScreenUtils;
import com.landelin.Utils.SizeUtils;

import java.util.List;

public class FilterItemAdapter extends RecyclerView.Adapter<FilterItemAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Option list whose selection flags are changed in place by the click handler.
     */
    List<IndustryTypeBean.ResultBean.ChildListBean> iData;
    /**
     * Computed once when the class loads and shared by all instances: a third of the screen width
     * minus px2dip of 130, so a 1080-wide screen gives 360 minus that converted value.
     */
    public static int itemWidth = ScreenUtils.getScreenWidth() / 3 - SizeUtils.px2dip(MyApplication.context, 130.0F);
    /**
     * isOpen shows every option instead of the first nine; isSingle limits selection to one option
     * besides "all".
     */
    boolean isOpen, isSingle;
    List<String> selectedList;

    /**
     * Stores the open flag and option list, then redraws.
     */
    public void setData(boolean isOpen, List<IndustryTypeBean.ResultBean.ChildListBean> iData) {
        this.isOpen = isOpen;
        this.iData = iData;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw, so it must be called before the adapter is attached.
     */
    public void setSingle(boolean isSingle) {
        this.isSingle = isSingle;
    }

    /**
     * 设置已选条件
     *
     * @param selectedList
     */
    public void setPreSort(List<String> selectedList) {
        // Stored by reference; taps remove names from it, which changes the caller's list too.
        this.selectedList = selectedList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
        return new ViewHolder(mView, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The first nine labels are always visible; later ones show only while the category is
        // open.
        if (position < 9) {
            holder.tv_filter.setVisibility(View.VISIBLE);
        } else {
            if (isOpen) {
                holder.tv_filter.setVisibility(View.VISIBLE);
            } else {
                holder.tv_filter.setVisibility(View.GONE);
            }
        }

        // Selected options get the bg_filter_y background and teal text, unselected ones
        // bg_filter_n and dark grey.
        if (iData.get(position).isSelect()) {
            holder.tv_filter.setBackground(holder.itemView.getContext().getDrawable(R.drawable.bg_filter_y));
            holder.tv_filter.setTextColor(Color.parseColor("#37C2BC"));
        } else {
            holder.tv_filter.setBackground(holder.itemView.getContext().getDrawable(R.drawable.bg_filter_n));
            holder.tv_filter.setTextColor(Color.parseColor("#323232"));
        }

        holder.tv_filter.setText(iData.get(position).getName());
        // Copies the current layout params and overrides only the width, so every label gets the
        // shared itemWidth.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(holder.tv_filter.getLayoutParams());
        layoutParams.width = itemWidth;
        holder.tv_filter.setLayoutParams(layoutParams);

        holder.tv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0) {//如果是“全部”，需要取消所有已选。
                    iData.get(0).setSelect(true);
                    // Starts at 1 so only "all" stays selected after the loop.
                    for (int m = 1; m < iData.size(); m++) {
                        iData.get(m).setSelect(false);
                    }

                } else {//如果是其他项
                    iData.get(0).setSelect(false);//取消全部
                    //改变选择状态  如果是复选框，则勾选或取消勾选任意一项，如果是单选，则只能勾选一项
                    iData.get(position).setSelect(!iData.get(position).isSelect());
                    // In single mode every other option is cleared; tapping option 3 while 2 is
                    // selected leaves only 3 selected. Tapping the already-selected option clears
                    // everything, and the check below reselects "all".
                    if (isSingle) {
                        for (int i = 0; i < iData.size(); i++) {
                            if (i != position) {
                                iData.get(i).setSelect(false);
                            }
                        }
                    }
                    // anySelected is true when something is still selected. If the toggle left
                    // nothing selected, "all" is reselected, so after any tap at least one item is
                    // selected.
                    if (iData.get(position).isSelect() == false) {//当本次操作为取消勾选一项时判断
                        boolean anySelected = false;//是否有任一项被勾选
                        for (int i = 0; i < iData.size(); i++) {
                            if (iData.get(i).isSelect()) {//如果有一项被勾选了就退出循环
                                anySelected = true;
                                break;
                            }
                        }
                        if (!anySelected) {//如果所有项都没有勾选，就把全部改为选中状态
                            iData.get(0).setSelect(true);
                        }
                    }

                    //从预选条件中移除当前项
                    if (selectedList != null && selectedList.size() != 0) {
                        // Removes only the first matching name, with break stopping the loop right
                        // after the removal shifts later indexes. This runs whether the tap
                        // selected or cleared the option, and tapping "all" never touches the
                        // list.
                        for (int i = 0; i < selectedList.size(); i++) {
                            if (selectedList.get(i).equals(iData.get(position).getName())) {
                                selectedList.remove(i);
                                break;
                            }
                        }
                    }
                    // Restyles the tapped label at once; the full redraw below restyles options
                    // cleared by the rules above.
                    if (iData.get(position).isSelect()) {
                        holder.tv_filter.setBackground(holder.itemView.getContext().getDrawable(R.drawable.bg_filter_y));
                        holder.tv_filter.setTextColor(Color.parseColor("#37C2BC"));
                    } else {
                        holder.tv_filter.setBackground(holder.itemView.getContext().getDrawable(R.drawable.bg_filter_n));
                        holder.tv_filter.setTextColor(Color.parseColor("#323232"));
                    }
                }

                // Redraws every label so flags changed on other options, such as "all" or cleared
                // single-choice items, show up.
                notifyDataSetChanged();
                Log.e("ss", "");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 without data, the full size when open, otherwise at most nine: 12 options
        // closed gives 9, 5 gives 5.
        if (iData == null) {
            return 0;
        } else {
            if (isOpen) {
                return iData.size();
            } else {
                if (iData.size() > 9) {
                    return 9;
                } else {
                    return iData.size();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Holds the single label view of an option row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_filter;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            tv_filter = itemView.findViewById(R.id.tv_filter);
        }
    }
}
