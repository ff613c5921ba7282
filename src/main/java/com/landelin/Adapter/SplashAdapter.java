/*
 * Pager adapter that builds one splash page per element of an image array. Each page inflates
 * layout_splash, has Glide load the element into its image view, and wires the skip text and the
 * start image to report the page index through CallBack. Only the third page shows the start
 * image.
 */
package com.landelin.Adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.landelin.R;

public class SplashAdapter extends PagerAdapter {

    Integer[] list ;
    /**
     * Must be set through setCallBack before any tap, since both click handlers call it without a
     * null check.
     */
    CallBack callBack ;

    public SplashAdapter(Integer[] list    ){
        this. list =list ;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        return list .length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view= LayoutInflater.from(container.getContext()).inflate(R.layout.layout_splash,null);
        ImageView iv_img  = view.findViewById(R.id.iv_img);
        ImageView iv_start  = view.findViewById(R.id.iv_start);
        TextView tv_skip= view.findViewById(R.id.tv_skip);
        tv_skip .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.callBack(position);
            }
        });
        iv_start .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.callBack(position);
            }
        });


        // Index 2 is the third page, so with a three-element array the start image appears only on
        // the last page.
        if(position==2){
            iv_start.setVisibility(View.VISIBLE);
        }else{
            iv_start.setVisibility(View.GONE);
        }

        Glide.with(container.getContext()).load(list[position]).into(iv_img );
        container.addView(view);

        return view;
    }


    public  interface CallBack{
        void   callBack(int position  );
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself, so identity is the match test here.
        return view == o;
    }
}
