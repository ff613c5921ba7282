/*
 * Binds company search results to the same row layout as the company list. Each field is set
 * straight from the record, with no empty-value fallbacks and no badge handling. The job count is
 * always formatted, including zero. A tap opens the company detail screen with the record id as
 * "cid".
 */
package com.landelin.Adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.landelin.Activity.CompanyDetailActivity;
import com.landelin.Bean.SearchComBean;
import com.landelin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司列表
 */
public class CompanySearchAdapter extends RecyclerView.Adapter<CompanySearchAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Set by setData and read by binding, counting and click handling; null counts as empty.
     */
    List<SearchComBean.RecordBean> records;

    public void setData(List<SearchComBean.RecordBean> records) {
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
        // A new label adapter and layout manager per bind, so recycled rows start with fresh
        // labels.
        LabelAdapter labelAdapter = new LabelAdapter();
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        holder.recyclerView.setAdapter(labelAdapter);

        // Unlike CompanyAdapter there is no zero case, so a count of 0 is formatted into the
        // string like any other number.
        holder.tv_job_num.setText(String.format(holder.tv_job_num.getContext().getResources().getString(R.string.text_company_zhaopin1), records.get(position).getNumber()));
            holder.tv_name.setText(records.get(position).getAbbreviation());

        holder.tv_address.setText(records.get(position).getAddress());

        Glide.with(holder.itemView.getContext()).load(records.get(position).getLogo()).into(holder.iv_logo);

        List<String> stringList = new ArrayList<>();
        // Two labels: the enterprise size number made a string by concatenation with "", then the
        // industry classification.
        stringList.add("" + records.get(position).getNumberOfEnterprise());
        stringList.add(records.get(position).getIndustryClassification());
        labelAdapter.setData(stringList);

        holder.tv_job.setText(records.get(position).getPosition());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always keys the detail screen by the record id.
                v.getContext().startActivity(new Intent(v.getContext(), CompanyDetailActivity.class).putExtra("cid", records.get(position).getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    /**
     * Holder for layout_company_item; it does not look up the tv_zhou and tv_tuan badges, so they
     * keep whatever visibility the layout gives them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        TextView tv_job_num,tv_name,tv_job,tv_address;
        ImageView iv_logo;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView_label);
            tv_job_num = itemView.findViewById(R.id.tv_job_num);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_job = itemView.findViewById(R.id.tv_job);
            tv_address = itemView.findViewById(R.id.tv_address);
            iv_logo = itemView.findViewById(R.id.iv_logo);
        }
    }

    /**
     * Empty; rows use the per-bind listener set in onBindViewHolder.
     */
    @Override
    public void onClick(View v) {
    }
}
