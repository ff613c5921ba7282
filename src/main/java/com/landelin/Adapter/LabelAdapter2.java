/*
 * Shows a selectable list of skills followed by one extra "+" cell that opens an input dialog for
 * adding a skill. Selection is held in each SkillBean.ResultBean's select flag. At most three
 * items can be selected: once three are on, a tap on an unselected item is refused with a toast. A
 * tap restyles only the tapped cell, while adding a skill appends to the list and rebinds
 * everything. setActivity must be called before the "+" cell is tapped, because the dialog is
 * shown through that activity's fragment manager.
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

import com.landelin.Bean.SkillBean;
import com.landelin.R;
import com.landelin.Widget.InputDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class LabelAdapter2 extends RecyclerView.Adapter<LabelAdapter2.ViewHolder> implements View.OnClickListener {
    /**
     * Replaced, not copied, by setData, so new skills are appended to whatever list the caller
     * passed in.
     */
    private List<SkillBean.ResultBean> mList = new ArrayList<>();
    AppCompatActivity activity;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_job_label2, parent, false);
        return new ViewHolder(itemView, viewType);
    }

    public void setData(List<SkillBean.ResultBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A position equal to the list size is the trailing "+" cell, which always gets the
        // unselected style; with a null list it is the only cell.
        if (mList != null && position != mList.size()) {
            holder.tv_label.setText(mList.get(position).getName());
        } else {
            holder.tv_label.setText("+");
        }
        if (mList != null) {
            if (position != mList.size()) {
                if (mList.get(position).isSelect()) {
                    holder.tv_label.setBackgroundResource(R.drawable.bg_skill_selected);
                    holder.tv_label.setTextColor(Color.parseColor("#37C2BC"));
                }else {
                    holder.tv_label.setBackgroundResource(R.drawable.bg_skill_selected_un);
                    holder.tv_label.setTextColor(Color.parseColor("#323232"));
                }
            }else {
                holder.tv_label.setBackgroundResource(R.drawable.bg_skill_selected_un);
                holder.tv_label.setTextColor(Color.parseColor("#323232"));
            }
        }
        holder.tv_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList == null || position == mList.size()) {
                    addLabel();
                } else {
                    if (!mList.get(position).isSelect()) {
                        // Selected items are counted on every tap. With three already selected,
                        // tapping a fourth shows the toast and leaves state unchanged, while
                        // tapping a selected one still deselects it.
                        int count = 0;
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).isSelect()) {
                                count++;
                            }
                        }
                        if (count == 3) {
                            Toast.makeText(v.getContext(), "最多可选3个", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // Toggles the flag and restyles only this cell, so no notify call is needed.
                    mList.get(position).setSelect(!mList.get(position).isSelect());
                    if (mList.get(position).isSelect()) {
                        holder.tv_label.setBackgroundResource(R.drawable.bg_skill_selected);
                        holder.tv_label.setTextColor(Color.parseColor("#37C2BC"));
                    }else {
                        holder.tv_label.setBackgroundResource(R.drawable.bg_skill_selected_un);
                        holder.tv_label.setTextColor(Color.parseColor("#323232"));
                    }
                }
            }
        });
    }

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    private void addLabel() {
        final InputDialogFragment inputDialogFragment = new InputDialogFragment();
        // The dialog is shown before its listeners are set, and commit reads the typed text
        // through getContent.
        inputDialogFragment.show(activity.getSupportFragmentManager(), "asa");
        inputDialogFragment.setOnCommitClickListener(new InputDialogFragment.OnCommitClickListener() {
            @Override
            public void onCommit() {
                // A new skill starts selected only while fewer than three are selected; with three
                // it is appended unselected.
                int count = 0;
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isSelect()) {
                        count++;
                    }
                }
                SkillBean.ResultBean temp = new SkillBean.ResultBean();
                temp.setName(inputDialogFragment.getContent());
                if (count < 3) {
                    temp.setSelect(true);
                }
                mList.add(temp);
                notifyDataSetChanged();
                inputDialogFragment.dismiss();
            }
        });
        inputDialogFragment.setOnCancelClickListener(new InputDialogFragment.OnCancelClickListener() {
            @Override
            public void onCancel() {
                inputDialogFragment.dismiss();
            }
        });
    }


    @Override
    public int getItemCount() {
        // One more than the list size, to make room for the trailing "+" cell.
        return mList == null ? 1 : 1 + mList.size();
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
}
