/*
 * Supplies BaseActivity with a fixed about page: the layout resource, no presenter, true from
 * hidetitle and the title text, while initview has nothing to bind.
 */
package com.landelin.Activity;

import android.support.annotation.NonNull;

import com.landelin.Base.BaseActivity;
import com.landelin.Base.BasePresenter;
import com.landelin.R;

public class AboutUsActivity extends BaseActivity {

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected void initview() {

    }

    @Override
    protected BasePresenter createP() {
        return null;
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected String settitle() {
        return "关于优职聘";
    }
}
