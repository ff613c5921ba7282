/*
 * Shows one company's details as two tabbed pages, an intro page and a jobs page, and lets the
 * user follow or unfollow the company. initview builds the pager and sends a details GET for the
 * id passed as the "cid" extra. requestCurrencyView parses the reply, fills the header, gives the
 * bean to the intro page and the company id to the jobs page. The parsed bean is kept in a field
 * and shared with the follow button: attention posts the bean's id with request code 3, and a
 * code-200 reply flips the bean's type and restyles the button. Replies are told apart only by
 * request code, so any code other than 3 is handled as details.
 */
package com.landelin.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.CompanyDetailsBean;
import com.landelin.Bean.SimpleBean;
import com.landelin.Fragment.CompanyIntroFragment;
import com.landelin.Fragment.CompanyJobFragment;
import com.landelin.R;
import com.landelin.Utils.ToastUtils;
import com.landelin.Widget.MySlidingTabLayout;
import com.landelin.controller.AppManger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompanyDetailActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView , View.OnClickListener {

    private ViewPager viewPager;
    private MySlidingTabLayout tabLayout;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    private TextView tv_name,tv_labels,tv_right2;
    private String cid;
    private ImageView iv_back,iv_logo;
    private String userType;
    /**
     * Kept from onCreate because the intro page's map view is created only when the details reply
     * arrives, later than onCreate.
     */
    public Bundle savedInstanceState;
    private TextView tvZhou;


    /**
     * These two fields are reassigned in initview to the instances the pager really holds, so
     * calls made from the details reply reach the pages on screen.
     */
    CompanyIntroFragment companyIntroFragment;
    CompanyJobFragment companyJobFragment;
    /**
     * Set by every details reply and read by attention and by the follow reply, which edits its
     * type in place.
     */
    CompanyDetailsBean companyDetailsBean;

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;

    }

    @Override
    protected void initview() {
        tvZhou = findViewById(R.id.tv_zhou);
        // Read before request() runs, which sends it as the "id" parameter.
        cid = getIntent().getStringExtra("cid");
        iv_back = findViewById(R.id.iv_back1);
        tv_name = findViewById(R.id.tv_name);
        tv_labels = findViewById(R.id.tv_labels);
        tv_right2 = findViewById(R.id.tv_right2);
        tv_right2.setOnClickListener(this);
        iv_logo = findViewById(R.id.iv_logo);
        viewPager = findViewById(R.id.myViewPager);
        tabLayout = findViewById(R.id.tab_company);
        tabLayout.setTextsize(15);
        tabLayout.setTextSelectSize(15);
        // Titles are added in the same order as the pages (0 intro, 1 jobs), since the adapter
        // indexes both lists with the same position.
        mTitles.add(getResources().getString(R.string.text_company_detail_intro));
        mTitles.add(getResources().getString(R.string.text_company_detail_job));
        companyIntroFragment = new CompanyIntroFragment();
        companyJobFragment = new CompanyJobFragment();
        fragments.add(companyIntroFragment);
        fragments.add(companyJobFragment);
        // The adapter keeps these two lists by reference rather than copying them.
        mAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, mTitles);
        viewPager.setAdapter(mAdapter);
        // Both pages are added now rather than at the first layout, so their views exist by
        // onStart, before the details reply that fills them can arrive. After a restore the pager
        // keeps the restored pages, so the fields take the pages it returns.
        mAdapter.startUpdate(viewPager);
        companyIntroFragment = (CompanyIntroFragment) mAdapter.instantiateItem(viewPager, 0);
        companyJobFragment = (CompanyJobFragment) mAdapter.instantiateItem(viewPager, 1);
        mAdapter.finishUpdate(viewPager);
        // Called after the adapter is set so the tab strip can read the two page titles.
        tabLayout.setViewPager(viewPager);
        iv_back.setOnClickListener(this);
        // The details request is sent before the button's visibility is set; the reply arrives
        // later through requestCurrencyView.
        request();
        userType = AppManger.getInstance().getUserType();
        // Only user type "2" or an empty type sees the follow button; any other type hides it.
        if (userType.equals("2")||TextUtils.isEmpty(userType)){
            tv_right2.setVisibility(View.VISIBLE);
        }else {
            tv_right2.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the details GET with request code 2; requestCurrencyView treats every code other than
     * 3 as this reply.
     */
    private void request(){
        HashMap<String, String> map = new HashMap<>();
        map.put("id", cid);
        getP().requestGet(2, urlManage.COMPANY_DETAIL, map);
    }


    private void attention(){
        // Without a loaded result there is no company id to post, so a toast is shown and nothing
        // is sent.
        if (companyDetailsBean==null||companyDetailsBean.getResult()==null){
            ToastUtils.showToast("公司信息错误，请联系后台检查数据");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("enterpriseId", companyDetailsBean.getResult().getId());
        getP().requestPost(3, urlManage.COMPANY_ATTENTION, map);
    }


    @Override
    protected String settitle() {
        return "";
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.activity_company_detail;
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    public void requestCurrencyView(int requestCode, String body) {
        Log.e("ss" , "body="+body);
        // Request code 3 is the follow or unfollow reply from attention.
        if (requestCode==3){
                SimpleBean simpleBean = new Gson().fromJson(body,SimpleBean.class);
                if (simpleBean!=null){
                    // The server's message is shown whatever the code; only code 200 changes local
                    // state.
                    showToast(simpleBean.getMessage()+"");
                    if (simpleBean.getCode()==200){
                        // Type "0" is drawn as followed and any other value as not followed, so a
                        // success flips it: for example "1" becomes "0" and the button switches to
                        // the filled style with white text.
                        if (companyDetailsBean.getResult().getType().equals("1")){
                            companyDetailsBean.getResult().setType("0");
                        }else {
                            companyDetailsBean.getResult().setType("1");
                        }
                        if (companyDetailsBean.getResult().getType().equals("0")){
                            tv_right2.setBackgroundResource(R.drawable.bg_skip_done);
                            tv_right2.setTextColor(Color.parseColor("#FFFFFF"));
                            tv_right2.setText("已关注");
                        }else {
                            tv_right2.setBackgroundResource(R.drawable.bg_skip);
                            tv_right2.setTextColor(Color.parseColor("#12ADA9"));
                            tv_right2.setText("+关注");
                        }
                    }
                }

        }else {
            // The field is replaced by every details reply, so if a reply has no result, a later
            // tap on the follow button shows the error toast instead of posting.
            companyDetailsBean = new Gson().fromJson(body, CompanyDetailsBean.class);
            if (companyDetailsBean != null && companyDetailsBean.getCode() == 200&&companyDetailsBean.getResult()!=null) {
                // "1".equals also copes with a null value; the tag is shown only for "1".
                if ("1".equals(companyDetailsBean.getResult().getIfJoinZzz())){
                    tvZhou.setVisibility(View.VISIBLE);
                }else {
                    tvZhou.setVisibility(View.GONE);
                }
                tv_name.setText(companyDetailsBean.getResult().getAbbreviation());
                // Joins size and industry with a bar, for example "100" and "Retail" give "100 |
                // Retail".
                tv_labels.setText(companyDetailsBean.getResult().getNumberOfEnterprise()+" | "+companyDetailsBean.getResult().getIndustryClassification());
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_logo);
                options.error(R.drawable.ic_logo);
                // Glide shows ic_logo while the logo loads and again if loading fails.
                Glide.with(this).load(companyDetailsBean.getResult().getLogo()).apply(options).into(iv_logo);
                // The intro page's map view is created here with the state saved in onCreate,
                // before setData fills the page; this needs the intro page's view to exist
                // already.
                companyIntroFragment.mapView.onCreate(savedInstanceState);
                companyIntroFragment.setData(companyDetailsBean);
                String id = companyDetailsBean.getResult().getId();
                Log.e("CompanyJobFragment", id);
                // The jobs page gets the id from the reply, not the "cid" extra.
                companyJobFragment.requestNewsNum(id);
                // Same styling rule as the follow reply: "0" is followed, anything else is not.
                if (companyDetailsBean.getResult().getType().equals("0")){
                    tv_right2.setBackgroundResource(R.drawable.bg_skip_done);
                    tv_right2.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_right2.setText("已关注");
                }else {
                    tv_right2.setBackgroundResource(R.drawable.bg_skip);
                    tv_right2.setTextColor(Color.parseColor("#12ADA9"));
                    tv_right2.setText("+关注");
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any video playing in the pages when the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void requestCurrencyViewFailed() {

    }

    /**
     * Serves the activity's own page and title lists; getCount follows the page list, so the title
     * list must be at least as long.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList = new ArrayList<>();
        private List<String> mTitles = new ArrayList<>();

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> mTitle) {
            super(fm);
            // The empty lists made at declaration are replaced here by the lists passed in.
            this.fragmentList = fragments;
            this.mTitles = mTitle;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }

    @Override
    public void onBackPressed() {
        // When the video player handles back itself, the activity stays open.
        if (JZVideoPlayer.backPress()){
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The back icon closes the screen and the follow button posts the follow toggle.
        switch (v.getId()){
            case R.id.iv_back1:
                finish();
                break;
            case R.id.tv_right2:
                attention();
                break;
        }
    }
}
