/*
 * Lists past wage-advance applications, one row per record, showing cycle days, amount, creation
 * time and a status label. The list is kept by reference from the constructor and has no null
 * check. It must therefore be non-null, and its owner must notify the adapter after changing it.
 */
package com.landelin.Adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landelin.Bean.PrePayListBean;
import com.landelin.MyApplication;
import com.landelin.R;

import java.util.List;

public class PrepayListAdapter extends RecyclerView.Adapter<PrepayListAdapter.ItemHolder> {

    private List<PrePayListBean.RecordsEntity> list;

    public PrepayListAdapter(List<PrePayListBean.RecordsEntity> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(MyApplication.context).inflate(R.layout.recyclerview_item_prepay_list, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        PrePayListBean.RecordsEntity bean = list.get(position);

        // Formatting with %s accepts the days value as text; a null value prints as "null".
        holder.tvTitle.setText(String.format("预支周期%s日", bean.getDays()));
        holder.tvMoney.setText("¥" + bean.getAmountMoney());
        holder.tvTime.setText(bean.getCreateTime());

        // Status codes are compared as strings, with the literal first so a null status does not
        // throw. "0" means awaiting review and "1" means paid out. Any other value, including
        // null, falls through to the not-approved label.
        if ("0".equals(bean.getApplyStatus())) {
            //待审核
            holder.tvState.setText("待审核");
        } else if ("1".equals(bean.getApplyStatus())) {
            //已发放
            holder.tvState.setText("已发放");
        } else {
            //未通过审核
            holder.tvState.setText("未通过审核");
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvMoney;
        public TextView tvTime;
        public TextView tvState;

        public ItemHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvState = itemView.findViewById(R.id.tv_state);
        }
    }

}
