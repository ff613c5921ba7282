/*
 * Hosts the main tabs of the app, swapping fragments into one container through FragmentUtils as
 * the radio group changes. initview registers with EventBus, requests permissions whose results
 * onRequestPermissionsResult reads by position, and registers a local receiver that shows the
 * message badge; onDestroy undoes both registrations. The message and mine tabs need a logged-in
 * user and otherwise fall back to the first tab. onActivityResult handles barcode scan results,
 * and back must be pressed twice within two seconds to exit.
 */
package com.landelin.NetworkModule;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.landelin.Activity.AssembleDetailAddActivity;
import com.landelin.Activity.LoginActivity;
import com.landelin.Base.ActivityManger;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.BusRefreshInfo;
import com.landelin.Fragment.HomeFragment;
import com.landelin.Fragment.RecentMsgFragment;
import com.landelin.Fragment.ShopFragment;
import com.landelin.R;
import com.landelin.Utils.Consts;
import com.landelin.Utils.FragmentUtils;
import com.landelin.Utils.PermissionUtils;
import com.landelin.Utils.ToastUtils;
import com.landelin.annotation.Fragmentanntation;
import com.landelin.controller.AppManger;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AcMainHome extends BaseActivity<CurrencyPresenter> implements CurrencyView, RadioGroup.OnCheckedChangeListener {

    @Fragmentanntation
    private HomeFragment homeFragment;
    @Fragmentanntation
    private ShopFragment shopFragment;
    @Fragmentanntation
    private RecentMsgFragment msgFragment;
    @Fragmentanntation
    private FrPersonal mineFragment;

    /**
     * Shows one fragment at a time in the container id set in initview.
     */
    private FragmentUtils fragmentUtils;
    public RadioGroup radioGroup;
    public RadioButton radioMessage;
    //top
    private TextView home_title;
    private View home_titlely;
    /**
     * Set to this activity in initview; onActivityResult builds its scan intent from it.
     */
    public static Context context;
    public static String version;
    /**
     * Time of the last back press that only showed the toast; it is zero until then, so the first
     * press never exits.
     */
    private long firstPressedTime;

    /**
     * Unread badge, shown by the local broadcast and hidden when the message tab opens.
     */
    private View messageNews;


    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.ac_main;
    }

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        EventBus.getDefault().register(this);
        // Request code 0 below is the one onRequestPermissionsResult handles, and the order of
        // this array decides which grant index belongs to which permission.
        context = AcMainHome.this;
        //申请权限
        PermissionUtils.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CALL_PHONE,
        }, 0);
        getSupportFragmentManager();
        fragmentUtils = new FragmentUtils(this);
        // The container id must be set before the first showFragment, which runs when the first
        // radio button is checked below.
        fragmentUtils.setResId(R.id.fag);

        radioGroup = findViewById(R.id.radioGroup);
        radioMessage = findViewById(R.id.radioMessage);
        radioGroup.setOnCheckedChangeListener(this);

        home_title = findViewById(R.id.home_title);
        home_title.setText("首页");
        home_titlely = findViewById(R.id.home_titlely);
        messageNews = findViewById(R.id.message_news);

        // Checking the first button after the listener is attached runs onCheckedChanged, so this
        // step must follow the FragmentUtils and title setup.
        setStatusBarColor("#EBEAEA");
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);

        findViewById(R.id.ll_publish).setVisibility(View.GONE);
        isFolderExists();
        registerLoginBroadcast();
    }


    public void isFolderExists() {
        // Creates the image folder off the main thread, trying once: a folder that cannot be made
        // stays missing.
        new Thread(() -> {
            File dir = new File(Consts.IMG_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }).start();

    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected String settitle() {
        return getString(R.string.app_name);
    }

    int click = 0;

    @Override
    public void requestCurrencyView(int id, String s) {

    }

    @Override
    public void requestCurrencyViewFailed() {

    }

    /**
     * Each tab sets click, the title and the fragment; without a user the message and mine tabs
     * open login and re-check the first button, which runs this method again for that button
     * before the return.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radioMain:
                click = 0;
                home_title.setText("首页");

                fragmentUtils.showFragment(homeFragment);
                break;
            case R.id.radioCourse:
                click = 1;
                home_title.setText("门店");
                fragmentUtils.showFragment(shopFragment);

                break;

            case R.id.radioMessage:
                if (AppManger.getInstance().getUserInfo() == null) {
                    startActivity(new Intent(AcMainHome.this, LoginActivity.class));
                    ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
                    return;
                }
                click = 2;
                home_title.setText("消息");
                fragmentUtils.showFragment(msgFragment);
                // INVISIBLE hides the badge but keeps its layout space.
                messageNews.setVisibility(View.INVISIBLE);
                break;
            case R.id.radioMine:
                if (AppManger.getInstance().getUserInfo() == null) {
                    startActivity(new Intent(AcMainHome.this, LoginActivity.class));
                    ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
                    return;
                }
                click = 3;
                home_title.setText("我的");
                fragmentUtils.showFragment(mineFragment);
                break;
        }

    }


    @Override
    public void onBackPressed() {

        // Presses at t and t+1500 ms exit the app, while a second press at t+2500 shows the toast
        // again and restarts the timer from that press.
        if (System.currentTimeMillis() - firstPressedTime < 2000) {
            super.onBackPressed();
            ActivityManger.finshApp();
        } else {
            showToast("再按一次退出");
            firstPressedTime = System.currentTimeMillis();
        }
    }


    /**
     * Any local broadcast whose action is INTENT_BROADCAST makes the badge visible, whatever
     * extras it carries.
     */
    private class LoginBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            messageNews.setVisibility(View.VISIBLE);
        }
    }

    public static final String INTENT_BROADCAST = "android.intent.action.MEDICAL_BROADCAST";

    private LoginBroadcastReceiver mReceiver = new LoginBroadcastReceiver();

    private void registerLoginBroadcast() {
        IntentFilter filter = new IntentFilter(INTENT_BROADCAST);
        // Through LocalBroadcastManager only broadcasts sent inside this process reach the
        // receiver, which stays registered until onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }

    private void unRegisterLoginBroadcast() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    @Override
    protected void onDestroy() {
        unRegisterLoginBroadcast();

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 0 is the request made in initview; other codes only reach the super call.
        switch (requestCode) {
            case 0: {
                // an interrupted request delivers empty arrays
                if (grantResults.length > 2) {
                    // The first result is storage, the first permission in the request order
                    // from initview; its refusal shows the dialog.
                    int storageResult = grantResults[0];
                    // Index 2 is ACCESS_FINE_LOCATION only while the request array keeps its
                    // current order; its own result decides the location fix.
                    if (grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                        homeFragment.getLocation();
                    }
                    if (storageResult != PackageManager.PERMISSION_GRANTED) {
                        //显示权限不给提示
                        PermissionUtils.showPermissionDialog(this);
                    }
                }
            }
            break;


            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public String city;
/**
     * 获取扫码结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);


        // parseActivityResult returns null for request codes that are not the scanner's, and a
        // cancelled scan gives null contents, which is ignored.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() != null) {
                String contents = result.getContents();
                if (contents.contains("h5_code_register")) {
                    ToastUtils.showToast("请使用微信扫描");
                    return;
                }
                // Contents of exactly 32 characters are passed as groupId to the detail screen,
                // and other lengths are ignored.
                if (contents != null && contents.length() == 32) {
                    Intent intent = new Intent(context, AssembleDetailAddActivity.class);
                    intent.putExtra("groupId", contents);
                    startActivity(intent);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    boolean isClickMsg;

    public void cancelRed() {
    }

    private void msgIconRed() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(BusRefreshInfo busBean) {
    }
}
