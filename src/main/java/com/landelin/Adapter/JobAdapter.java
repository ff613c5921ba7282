/*
 * Lists job records in rows whose data arrives through setData, so the adapter is empty until
 * then. onBindViewHolder fills each row with the title, a salary range in thousands, the company,
 * three labels in a horizontal list, the recruiter's face and info, and two badges. A row tap
 * calls the CallBack set through setCallBack with that row's position.
 */
package com.landelin.Adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.landelin.Bean.JobListBean;
import com.landelin.R;

import java.util.ArrayList;
import java.util.List;

public class JobAdapter extends RecyclerView.Adapter<JobAdapter.ViewHolder> implements View.OnClickListener {
    private List<JobListBean.ResultBean.RecordsBean> records;
    /**
     * Null until setCallBack is called; taps are ignored while it is unset.
     */
    CallBack callBack;

    @NonNull
    @Override
    public JobAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_job_item, parent, false);
        return new JobAdapter.ViewHolder(itemView, viewType);
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void setData(List<JobListBean.ResultBean.RecordsBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onBindViewHolder(@NonNull JobAdapter.ViewHolder holder, int position) {
        LabelAdapter labelAdapter = new LabelAdapter();
        // A new horizontal layout manager and label adapter are attached on each bind.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false));
        holder.recyclerView.setAdapter(labelAdapter);
        // The listener is rebuilt on each bind and reports the position this row was bound at.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.callBack(position);
                }
            }
        });
        holder.tv_name.setText(records.get(position).getJobName());
        // Each salary bound is divided by 1000 and the range gets a "k" suffix.
        holder.tv_price.setText((records.get(position).getSalary()) / 1000 + "-" + records.get(position).getMaxsalary() / 1000 + "k");
        holder.tv_company.setText(records.get(position).getEnterpriseName());
        // Exactly three labels, in order: address, years of experience with a suffix, and
        // education.
        List<String> strings = new ArrayList<>();
        strings.add(records.get(position).getEnterpriseAddress());
        strings.add(records.get(position).getWorkexperience() + "年");
        strings.add(records.get(position).getEducation());
        labelAdapter.setData(strings);
        // The bundled logo shows while the face loads and if loading fails.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.ic_logo).error(R.drawable.ic_logo);
        Glide.with(holder.itemView.getContext()).load(records.get(position).getRecruitpersonIcon()).apply(requestOptions).into(holder.iv_face);
        holder.tv_info.setText(records.get(position).getRecruitpersonId() + " · " + "网招经理");
        JobListBean.ResultBean.RecordsBean recordsBean = records.get(position);

        if ("1".equals(recordsBean.getIfJoinZzz())) {
            holder.tv_zhou.setVisibility(View.VISIBLE);
        } else {
            holder.tv_zhou.setVisibility(View.GONE);
        }
        // The team badge shows only when the classify text contains a fixed phrase; a null
        // classify hides it.
        if (recordsBean.getClassify()!=null&&recordsBean.getClassify().contains("拼团")){
            holder.tv_tuan.setVisibility(View.VISIBLE);
        }else {
            holder.tv_tuan.setVisibility(View.GONE);

        }

    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setData supplies a list.
        return records == null ? 0 : records.size();
    }

    @Override
    public void onClick(View v) {

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView tv_name;
        TextView tv_price;
        TextView tv_company;
        TextView tv_info;
        RoundedImageView iv_face;
        TextView tv_zhou;
        TextView tv_tuan;

        public ViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView_label);
            tv_company = itemView.findViewById(R.id.tv_company);
            tv_zhou = itemView.findViewById(R.id.tv_zhou);
            tv_tuan = itemView.findViewById(R.id.tv_tuan);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_info = itemView.findViewById(R.id.tv_info);
            iv_face = itemView.findViewById(R.id.iv_face);

        }
    }

    /**
     * Receives the position of the tapped row.
     */
    public interface CallBack {
        void callBack(int position);
    }
}
