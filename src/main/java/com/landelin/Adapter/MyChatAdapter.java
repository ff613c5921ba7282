/*
 * Binds a list of chat records to rows that all use one layout holding both a left and a right
 * bubble, and binding hides the side that is not needed. A record whose user id equals the id from
 * setMyId goes on the right with the avatar from setMyFace; any other record goes on the left with
 * the record's own icon. A record whose ifCard is "1" has its content loaded by Glide as an image,
 * and tapping it opens a one-item preview through PictureSelector using the activity from
 * setContext; other records show their content as text. setData replaces the list and refreshes
 * every row, and binding reads myId, myFace and activity as they stand at that moment.
 */
package com.landelin.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.landelin.Bean.ChatContentBean;
import com.landelin.R;
import com.landelin.Utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyChatAdapter extends RecyclerView.Adapter<MyChatAdapter.ViewHolder> {

    /**
     * Null until setData is called; getItemCount reports 0 in that case.
     */
    List<ChatContentBean.ResultBean.RecordsBean> records;
    /**
     * Avatar location for the user's own messages; when null or empty, the right avatar shows
     * ic_logo.
     */
    private String myFace;
    /**
     * Compared with each record's user id to choose the right-hand side.
     */
    private String myId;

    /**
     * Used only when an image bubble is tapped, to start the preview, so it must be set by then.
     */
    Activity activity;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_chat, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // createTime is parsed as epoch milliseconds; a non-numeric string makes Long.parseLong
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(records.get(position).getCreateTime())) {
            String dateText = DateUtils.getDateText(new Date(Long.parseLong(records.get(position).getCreateTime())), "yyyy-MM-dd HH:mm:ss");
            holder.tv_time.setText("" + dateText);
        }
        if (records.get(position).getUserId().equals(myId)) {
            // Every view of the other side is hidden, including its image bubble, because a
            // recycled row may have last shown a left-side message.
            holder.tv_left.setVisibility(View.GONE);
            holder.iv_left.setVisibility(View.GONE);
            holder.iv_left_img.setVisibility(View.GONE);

            holder.tv_right.setVisibility(View.VISIBLE);
            holder.iv_right.setVisibility(View.VISIBLE);
            // Set before the ifCard check; the text branch below sets it again and the image
            // branch hides it.
            holder.tv_right.setText("" + records.get(position).getContent());
            // "1" makes the content be treated as an image location rather than as message text.
            if (records.get(position).getIfCard().equals("1")) {
                holder.tv_right.setVisibility(View.GONE);
                holder.iv_right_img.setVisibility(View.VISIBLE);
                Glide.with(holder.itemView.getContext()).load(records.get(position).getContent()).into(holder.iv_right_img);
                // A new listener replaces any one left from an earlier binding of this row.
                holder.iv_right_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LocalMedia media = new LocalMedia();
                        // The position captured at bind time is read at tap time, so the path
                        // comes from whatever record sits there in the list then.
                        media.setPath(records.get(position).getContent());
                        List<LocalMedia> localMedias=new ArrayList<>();
                        localMedias.add(media);
                        // Index 0 opens the preview on the single item of the list.
                        PictureSelector.create(activity)
                                .themeStyle(R.style.picture_default_style)
                                .openExternalPreview(0, localMedias);
                    }
                });
            } else {
                holder.tv_right.setVisibility(View.VISIBLE);
                holder.iv_right_img.setVisibility(View.GONE);
                holder.tv_right.setText("" + records.get(position).getContent());
            }
            // Glide shows the fallback drawable when the model it is given is null.
            RequestOptions options = new RequestOptions()
                    .fallback(R.drawable.ic_logo);
            if (TextUtils.isEmpty(myFace)) {
                holder.iv_right.setImageResource(R.drawable.ic_logo);
            } else {
                Glide.with(holder.itemView.getContext()).load(myFace).apply(options).into(holder.iv_right);
            }


        } else {
            holder.tv_left.setVisibility(View.VISIBLE);
            holder.iv_left.setVisibility(View.VISIBLE);
            // The right image bubble is hidden as well, since tv_right and iv_right alone would
            // leave it showing from a recycled own-message row.
            holder.iv_right_img.setVisibility(View.GONE);

            holder.tv_right.setVisibility(View.GONE);
            holder.iv_right.setVisibility(View.GONE);
            if (records.get(position).getIfCard().equals("1")) {
                holder.tv_left.setVisibility(View.GONE);
                holder.iv_left_img.setVisibility(View.VISIBLE);
                Glide.with(holder.itemView.getContext()).load(records.get(position).getContent()).into(holder.iv_left_img);
                holder.iv_left_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LocalMedia media = new LocalMedia();
                        media.setPath(records.get(position).getContent());
                        List<LocalMedia> localMedias=new ArrayList<>();
                        localMedias.add(media);
                        PictureSelector.create(activity)
                                .themeStyle(R.style.picture_default_style)
                                .openExternalPreview(0, localMedias);
                    }
                });
            } else {
                holder.tv_left.setVisibility(View.VISIBLE);
                holder.iv_left_img.setVisibility(View.GONE);
                holder.tv_left.setText("" + records.get(position).getContent());
            }
            // The left avatar comes from the record's icon, loaded without the fallback options
            // used for the right avatar.
            Glide.with(holder.itemView.getContext()).load(records.get(position).getIcon()).into(holder.iv_left);


        }
    }

    /**
     * Keeps the caller's list object and redraws all rows.
     */
    public void setData(List<ChatContentBean.ResultBean.RecordsBean> records) {
        this.records=records;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        TextView tv_left;
        TextView tv_right;
        RoundedImageView iv_left;
        RoundedImageView iv_right;
        RoundedImageView iv_right_img;
        RoundedImageView iv_left_img;

        /**
         * viewType is not used; every holder finds the same seven views.
         */
        public ViewHolder(View view, int viewType) {
            super(view);
            tv_time = view.findViewById(R.id.tv_time);
            tv_left = view.findViewById(R.id.tv_left);
            tv_right = view.findViewById(R.id.tv_right);
            iv_left = view.findViewById(R.id.iv_left);
            iv_right = view.findViewById(R.id.iv_right);
            iv_right_img = view.findViewById(R.id.iv_right_img);
            iv_left_img = view.findViewById(R.id.iv_left_img);
        }
    }

    public void setMyFace(String face) {
        myFace = face;
    }

    public void setMyId(String id) {
        myId = id;
    }

    public void setContext(Activity activity) {
        this.activity=activity;
    }
}
