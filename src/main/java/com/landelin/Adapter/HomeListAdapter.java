/*
 * Binds job-list records to rows showing the job name, salary range, shop and company names, a
 * grid of tag labels, two fee badges, two flag icons, a logo and the distance from the user's
 * current position. Each bind builds a fresh HomeLabelAdapter for the row's nested three-column
 * grid and feeds it the record's comma-separated tag string. Distance is worked out by AMap from
 * the position held in the AppManger singleton and the record's "longitude,latitude" text. A tap
 * on a row goes to an optional OnItemClickListener with the row's layout position.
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

public class HomeListAdapter extends RecyclerView.Adapter<HomeListAdapter.ItemHolder> {


    /**
     * Keeps the caller's list itself, so the caller's later edits show after a notify call. It
     * must not be null, because getItemCount reads its size directly.
     */
    private List<JobListBean.ResultBean.RecordsBean> list;
    private OnItemClickListener onItemClickListener;


    public HomeListAdapter(List<JobListBean.ResultBean.RecordsBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(MyApplication.context).inflate(R.layout.recyclerview_item_homelist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        JobListBean.ResultBean.RecordsBean recordsBean = list.get(position);
        // A new label adapter on every bind means a recycled row never keeps the previous record's
        // labels.
        HomeLabelAdapter labelAdapter = new HomeLabelAdapter();
        holder.rvChoose.setAdapter(labelAdapter);
        holder.tvJobName.setText(recordsBean.getJobName());
        // Both bounds at zero means no salary was given, so fixed text replaces the range.
        // Otherwise the row reads min-max, so 3000 and 5000 give 3000-5000.
        if (recordsBean.getSalary() == 0 && recordsBean.getMaxsalary() == 0) {
            holder.tvJobSalary.setText("面议");
        } else {
            holder.tvJobSalary.setText(recordsBean.getSalary() + "-" + recordsBean.getMaxsalary());
        }
        holder.tvShopName.setText(recordsBean.getOrgCodeName());
        holder.tvComName.setText(recordsBean.getEnterpriseName());
        List<String> labelList = new ArrayList<>();
        String teamIntroducelable = recordsBean.getTeamIntroducelable();
        // A null or empty tag string leaves the label list empty, so the grid shows nothing. "a,b"
        // gives two labels.
        if (!TextUtils.isEmpty(teamIntroducelable)) {
            labelList.addAll(Arrays.asList(teamIntroducelable.split(",")));
        }
        labelAdapter.setData(labelList);
        // Calling equals on the literal makes a null flag count as unset. Both branches set
        // visibility because rows are recycled.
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
        // The badge shows only when the whole-number part is above zero. For "35.80", parseDouble
        // gives 35.8, the cast gives 35, and the badge shows the text before the first dot, 35.
        // For "0.5", the cast gives 0, so the badge is hidden and its text is reset to 0.
        // Non-numeric text makes parseDouble throw.
        if (!TextUtils.isEmpty(recordsBean.getHighReturnFee()) && (int) Double.parseDouble(recordsBean.getHighReturnFee()) > 0) {
            holder.tvBackPrice.setText(recordsBean.getHighReturnFee().split("\\.")[0]);
            holder.ll_back_price.setVisibility(View.VISIBLE);
        } else {
            holder.tvBackPrice.setText("0");
            holder.ll_back_price.setVisibility(View.GONE);
        }
        // The recommendation fee follows the same show, truncate and reset rule as the return fee
        // above.
        if (!TextUtils.isEmpty(recordsBean.getRecommendFee()) && (int) Double.parseDouble(recordsBean.getRecommendFee()) > 0) {
            holder.tvRemPrice.setText(recordsBean.getRecommendFee().split("\\.")[0]);
            holder.ll_rem_price.setVisibility(View.VISIBLE);
        } else {
            holder.tvRemPrice.setText("0");
            holder.ll_rem_price.setVisibility(View.GONE);
        }
        // Longitude comes first in this text. So "116.40,39.90" becomes LatLng(39.90, 116.40),
        // since LatLng takes latitude first.
        String longitudeandlatitude = recordsBean.getLongitudeandlatitude();
        if (!TextUtils.isEmpty(longitudeandlatitude)) {
            String[] split = longitudeandlatitude.split(",");
            if (split != null && split.length == 2) {
                LatLng destPoint = new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
                // If there is no current position, or the coordinate text is missing or does not
                // split into exactly two parts, the row shows 0km.
                if (AppManger.getInstance().getLatLng() != null) {
                    // AMap returns the straight-line distance in metres. Dividing by 1000 and
                    // rounding half up to one decimal turns 1234 m into 1.2 km and 1250 m into 1.3
                    // km.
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

        // An empty logo falls back to the bundled drawable. Otherwise the string is handed to
        // BitmapUitls unchanged.
        if (TextUtils.isEmpty(recordsBean.getLogo())) {
            BitmapUitls.getInstance().display(holder.ivLogo, R.drawable.ic_logo);
        } else {
            BitmapUitls.getInstance().display(holder.ivLogo, recordsBean.getLogo());
        }
        // Shows the entry count over the needed head count after a fixed prefix, for example 3/10.
        holder.tvLogo.setText("面试：" + recordsBean.getEntryNum() + "/" + recordsBean.getNeedPeopleNumber());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Can be set or replaced at any time, because the click handler reads the field when the tap
     * happens.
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
        private TextView tvLogo;
        public TextView tvBackPrice;
        public TextView tvRemPrice;
        public RecyclerView rvChoose;
        public TextView tvDistance;

        public ItemHolder(View itemView) {
            super(itemView);
            // getLayoutPosition gives the row's place in the current layout at the moment of the
            // tap, not the position it was bound at.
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
            tvJobName = itemView.findViewById(R.id.tv_job_name);
            ivPin = itemView.findViewById(R.id.iv_pin);
            ivZhi = itemView.findViewById(R.id.iv_zhi);
            tvJobSalary = itemView.findViewById(R.id.tv_job_salary);
            ivLogo = itemView.findViewById(R.id.iv_logo);
            tvLogo = itemView.findViewById(R.id.tv_logo);
            tvBackPrice = itemView.findViewById(R.id.tv_back_price);
            tvRemPrice = itemView.findViewById(R.id.tv_rem_price);
            rvChoose = itemView.findViewById(R.id.rv_choose);
            // Each row's label grid gets its three-column layout manager once, when the holder is
            // created, not on every bind.
            rvChoose.setLayoutManager(new GridLayoutManager(MyApplication.context, 3));
            tvDistance = itemView.findViewById(R.id.tv_distance);
            tvShopName = itemView.findViewById(R.id.tv_shop_name);
            tvComName = itemView.findViewById(R.id.tv_com_name);
        }
    }


}
