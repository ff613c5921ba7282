/*
 * Lists recent chat contacts, each with an avatar, name, company line, timestamp, a fixed
 * "chatting with" message and an unread marker. Taps, long presses and unread rows are passed to
 * an optional CallBack, which is null-checked before every use. setData replaces the list and
 * redraws every row; until it is called, the adapter reports zero items.
 */
package com.landelin.Adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.landelin.Bean.RecentListBean;
import com.landelin.R;

import java.util.List;

public class RecentChatAdapter extends RecyclerView.Adapter<RecentChatAdapter.ViewHolder> {


    /**
     * May stay null until setData is called; getItemCount treats that as an empty list.
     */
    List<RecentListBean.ResultBean.RecordsBean> records;
    CallBack callBack;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_contact_list_item, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The same logo serves as placeholder and as error image, so a missing or failed avatar
        // URL still shows the logo.
        RequestOptions options = new RequestOptions();
        options.error(R.drawable.ic_logo);
        options.placeholder(R.drawable.ic_logo);
        RecentListBean.ResultBean.RecordsBean recordsBean = records.get(position);
        if (TextUtils.isEmpty(recordsBean.getIcon())) {
            holder.img_head.setImageResource(R.drawable.ic_logo);
        }
        Glide.with(holder.itemView.getContext()).load(recordsBean.getIcon()).apply(options).into(holder.img_head);
        // Appending an empty string turns the time value into text whatever its type; a null value
        // shows as "null".
        holder.tv_date_time.setText(recordsBean.getCreate_time() + "");


        holder.tv_nickname2.setText(recordsBean.getConmany());
        holder.tv_nickname.setText(recordsBean.getName());
        holder.tv_message.setText("您正在与" + recordsBean.getName() + "沟通");


        // A new listener is attached on each bind and keeps the position from that bind, not the
        // row's position when it is clicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (callBack != null) {
                    callBack.callBack(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if (callBack != null) {
                    callBack.longClick(position);
                }
                // Consumed, so releasing the finger does not also fire the click listener.
                return true;
            }
        });
        // onHasNewMsg fires on every bind of an unread row, so scrolling can report the same row
        // more than once. The unread tip is made visible only when a callback is set; otherwise
        // its visibility stays as the layout or an earlier bind left it.
        if (recordsBean.getIfHasNew() == 1) {

            if (callBack != null) {
                callBack.onHasNewMsg();
                holder.unread_number_tip.setVisibility(View.VISIBLE);
            }
        } else {
            holder.unread_number_tip.setVisibility(View.GONE);
        }

    }


    /**
     * Stores the caller's list itself rather than a copy, then redraws all rows.
     */
    public void setData(List<RecentListBean.ResultBean.RecordsBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView unread_number_tip;
        RoundedImageView img_head;
        TextView tv_nickname;
        TextView tv_nickname2;
        TextView tv_message;
        TextView tv_date_time;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);

            unread_number_tip = itemView.findViewById(R.id.unread_number_tip);
            img_head = itemView.findViewById(R.id.img_head);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            tv_nickname2 = itemView.findViewById(R.id.tv_nickname2);
            tv_message = itemView.findViewById(R.id.tv_message);
            tv_date_time = itemView.findViewById(R.id.tv_date_time);
        }
    }


    /**
     * callBack receives the tapped position and longClick the long-pressed position. onHasNewMsg
     * takes no arguments and is called whenever a row flagged as unread is bound.
     */
    public interface CallBack {
        void callBack(int position);

        void longClick(int position);

        void onHasNewMsg();
    }
}
