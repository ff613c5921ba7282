/*
 * Lists saved job postings in two layouts, picked per row by getItemViewType from the recruitment
 * status: open postings and postings that stopped recruiting. Each row shows the company
 * abbreviation, job name, salary text, time, and a horizontal strip of three tags drawn by a
 * nested LabelAdapter. Tapping a row opens JobDetailActivity with an "id" extra, taken from the
 * project id when it is present and from the record id otherwise. Data comes through setData; with
 * no list set, the adapter is empty.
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
import android.widget.TextView;

import com.landelin.Activity.JobDetailActivity;
import com.landelin.Bean.SaveListBean;
import com.landelin.R;

import java.util.ArrayList;
import java.util.List;

public class SaveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<SaveListBean.ResultBean.RecordsBean> records;


    /**
     * View type codes. onCreateViewHolder treats any value other than NORMAL as DONE.
     */
    private final int NORMAL = 0;
    private final int DONE = 1;

    public SaveAdapter() {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == NORMAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_job_ing, parent, false);
            return new ViewHolderIng(view, viewType);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_job_ed, parent, false);
            return new ViewHolderDone(view, viewType);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Dispatches on the holder class, which matches the type getItemViewType returned for this
        // position.
        if (holder instanceof ViewHolderIng) {
            ViewHolderIng viewHolderIng = (ViewHolderIng) holder;

            viewHolderIng.tv_com.setText(records.get(position).getAbbreviation());
            viewHolderIng.tv_name.setText(records.get(position).getJobName());
            // When both salary bounds divide by 1000 to zero, the row shows the negotiable label
            // instead of a range.
            if (records.get(position).getSalary() / 1000 == 0 && records.get(position).getMaxsalary() / 1000 == 0) {
                viewHolderIng.tv_price.setText("面议");
            } else {
                // The range is shown in thousands with a k suffix. For whole-number salaries 8000
                // and 12000 this gives 8-12k, and 8500 would also show as 8 because integer
                // division drops the remainder.
                viewHolderIng.tv_price.setText(records.get(position).getSalary() / 1000 + "-" + records.get(position).getMaxsalary() / 1000 + "k");
            }
            viewHolderIng.tv_time.setText(records.get(position).getCreateTime());

            // A fresh layout manager and label adapter are created on every bind. The tags always
            // appear in this order: address, experience in years, education.
            List<String> tag = new ArrayList<>();
            viewHolderIng.recyclerView_label.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            LabelAdapter labelAdapter = new LabelAdapter();
            tag.add(records.get(position).getEnterpriseAddress());
            tag.add(records.get(position).getWorkexperience() + "年");
            tag.add(records.get(position).getEducation());
            labelAdapter.setData(tag);
            viewHolderIng.recyclerView_label.setAdapter(labelAdapter);
        } else {

            ViewHolderDone viewHolderDone = (ViewHolderDone) holder;
            viewHolderDone.recyclerView_label.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            viewHolderDone.tv_com.setText(records.get(position).getAbbreviation());
            viewHolderDone.tv_name.setText(records.get(position).getJobName());
            // Stopped postings show a fixed stopped-recruiting label instead of a salary range.
            viewHolderDone.tv_price.setText("停止招聘");
            viewHolderDone.tv_time.setText(records.get(position).getCreateTime());

            LabelAdapter labelAdapter = new LabelAdapter();
            // Only this branch sets the done flag on the label adapter, and it does so before the
            // tags are supplied; open rows keep the adapter's default.
            labelAdapter.setDone(true);
            List<String> tag = new ArrayList<>();
            tag.add(records.get(position).getEnterpriseAddress());
            tag.add(records.get(position).getWorkexperience() + "年");
            tag.add(records.get(position).getEducation());
            labelAdapter.setData(tag);
            viewHolderDone.recyclerView_label.setAdapter(labelAdapter);

        }


        // The click handler reads the records at click time, at the position captured when the row
        // was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null or empty project id falls back to the record's own id; both go under the
                // same "id" extra key.
                if (!TextUtils.isEmpty(records.get(position).getProjectId())) {
                    v.getContext().startActivity(new Intent(v.getContext(), JobDetailActivity.class).putExtra("id", (records.get(position).getProjectId())));
                } else {
                    v.getContext().startActivity(new Intent(v.getContext(), JobDetailActivity.class).putExtra("id", (records.get(position).getId())));
                }

            }
        });

    }

    public void setData(List<SaveListBean.ResultBean.RecordsBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    /**
     * An empty or null status, or "1", gives NORMAL; any other value, such as "0" or "2", gives
     * DONE. RecyclerView only asks about positions below getItemCount, so records is set whenever
     * this runs.
     */
    @Override
    public int getItemViewType(int position) {
        if (TextUtils.isEmpty(records.get(position).getRecruitmentStatus())) {
            return NORMAL;
        }
        if (records.get(position).getRecruitmentStatus().equals("1")) {
            return NORMAL;
        } else {
            return DONE;
        }
    }

    /**
     * Looks up the same view ids as ViewHolderIng, but inside the stopped-posting layout.
     */
    public class ViewHolderDone extends RecyclerView.ViewHolder {

        RecyclerView recyclerView_label;
        TextView tv_time;
        TextView tv_com;
        TextView tv_name;
        TextView tv_price;


        public ViewHolderDone(View itemView, int viewType) {
            super(itemView);
            recyclerView_label = itemView.findViewById(R.id.recyclerView_label);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_com = itemView.findViewById(R.id.tv_com);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    public class ViewHolderIng extends RecyclerView.ViewHolder {

        RecyclerView recyclerView_label;
        TextView tv_time;
        TextView tv_com;
        TextView tv_name;
        TextView tv_price;


        public ViewHolderIng(View itemView, int viewType) {
            super(itemView);
            recyclerView_label = itemView.findViewById(R.id.recyclerView_label);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_com = itemView.findViewById(R.id.tv_com);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
