/*
 * Shows score records as rows of remark, creation time and score. The list comes through setData,
 * which replaces it and redraws every row; while no list is set, the adapter reports zero items.
 */
package com.landelin.Adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landelin.Bean.ScoresListBean;
import com.landelin.R;

import java.util.List;

public class RecordsListAdapter extends RecyclerView.Adapter<RecordsListAdapter.ViewHolder> {

    List<ScoresListBean.ResultBean.RecordsBean> records;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_score_item, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        ScoresListBean.ResultBean.RecordsBean recordsBean = records.get(position);
        // Note the pairing: score_cont receives the creation time and score_title receives the
        // remark.
        holder.score_cont.setText(recordsBean.getCreateTime());
        holder.score_title.setText(recordsBean.getRemark());
        // The score is turned into a string first. If it is numeric, passing it straight to
        // setText as an int would be read as a string resource id.
        holder.score_num.setText(recordsBean.getScore() + "");
    }

    public void setData(List<ScoresListBean.ResultBean.RecordsBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    /**
     * Holds the three text views looked up once per inflated row; the viewType argument is
     * accepted but not used.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView score_title;
        TextView score_cont;
        TextView score_num;


        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            score_title = itemView.findViewById(R.id.score_title);
            score_cont = itemView.findViewById(R.id.score_cont);
            score_num = itemView.findViewById(R.id.score_num);
        }
    }
}
