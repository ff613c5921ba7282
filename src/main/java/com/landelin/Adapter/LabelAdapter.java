/*
 * Shows a list of plain text tags, one chip each, from a list given to setData, and getItemCount
 * treats a null list as empty. setDone switches rows bound afterwards to a fixed text colour.
 */
package com.landelin.Adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landelin.R;

import java.util.List;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.ViewHolder> implements View.OnClickListener {
    List<String> mList;
    /**
     * Read only in onBindViewHolder, and setDone does not notify, so rows already on screen keep
     * their colour until they are bound again.
     */
    boolean isDone;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_job_label, parent, false);
        return new ViewHolder(itemView, viewType);
    }

    public void setData(List<String> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setDone(boolean done) {
        this.isDone = done;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // When the flag is off the colour is not set here, so the row keeps whatever colour its
        // view already has.
        if (isDone) {
            holder.tv_label.setTextColor(Color.parseColor("#CCCCCC"));
        }
        holder.tv_label.setText(mList.get(position));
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
}
