/*
 * Chooses at launch between the first-run guide and going straight home. initview reads the
 * private "main" preferences and calls goHome at once if "agreed" is set. Otherwise it shows the
 * guide pager and the agreement dialog, and the pager callback sets "agreed" before calling
 * goHome. goHome routes by the stored user's type and finishes this activity, so Back does not
 * return to it.
 */
package com.landelin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;

import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.WebviewActivity;
import com.landelin.Adapter.SplashAdapter;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.BasePresenter;
import com.landelin.Bean.LoginBean;
import com.landelin.NetworkModule.AcMainHome;
import com.landelin.controller.AppManger;
import com.landelin.dialog.AgreementDialog;

/**
 * Launcher. The first start shows the agreement over the three guide pages; leaving the guide
 * counts as agreeing, so later starts go straight to the home of the stored user's type.
 */
public class MainActivity extends BaseActivity {

    private SharedPreferences preferences;

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.activity_main;
    }

    @Override
    protected void initview() {
        preferences = getSharedPreferences("main", MODE_PRIVATE);
        // The return skips the pager and dialog setup, because goHome has already finished this
        // activity.
        if (preferences.getBoolean("agreed", false)) {
            goHome();
            return;
        }
        ViewPager viewPager = findViewById(R.id.viewPager);
        SplashAdapter splashAdapter = new SplashAdapter(new Integer[]{R.drawable.ic_guide1, R.drawable.ic_guide2, R.drawable.ic_guide3});
        // The position argument is ignored, so any callback from the adapter counts as leaving the
        // guide.
        splashAdapter.setCallBack(new SplashAdapter.CallBack() {
            @Override
            public void callBack(int position) {
                // The flag is stored before goHome, so the next start skips the guide. apply
                // writes the flag to disk in the background.
                preferences.edit().putBoolean("agreed", true).apply();
                goHome();
            }
        });
        viewPager.setAdapter(splashAdapter);
        new AgreementDialog(this, Color.parseColor("#37C2BC"), new AgreementDialog.resultAgreementDialog() {
            @Override
            public void agreement(String types) {
                // Opens the terms page in WebviewActivity, using the dialog's types string as the
                // page title.
                startActivity(new Intent(MainActivity.this, WebviewActivity.class)
                        .putExtra("content", "http://terms.app.example/").putExtra("title", types));
            }
        });
    }

    private void goHome() {
        LoginBean.ResultBean.UserInfoBean userInfo = AppManger.getInstance().getUserInfo();
        // A null user and a user of type "2" both go to HomeActivity, and any other type goes to
        // AcMainHome. The constant comes first, so a null type simply fails the equals check.
        if (userInfo == null || "2".equals(userInfo.getType())) {
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            startActivity(new Intent(this, AcMainHome.class));
        }
        finish();
    }

    @Override
    protected BasePresenter createP() {
        // No presenter is used, so null is returned.
        return null;
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected String settitle() {
        return null;
    }
}
