/*
 * Lists notices with a title, a creation time and a description rendered from HTML, and reports a
 * row tap as its position to the listener set through setOnItemClickListener. setData only stores
 * the list without calling any notify method, so the shown rows change only when the list is
 * refreshed or laid out again.
 */
package com.landelin.Adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landelin.Bean.NoticeList;
import com.landelin.R;

import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Null until setData; getItemCount then reports 0.
     */
    private List<NoticeList.ResultBean.RecordsBean> records;

    private onItemClickListener itemClickListener;

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setData(List<NoticeList.ResultBean.RecordsBean> records) {
        this.records = records;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_notice_item, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_title.setText(records.get(position).getTitile());
        // The creation time is shown as the raw string, with no date formatting.
        holder.tv_time.setText(records.get(position).getCreateTime());
        // Html.fromHtml turns the markup into styled text; a null or empty description clears the
        // text so a reused row does not show the previous notice's description.
        if (!TextUtils.isEmpty(records.get(position).getMsgContent())) {
            holder.tv_desc.setText(Html.fromHtml(records.get(position).getMsgContent()));
        } else {
            holder.tv_desc.setText("");
        }
        // The listener field is read at tap time, so a listener set after binding still gets taps;
        // the position is the one captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public void onClick(View view) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        TextView tv_title;
        TextView tv_desc;

        /**
         * viewType is not used; each holder finds the same three text views.
         */
        public ViewHolder(View view, int viewType) {
            super(view);
            tv_time = view.findViewById(R.id.tv_time);
            tv_title = view.findViewById(R.id.tv_title);
            tv_desc = view.findViewById(R.id.tv_desc);
        }
    }


    /**
     * Receives the adapter position of the tapped notice row.
     */
    public interface onItemClickListener {
        void onClickListener(int position);
    }
}
