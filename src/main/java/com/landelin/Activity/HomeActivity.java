/*
 * Main screen of the app: four bottom radio tabs swap fragments inside one container, with a title
 * bar that follows the chosen tab. initview registers for EventBus, requests runtime permissions,
 * wires the radio group, and registers a local broadcast receiver, and onDestroy undoes both
 * registrations. The message and mine tabs require a logged-in user and, for accounts that get a
 * server check, a complete profile; the isComplete flag comes from initInfoData or is set
 * directly, and a BusRefreshInfo event recomputes it. Back needs two presses within two seconds to
 * exit, and onActivityResult sends 32-character scan results to a group detail screen.
 */
package com.landelin.Activity;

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
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.landelin.Base.ActivityManger;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.BusRefreshInfo;
import com.landelin.Bean.UserInfoCompleteBean;
import com.landelin.Fragment.HomeFragment;
import com.landelin.Fragment.MineFragment;
import com.landelin.Fragment.RecentMsgFragment;
import com.landelin.Fragment.ShopFragment;
import com.landelin.R;
import com.landelin.Utils.Consts;
import com.landelin.Utils.FragmentUtils;
import com.landelin.Utils.JsonUtils;
import com.landelin.Utils.PermissionUtils;
import com.landelin.Utils.ToastUtils;
import com.landelin.Utils.request.JsonCallBack;
import com.landelin.annotation.Fragmentanntation;
import com.landelin.controller.AppManger;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView,
        RadioGroup.OnCheckedChangeListener {

    public RadioGroup radioGroup;

    @Fragmentanntation
    private HomeFragment homeFragment;
    @Fragmentanntation
    private MineFragment mineFragment;
    @Fragmentanntation
    private RecentMsgFragment msgFragment;
    @Fragmentanntation
    private ShopFragment shopFragment;
    /**
     * Shows one tab fragment at a time inside the R.id.fag container, which is set in initview.
     */
    private FragmentUtils fragmentUtils;
    private TextView home_title;
    public RadioButton radioMessage;
    private View messageNews;
    private View home_titlely;
    /**
     * Holds the tab the user last reached, used as a radioGroup child index to undo a refused tab
     * switch.
     */
    boolean isClickMsg;
    private long firstPressedTime;

    public static final String INTENT_BROADCAST = "android.intent.action.MEDICAL_BROADCAST";
    private LoginBroadcastReceiver mReceiver = new LoginBroadcastReceiver();

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        EventBus.getDefault().register(this);
        // Publishes this activity through the static context field for other code to use.
        context = this;
        // Request code 0 is handled in onRequestPermissionsResult, which reads results by
        // position, so this order fixes index 0 as storage and index 2 as fine location.
        PermissionUtils.requestPermissions(this, new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.CALL_PHONE"
        }, 0);
        getSupportFragmentManager();
        fragmentUtils = new FragmentUtils(this);
        fragmentUtils.setResId(R.id.fag);

        radioGroup = findViewById(R.id.radioGroup);
        radioMessage = findViewById(R.id.radioMessage);
        // The listener is registered before the first child is checked below, so that check runs
        // the radioMain case and shows homeFragment.
        radioGroup.setOnCheckedChangeListener(this);
        home_title = findViewById(R.id.home_title);
        home_title.setText("首页");
        home_titlely = findViewById(R.id.home_titlely);
        messageNews = findViewById(R.id.message_news);

        setStatusBarColor("#EBEAEA");
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        findViewById(R.id.ll_publish).setOnClickListener(
                (view) -> {
                    // Guests go to login; only a logged-in user reaches the job publishing screen.
                    if (AppManger.getInstance().getUserInfo() == null) {
                        startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                    } else {
                        startActivity(new Intent(HomeActivity.this, PublishJobActivity.class));
                    }
                }
        );
        isFolderExists();
        registerLoginBroadcast();
        // With no user, or a user of type "2", completeness is asked of the server and isComplete
        // stays false until it answers; any other logged-in type counts as complete at once.
        if (AppManger.getInstance().getUserInfo() == null || "2".equals(AppManger.getInstance().getUserInfo().getType())) {
            initInfoData();
        } else {
            isComplete = true;
        }
    }

    private void initInfoData() {
        HashMap map = new HashMap<>();
        map.put("tag", "检查用户信息是否完整:" + getClass().getSimpleName());
        map.put("url", urlManage.IS_COMPLETE);
        AppManger.getInstance().getRequest().get(map, new JsonCallBack() {
            @Override
            public void onSuccess(String json) {
                UserInfoCompleteBean userInfoCompleteBean = JsonUtils.fromJson(json, UserInfoCompleteBean.class);
                // Only a result of "1" sets the flag; any other result, bad JSON or a failed
                // request leaves isComplete as it was.
                if (userInfoCompleteBean != null && userInfoCompleteBean.getCode() == 200 &&userInfoCompleteBean.getResult()!=null) {
                    if ("1".equals(userInfoCompleteBean.getResult())) {
                        isComplete = true;
                    }
                }
            }
        });

    }

    /**
     * 确保图片目录存在
     */
    public void isFolderExists() {
        // mkdirs creates missing parent folders too, and runs on a new thread so the file check
        // stays off the UI thread.
        new Thread(() -> {
            File fileIndex = new File(Consts.IMG_PATH);
            if (!fileIndex.exists()) {
                fileIndex.mkdirs();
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

    /**
     * Index of the last tab accepted: 0 home, 1 shop, 2 message, 3 mine.
     */
    int click = 0;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.radioMain://首页
                click = 0;
                home_title.setText("首页");
                fragmentUtils.showFragment(homeFragment);
                break;
            case R.id.radioCourse://门店
                click = 1;
                home_title.setText("门店");
                fragmentUtils.showFragment(shopFragment);
                break;

            case R.id.radioMessage://消息
                // Example: on the shop tab (click 1) with an incomplete profile, tapping message
                // shows the toast, re-checks child 1 and opens the publishing screen, so the tab
                // never changes.
                if (!isComplete && AppManger.getInstance().getUserInfo() != null) {
                    ToastUtils.showToast("请先完善基本信息");
                    ((RadioButton) radioGroup.getChildAt(click)).setChecked(true);
                    startActivity(new Intent(HomeActivity.this, PublishJobActivity.class));
                } else {
                    if (AppManger.getInstance().getUserInfo() == null) {
                        startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);//转到首页
                        // Checking child 0 first triggers the radioMain case, so home is shown
                        // before this break leaves the switch.
                        break;
                    }

                    click = 2;
                    home_title.setText("消息");
                    fragmentUtils.showFragment(msgFragment);
                    // Opening the message tab hides the badge that LoginBroadcastReceiver makes
                    // visible.
                    messageNews.setVisibility(View.INVISIBLE);

                }
                break;
            case R.id.radioMine://我的
                if (!isComplete && AppManger.getInstance().getUserInfo() != null) {
                    ToastUtils.showToast("请先完善基本信息");
                    ((RadioButton) radioGroup.getChildAt(click)).setChecked(true);
                    startActivity(new Intent(HomeActivity.this, PublishJobActivity.class));
                } else {
                    if (AppManger.getInstance().getUserInfo() == null) {
                        startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);//转到首页
                        break;
                    }
                    // Same gate as the message tab: incomplete users are sent back to their
                    // previous tab, and guests are sent to login and home.
                    click = 3;
                    home_title.setText("我的");
                    fragmentUtils.showFragment(mineFragment);

                }
                break;
        }
    }

    private void msgIconRed() {
    }


    public void cancelRed() {
    }

    @Override
    public void requestCurrencyView(int tag, String json) {
    }

    @Override
    public void requestCurrencyViewFailed() {
    }

    @Override
    public void onBackPressed() {

        long secondPressedTime = System.currentTimeMillis();
        // firstPressedTime starts at 0, so the first press always shows the toast. A press at
        // 10000 ms followed by one at 11500 ms exits; one at 12500 ms only shows the toast again
        // and resets the time.
        if (secondPressedTime - firstPressedTime < 2000) {
            super.onBackPressed();
            // Ends all tracked activities, not just this one.
            ActivityManger.finshApp();

        } else {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            firstPressedTime = System.currentTimeMillis();
        }
    }

    /**
     * 注册监听登录的广播
     * action:INTENT_BROADCAST
     */
    private void registerLoginBroadcast() {

        IntentFilter intentFilter = new IntentFilter(INTENT_BROADCAST);
        // LocalBroadcastManager delivers only broadcasts sent inside this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    private class LoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with INTENT_BROADCAST shows the message badge; the intent's contents
            // are not read.
            messageNews.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 注销接收登录通知的广播
     */
    private void unRegisterLoginBroadcast() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in initview, so this destroyed activity no longer gets
        // broadcasts or events.
        unRegisterLoginBroadcast();
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 0:
                // The first result is storage; its refusal shows the dialog. Index 2 is location,
                // whose own result decides the fix. An interrupted request delivers empty arrays.
                if (grantResults.length > 2 && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    homeFragment.getLocation();
                }
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.showPermissionDialog(this);
                }
                break;
        }

        // Passed on so that the base class still receives every permission result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取扫描结果
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // Result code 123 carries the scan text in the "qr_scan_result" extra: text containing
        // "h5_code_register" gets a toast and stops all further handling, and text of exactly 32
        // characters opens the group detail screen as groupId.
        if (resultCode == 123 && data != null) {
            String contents = data.getExtras().getString("qr_scan_result");
            if (contents != null && contents.contains("h5_code_register")) {
                ToastUtils.showToast("请使用微信扫描");
                return;
            }
            if (contents != null && contents.length() == 32) {
                Intent intent = new Intent(this, AssembleDetailAddActivity.class);
                intent.putExtra("groupId", contents);
                startActivity(intent);
            }
        }
        // parseActivityResult returns null for request codes that IntentIntegrator did not start;
        // a non-null result goes through the same two checks as the branch above.
        if (scanResult != null) {
            if (scanResult.getContents() != null) {
                String contents = scanResult.getContents();
                if (contents.contains("h5_code_register")) {
                    ToastUtils.showToast("请使用微信扫描");
                    return;
                }
                if (contents != null && contents.length() == 32) {
                    Intent intent = new Intent(this, AssembleDetailAddActivity.class);
                    intent.putExtra("groupId", contents);
                    startActivity(intent);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Read by the message and mine tab gates; set by initview, by initInfoData's callback, and by
     * the BusRefreshInfo handler.
     */
    private boolean isComplete = false;

    /**
     * 更新完善信息
     *
     * @param busRefreshInfo
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(BusRefreshInfo busRefreshInfo) {
        // Repeats the completeness decision from initview, so a profile change can open the gated
        // tabs.
        if (AppManger.getInstance().getUserInfo() == null || "2".equals(AppManger.getInstance().getUserInfo().getType())) {
            initInfoData();
        } else {
            isComplete = true;
        }
    }

    public static String version;

    /**
     * Static reference set to the activity in initview and kept until it is set again.
     */
    public static Context context;//全局

    public String city;

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.ac_main;
    }
}
