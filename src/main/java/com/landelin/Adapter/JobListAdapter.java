/*
 * Binds job records to list rows in a RecyclerView. Each row shows the job name, salary range,
 * organization name, tag chips, two flag icons, a high return fee, the straight-line distance from
 * the current location and a logo. onBindViewHolder reads one record from the list passed to the
 * constructor and fills the nested tag grid by giving it a fresh LabelAdapter. The distance uses
 * the location held by the AppManger singleton, so rows bound before that location is set show the
 * zero fallback text.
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JobListAdapter extends RecyclerView.Adapter<JobListAdapter.ItemHolder> {

    /**
     * Held by reference, not copied, so the caller owns it and must call a notify method after
     * changing it, because getItemCount reads its size directly.
     */
    private List<JobListBean.ResultBean.RecordsBean> list;

    public JobListAdapter(List<JobListBean.ResultBean.RecordsBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the application context rather than the parent's, and passes attachToRoot
        // false so the parent only supplies layout params, as RecyclerView requires.
        return new ItemHolder(LayoutInflater.from(MyApplication.context).inflate(R.layout.recyclerview_item_joblist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        JobListBean.ResultBean.RecordsBean recordsBean = list.get(position);
        // A new label adapter on each bind, so a recycled row never keeps the previous record's
        // tags.
        LabelAdapter labelAdapter = new LabelAdapter();
        holder.rvChoose.setAdapter(labelAdapter);
        holder.tvJobName.setText(recordsBean.getJobName());
        // Plain string concatenation of both values, so 3000 and 5000 give "3000-5000".
        holder.tvJobSalary.setText(recordsBean.getSalary() + "-" + recordsBean.getMaxsalary());
        holder.tvShopName.setText(recordsBean.getOrgCodeName());

        //设置标签
        List<String> data = new ArrayList<>();
        String teamIntroducelable = recordsBean.getTeamIntroducelable();
        if (!TextUtils.isEmpty(teamIntroducelable)) {
            // Tags arrive as one comma-separated string, so "a,b,c" yields three chips, laid out
            // three per row by the grid set in ItemHolder. A null or empty string leaves the list
            // empty and the grid shows nothing.
            data.addAll(Arrays.asList(teamIntroducelable.split(",")));
        }
        labelAdapter.setData(data);

        //直动
        if ("1".equals(recordsBean.getIfJoinZzz())) {
            holder.ivZhi.setVisibility(View.VISIBLE);
        } else {
            holder.ivZhi.setVisibility(View.GONE);
        }

        //拼团
        if ("1".equals(recordsBean.getIfJoinAssemble())) {
            holder.ivPin.setVisibility(View.VISIBLE);
        } else {
            holder.ivPin.setVisibility(View.GONE);
        }

        //佣金高
        if (!TextUtils.isEmpty(recordsBean.getHighReturnFee())) {
            holder.tvBackPrice.setText("高返费：" + recordsBean.getHighReturnFee());
        } else {
            holder.tvBackPrice.setText("高返费：0");
        }

        //距离
        String longitudeandlatitude = recordsBean.getLongitudeandlatitude();
        if (!TextUtils.isEmpty(longitudeandlatitude)) {
            // The string holds longitude first and then latitude, so split[1] becomes the latitude
            // argument of LatLng. Any number of parts other than two falls back to the zero text,
            // and a non-numeric part makes parseDouble throw.
            String[] split = longitudeandlatitude.split(",");
            if (split != null && split.length == 2) {
                LatLng latLng = new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
                if (AppManger.getInstance().getLatLng() != null) {
                    // Straight-line distance in metres, divided by 1000 and rounded half up to one
                    // decimal place: 1250 m gives 1.25, which is shown as "1.3km".
                    float distance = AMapUtils.calculateLineDistance(AppManger.getInstance().getLatLng(), latLng);
                    BigDecimal bigDecimal = new BigDecimal(distance / 1000);
                    float distanceKm = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                    holder.tvDistance.setText(distanceKm + "km");
                } else {
                    holder.tvDistance.setText("0千米");
                }
            } else {
                holder.tvDistance.setText("0千米");
            }
        } else {
            holder.tvDistance.setText("0千米");
        }

        //logo
        if (TextUtils.isEmpty(recordsBean.getLogo())) {
            BitmapUitls.getInstance().display(holder.ivLogo, R.drawable.ic_logo);
        } else {
            BitmapUitls.getInstance().display(holder.ivLogo, recordsBean.getLogo());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds each child view once per holder, and sets the three-column grid layout manager on the
     * tag list here so it is not replaced on every bind.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tvJobName;
        public ImageView ivPin;
        public ImageView ivZhi;
        public TextView tvJobSalary;
        public ImageView ivLogo;
        public TextView tvShopName;
        public TextView tvBackPrice;
        public RecyclerView rvChoose;
        public TextView tvDistance;


        public ItemHolder(View itemView) {
            super(itemView);
            tvJobName = itemView.findViewById(R.id.tv_job_name);
            ivPin = itemView.findViewById(R.id.iv_pin);
            ivZhi = itemView.findViewById(R.id.iv_zhi);
            tvJobSalary = itemView.findViewById(R.id.tv_job_salary);
            ivLogo = itemView.findViewById(R.id.iv_logo);
            tvShopName = itemView.findViewById(R.id.tv_shop_name);
            tvBackPrice = itemView.findViewById(R.id.tv_back_price);
            rvChoose = itemView.findViewById(R.id.rv_choose);
            rvChoose.setLayoutManager(new GridLayoutManager(MyApplication.context, 3));
            tvDistance = itemView.findViewById(R.id.tv_distance);
        }
    }
}
