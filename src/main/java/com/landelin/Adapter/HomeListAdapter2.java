/*
 * Fills rows for communicate records using the same card logic as HomeListAdapter: job name,
 * salary range or fixed text, shop code, company, tag grid, two flag icons, fee badges, distance
 * and logo, plus the record's creation time. It differs in three ways: the shop view is filled
 * from getOrgCode, only the first entry of a comma-separated logo string is loaded, and there is
 * no interview count. Distance uses the position held in the AppManger singleton. Taps are passed
 * by layout position to an optional listener.
 */
package com.landelin.Adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.landelin.Bean.CommunicateBean;
import com.landelin.MyApplication;
import com.landelin.R;
import com.landelin.Utils.BitmapUitls;
import com.landelin.controller.AppManger;
import com.landelin.interfaces.OnItemClickListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeListAdapter2 extends RecyclerView.Adapter<HomeListAdapter2.ItemHolder> {


    /**
     * Stored by reference from the constructor, so a null list would fail in getItemCount.
     */
    private List<CommunicateBean.ResultBean.RecordsBean> list;
    private OnItemClickListener onItemClickListener;

    public HomeListAdapter2(List<CommunicateBean.ResultBean.RecordsBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(MyApplication.context).inflate(R.layout.recyclerview_item_homelist2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        CommunicateBean.ResultBean.RecordsBean recordsBean = list.get(position);
        // Each bind attaches its own label adapter, so tags from a recycled row's last record
        // never carry over.
        HomeLabelAdapter labelAdapter = new HomeLabelAdapter();
        holder.rvChoose.setAdapter(labelAdapter);
        holder.tvJobName.setText(recordsBean.getJobName());
        // Zero for both minimum and maximum selects the fixed text. Otherwise 4000 and 6000 show
        // as 4000-6000.
        if (recordsBean.getSalary() == 0 && recordsBean.getMaxsalary() == 0) {
            holder.tvJobSalary.setText("面议");
        } else {
            holder.tvJobSalary.setText(recordsBean.getSalary() + "-" + recordsBean.getMaxsalary());
        }
        holder.tvShopName.setText(recordsBean.getOrgCode());
        holder.tvComName.setText(recordsBean.getEnterpriseName());
        List<String> labelList = new ArrayList<>();
        String teamIntroducelable = recordsBean.getTeamIntroducelable();
        // Tags arrive joined by commas, so "x,y,z" yields three grid cells, while null or empty
        // yields none.
        if (!TextUtils.isEmpty(teamIntroducelable)) {
            labelList.addAll(Arrays.asList(teamIntroducelable.split(",")));
        }
        labelAdapter.setData(labelList);
        // Calling equals on the literal treats a null flag as off. Setting visibility in both
        // branches stops a reused row from keeping an old icon.
        if (("1").equals(recordsBean.getIfJoinZzz())) {
            holder.ivZhi.setVisibility(View.VISIBLE);
        } else {
            holder.ivZhi.setVisibility(View.GONE);
        }
        if (("1").equals(recordsBean.getIfJoinAssemble())) {
            holder.ivPin.setVisibility(View.VISIBLE);
        } else {
            holder.ivPin.setVisibility(View.GONE);
        }
        // The badge appears only when the value cast to int is positive. "12.00" casts to 12 and
        // shows 12, the text before the dot. "0.9" casts to 0, so the badge is hidden and its text
        // is reset to 0. Non-numeric text makes parsing throw.
        if (!TextUtils.isEmpty(recordsBean.getHighReturnFee()) && (int) Double.parseDouble(recordsBean.getHighReturnFee()) > 0) {
            holder.tvBackPrice.setText(recordsBean.getHighReturnFee().split("\\.")[0]);
            holder.ll_back_price.setVisibility(View.VISIBLE);
        } else {
            holder.tvBackPrice.setText("0");
            holder.ll_back_price.setVisibility(View.GONE);
        }
        // The recommendation fee uses the same show, truncate and reset rule as the return fee.
        if (!TextUtils.isEmpty(recordsBean.getRecommendFee()) && (int) Double.parseDouble(recordsBean.getRecommendFee()) > 0) {
            holder.tvRemPrice.setText(recordsBean.getRecommendFee().split("\\.")[0]);
            holder.ll_rem_price.setVisibility(View.VISIBLE);
        } else {
            holder.tvRemPrice.setText("0");
            holder.ll_rem_price.setVisibility(View.GONE);
        }
        // The text holds longitude then latitude, so split[1] becomes the latitude: "121.47,31.23"
        // becomes LatLng(31.23, 121.47).
        String longitudeandlatitude = recordsBean.getLongitudeandlatitude();
        if (!TextUtils.isEmpty(longitudeandlatitude)) {
            String[] split = longitudeandlatitude.split(",");
            // Anything other than exactly two parts, or a missing current position, falls back to
            // 0km.
            if (split != null && split.length == 2) {
                LatLng destPoint = new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
                if (AppManger.getInstance().getLatLng() != null) {
                    // AMap's metres become kilometres at one decimal, rounded half up, so 860 m
                    // gives 0.86 and then 0.9 km.
                    float distance = AMapUtils.calculateLineDistance(AppManger.getInstance().getLatLng(), destPoint);
                    BigDecimal bigDecimal = new BigDecimal(distance / 1000);
                    float distanceKm = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                    holder.tvDistance.setText(distanceKm + "km");
                } else {
                    holder.tvDistance.setText("0km");
                }
            } else {
                holder.tvDistance.setText("0km");
            }
        } else {
            holder.tvDistance.setText("0km");
        }

        // The logo text may hold several comma-separated entries, and only the first is loaded. An
        // empty value uses the bundled drawable.
        if (TextUtils.isEmpty(recordsBean.getLogo())) {
            BitmapUitls.getInstance().display(holder.ivLogo, R.drawable.ic_logo);
        } else {
            BitmapUitls.getInstance().display(holder.ivLogo, recordsBean.getLogo().split(",")[0]);
        }
        // The creation time is shown exactly as the record gives it, with no formatting.
        holder.tvTime.setText(recordsBean.getCreateTime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Safe to set after holders exist, because each tap reads the field at that moment.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tvJobName;
        public View ll_back_price;
        public View ll_rem_price;
        public ImageView ivPin;
        public ImageView ivZhi;
        public TextView tvJobSalary;
        public TextView tvShopName;
        public TextView tvComName;
        public ImageView ivLogo;
        public TextView tvBackPrice;
        public TextView tvRemPrice;
        public RecyclerView rvChoose;
        public TextView tvDistance;
        public TextView tvTime;

        public ItemHolder(View itemView) {
            super(itemView);
            // Reports the row's layout position at the moment of the tap, not the position it was
            // bound at.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(getLayoutPosition());
                    }
                }
            });
            ll_back_price = itemView.findViewById(R.id.ll_back_price);
            ll_rem_price = itemView.findViewById(R.id.ll_rem_price);
            tvJobName = (TextView) itemView.findViewById(R.id.tv_job_name);
            ivPin = (ImageView) itemView.findViewById(R.id.iv_pin);
            ivZhi = (ImageView) itemView.findViewById(R.id.iv_zhi);
            tvJobSalary = (TextView) itemView.findViewById(R.id.tv_job_salary);
            ivLogo = (ImageView) itemView.findViewById(R.id.iv_logo);
            tvBackPrice = (TextView) itemView.findViewById(R.id.tv_back_price);
            tvRemPrice = (TextView) itemView.findViewById(R.id.tv_rem_price);
            rvChoose = (RecyclerView) itemView.findViewById(R.id.rv_choose);
            // The three-column grid layout is set once per holder, not on every bind.
            rvChoose.setLayoutManager(new GridLayoutManager(MyApplication.context, 3));
            tvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
            tvShopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
            tvComName = (TextView) itemView.findViewById(R.id.tv_com_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }


}
