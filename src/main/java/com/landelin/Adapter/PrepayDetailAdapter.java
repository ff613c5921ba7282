/*
 * Renders the wage-advance options, one row per entity, each showing its cycle day and amount. A
 * row counts as available when its cycle day is no larger than the threshold given to setCount.
 * Binding writes that result back into the entity through setUsed, so other code holding the same
 * list can read which options were available when each row was last drawn. The checked flag is
 * only read here, never changed. Rows keep their old look after setCount until they are rebound.
 */
package com.landelin.Adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landelin.Bean.PrePayDetailBean;
import com.landelin.MyApplication;
import com.landelin.R;

import java.util.List;

public class PrepayDetailAdapter extends RecyclerView.Adapter<PrepayDetailAdapter.ItemHolder> {

    private List<PrePayDetailBean.AdvanceAmountEntity> list;

    /**
     * Availability threshold. It starts at 0, so before setCount runs every item with a positive
     * cycle day shows as unavailable.
     */
    private int count = 0;

    public PrepayDetailAdapter(List<PrePayDetailBean.AdvanceAmountEntity> list) {
        this.list = list;
    }

    /**
     * Only stores the value. The owner must refresh the adapter (for example with
     * notifyDataSetChanged) before visible rows show the new count.
     */
    public void setCount(int count) {
        this.count = count;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(MyApplication.context).inflate(R.layout.recyclerview_item_prepay_detail, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        PrePayDetailBean.AdvanceAmountEntity bean = list.get(position);

        // The cycle day arrives as a string and must parse as an integer, or binding throws
        // NumberFormatException.
        int day = Integer.parseInt(bean.getCycleDay());

        holder.tvTitle.setText(String.format("预支周期%d日", day));
        holder.tvMoney.setText("¥" + bean.getMoney());

        // The comparison is inclusive: with count 5, a 5-day item is available and a 6-day item is
        // not. The used flag is rewritten on every bind, so rows never bound keep whatever flag
        // they had before.
        if (day <= count) {
            //可用
            bean.setUsed(true);
            // Only available rows honour the checked flag when picking the icon.
            if (bean.isChecked()) {
                holder.ivCheck.setImageResource(R.drawable.icon_prepay_select);
            } else {
                holder.ivCheck.setImageResource(R.drawable.icon_prepay_normal);
            }

            holder.tvDes1.setText("当月可用");
            holder.tvDes1.setTextColor(ContextCompat.getColor(MyApplication.context, R.color.color_666666));

            holder.tvDes2.setTextColor(ContextCompat.getColor(MyApplication.context, R.color.color_666666));

            holder.tvTitle.setTextColor(ContextCompat.getColor(MyApplication.context, R.color.color_333333));
            holder.tvMoney.setTextColor(ContextCompat.getColor(MyApplication.context, R.color.colorMain));

        } else {
            //不可用
            bean.setUsed(false);
            // Unavailable rows always get the grey icon, whatever their checked flag says.
            holder.ivCheck.setImageResource(R.drawable.icon_prepay_grey);
            // The warning embeds the item's own cycle day, e.g. 6 for a 6-day option. Every text
            // view is recoloured in both branches, so a recycled row never keeps the other state's
            // colours.
            holder.tvDes1.setText(String.format("签到打卡不足%d日，无法预支工资", day));
            holder.tvDes1.setTextColor(ContextCompat.getColor(MyApplication.context, R.color.red_warn));

            holder.tvDes2.setTextColor(ContextCompat.getColor(MyApplication.context, R.color.CCCCCC));

            holder.tvTitle.setTextColor(ContextCompat.getColor(MyApplication.context, R.color.CCCCCC));
            holder.tvMoney.setTextColor(ContextCompat.getColor(MyApplication.context, R.color.CCCCCC));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the five row views once per inflated layout, so binding does not repeat the
     * findViewById calls.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView ivCheck;
        public TextView tvTitle;
        public TextView tvMoney;
        public TextView tvDes1;
        public TextView tvDes2;


        public ItemHolder(View itemView) {
            super(itemView);
            ivCheck = itemView.findViewById(R.id.iv_check);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvDes1 = itemView.findViewById(R.id.tv_des1);
            tvDes2 = itemView.findViewById(R.id.tv_des2);
        }
    }

}
