/*
 * Feeds a grid view pairs of icon resource and label text, matched by index. The icon list sets
 * the count, so the text list needs at least as many entries.
 */
package com.landelin.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.landelin.R;

import java.util.List;

public class MeGrideViewAdapter extends BaseAdapter {
    private Context context;
    private List<Integer> img;
    private List<String> text;

    public MeGrideViewAdapter(Context context,List<Integer> img,List<String> text) {
        this.context = context;
        this.img=img;
        this.text=text;
    }

    @Override
    public int getCount() {
        return img.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the icon resource id boxed as an Integer.
        return img.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a fresh row for every position, and Glide loads the icon from its resource id.
        ViewHolder viewHolder = new ViewHolder();
        View layoutView = View.inflate(context, R.layout.item_mine, null);
        viewHolder.meGridviewIv = layoutView.findViewById(R.id.iv_item);
        viewHolder.meGridviewTv = layoutView.findViewById(R.id.tv_name);
        layoutView.setTag(viewHolder);
        Glide.with(context).load(img.get(i)).into(viewHolder.meGridviewIv);
        viewHolder.meGridviewTv.setText(text.get(i));//加载数据
        return layoutView;
    }

    class ViewHolder{
        public ImageView meGridviewIv;
        public TextView meGridviewTv;
    }

}
