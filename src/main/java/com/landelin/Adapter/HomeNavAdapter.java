/*
 * Shows navigation entries as an icon plus a name, drawn from the list given to the constructor.
 * onBindViewHolder loads each entry's drawable resource through the shared image loader and sets
 * its name. ItemHolder finds both views once and reports whole-row taps, by current layout
 * position, to the listener set through setOnItemClickListener; with no listener set, taps are
 * ignored.
 */
package com.landelin.Adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landelin.Bean.NavItemBean;
import com.landelin.MyApplication;
import com.landelin.R;
import com.landelin.Utils.BitmapUitls;
import com.landelin.interfaces.OnItemClickListener;

import java.util.List;

public class HomeNavAdapter extends RecyclerView.Adapter<HomeNavAdapter.ItemHolder> {
    private List<NavItemBean> list;
    private OnItemClickListener onItemClickListener;

    public HomeNavAdapter(List<NavItemBean> navList) {
        list=navList;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(MyApplication.context).inflate(R.layout.recyclerview_item_home_nav, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        NavItemBean bean = list.get(position);

        // getResId returns a boxed number, so intValue unboxes it; each entry must carry a
        // non-null resource id or the bind throws.
        BitmapUitls.getInstance().display(holder.ivNavLogo, bean.getResId().intValue());
        holder.tvNavName.setText(bean.getName());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView ivNavLogo;
        public TextView tvNavName;

        public ItemHolder(View itemView) {
            super(itemView);

            // The listener is looked up when the tap happens, so it can be attached after the rows
            // are built.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(getLayoutPosition());
                    }
                }
            });

            ivNavLogo = itemView.findViewById(R.id.iv_nav_logo);
            tvNavName = itemView.findViewById(R.id.tv_nav_name);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
