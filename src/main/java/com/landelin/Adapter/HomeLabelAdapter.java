/*
 * Lists short text labels, one inflated label view per string, and can draw them in light grey
 * instead of the layout's own colour. The list and the grey flag are both set from outside. A null
 * list gives zero rows.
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

public class HomeLabelAdapter extends RecyclerView.Adapter<HomeLabelAdapter.ViewHolder> implements View.OnClickListener {
    List<String> mList;
    boolean isDone;//labels are shown greyed out when true

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_home_label, viewGroup, false);
        return new ViewHolder(view, i);
    }

    public void setData(List<String> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Requests no redraw, so the flag only affects rows bound after this call. Call it before
     * setData so the first layout already uses it.
     */
    public void setDone(boolean done) {
        isDone = done;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The grey colour is applied only while the flag is set. The colour string is parsed again
        // on each bind.
        if (isDone) {
            viewHolder.tv_label.setTextColor(Color.parseColor("#CCCCCC"));
        }
        viewHolder.tv_label.setText(mList.get(i));

    }

    @Override
    public int getItemCount() {
        // The null check lets the adapter be attached before setData without failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onClick(View view) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_label;

        public ViewHolder(@NonNull View itemView, int i) {
            super(itemView);
            tv_label = itemView.findViewById(R.id.tv_label);

        }
    }
}
