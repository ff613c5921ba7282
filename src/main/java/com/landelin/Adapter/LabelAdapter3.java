/*
 * Shows a selectable list of industry sub-types, with selection kept in two places: each item's
 * select flag, and a caller-supplied list of chosen names set through setChooseList. A tap toggles
 * the item, adds or removes its name in that shared list, restyles only that cell, and reports the
 * new state through the CallBack. The three-item cap is checked against the shared list's size, so
 * names already in that list count toward it. setChooseList and setCallBack must both be called
 * before any cell is tapped.
 */
package com.landelin.Adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.landelin.Bean.IndustryTypeBean;
import com.landelin.R;

import java.util.List;

public class LabelAdapter3 extends RecyclerView.Adapter<LabelAdapter3.ViewHolder> implements View.OnClickListener {
    /**
     * Replaced by setData without a copy; getItemCount treats null as empty.
     */
    private List<IndustryTypeBean.ResultBean.ChildListBean> mList;

    AppCompatActivity activity;

    CallBack callBack;
    /**
     * Not copied, so additions and removals made here are seen by whoever passed the list in.
     */
    List<String> mChooseList;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_job_label2, parent, false);
        return new ViewHolder(itemView, viewType);
    }

    public void setData(List<IndustryTypeBean.ResultBean.ChildListBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setChooseList(List<String> mChooseList) {
        this.mChooseList = mChooseList;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_label.setText(mList.get(position).getName());
        if (mList != null) {
            if (position != mList.size()) {
                if (mList.get(position).isSelect()) {
                    holder.tv_label.setBackgroundResource(R.drawable.bg_skill_selected);
                    holder.tv_label.setTextColor(Color.parseColor("#37C2BC"));
                } else {
                    holder.tv_label.setBackgroundResource(R.drawable.bg_skill_selected_un);
                    holder.tv_label.setTextColor(Color.parseColor("#323232"));
                }
            } else {
                holder.tv_label.setBackgroundResource(R.drawable.bg_skill_selected_un);
                holder.tv_label.setTextColor(Color.parseColor("#323232"));
            }
        }
        holder.tv_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselecting is always allowed. Selecting is refused with a toast when the shared
                // list already holds three names, for example two chosen elsewhere plus one here.
                if (!mList.get(position).isSelect() && mChooseList.size() == 3) {
                    Toast.makeText(v.getContext(), "最多可选3个", Toast.LENGTH_SHORT).show();
                    return;
                }
                mList.get(position).setSelect(!mList.get(position).isSelect());
                if (!mList.get(position).isSelect()) {
                    // Removes only the first entry equal to this item's name, so if the name
                    // appears twice one copy stays.
                    for (int i = 0; i < mChooseList.size(); i++) {
                        if (mList.get(position).getName().equals(mChooseList.get(i))) {
                            mChooseList.remove(i);
                            break;
                        }
                    }
                    callBack.callBack(false);
                    holder.tv_label.setBackgroundResource(R.drawable.bg_skill_selected_un);
                    holder.tv_label.setTextColor(Color.parseColor("#323232"));
                    return;
                }
                mChooseList.add(mList.get(position).getName());
                callBack.callBack(true);
                holder.tv_label.setBackgroundResource(R.drawable.bg_skill_selected);
                holder.tv_label.setTextColor(Color.parseColor("#37C2BC"));
            }
        });
    }

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onClick(View v) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_label;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            tv_label = itemView.findViewById(R.id.tv_label);
        }
    }

    /**
     * Receives true after an item is selected and false after one is deselected, once for each
     * accepted tap.
     */
    public interface CallBack {
        void callBack(boolean isSelect);
    }
}
