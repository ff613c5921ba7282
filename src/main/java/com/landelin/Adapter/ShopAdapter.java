/*
 * Displays store rows with a picture, name, job text, distance, address and star rating, loading
 * images through BitmapUitls. The list comes from the constructor and is used by reference without
 * a null check, so it must be non-null.
 */
package com.landelin.Adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.landelin.Bean.ShopListBean;
import com.landelin.MyApplication;
import com.landelin.R;
import com.landelin.Utils.BitmapUitls;

import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ItemHolder> {

    private List<ShopListBean.DataEntity> list;

    public ShopAdapter(List<ShopListBean.DataEntity> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(MyApplication.context).inflate(R.layout.recyclerview_item_shop, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        ShopListBean.DataEntity dataEntity = list.get(position);

        if(dataEntity.getStoreIcon()!=null) {
            BitmapUitls.getInstance().display(holder.ivShopPic, dataEntity.getStoreIcon());
        }

        String distance = dataEntity.getDistance();
        // A null or empty distance shows as "0km". Any other value is shown as given with a km
        // suffix, e.g. "3.2" becomes "3.2km".
        if(TextUtils.isEmpty(distance)){
            holder.tvDistance.setText("0km");
        }else {
            holder.tvDistance.setText(distance + "km");
        }
        String storeIcon = dataEntity.getStoreIcon();
        // A null or empty icon falls back to the logo drawable, so a recycled row does not keep
        // the previous store's picture.
        if (TextUtils.isEmpty(storeIcon)) {
            BitmapUitls.getInstance().display(holder.ivShopPic, R.drawable.ic_logo);
        } else {
            BitmapUitls.getInstance().display(holder.ivShopPic, storeIcon);
        }
        holder.tvShopName.setText(dataEntity.getStoreName());
        holder.tvJobCount.setText(dataEntity.getStoreJob());

        holder.tvShopAddress.setText(dataEntity.getStoreAddress());
        // The star level is parsed as a decimal and doubled into progress units, truncated toward
        // zero: "3.5" gives 7 and "4.2" gives 8. A non-numeric value throws NumberFormatException.
        if (!TextUtils.isEmpty(dataEntity.getStarLevel())) {
            holder.ratingBar.setProgress((int) (Double.parseDouble(dataEntity.getStarLevel()) * 2));
        }else {

            // Resetting to 0 stops a recycled row from keeping the previous store's rating.
            holder.ratingBar.setProgress(0);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches each row's views once per inflated layout so binding can reuse them.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView ivShopPic;
        public TextView tvShopName;
        public TextView tvJobCount;
        public TextView tvDistance;
        public TextView tvShopAddress;
        public RatingBar ratingBar;

        public ItemHolder(View itemView) {
            super(itemView);
            ivShopPic = itemView.findViewById(R.id.iv_shop_pic);
            tvShopName = itemView.findViewById(R.id.tv_shop_name);
            tvJobCount = itemView.findViewById(R.id.tv_job_count);
            tvShopName = itemView.findViewById(R.id.tv_shop_name);
            tvDistance = itemView.findViewById(R.id.tv_distance);
            tvShopAddress = itemView.findViewById(R.id.tv_shop_address);
            ratingBar = itemView.findViewById(R.id.ratingbar);
        }
    }

}
