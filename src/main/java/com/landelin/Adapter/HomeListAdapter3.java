/*
 * Fills RecyclerView rows with saved job records, one row per record in the list passed to the
 * constructor. onCreateViewHolder inflates a row, and ItemHolder looks up its child views once and
 * gives the nested label list a three-column grid. onBindViewHolder then writes the record at each
 * position into those views. A tap on a row goes through the holder to the listener given to
 * setOnItemClickListener, which is read at tap time, so it may be set before or after rows exist.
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
import com.landelin.Bean.SaveListBean;
import com.landelin.MyApplication;
import com.landelin.R;
import com.landelin.Utils.BitmapUitls;
import com.landelin.controller.AppManger;
import com.landelin.interfaces.OnItemClickListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeListAdapter3 extends RecyclerView.Adapter<HomeListAdapter3.ItemHolder> {
    /**
     * The caller's list itself, kept by reference; it must not be null, and the caller must notify
     * the adapter after changing it.
     */
    private List<SaveListBean.ResultBean.RecordsBean> list;
    private OnItemClickListener onItemClickListener;

    public HomeListAdapter3(List<SaveListBean.ResultBean.RecordsBean> jobList) {
        list = jobList;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the application context, and passes attachToRoot false because
        // RecyclerView attaches the row itself.
        return new ItemHolder(LayoutInflater.from(MyApplication.context).inflate(R.layout.recyclerview_item_homelist2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        SaveListBean.ResultBean.RecordsBean bean = list.get(position);
        // A new label adapter on every bind, so a recycled holder never keeps the previous row's
        // labels.
        HomeLabelAdapter labelAdapter = new HomeLabelAdapter();
        holder.rvChoose.setAdapter(labelAdapter);

        holder.tvJobName.setText(bean.getJobName());

        // Both bounds at zero means no salary was given, so a fixed text replaces the range;
        // otherwise the two bounds are joined with a hyphen.
        if (bean.getSalary() == 0 && bean.getMaxsalary() == 0) {
            holder.tvJobSalary.setText("面议");
        } else {
            holder.tvJobSalary.setText(bean.getSalary() + "-" + bean.getMaxsalary());

        }
        holder.tvShopName.setText(bean.getOrgCode());

        holder.tvComName.setText(bean.getEnterpriseName());
        // Labels come from one comma-separated string, e.g. "a,b,c" fills three grid cells; a null
        // or empty string leaves the list empty, so the grid shows nothing.
        List<String> label = new ArrayList<>();
        String teamIntroducelable = bean.getTeamIntroducelable();
        if (!TextUtils.isEmpty(teamIntroducelable)) {
            label.addAll(Arrays.asList(teamIntroducelable.split(",")));
        }
        labelAdapter.setData(label);
        // The literal comes first in equals, so a null flag just hides the badge; both branches
        // set visibility because a recycled holder may still show the last row's badge.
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
        // A fee is shown only when its whole-number part is above zero: 0.5 casts to 0 and hides
        // the block, while 120.00 shows as 120. The dot is escaped because split takes a regex,
        // where a bare dot matches any character. A non-empty fee must parse as a number.
        if (!TextUtils.isEmpty(bean.getHighReturnFee()) && (int) Double.parseDouble(bean.getHighReturnFee()) > 0) {
            holder.tvBackPrice.setText(bean.getHighReturnFee().split("\\.")[0]);
            holder.ll_back_price.setVisibility(View.VISIBLE);

        } else {
            holder.tvBackPrice.setText("0");
            holder.ll_back_price.setVisibility(View.GONE);
        }
        // Same rule as the return fee, applied to the recommendation fee.
        if (!TextUtils.isEmpty(bean.getRecommendFee()) && (int) Double.parseDouble(bean.getRecommendFee()) > 0) {
            holder.tvRemPrice.setText(bean.getRecommendFee().split("\\.")[0]);
            holder.ll_rem_price.setVisibility(View.VISIBLE);
        } else {
            holder.tvRemPrice.setText("0");
            holder.ll_rem_price.setVisibility(View.GONE);
        }
        // The string is read as longitude then latitude, which is why LatLng takes split[1] first.
        // A missing string, a part count other than two, or no known current location all show
        // 0km.
        String longitudeandlatitude = bean.getLongitudeandlatitude();
        if (!TextUtils.isEmpty(longitudeandlatitude)) {
            String[] split = longitudeandlatitude.split(",");
            if (split != null && split.length == 2) {
                LatLng destPoint = new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
                if (AppManger.getInstance().getLatLng() != null) {
                    // The distance comes back in metres; dividing by 1000 gives kilometres, and
                    // HALF_UP keeps one decimal, e.g. 1260 m gives 1.26 and shows as 1.3km.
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
        // An empty logo falls back to the bundled drawable; otherwise only the first entry of a
        // comma-separated logo value is loaded.
        if (TextUtils.isEmpty(bean.getLogo())) {
            BitmapUitls.getInstance().display(holder.ivLogo, R.drawable.ic_logo);
        } else {
            BitmapUitls.getInstance().display(holder.ivLogo, bean.getLogo().split(",")[0]);
        }
        holder.tvTime.setText(bean.getCreateTime());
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
        public TextView tvTime;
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
            // getLayoutPosition is read at tap time, so the index reported is the row's current
            // place.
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
            // The grid's layout manager is set once per holder, while its adapter is replaced on
            // each bind.
            rvChoose.setLayoutManager(new GridLayoutManager(MyApplication.context, 3));
            tvDistance = itemView.findViewById(R.id.tv_distance);
            tvShopName = itemView.findViewById(R.id.tv_shop_name);
            tvComName = itemView.findViewById(R.id.tv_com_name);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
