/*
 * Shows store advisers as rows of role and name joined by a middle dot, with a head image loaded
 * through BitmapUitls. The list comes from the constructor, is used by reference and must be
 * non-null.
 */
package com.landelin.Adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landelin.Bean.MemberBean;
import com.landelin.MyApplication;
import com.landelin.R;
import com.landelin.Utils.BitmapUitls;

import java.util.List;

public class ShopAdviserAdapter extends RecyclerView.Adapter<ShopAdviserAdapter.ItemHolder> {

    private List<MemberBean.ResultEntity> list;

    public ShopAdviserAdapter(List<MemberBean.ResultEntity> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(MyApplication.context).inflate(R.layout.recyclerview_item_shop_adviser, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        MemberBean.ResultEntity entity = list.get(position);
        // For example, roles "Manager" and name "Li" give "Manager·Li". Null parts print as
        // "null".
        holder.tvName.setText(entity.getRoles() + "·" + entity.getName());
        String icon = entity.getIcon();
        // The literal text "null" counts as missing, the same as null or empty. Each of these
        // falls back to the default head icon, which also replaces any image left over in a
        // recycled row.
        if (TextUtils.isEmpty(icon) || "null".equals(icon)) {
            BitmapUitls.getInstance().display(holder.ivHead, R.drawable.icon_head);
        } else {
            BitmapUitls.getInstance().display(holder.ivHead, icon);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the name and head views once per inflated row so binding can reuse them.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public ImageView ivHead;

        public ItemHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivHead = itemView.findViewById(R.id.iv_head);
        }
    }

}
