/*
 * Shows history records in a RecyclerView, one inflated row per record, with four text views
 * filled from the record's getters. Records arrive only through setData, which also redraws the
 * list, so setData must run before the RecyclerView first asks for the item count.
 */
package com.landelin.Adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landelin.Bean.HistoryBean;
import com.landelin.R;

import java.util.List;

public class GetRecordsAdapter extends RecyclerView.Adapter<GetRecordsAdapter.ViewHolder> {

    /**
     * Holds the list passed to setData. It is null until then, and getItemCount reads its size
     * without a check.
     */
    List<HistoryBean.ResultBean.RecordsBean> records;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_get_records_item
                , viewGroup, false);
        return new ViewHolder(view,i);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        HistoryBean.ResultBean.RecordsBean bean = records.get(i);

        // Appending an empty literal turns each getter result into a String, so the CharSequence
        // form of setText is used. A null value shows as the word null.
        viewHolder.history_qishi.setText(bean.getClockStartEndtime()+"");
        viewHolder.history_zzqy.setText(bean.getEnterpriseName()+"");
        viewHolder.history_money.setText(bean.getWeeklySalary()+"");
        viewHolder.history_lqsj.setText(bean.getCreateTime()+"");


    }

    /**
     * Replaces the whole list and redraws every row, since there is no per-item change notice.
     */
    public void setData(List<HistoryBean.ResultBean.RecordsBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records.size();
    }


    /**
     * Looks up the four text views once for each inflated row, so binding does not search the
     * layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView history_qishi;
        TextView history_zzqy;
        TextView history_money;
        TextView history_lqsj;


        public ViewHolder(@NonNull View itemView, int i) {
            super(itemView);
            history_qishi = itemView.findViewById(R.id.history_qishi);
            history_zzqy = itemView.findViewById(R.id.history_zzqy);
            history_money = itemView.findViewById(R.id.history_money);
            history_lqsj = itemView.findViewById(R.id.history_lqsj);
        }
    }

}
