/*
 * Opens a job list for one category by hosting a HomeFragment in this screen's content area. The
 * category and city come from the launching intent and are passed to the fragment as arguments.
 * The category is also shown in the layout's own title view. The screen has no presenter and hides
 * the base title bar.
 */
package com.landelin.Activity;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.landelin.Base.BaseActivity;
import com.landelin.Base.BasePresenter;
import com.landelin.Fragment.HomeFragment;
import com.landelin.R;
import com.landelin.Widget.CustomerTitleView;

/**
 * Job list of one home nav category ("classify") in a city, shown by HomeFragment in search mode.
 */
public class SearchJobActivity extends BaseActivity {

    @Override
    protected void initview() {
        String classify = getIntent().getStringExtra("classify");
        CustomerTitleView view_title = findViewById(R.id.view_title);
        // The layout's CustomerTitleView shows the category because hidetitle returns true, so the
        // base title bar cannot show it.
        view_title.tvTitle.setText(classify);
        Bundle bundle = new Bundle();
        // Arguments must be set before the fragment is added, and these key names must match the
        // ones HomeFragment reads.
        bundle.putBoolean("isSearch", true);
        bundle.putString("classify", classify);
        bundle.putString("city", getIntent().getStringExtra("city"));
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, homeFragment).commit();
    }

    @Override
    protected String settitle() {
        return "";
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected BasePresenter createP() {
        return null;
    }

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.activity_search_job;
    }
}
