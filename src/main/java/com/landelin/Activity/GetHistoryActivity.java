/*
 * Shows claim records on two swipeable tabs, one list of successes and one of failures, both drawn
 * by the same fragment class. initview creates the two fragments, builds index-aligned lists of
 * pages and tab titles, and passes both lists to MyPagerAdapter, which the ViewPager pages through
 * and the tab layout labels. Clicks on the account and password rows open their edit screens, and
 * the presenter callbacks are left empty.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Fragment.GetSuccessFragment;
import com.landelin.R;
import com.landelin.Widget.MySlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *领取活动记录
 */
public class GetHistoryActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView,View.OnClickListener{
    private MyPagerAdapter mAdapter;
    private MySlidingTabLayout tabLayout;
    /**
     * Parallel to mTitles: the title at index i labels the fragment at index i, so both lists must
     * grow together.
     */
    private List<Fragment> fragments=new ArrayList<>();
    private List<String> mTitles=new ArrayList<>();
    private GetSuccessFragment fragmentSucc,fragmentFailure;
    private ViewPager viewPager;
    private TextView tv_phone;
    private View rl_account;
    private View rl_psw;

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        viewPager=findViewById(R.id.myViewPager);
        fragmentSucc=new GetSuccessFragment();
        Bundle bundle=new Bundle();
        // The "type" argument is the only thing that tells the two GetSuccessFragment instances
        // apart: "0" for the success page, "1" for the failure page.
        bundle.putString("type","0");
        fragmentSucc.setArguments(bundle);
        fragmentFailure=new GetSuccessFragment();
        Bundle bundle1=new Bundle();
        bundle1.putString("type","1");
        fragmentFailure.setArguments(bundle1);
        tabLayout=findViewById(R.id.tab_company);
        tabLayout.setTextsize(15);
        tabLayout.setTextSelectSize(15);
        tv_phone=findViewById(R.id.tv_phone);

        fragments.add(fragmentSucc);
        fragments.add(fragmentFailure);
        mTitles.add("成功记录");
        mTitles.add("失败记录");
        // The adapter keeps these same list objects rather than copies, so later changes to
        // fragments or mTitles show up in getCount and getPageTitle.
        mAdapter=new MyPagerAdapter(getSupportFragmentManager(),fragments,mTitles);
        viewPager.setAdapter(mAdapter);
        // Called after setAdapter, so the pager already has both pages when the tab layout is
        // attached to it.
        tabLayout.setViewPager(viewPager);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_account:
                startActivity(new Intent(this,ModifyPhoneActivity.class));
                break;
            case R.id.rl_psw:
                startActivity(new Intent(this,ModifyPswActivity.class));
                break;
        }
    }
    @Override
    public void requestCurrencyView(int tag, String json) {
    }

    @Override
    public void requestCurrencyViewFailed() {
    }

    /**
     * Serves a fixed set of fragments and titles passed in by the activity; each position maps
     * straight to a list index.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragmentList = new ArrayList<>();
        private List<String> mTitles = new ArrayList<>();

        /**
         * Replaces the empty default lists with the caller's lists, which keeps fragment and title
         * indexes aligned.
         */
        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> mTitles) {
            super(fm);
            this.fragmentList = fragmentList;
            this.mTitles = mTitles;


        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A titles list shorter than the fragment list would make this throw
            // IndexOutOfBoundsException for the extra pages.
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected String settitle() {
        return "领取记录";
    }

    @NonNull
    @Override
    public int setxmlview() {

        return R.layout.activity_records;
    }

}
