/*
 * Shows job records in a RecyclerView with two row layouts, one for open jobs and one for jobs
 * whose recruitment status marks them as stopped. getItemViewType picks the layout from each
 * record's status, and onCreateViewHolder inflates it. onBindViewHolder fills the text fields and
 * a horizontal nested label list. setData replaces the shared records list that every bind, count
 * and click reads. A tap on any row opens the job detail screen.
 */
package com.landelin.Adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landelin.Activity.JobDetailActivity;
import com.landelin.Bean.CommunicateBean;
import com.landelin.R;

import java.util.ArrayList;
import java.util.List;

public class CommunicateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType; NORMAL selects the open-job layout and DONE the
     * stopped-job layout.
     */
    private final int NORMAL = 0, DONE = 1;
    List<CommunicateBean.ResultBean.RecordsBean> records;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than NORMAL falls to the stopped layout, so only the two codes above are
        // expected here.
        if (viewType == NORMAL) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_job_ing, parent, false);
            return new ViewHolderIng(mView, viewType);
        } else {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_job_ed, parent, false);
            return new ViewHolderDone(mView, viewType);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderIng) {
            ViewHolderIng viewHolder = (ViewHolderIng) holder;

            viewHolder.tv_com.setText(records.get(position).getAbbreviation());
            viewHolder.tv_name.setText(records.get(position).getJobName());
            // When both salary bounds divided by 1000 come to 0, the negotiable text is shown
            // instead of a range; for integer salaries 8000 and 12000 the text reads 8-12k.
            if (records.get(position).getSalary() / 1000 == 0 && records.get(position).getMaxsalary() / 1000 == 0) {
                viewHolder.tv_price.setText("面议");
            } else {
                viewHolder.tv_price.setText(records.get(position).getSalary() / 1000 + "-" + records.get(position).getMaxsalary() / 1000 + "k");
            }
            viewHolder.tv_time.setText(records.get(position).getCreateTime());
            List<String> stringList = new ArrayList<>();
            // The label list gets a new layout manager and a new LabelAdapter on every bind, so a
            // recycled row never keeps the labels of the record it showed before.
            viewHolder.recyclerView_label.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            LabelAdapter labelAdapter = new LabelAdapter();
            // Labels in this order: enterprise address, work experience with the 年 suffix
            // appended, education.
            stringList.add(records.get(position).getEnterpriseAddress());
            stringList.add(records.get(position).getWorkexperience() + "年");
            stringList.add(records.get(position).getEducation());
            labelAdapter.setData(stringList);
            viewHolder.recyclerView_label.setAdapter(labelAdapter);
        } else {
            ViewHolderDone viewHolder = (ViewHolderDone) holder;
            viewHolder.recyclerView_label.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            viewHolder.tv_com.setText(records.get(position).getAbbreviation());
            viewHolder.tv_name.setText(records.get(position).getJobName());
            // Stopped rows put a fixed stop-recruiting text in the price slot instead of a salary
            // range.
            viewHolder.tv_price.setText("停止招聘");
            viewHolder.tv_time.setText(records.get(position).getCreateTime());
            LabelAdapter adapter = new LabelAdapter();
            // Same three labels as open rows, but this label adapter gets setDone(true) before its
            // data is set.
            adapter.setDone(true);
            List<String> list = new ArrayList<>();
            list.add(records.get(position).getEnterpriseAddress());
            list.add(records.get(position).getWorkexperience() + "年");
            list.add(records.get(position).getEducation());
            adapter.setData(list);
            viewHolder.recyclerView_label.setAdapter(adapter);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("ss", "position=" + records.get(position).getId());
                // The "id" extra carries the record's project id, not the record id that is logged
                // above.
                v.getContext().startActivity(new Intent(v.getContext(), JobDetailActivity.class).putExtra("id", records.get(position).getProjectId()));
            }
        });
    }

    /**
     * Keeps the caller's list by reference and redraws all rows; passing null makes getItemCount
     * return 0.
     */
    public void setData(List<CommunicateBean.ResultBean.RecordsBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    /**
     * Holder for open-job rows; onBindViewHolder tells it apart from ViewHolderDone with
     * instanceof, since both look up the same view ids.
     */
    public class ViewHolderIng extends RecyclerView.ViewHolder {

        RecyclerView recyclerView_label;
        TextView tv_time, tv_com, tv_price, tv_name;

        public ViewHolderIng(View itemView, int viewType) {
            super(itemView);
            recyclerView_label = itemView.findViewById(R.id.recyclerView_label);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_com = itemView.findViewById(R.id.tv_com);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_name = itemView.findViewById(R.id.tv_name);

        }
    }

    /**
     * Holder for stopped-job rows, built from the item_job_ed layout.
     */
    public class ViewHolderDone extends RecyclerView.ViewHolder {

        RecyclerView recyclerView_label;
        TextView tv_time, tv_com, tv_price, tv_name;

        public ViewHolderDone(View itemView, int viewType) {
            super(itemView);
            recyclerView_label = itemView.findViewById(R.id.recyclerView_label);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_com = itemView.findViewById(R.id.tv_com);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_name = itemView.findViewById(R.id.tv_name);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // DONE only when the status is non-empty and not "1"; a null, empty or "1" status gives
        // NORMAL, and "0" gives DONE.
        if (!TextUtils.isEmpty(records.get(position).getRecruitmentStatus()) && !records.get(position).getRecruitmentStatus().equals("1")) {
            return DONE;
        } else
            return NORMAL;
    }
}
