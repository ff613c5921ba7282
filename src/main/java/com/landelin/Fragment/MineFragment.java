/*
 * Shows the signed-in user's profile page. It has a header with name, avatar, job status, VIP
 * badge and four counters, a few shortcut views, and a four-column grid of nine menu entries, each
 * opening another screen or a web page. On every resume it sends two requests through the
 * CurrencyPresenter: the counter query (type 2) and a login with the stored username and password
 * (type 1000). All replies come back to requestCurrencyView, which dispatches on that type code. A
 * successful login stores the token and user info in AppManger before updateInfo redraws the
 * header and sends the level query (type 3), so the VIP badge is only refreshed after a login
 * reply.
 */
package com.landelin.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.landelin.Activity.AdviceActivity;
import com.landelin.Activity.AttentionActivity;
import com.landelin.Activity.ChattedActivity;
import com.landelin.Activity.DelivedActivity;
import com.landelin.Activity.InfoEditActivity;
import com.landelin.Activity.ManageJobActivity;
import com.landelin.Activity.MyAssembleActivity;
import com.landelin.Activity.MyAuthorActivity;
import com.landelin.Activity.MyWalletActivity;
import com.landelin.Activity.OnlinePaperActivity;
import com.landelin.Activity.PrePayActivity;
import com.landelin.Activity.RecommendedFriendsActivity;
import com.landelin.Activity.SaveActivity;
import com.landelin.Activity.SettingActivity;
import com.landelin.Activity.WebviewActivity;
import com.landelin.Activity.ZzzActivity;
import com.landelin.Adapter.MineAdapter;
import com.landelin.Base.BaseFragment;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.LoginBean;
import com.landelin.Bean.MeBean;
import com.landelin.Bean.MineBean;
import com.landelin.R;
import com.landelin.Utils.JsonUtils;
import com.landelin.Utils.ToastUtils;
import com.landelin.Utils.qr.ScanActivity;
import com.landelin.controller.AppManger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements CurrencyView so the presenter from createP can report results, and
 * View.OnClickListener so the header views wired in initview share the single onClick switch.
 */
public class MineFragment extends BaseFragment<CurrencyPresenter> implements CurrencyView, View.OnClickListener {


    /**
     * Grid labels; index i pairs with mImgs.get(i) and with case i of the adapter callback in
     * initAdapter, so adding or reordering an entry means changing all three together.
     */
    private List<String> mNames = new ArrayList<String>();
    /**
     * Drawable ids for the grid, kept the same length and order as mNames (nine entries).
     */
    private List<Integer> mImgs = new ArrayList<Integer>();
    private RecyclerView recyclerView;
    private TextView tv_name;
    private TextView tv_goutong;
    private TextView tv_yitou;
    private TextView tv_guanzhu;
    private TextView tv_save;
    private TextView tv_job_status;
    private View rl_setting;
    private View rl_author;
    private View tv_zzz;
    private View tv_search;
    private View ll_attention;
    private View ll_delived;
    private View ll_chatted;
    private View ll_save;
    private View rl_manage;
    private RoundedImageView iv_face;
    private View iv_vip;
    private View tv_online_paper;
    private Button tv_change;

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    public void requestCurrencyViewFailed() {

    }


    @Override
    protected int setview() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initview() {
        mNames.add("查询工资");
        // Only the second label depends on user type: "2" gets one label, and any other value,
        // including null, gets the other. The icon and the click handler at position 1 are the
        // same in both cases.
        if (!"2".equals(AppManger.getInstance().getUserType())) {
            mNames.add("打卡设置");
        } else {
            mNames.add("预支工资");
        }

        mNames.add("高返费");
        mNames.add("推荐好友");
        mNames.add("我的拼团");
        mNames.add("扫一扫");
        mNames.add("我的钱包");
        mNames.add("意见反馈");
        mNames.add("设置");


        mImgs.add(R.drawable.ic_mine_search);
        mImgs.add(R.drawable.ic_mine_zzz_yz);
        mImgs.add(R.drawable.ic_mine_zzz_gff);
        mImgs.add(R.drawable.ic_mine_friends);
        mImgs.add(R.drawable.icon_assemble);
        mImgs.add(R.drawable.icon_qr);
        mImgs.add(R.drawable.ic_mine_wallet);
        mImgs.add(R.drawable.icon_advice);
        mImgs.add(R.drawable.ic_mine_set);


        // Header views come from the fragment_mine layout; the four counter TextViews are written
        // only by the type 2 reply.
        recyclerView = findviewById(R.id.recyclerView);
        tv_name = findviewById(R.id.tv_name);
        tv_save = findviewById(R.id.tv_save);
        tv_yitou = findviewById(R.id.tv_yitou);
        tv_guanzhu = findviewById(R.id.tv_guanzhu);
        tv_goutong = findviewById(R.id.tv_goutong);

        tv_job_status = findviewById(R.id.tv_job_status);

        tv_zzz = findviewById(R.id.tv_zzz);
        rl_author = findviewById(R.id.rl_author);
        tv_search = findviewById(R.id.tv_search);
        iv_vip = findviewById(R.id.iv_vip);
        tv_online_paper = findviewById(R.id.tv_online_paper);
        rl_author.setOnClickListener(this);
        tv_zzz.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        tv_online_paper.setOnClickListener(this);


        ll_attention = findviewById(R.id.ll_attention);
        ll_attention.setOnClickListener(this);
        ll_delived = findviewById(R.id.ll_delived);
        ll_delived.setOnClickListener(this);
        ll_chatted = findviewById(R.id.ll_chatted);
        ll_chatted.setOnClickListener(this);
        ll_save = findviewById(R.id.ll_save);
        ll_save.setOnClickListener(this);
        rl_manage = findviewById(R.id.rl_manage);
        rl_manage.setOnClickListener(this);
        rl_setting = findviewById(R.id.rl_setting);
        rl_setting.setOnClickListener(this);
        iv_face = findviewById(R.id.iv_face);
        iv_face.setOnClickListener(this);

        tv_change = findviewById(R.id.tv_change);
        tv_change.setOnClickListener(this);
        // The switch button shows only when user info is loaded and its net user type is "1". This
        // is decided once here, since later login replies do not touch tv_change.
        if (AppManger.getInstance().getUserInfo() != null && "1".equals(AppManger.getInstance().getUserInfo().getNetUserType())) {
            tv_change.setVisibility(View.VISIBLE);
        } else {
            tv_change.setVisibility(View.GONE);
        }
        initAdapter();
    }

    private void initAdapter() {
        // Four columns, so the nine entries fill rows of 4, 4 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        MineAdapter adapter = new MineAdapter(mNames, mImgs);
        recyclerView.setAdapter(adapter);
        // Positions map one-to-one to mNames. Entries 0 and 2 build a WebviewActivity URL from the
        // current user id and show a toast instead when no user info is loaded.
        adapter.setCallBack(position -> {
            switch (position) {
                case 0:
                    if (AppManger.getInstance().getUserInfo() != null) {
                        startActivity(new Intent(getActivity(), WebviewActivity.class).putExtra("content", "http://h5.example/#/pages/index/index?userId=" + AppManger.getInstance().getUserInfo().getUserId()).putExtra("title", "查询工资"));
                    } else {
                        ToastUtils.showLongToast("用户信息错误");
                    }

                    break;
                case 1:
                    // Opens PrePayActivity only when the user has a non-empty ID number. With user
                    // info but no ID number, a confirm popup leads to MyAuthorActivity; with no
                    // user info, a toast is shown.
                    if (AppManger.getInstance().getUserInfo() != null && !TextUtils.isEmpty(AppManger.getInstance().getUserInfo().getIdNumber())) {
                        startActivity(new Intent(getActivity(), PrePayActivity.class));
                    } else if (AppManger.getInstance().getUserInfo() != null) {
                        new XPopup.Builder(getContext())
                                .asConfirm("未认证", "请先实名认证", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        startActivity(new Intent(getActivity(), MyAuthorActivity.class));
                                    }
                                })
                                .show();
                    } else {
                        ToastUtils.showLongToast("用户信息错误");
                    }
                    break;
                case 2:
                    if (AppManger.getInstance().getUserInfo() != null) {
                        startActivity(new Intent(getActivity(), WebviewActivity.class).putExtra("content", "http://h5.example/#/pages/landelin/salary-award/salary-award?userId=" + AppManger.getInstance().getUserInfo().getUserId()).putExtra("title", "高返费"));
                    } else {
                        ToastUtils.showLongToast("用户信息错误");
                    }
                    break;
                case 3:
                    startActivity(new Intent(getActivity(), RecommendedFriendsActivity.class));
                    break;
                case 4:
                    startActivity(new Intent(getContext(), MyAssembleActivity.class));
                    break;
                case 5:
                    // Starts the zxing scan with ScanActivity as the capture screen. Because the
                    // integrator is built from the activity, the scan result goes to the
                    // activity's onActivityResult rather than to this fragment.
                    IntentIntegrator integrator = new IntentIntegrator(getActivity());
                    integrator.setBeepEnabled(true);
                    integrator.setCaptureActivity(ScanActivity.class);
                    integrator.initiateScan();
                    break;
                case 6:
                    startActivity(new Intent(getActivity(), MyWalletActivity.class));
                    break;
                case 7:
                    startActivity(new Intent(context, AdviceActivity.class));
                    break;
                case 8:
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                    break;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        requestNewsNum();
        doLogin();

    }

    private String idNumber;

    /**
     * Redraws the header from AppManger's user info and then requests the level. Does nothing when
     * no user info is stored, so the level query also depends on a stored user.
     */
    private void updateInfo() {
        if (AppManger.getInstance().getUserInfo() != null) {
            if (TextUtils.isEmpty(AppManger.getInstance().getUserInfo().getName())) {
                // Falls back to the phone number when the name is null or empty.
                tv_name.setText(AppManger.getInstance().getUserInfo().getPhone());
            } else {
                tv_name.setText(AppManger.getInstance().getUserInfo().getName());
            }
            // The logo drawable shows while the avatar loads, and stays if the icon URL fails or
            // is null.
            RequestOptions options = new RequestOptions();
            options.error(R.drawable.ic_logo);
            options.placeholder(R.drawable.ic_logo);
            Glide.with(getActivity())
                    .load(AppManger.getInstance().getUserInfo().getIcon())
                    .apply(options)
                    .into(iv_face);
            // An empty job status leaves the previous text on screen.
            if (!TextUtils.isEmpty(AppManger.getInstance().getUserInfo().getJobStatus())) {
                tv_job_status.setText(AppManger.getInstance().getUserInfo().getJobStatus());
            }
            getLevel();
        }
    }

    @Override
    public void requestCurrencyView(int type, String body) {
        if (type == 2) {
            MineBean bean = new Gson().fromJson(body, MineBean.class);
            if (bean != null && bean.getCode() == 200) {
                // The int counts are turned into text by appending an empty string, because
                // setText(int) would instead look up a string resource with that id.
                tv_goutong.setText(bean.getResult().getCommunicateNum() + "");
                tv_guanzhu.setText(bean.getResult().getAttentionNum() + "");
                tv_save.setText(bean.getResult().getCollectionNum() + "");
                tv_yitou.setText(bean.getResult().getCommunicateNum() + "");
            }
        } else if (type == 3) {
            MeBean bean = new Gson().fromJson(body, MeBean.class);
            if (bean != null && bean.getResult() != null) {
                // Any level above zero shows the VIP badge; zero or below hides it.
                if (bean.getResult().getLevel() > 0) {
                    iv_vip.setVisibility(View.VISIBLE);
                } else {
                    iv_vip.setVisibility(View.GONE);
                }
                idNumber = bean.getResult().getIdNumber();
            }
        } else if (type == 1000) {
            LoginBean bean = JsonUtils.fromJson(body, LoginBean.class);
            // updateInfo runs even when the code is not 200, so a failed login still redraws the
            // header from the user info already stored.
            if (bean.getCode() == 200) {
                AppManger.getInstance().setToken(bean.getResult().getToken());
                AppManger.getInstance().setUserInfo(bean.getResult().getUserInfo());
            }
            updateInfo();
        }
    }


    private void requestNewsNum() {
        getP().requestPost(2, urlManage.MINE_INFO);
    }

    private void getLevel() {
        // Called only from updateInfo after its null check, so getUserInfo() is non-null here.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", AppManger.getInstance().getUserInfo().getId());
        getP().requestGet(3, urlManage.INFO_QUERY, map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_online_paper:
                startActivity(new Intent(getActivity(), OnlinePaperActivity.class));
                break;
            case R.id.tv_name:
                startActivity(new Intent(getActivity(), InfoEditActivity.class));
                break;
            case R.id.rl_author:
                startActivity(new Intent(getActivity(), MyAuthorActivity.class));
                break;
            case R.id.tv_zzz:
                startActivity(new Intent(getActivity(), ZzzActivity.class));
                break;
            case R.id.tv_search:
                if (AppManger.getInstance().getUserInfo() != null) {
                    startActivity(new Intent(getActivity(), WebviewActivity.class).putExtra("content", "http://h5.example/#/pages/index/index?userId=" + AppManger.getInstance().getUserInfo().getUserId()).putExtra("title", "查询工资"));
                } else {
                    ToastUtils.showLongToast("用户信息错误");
                }
                break;
            case R.id.ll_chatted:
                startActivity(new Intent(getActivity(), ChattedActivity.class).putExtra("title", "沟通过"));

                break;
            case R.id.ll_attention:
                startActivity(new Intent(getActivity(), AttentionActivity.class));

                break;
            case R.id.ll_save:
                startActivity(new Intent(getActivity(), SaveActivity.class));
                break;
            case R.id.ll_delived:
                startActivity(new Intent(getActivity(), DelivedActivity.class));
                break;
            case R.id.rl_manage:
                startActivity(new Intent(getActivity(), ManageJobActivity.class));
                break;
            case R.id.iv_face:
                startActivity(new Intent(getActivity(), InfoEditActivity.class));
                break;

            case R.id.tv_change:
                // Does nothing unless both stored credentials are non-null. Uri.encode escapes
                // characters such as &, = and spaces so each value stays a single query parameter;
                // for example, a&b becomes a%26b.
                if (AppManger.getInstance().getUsername() != null && AppManger.getInstance().getPassword() != null) {
                    Intent intent = new Intent(getContext(), WebviewActivity.class);
                    intent.putExtra("content", "https://portal.example/#/?" +
                            "username=" + Uri.encode(AppManger.getInstance().getUsername()) +
                            "&userpassword=" + Uri.encode(AppManger.getInstance().getPassword()));
                    intent.putExtra("isShowTitle", false);
                    startActivity(intent);
                }

                break;
            case R.id.rl_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }


    /**
     * Serializes the stored credentials into a JSON object with keys username and password and
     * posts it as the raw body to the login URL. The reply is handled as type 1000.
     */
    public void doLogin() {
        HashMap<String, String> map = new HashMap<>();
        map.put("username", AppManger.getInstance().getUsername());
        map.put("password", AppManger.getInstance().getPassword());
        getP().requestPostByRaw(1000, urlManage.LOGIN, new Gson().toJson(map));
    }

}
