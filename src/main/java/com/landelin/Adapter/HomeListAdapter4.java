/*
 * Fills RecyclerView rows with job records from the list passed to the constructor.
 * onCreateViewHolder inflates the row layout, and ItemHolder finds each child view once and gives
 * the label list a three-column grid. onBindViewHolder copies one record into those views: title,
 * salary range, organisation and company names, labels, two badges, two fee blocks, distance from
 * the current location, and logo. Row taps reach the listener given to setOnItemClickListener with
 * the row's position at tap time.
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
import com.landelin.Bean.JobListBean;
import com.landelin.MyApplication;
import com.landelin.R;
import com.landelin.Utils.BitmapUitls;
import com.landelin.controller.AppManger;
import com.landelin.interfaces.OnItemClickListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeListAdapter4 extends RecyclerView.Adapter<HomeListAdapter4.ItemHolder> {
    /**
     * Kept by reference and never null-checked, so the constructor must receive a real list.
     */
    private List<JobListBean.ResultBean.RecordsBean> list;
    private OnItemClickListener onItemClickListener;

    public HomeListAdapter4(List<JobListBean.ResultBean.RecordsBean> jobList) {
        list = jobList;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(MyApplication.context).inflate(R.layout.recyclerview_item_homelist4, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        JobListBean.ResultBean.RecordsBean bean = list.get(position);
        // Each bind makes its own label adapter, so labels from a row shown earlier in this holder
        // are dropped.
        HomeLabelAdapter labelAdapter = new HomeLabelAdapter();
        holder.rvChoose.setAdapter(labelAdapter);
        holder.tvJobName.setText(bean.getJobName());
        // When neither bound is set, a fixed text is shown in place of the range.
        if (bean.getSalary() == 0 && bean.getMaxsalary() == 0) {
            holder.tvJobSalary.setText("面议");

        } else {
            holder.tvJobSalary.setText(bean.getSalary() + "-" + bean.getMaxsalary());

        }
        // The row shows the organisation's name here, not its code.
        holder.tvShopName.setText(bean.getOrgCodeName());

        holder.tvComName.setText(bean.getEnterpriseName());
        List<String> label = new ArrayList<>();
        String teamIntroducelable = bean.getTeamIntroducelable();
        // Each comma-separated part becomes one label cell; null or empty input gives no labels.
        if (!TextUtils.isEmpty(teamIntroducelable)) {
            label.addAll(Arrays.asList(teamIntroducelable.split(",")));
        }
        labelAdapter.setData(label);
        // Visibility is set in both branches so a reused holder does not keep an earlier row's
        // badge.
        if ("1".equals(bean.getIfJoinZzz())) {
            holder.ivZhi.setVisibility(View.VISIBLE);
        } else {
            holder.ivZhi.setVisibility(View.GONE);
        }
        if ("1".equals(bean.getIfJoinAssemble())) {
            holder.ivPin.setVisibility(View.VISIBLE);
        } else {
            holder.ivPin.setVisibility(View.GONE);
        }
        // The fee must be numeric: its truncated value decides visibility, and the text is the
        // part before the first dot, e.g. 80.50 shows 80 while 0.9 hides the block and writes 0.
        if (!TextUtils.isEmpty(bean.getHighReturnFee()) && (int) Double.parseDouble(bean.getHighReturnFee()) > 0) {
            holder.tvBackPrice.setText(bean.getHighReturnFee().split("\\.")[0]);
            holder.ll_back_price.setVisibility(View.VISIBLE);


        } else {
            holder.tvBackPrice.setText("0");
            holder.ll_back_price.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getRecommendFee()) && (int) Double.parseDouble(bean.getRecommendFee()) > 0) {
            holder.tvRemPrice.setText(bean.getRecommendFee().split("\\.")[0]);
            holder.ll_rem_price.setVisibility(View.VISIBLE);
        } else {
            holder.tvRemPrice.setText("0");
            holder.ll_rem_price.setVisibility(View.GONE);

        }
        // Coordinates arrive as "longitude,latitude"; anything other than two parts, or no current
        // location yet, shows 0km.
        String longitudeandlatitude = bean.getLongitudeandlatitude();
        if (!TextUtils.isEmpty(longitudeandlatitude)) {
            String[] split = longitudeandlatitude.split(",");
            if (split != null && split.length == 2) {
                LatLng destPoint = new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
                if (AppManger.getInstance().getLatLng() != null) {
                    // Metres to kilometres, rounded half up to one decimal: 3549 m gives 3.549,
                    // which shows as 3.5km.
                    float distance = AMapUtils.calculateLineDistance(AppManger.getInstance().getLatLng(), destPoint);
                    BigDecimal bigDecimal = new BigDecimal(distance / 1000.0f);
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
        if (TextUtils.isEmpty(bean.getLogo())) {
            BitmapUitls.getInstance().display(holder.ivLogo, R.drawable.ic_logo);
        } else {
            // The whole logo string is passed to the loader unchanged.
            BitmapUitls.getInstance().display(holder.ivLogo, bean.getLogo());
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        public TextView tvJobName;
        public TextView tvJobSalary;
        public TextView tvShopName;
        public TextView tvComName;
        public ImageView ivZhi;
        public View ll_back_price;
        public View ll_rem_price;
        public TextView tvBackPrice;
        public TextView tvRemPrice;
        public ImageView ivLogo;
        public RecyclerView rvChoose;
        public ImageView ivPin;
        public TextView tvDistance;

        public ItemHolder(View itemView) {
            super(itemView);
            // The listener field is read when the tap happens, so setting it later still takes
            // effect for existing rows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(getLayoutPosition());
                    }
                }
            });
            ll_back_price = itemView.findViewById(R.id.ll_back_price);
            ll_rem_price = itemView.findViewById(R.id.ll_rem_price);
            tvJobName = itemView.findViewById(R.id.tv_job_name);
            ivPin = itemView.findViewById(R.id.iv_pin);
            ivZhi = itemView.findViewById(R.id.iv_zhi);
            tvJobSalary = itemView.findViewById(R.id.tv_job_salary);
            ivLogo = itemView.findViewById(R.id.iv_logo);
            tvBackPrice = itemView.findViewById(R.id.tv_back_price);
            tvRemPrice = itemView.findViewById(R.id.tv_rem_price);
            rvChoose = itemView.findViewById(R.id.rv_choose);
            rvChoose.setLayoutManager(new GridLayoutManager(MyApplication.context, 3));
            tvDistance = itemView.findViewById(R.id.tv_distance);
            tvShopName = itemView.findViewById(R.id.tv_shop_name);
            tvComName = itemView.findViewById(R.id.tv_com_name);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
