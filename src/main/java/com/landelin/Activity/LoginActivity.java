/*
 * Runs the login screen, which logs in by phone number and password or by WeChat authorization
 * through UMShareAPI. Both ways post a JSON body with result code 2 to the same LOGIN endpoint, so
 * every reply comes back to requestCurrencyView case 2. The wxId field tells the two apart: it is
 * cleared before a password login and holds the openid after WeChat authorization. A reply with
 * code 200 saves the token and user info in AppManger and opens a home screen chosen by user type.
 * A reply with code 300 leads to binding for WeChat users and to a register prompt otherwise.
 */
package com.landelin.Activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.LoginBean;
import com.landelin.NetworkModule.AcMainHome;
import com.landelin.R;
import com.landelin.Utils.Consts;
import com.landelin.Widget.CustomerTitleView;
import com.landelin.Widget.LoadingProgressDialog;
import com.landelin.Widget.PromptDialogFragment;
import com.landelin.controller.AppManger;

import java.util.HashMap;
import java.util.Map;

/**
 * description :登录页面
 */
public class LoginActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {
    private TextView tv_registe;
    private EditText et_account;
    private EditText et_psw;
    private ImageView iv_eye;
    /**
     * Password visibility state, flipped by operateEye; false, the starting value, means the
     * password is masked.
     */
    private boolean isOPenEye;
    private ImageView iv_delete;
    private ImageView iv_delete1;
    private TextView tv_login;
    private TextView tv_forget_psw;
    private ImageView iv_wx;
    /**
     * Created only when a password login is sent; a WeChat login shows no dialog, so this can be
     * null or left over from an earlier attempt, hence the null checks before each cancel.
     */
    private LoadingProgressDialog loadingProgressDialog;
    /**
     * Null before any login, empty for a password login, the WeChat openid after authorization; it
     * decides whether the server message is toasted and where a code 300 reply leads.
     */
    private String wxId;
    private LoginBean loginBean;

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected String settitle() {
        return null;
    }

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        // Opens WebviewActivity with the title bar hidden; no login state is passed along.
        findViewById(R.id.tv_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this,WebviewActivity.class);
                intent.putExtra("content","https://portal.example/#/");
                intent.putExtra("isShowTitle", false);
                startActivity(intent);
            }
        });
        iv_delete1 = findViewById(R.id.iv_delete1);
        tv_registe = findViewById(R.id.tv_registe);
        et_psw =findViewById(R.id.et_psw);
        et_account = findViewById(R.id.et_account);
        iv_eye = findViewById(R.id.iv_eye);
        iv_delete = findViewById(R.id.iv_delete);
        iv_wx = findViewById(R.id.iv_wx);
        iv_wx.setOnClickListener(this);
        iv_delete1.setOnClickListener(this);
        tv_login =findViewById(R.id.tv_login);
        tv_login.setOnClickListener(this);
        tv_forget_psw = findViewById(R.id.tv_forget_psw);
        tv_forget_psw.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        iv_eye.setOnClickListener(this);
        tv_registe.setOnClickListener(this);
        et_psw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the password clear icon only while there is text. GONE lets the layout
                // close up the space, unlike the account field's INVISIBLE below.
                if (s.length() == 0) {
                    iv_delete1.setVisibility(View.GONE);
                } else {
                    iv_delete1.setVisibility(View.VISIBLE);

                }
                // Refreshes the login button background on each edit; with false no toast appears
                // while typing.
                check(false);
            }

            public void afterTextChanged(Editable s) {
            }
        });
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    iv_delete.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the icon's space, so the account field does not shift when
                    // the icon hides.
                    iv_delete.setVisibility(View.INVISIBLE);

                }
                if (s.length() == 11) {
                    check(false);
                } else {
                    check(false);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        CustomerTitleView title = findViewById(R.id.title);
        // Login is the entry screen here, so the title view's back arrow is hidden.
        title.iv_back.setVisibility(View.INVISIBLE);

    }

    /**
     * 验证账号密码是否合规
     */
    private boolean check(boolean showToast) {
        // The account must be exactly 11 characters and the password 6 to 20 characters inclusive;
        // only lengths are checked. With showToast false no toast is shown, but the button
        // background is updated either way, so the watchers use this to refresh the button look.
        if (et_account.getText().toString().length() != 11) {
            if (showToast) {
                showToast("请输入正确的手机号");
            }
            tv_login.setBackgroundResource(R.drawable.bg_btn_un);
            return false;
        }
        if (et_psw.getText().toString().length() < 6 || et_psw.getText().toString().length() > 20) {
            if (showToast) {
                showToast("请输入6-20位数字与字母组合");
            }
            tv_login.setBackgroundResource(R.drawable.bg_btn_un);
            return false;
        }
        tv_login.setBackgroundResource(R.drawable.bg_btn_y);

        return true;
    }

    /**
     * 登录请求
     */
    public void doLogin() {
        // Builds a JSON object with the keys password and username from the raw field text. Code 2
        // routes the reply to requestCurrencyView, where it is handled as a password login because
        // wxId was cleared before this call.
        Map<String, String> map = new HashMap<>();
        map.put("password", et_psw.getText().toString());
        map.put("username", et_account.getText().toString());
        getP().requestPostByRaw(2, urlManage.LOGIN, new Gson().toJson(map));
    }

    /**
     * 操作明文密码
     */
    private void operateEye() {
        // A first tap turns the flag true and shows the password in plain text; a second tap masks
        // it again.
        isOPenEye = !isOPenEye;

        if (isOPenEye) {
            //设置EditText文本为可见的
            et_psw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            iv_eye.setImageResource(R.drawable.ic_eye);
        } else {
            //设置EditText文本为隐藏的
            et_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            iv_eye.setImageResource(R.drawable.ic_eye_grey);
        }
        // Changing the input type can move the cursor, so it is put back after the last character.
        et_psw.setSelection(et_psw.getText().length());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_eye:
                operateEye();
                break;
            case R.id.iv_delete1:
                // Clearing the text fires the password watcher, which hides the clear icon and
                // refreshes the button.
                et_psw.setText("");
                break;
            case R.id.tv_forget_psw:
                startActivity(new Intent(LoginActivity.this, ResetPswActivity.class));
                break;
            case R.id.iv_delete:
                et_account.setText("");
                // The account watcher also runs on setText(""), so this extra check only repeats
                // the same button refresh.
                check(false);
                break;
            case R.id.tv_registe:
                startActivity(new Intent(LoginActivity.this, RegisteActivity.class));

                break;
            case R.id.tv_login:
                // Passing true makes a failed length check toast the reason and send nothing.
                if (check(true)) {
                    // Clearing wxId makes the reply handler toast the server message and treat
                    // code 300 as an unregistered phone number instead of a WeChat account to
                    // bind.
                    wxId = "";
                    loadingProgressDialog = new LoadingProgressDialog(this);
                    loadingProgressDialog.show();
                    doLogin();
                }

                break;
            case R.id.iv_wx:
                authorization(SHARE_MEDIA.WEIXIN);
                break;
        }
    }

    private void authorization(SHARE_MEDIA platform) {
        UMShareConfig config = new UMShareConfig();
        // Asks the SDK to authorize the user again each time platform user info is fetched.
        config.isNeedAuthOnGetUserInfo(true);

        UMShareAPI umShareAPI = UMShareAPI.get(LoginActivity.this);
        umShareAPI.setShareConfig(config);

        // The SDK reports through the listener below; only onComplete goes on to a login request,
        // and error or cancel just logs.
        umShareAPI.getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Log.d("ss", "onStart 授权开始");
            }


            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Log.d("ss", "onComplete" + "授权完成");
                Map<String, String> map = new HashMap<>();
                // The openid is kept in wxId so that a code 300 reply can pass it to BindActivity
                // and the retry after binding can send it again.
                wxId = data.get("openid");
                Log.e("openid", wxId);
                map.put("weixinid", data.get("openid"));
                // Same endpoint and result code as the password login, but the body holds only
                // weixinid, with no username or password.
                getP().requestPostByRaw(2, urlManage.LOGIN, new Gson().toJson(map));
            }


            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Log.d("ss", "onError 授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Log.d("ss", "onCancel 授权取消");
            }
        });
    }

    @Override
    public void requestCurrencyView(int where, String body) {

        switch (where) {
            case 2:
                loginBean = new Gson().fromJson(body, LoginBean.class);
                if (loginBean != null) {
                    // Only password logins toast the server message; WeChat logins stay silent
                    // here.
                    if (TextUtils.isEmpty(wxId)) {
                        showToast(loginBean.getMessage());
                    }
                    if (loginBean.getCode() == 200) {
                        // Both fields are saved as they stand, even after a WeChat login where the
                        // user may have typed nothing.
                        AppManger.getInstance().setUsername(et_account.getText().toString());
                        AppManger.getInstance().setPassword(et_psw.getText().toString());
                        AppManger.getInstance().setToken(loginBean.getResult().getToken());
                        // When the user info comes with an empty id, userId is copied into it, so
                        // later screens that read getId (such as the job list request) still get a
                        // value.
                        if (TextUtils.isEmpty(loginBean.getResult().getUserInfo().getId())){
                            loginBean.getResult().getUserInfo().setId(loginBean.getResult().getUserInfo().getUserId());
                        }
                        AppManger.getInstance().setUserInfo(loginBean.getResult().getUserInfo());
                        AppManger.getInstance().setUserType(loginBean.getResult().getUserInfo().getType());
                        // Stores the JPush registration ID of this device in a shared static for
                        // later use.
                        Consts.pushId = JPushInterface.getRegistrationID(getApplicationContext());
                        // User type "2" opens HomeActivity and any other type opens AcMainHome;
                        // finish removes the login screen from the back stack.
                        if (loginBean.getResult().getUserInfo().getType().equals("2")) {
                            startActivity(new Intent(this, HomeActivity.class));
                        } else {
                            startActivity(new Intent(this, AcMainHome.class));

                        }
                        finish();

                    } else if (loginBean.getCode() == 300) {
                        if (loadingProgressDialog != null) {
                            loadingProgressDialog.cancel();
                        }
                        if (!TextUtils.isEmpty(wxId)) {
                            // Request code 100 is matched in onActivityResult, which retries the
                            // WeChat login once binding reports RESULT_OK.
                            startActivityForResult(new Intent(this, BindActivity.class)
                                    .putExtra("wxId", wxId), 100);
                        } else {
                            PromptDialogFragment promptDialogFragment = new PromptDialogFragment();
                            promptDialogFragment.setTitle("您的手机号未注册");
                            promptDialogFragment.setOnCommitClickListener(new PromptDialogFragment.OnCommitClickListener() {
                                @Override
                                public void onCommit() {
                                    startActivity(new Intent(LoginActivity.this, RegisteActivity.class));
                                }
                            });
                            promptDialogFragment.setOnCancelClickListener(new PromptDialogFragment.OnCancelClickListener() {
                                @Override
                                public void onCancel() {
                                    promptDialogFragment.dismiss();
                                }
                            });
                            promptDialogFragment.setCommitBtnText("去注册");
                            promptDialogFragment.show(getSupportFragmentManager(), "asasa");
                        }
                    } else if (loadingProgressDialog != null) {
                        loadingProgressDialog.cancel();
                    }
                } else if (loadingProgressDialog != null) {
                    loadingProgressDialog.cancel();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Umeng SDK so its WeChat authorization flow can complete;
        // this must run before the request code check.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            Map<String, String> map = new HashMap<>();
            // Reuses the openid kept from authorization to log in again now that the account has
            // been bound.
            map.put("weixinid", wxId);
            getP().requestPostByRaw(2, urlManage.LOGIN, new Gson().toJson(map));

        }
    }

    @Override
    public void requestCurrencyViewFailed() {

    }
}
