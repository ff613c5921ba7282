/*
 * Shows a list of menu entries, each an icon and a name taken from two parallel lists at the same
 * index, and reports taps by position through an optional CallBack. The name list decides the item
 * count, so the icon list needs at least as many entries.
 */
package com.landelin.Adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landelin.R;

import java.util.List;

public class MineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Integer> mImgs;
    private List<String> mNames;

    CallBack callBack;

    /**
     * Takes names first and icons second, the reverse of the field order.
     */
    public MineAdapter(List<String> names, List<Integer> icons) {
        this.mImgs = icons;
        this.mNames = names;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine, parent, false);
        return new ViewHolderIng(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolderIng viewHolderIng = (ViewHolderIng) holder;
        viewHolderIng.tv_name.setText(mNames.get(position));
        viewHolderIng.iv_item.setImageResource(mImgs.get(position));
        // The click listener is replaced on every bind and does nothing until setCallBack has been
        // called.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null)
                    callBack.callBack(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mNames == null ? 0 : mNames.size();
    }

    public class ViewHolderIng extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView iv_item;

        public ViewHolderIng(View itemView, int viewType) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_item = itemView.findViewById(R.id.iv_item);
        }
    }

    /**
     * Receives the adapter position captured when the row was bound.
     */
    public interface CallBack {
        void callBack(int position);
    }
}
