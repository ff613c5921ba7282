/*
 * Settings screen whose five rows all send their taps to one onClick, which dispatches on the view
 * id. Four rows open other screens and the last one logs out. Logout clears the stored session in
 * AppManger, finishes every open activity and then starts the login screen.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.landelin.Base.ActivityManger;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.BasePresenter;
import com.landelin.R;
import com.landelin.controller.AppManger;

/**
 * Settings: links to about, account, greeting and identity screens, and logout.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void initview() {
        findViewById(R.id.tv_about).setOnClickListener(this);
        findViewById(R.id.tv_account).setOnClickListener(this);
        findViewById(R.id.tv_hello).setOnClickListener(this);
        findViewById(R.id.tv_change_user).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the five registered in initview fall through with no action.
        switch (v.getId()) {
            case R.id.tv_about:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.tv_account:
                startActivity(new Intent(this, AccountBindActivity.class));
                break;
            case R.id.tv_hello:
                startActivity(new Intent(this, HelloBosActivity.class));
                break;
            case R.id.tv_change_user:
                startActivity(new Intent(this, ChangeUserActivity.class));
                break;
            case R.id.tv_logout:
                logout();
                break;
        }
    }

    /**
     * Order matters: the session values are nulled first, then the open activities are finished,
     * and only then is login started.
     */
    private void logout() {
        AppManger.getInstance().setUserInfo(null);
        AppManger.getInstance().setToken(null);
        AppManger.getInstance().setUserType(null);
        AppManger.getInstance().setPassword(null);
        // finshApp finishes the activities it holds at this moment, and LoginActivity is started
        // only afterwards, so it is not among them.
        ActivityManger.finshApp();
        // This activity was just finished too, but finish only marks it for teardown, so it can
        // still start the login screen.
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    protected String settitle() {
        // The title text is returned even though hidetitle is true, so it appears only if the base
        // bar is shown.
        return "设置";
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
        return R.layout.activity_setting;
    }
}
