/*
 * Shows a list of menu names, one text per entry, and marks each entry's checked flag as the text
 * view's selected state. ItemHolder finds the text once and forwards taps on it to the listener
 * set through setOnItemClickListener, passing the current layout position. Changing which entry is
 * checked means updating the beans and notifying the adapter, since selection is only applied in
 * onBindViewHolder.
 */
package com.landelin.Adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landelin.Bean.MenuItemBean;
import com.landelin.MyApplication;
import com.landelin.R;
import com.landelin.interfaces.OnItemClickListener;

import java.util.List;

public class HomeMenuAdapter extends RecyclerView.Adapter<HomeMenuAdapter.ItemHolder> {
    private List<MenuItemBean> list;
    private OnItemClickListener onItemClickListener;

    public HomeMenuAdapter(List<MenuItemBean> menuList) {
        list=menuList;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(MyApplication.context).inflate(R.layout.recyclerview_item_home_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        MenuItemBean bean = list.get(position);

        holder.tvMenuName.setText(bean.getName());

        // Selected state follows isChecked on every bind, so state-based styling in the layout
        // tracks the bean.
        holder.tvMenuName.setSelected(bean.isChecked());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tvMenuName;

        public ItemHolder(View itemView) {
            super(itemView);
            tvMenuName = itemView.findViewById(R.id.tv_menu_name);
            // Only the text view is clickable, so taps elsewhere in the row are not reported.
            tvMenuName.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(getLayoutPosition());
                }
            });

        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
