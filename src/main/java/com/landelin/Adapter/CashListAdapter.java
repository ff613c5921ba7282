/*
 * Binds balance-log records to rows of item_cash_list, with four text fields per row. The list
 * comes in through setData and is stored as the same reference, not a copy, so the caller's later
 * changes show up on the next redraw.
 */
package com.landelin.Adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landelin.Activity.CashListActivity;
import com.landelin.R;

import java.util.List;

/**
 * Balance log rows: type, remarks, time and amount.
 */
public class CashListAdapter extends RecyclerView.Adapter<CashListAdapter.ViewHolder> {

    /**
     * Null until setData is called; getItemCount treats null as an empty list, so no row is bound
     * before then.
     */
    private List<CashListActivity.TYpeBean> records;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cash_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each getter's string is passed unchanged to setText; the adapter does no formatting of
        // time or amount.
        CashListActivity.TYpeBean bean = records.get(position);
        holder.tv_type.setText(bean.getType());
        holder.tv_remarks.setText(bean.getRemarks());
        holder.tv_time.setText(bean.getCreate_time());
        holder.tv_balance.setText(bean.getBalance());
    }

    /**
     * The caller refills the same list and passes it again, so this always redraws.
     */
    public void setData(List<CashListActivity.TYpeBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    /**
     * Looks up the four text views once per row view, so binding only sets their text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_type;
        TextView tv_remarks;
        TextView tv_time;
        TextView tv_balance;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_remarks = itemView.findViewById(R.id.tv_remarks);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_balance = itemView.findViewById(R.id.tv_balance);
        }
    }
}
