/*
 * Lists job detail sections, each a title with its content text below, from a list of
 * JobContentBean. setData copies the given list, so later changes to the caller's list do not show
 * until setData is called again. A section titled "温馨提示" shows only its content, with the title
 * and the divider line hidden.
 */
package com.landelin.Adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landelin.Bean.JobContentBean;
import com.landelin.R;

import java.util.ArrayList;
import java.util.List;

public class LabelAdapterXg extends RecyclerView.Adapter<LabelAdapterXg.ViewHolder> implements View.OnClickListener {
    List<JobContentBean> mList;
    boolean isDone;
    int type;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_job_label_xg, parent, false);
        return new ViewHolder(itemView, viewType);
    }

    public void setData(List<JobContentBean> list, int type) {
        // Copying into a new ArrayList means the argument must not be null, because addAll throws
        // on a null collection.
        mList = new ArrayList<>();
        mList.addAll(list);
        this.type = type;
        notifyDataSetChanged();
    }

    public void setDone(boolean done) {
        this.isDone = done;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        JobContentBean bean = mList.get(position);

        String title = bean.getTitle();
        holder.tv_label.setText(bean.getTitle());
        holder.tv_labels.setText(bean.getContent());
        // Both visibilities are set in each branch, so a recycled row that last held the
        // hidden-title section gets its title and line back.
        if (title.equals("温馨提示")) {
            holder.tv_label.setVisibility(View.GONE);
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.tv_label.setVisibility(View.VISIBLE);
            holder.view_line.setVisibility(View.VISIBLE);
        }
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
        TextView tv_labels;
        View view_line;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            tv_label = itemView.findViewById(R.id.tv_label);
            tv_labels = itemView.findViewById(R.id.tv_labels);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }
}
