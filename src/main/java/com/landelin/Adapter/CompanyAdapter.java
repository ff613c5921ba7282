/*
 * Binds company records to rows showing short name, address, logo loaded through Glide, open
 * positions, job count, two labels and two badges. setData swaps the shared list and redraws.
 * onBindViewHolder reads every field from the current record and blanks empty text fields. A tap
 * opens the company detail screen keyed by enterprise id, or by record id when that is empty.
 */
package com.landelin.Adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.landelin.Activity.CompanyDetailActivity;
import com.landelin.Bean.CompanyListBean;
import com.landelin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司列表
 */
public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * List shared by binding, counting and click handling; null is treated as an empty list.
     */
    List<CompanyListBean.ResultBean> records;

    public void setData(List<CompanyListBean.ResultBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_company_item, parent, false);
        return new ViewHolder(mView, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // A fresh label adapter per bind, attached here and filled further down with setData.
        LabelAdapter labelAdapter = new LabelAdapter();
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        holder.recyclerView.setAdapter(labelAdapter);

        // Zero jobs shows the no-jobs text; any other count is formatted into the
        // text_company_zhaopin1 string, so 5 fills its placeholder with 5.
        if (records.get(position).getNumber() == 0) {
            holder.tv_job_num.setText("暂无");
        } else {
            holder.tv_job_num.setText(String.format(holder.tv_job_num.getContext().getResources().getString(R.string.text_company_zhaopin1), records.get(position).getNumber()));
        }

        // Empty or null values set "" explicitly so a recycled row does not keep the previous
        // company's text.
        if (!TextUtils.isEmpty(records.get(position).getAbbreviation())) {
            holder.tv_name.setText(records.get(position).getAbbreviation());
        } else {
            holder.tv_name.setText("");
        }
        if (!TextUtils.isEmpty(records.get(position).getAddress())) {
            holder.tv_address.setText(records.get(position).getAddress());
        } else {
            holder.tv_address.setText("");
        }

        Glide.with(holder.itemView.getContext()).load(records.get(position).getLogo()).into(holder.iv_logo);

        List<String> stringList = new ArrayList<>();
        // The enterprise size number is concatenated with "" to make it a string label; the
        // industry classification follows it.
        stringList.add("" + records.get(position).getNumberOfEnterprise());
        stringList.add(records.get(position).getIndustryClassification());
        labelAdapter.setData(stringList);

        if (!TextUtils.isEmpty(records.get(position).getPosition())) {
            holder.tv_job.setText(records.get(position).getPosition());
        } else {
            holder.tv_job.setText("");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //有公司id时用id请求
                if (!TextUtils.isEmpty(records.get(position).getEnterpriseId())) {

                    v.getContext().startActivity(new Intent(v.getContext(), CompanyDetailActivity.class).putExtra("cid", records.get(position).getEnterpriseId()));
                } else {
                    // The record's own id goes into the same "cid" extra, so the detail screen
                    // reads one key in both cases.
                    v.getContext().startActivity(new Intent(v.getContext(), CompanyDetailActivity.class).putExtra("cid", records.get(position).getId()));
                }
            }
        });

        CompanyListBean.ResultBean bean = records.get(position);
        // Only an exact "1" shows the tv_zhou badge; calling equals on the constant means a null
        // flag hides it.
        if ("1".equals(bean.getIfJoinZzz())) {
            holder.tv_zhou.setVisibility(View.VISIBLE);
        } else {
            holder.tv_zhou.setVisibility(View.GONE);
        }
        // The tv_tuan badge shows when the classify text contains 拼团; a null classify hides it.
        if (bean.getClassify() != null && bean.getClassify().contains("拼团")) {
            holder.tv_tuan.setVisibility(View.VISIBLE);
        } else {
            holder.tv_tuan.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    /**
     * Caches the row's views once per holder; the nested label list sits under the
     * recyclerView_label id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        TextView tv_job_num,tv_name,tv_job,tv_address,tv_zhou,tv_tuan;
        ImageView iv_logo;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView_label);
            tv_job_num = itemView.findViewById(R.id.tv_job_num);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_job = itemView.findViewById(R.id.tv_job);
            tv_address = itemView.findViewById(R.id.tv_address);
            iv_logo = itemView.findViewById(R.id.iv_logo);
            tv_zhou = itemView.findViewById(R.id.tv_zhou);
            tv_tuan = itemView.findViewById(R.id.tv_tuan);
        }
    }

    /**
     * Empty; rows use the per-bind listener set in onBindViewHolder.
     */
    @Override
    public void onClick(View v) {
    }
}
