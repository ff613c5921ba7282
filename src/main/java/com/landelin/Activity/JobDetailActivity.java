/*
 * Shows one job posting by its id and lets the viewer save, report, share, open chat or join it.
 * initview binds the views, starts a one-shot location fix that also prepares the map, and fires
 * four requests: a profile-completeness check, the detail (type 2), and later save (3), report
 * list (4) and chat (5) requests, all answered by number in requestCurrencyView. The detail
 * response fills the page, the map marker, the header card and ten label/value sections. The
 * header's distance is drawn again whenever a location fix arrives, so the fix and the detail may
 * come back in either order.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.landelin.Adapter.HomeLabelAdapter;
import com.landelin.Adapter.LabelAdapter;
import com.landelin.Adapter.LabelAdapterXg;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.JobContentBean;
import com.landelin.Bean.JobDetailBean;
import com.landelin.Bean.ReportBean;
import com.landelin.Bean.SimpleBean;
import com.landelin.Bean.SimpleBean2;
import com.landelin.Bean.UserInfoCompleteBean;
import com.landelin.MyApplication;
import com.landelin.R;
import com.landelin.Utils.BitmapUitls;
import com.landelin.Utils.JsonUtils;
import com.landelin.Utils.Recycler.DividerGridItemDecoration;
import com.landelin.Utils.Recycler.MyRecyclerView;
import com.landelin.Utils.ShareManage.ShareUtils;
import com.landelin.Utils.ToastUtils;
import com.landelin.Utils.request.JsonCallBack;
import com.landelin.Widget.CustomerWheelView;
import com.landelin.Widget.ShareBottomDialog;
import com.landelin.controller.AppManger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Requests made through getP() come back in requestCurrencyView with the int type they were sent
 * with, and the click handler in onClick starts the user actions.
 */
public class JobDetailActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {

    private TextView tv_name, tv_desc, tv_condition, tv_nickname, tv_price, tv_userInfo, tv_job, tv_tuan, tv_zhou, tv_company_name, tv_company_info, tv_go_chat1;
    private ImageView iv_logo, iv_jb, iv_logo_company, iv_save, iv_face, iv_share;

    private RecyclerView recyclerView_skill, recyclerView_team;
    private TextView tvLogo, tvBackPrice, tvBackPrice2;

    private LabelAdapter labelAdapter, labelAdapter2;
    /**
     * One LabelAdapterXg per detail section; each is paired with the MyRecyclerView of the same
     * suffix in the no-argument initRecycler and filled by initRecycler(result).
     */
    private LabelAdapterXg labelAdapterFanx, labelAdapterCont, labelAdapterZhaog, labelAdapterWork, labelAdapterYaoq, labelAdapterFuli, labelAdapterShis, labelAdapterMians, labelAdapterTijian, labelAdapterWenxin;
    private View iv_map_view, rl_company, tv_assemble;
    /**
     * Keeps the bundle given to onCreate; initview passes this field to mapView.onCreate.
     */
    private Bundle savedInstanceState;
    /**
     * Job id from the intent extra "id"; every request in this activity sends it as either "id" or
     * "projectId".
     */
    private String jobId;
    private View iv_back;
    /**
     * Read once in initview; decides whether save, report and chat controls are shown.
     */
    private String userType = "";
    /**
     * Report reasons from the type 4 response; null until that response arrives with code 200, and
     * handed to the report wheel when iv_jb is tapped.
     */
    private List<ReportBean.ResultBean> reportResult;
    private MyRecyclerView recyclerViewFanx, recyclerViewCont, recyclerViewZhaog, recyclerViewWork, recyclerViewYaoq, recyclerViewFuli, recyclerViewShis, recyclerViewMians, recyclerViewTijian, recyclerViewWenxin;
    /**
     * Null until the type 2 response is parsed; every handler that reads it checks it first, and
     * the save handler flips its type field in place.
     */
    private JobDetailBean jobDetailBean;
    /**
     * Set only when the completeness check returns result "1"; stays false if that request fails,
     * so chat and (for user type "2") assemble send the user to PublishJobActivity.
     */
    private boolean isComplete = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The AMap MapView must receive the activity lifecycle calls, so resume, pause, destroy
        // and save-state are each forwarded to it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before super.onDestroy so it is released while the activity is
        // still valid.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected String settitle() {
        return "";
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.activity_job_detail;
    }

    @Override
    protected void initview() {
        // A missing extra leaves jobId null; the assemble button checks for that, while the detail
        // and report requests still send it.
        jobId = getIntent().getStringExtra("id");
        userType = AppManger.getInstance().getUserType();
        tv_zhou = findViewById(R.id.tv_zhou);
        tv_tuan = findViewById(R.id.tv_tuan);
        iv_jb = findViewById(R.id.iv_jb);
        iv_back = findViewById(R.id.iv_back1);
        tv_go_chat1 = findViewById(R.id.tv_go_chat1);
        iv_map_view = findViewById(R.id.iv_map_view);
        iv_logo_company = findViewById(R.id.iv_logo_company);
        iv_save = findViewById(R.id.iv_save);
        iv_face = findViewById(R.id.iv_face);
        iv_share = findViewById(R.id.iv_share);
        tv_name = findViewById(R.id.tv_name);
        tv_desc = findViewById(R.id.tv_desc);
        tv_condition = findViewById(R.id.tv_condition);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_price = findViewById(R.id.tv_price);
        tv_userInfo = findViewById(R.id.tv_userInfo);
        tv_job = findViewById(R.id.tv_job);
        tv_company_name = findViewById(R.id.tv_company_name);
        tv_company_info = findViewById(R.id.tv_company_info);
        tvBackPrice = findViewById(R.id.tv_back_price);
        tvBackPrice2 = findViewById(R.id.tv_back_price2);
        recyclerView_skill = findViewById(R.id.recyclerView_skill);
        recyclerView_team = findViewById(R.id.recyclerView_team);
        // mapView must be found before mapView.onCreate below and before Location(), whose map()
        // call takes the AMap from it.
        mapView = findViewById(R.id.tv_map);
        labelAdapter = new LabelAdapter();
        recyclerView_skill.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView_skill.setAdapter(labelAdapter);
        labelAdapter2 = new LabelAdapter();
        recyclerView_team.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView_team.setAdapter(labelAdapter2);
        rl_company = findViewById(R.id.rl_company);

        rl_company.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        findViewById(R.id.ll_chat).setOnClickListener(this);
        mapView.setOnClickListener(this);
        iv_map_view.setOnClickListener(this);
        tv_assemble = findViewById(R.id.tv_assemble);
        tv_assemble.setOnClickListener(this);
        iv_save.setOnClickListener(this);
        iv_jb.setOnClickListener(this);
        tv_go_chat1.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        mapView.onCreate(savedInstanceState);
        // Save, report and chat controls show only for user type "2" or when no type is stored;
        // any other type hides all three.
        if (!userType.equals("2") && !TextUtils.isEmpty(userType)) {
            iv_save.setVisibility(View.GONE);
            iv_jb.setVisibility(View.GONE);
            tv_go_chat1.setVisibility(View.GONE);
        } else {
            iv_save.setVisibility(View.VISIBLE);
            iv_jb.setVisibility(View.VISIBLE);
            tv_go_chat1.setVisibility(View.VISIBLE);
        }
        // Order matters: the section lists get their adapters, and Location() creates the AMap,
        // before getData can return and use both in the type 2 handler.
        initRecycler();
        Location(); //增加定位
        initInfoData();
        getData();
        getReportData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView store its own state in the same bundle it later receives through
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Asks the server whether the user's profile is complete; it uses AppManger's request object
     * directly rather than the presenter, so its answer never reaches requestCurrencyView.
     */
    private void initInfoData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("tag", "检查用户信息是否完整:" + getClass().getSimpleName());
        map.put("url", urlManage.IS_COMPLETE);
        AppManger.getInstance().getRequest().get(map, new JsonCallBack() {
            @Override
            public void onSuccess(String body) {
                UserInfoCompleteBean userInfoCompleteBean = JsonUtils.fromJson(body, UserInfoCompleteBean.class);
                if (userInfoCompleteBean != null && userInfoCompleteBean.getCode() == 200) {
                    if (userInfoCompleteBean.getResult() != null) {
                        String result = userInfoCompleteBean.getResult();
                        // Only the exact string "1" counts as complete; any other result, a null
                        // result or a non-200 code leaves isComplete false.
                        if ("1".equals(result)) {
                            isComplete = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * 初始化AMap对象
     */
    private AMap map;
    /**
     * desMaker marks the job's place; myMaker marks the device and is moved by the location
     * listener.
     */
    private Marker desMaker, myMaker;
    private MapView mapView;
    /**
     * desLatLng comes from the detail's coordinate string, myLatLng from the location fix.
     */
    private LatLng desLatLng, myLatLng;

    /**
     * Takes the AMap from mapView on first call and sets the location style; it runs from
     * Location(), which is why map is non-null when the detail arrives.
     */
    private void map() {
        if (map == null) {
            map = mapView.getMap();
        }
        // 定位的小图标，默认是蓝点，这里换成自定义图片
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Interval in milliseconds between location-dot updates.
        myLocationStyle.interval(1000);
        //地图右下角的缩放按钮
        map.getUiSettings().setZoomControlsEnabled(false);
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.drawable.ic_map_location));
        // 定位一次，且将视角移动到地图中心点
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.showMyLocation(true);
        // The map's own location layer stays off; the device position is shown through myMaker
        // instead.
        map.setMyLocationEnabled(false);
        map.setMyLocationStyle(myLocationStyle);
    }

    /**
     * Both markers use this: the same icon, anchored at its centre so the image sits on the
     * coordinate rather than above it.
     */
    private MarkerOptions defaultMarkerOptions() {
        MarkerOptions options = new MarkerOptions();
        options.anchor(0.5f, 0.5f);
        options.icon(BitmapDescriptorFactory.
                fromResource(R.drawable.ic_map_location));
        return options;
    }

    /**
     * Needs desLatLng and jobDetailBean set, so it is only called from the type 2 handler after
     * the coordinates parse.
     */
    private void createNavigationMarker() {
        desMaker = map.addMarker(defaultMarkerOptions());
        desMaker.setPosition(desLatLng);
        // Addresses longer than 22 characters get a line break at their midpoint so the info
        // window is two lines; for a 30-character address the break goes after character 15.
        if (jobDetailBean.getResult().getEnterpriseAddress() != null && jobDetailBean.getResult().getEnterpriseAddress().length() > 22) {
            StringBuffer buffer = new StringBuffer(jobDetailBean.getResult().getEnterpriseAddress());
            buffer.insert((buffer.length() / 2), "\n");
            desMaker.setTitle(buffer.toString());
        } else {
            desMaker.setTitle(jobDetailBean.getResult().getEnterprise_address());
        }
        // Only the destination marker opens its info window. The second marker uses the same icon
        // and shows the position stored in myLatLng, once a fix has set it (the fix listener
        // moves it later otherwise).
        desMaker.showInfoWindow();

        myMaker = map.addMarker(defaultMarkerOptions());
        if (myLatLng != null) myMaker.setPosition(myLatLng);
    }

    /**
     * One-shot, high-accuracy fix; the client stops after one result, and map() is called right
     * after startLocation without waiting for it.
     */
    public void Location() {
        AMapLocationClient locationClient = new AMapLocationClient(this);
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);
        // As in HomeFragment, the fix becomes the current position: the user's marker and the
        // distance, redrawn when the detail has already been shown.
        locationClient.setLocationListener(aMapLocation -> {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                myLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                // The fix is also stored in AppManger, where setHeaderInfo reads it for the
                // distance.
                AppManger.getInstance().setLatLng(myLatLng);
                if (myMaker != null) myMaker.setPosition(myLatLng);
                // Redraws the header only when the detail has already loaded; if the detail comes
                // later, its own setHeaderInfo call reads the stored fix.
                if (jobDetailBean != null && jobDetailBean.getResult() != null) setHeaderInfo(jobDetailBean.getResult());
            }
        });
        locationClient.startLocation();
        map();
    }

    /**
     * Sends the save toggle; the server answer comes back as type 3, which flips the icon.
     */
    private void save() {
        HashMap<String, String> map = new HashMap<>();
        map.put("projectId", jobId);
        getP().requestPost(3, urlManage.JOB_SAVE, map);
    }

    private void goCommunicate() {
    }

    /**
     * Loads report reasons (type "1") for this job; answered as type 4.
     */
    private void getReportData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", jobId);
        map.put("type", "1");
        getP().requestGet(4, urlManage.REPORT_LIST, map);
    }

    /**
     * Loads the job detail; answered as type 2, which drives nearly all of the page.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", jobId);
        getP().requestGet(2, urlManage.JOB_DETAIL, map);
    }

    /**
     * Routes each presenter response by the type number it was sent with: 2 detail, 3 save, 4
     * report reasons, 5 chat, 6 report submission.
     */
    @Override
    public void requestCurrencyView(int type, String body) {

        Log.e("ss", "body=" + body);
        if (type == 6) {
            SimpleBean simpleBean = new Gson().fromJson(body, SimpleBean.class);
            if (simpleBean != null) {
                showToast(simpleBean.getMessage());
            }
        } else if (type == 5) {
            // A 200 answer carries the chat partner's id in result.recruitId; otherwise the server
            // message is shown, or the code when there is no message.
            SimpleBean2 simpleBean = new Gson().fromJson(body, SimpleBean2.class);
            if (simpleBean != null) {
                if (simpleBean.getCode() == 200) {
                    if (jobDetailBean != null && jobDetailBean.getResult() != null) {
                        // The chat opens only when the detail has loaded as well as the chat
                        // request succeeding.
                        startActivity(new Intent(this, MyChatActivity.class).putExtra("chatId", simpleBean.getResult().getRecruitId()).putExtra("jid", jobId + ""));
                    }
                } else if (!TextUtils.isEmpty(simpleBean.getMessage())) {
                    ToastUtils.showToast(simpleBean.getMessage());
                } else {
                    ToastUtils.showToast("系统错误:" + simpleBean.getCode());
                }
            }
        } else if (type == 4) {
            // A non-200 answer leaves the previous reportResult unchanged.
            ReportBean bean = new Gson().fromJson(body, ReportBean.class);
            if (bean != null && bean.getCode() == 200) {
                reportResult = bean.getResult();
            }
        } else if (type == 3) {
            // The server message is shown on every parsed answer; the icon flips only on code 200.
            SimpleBean simpleBean = new Gson().fromJson(body, SimpleBean.class);
            if (simpleBean != null) {
                showToast(simpleBean.getMessage());
                if (simpleBean.getCode() == 200) {
                    if (jobDetailBean != null && jobDetailBean.getResult() != null) {
                        // type "0" is drawn with ic_save_y and any other value with ic_save_n, the
                        // same rule as on load; the local flag is flipped so the next answer
                        // toggles the other way.
                        if (jobDetailBean.getResult().getType().equals("0")) {
                            jobDetailBean.getResult().setType("1");
                            iv_save.setImageResource(R.drawable.ic_save_n);
                        } else {
                            jobDetailBean.getResult().setType("0");
                            iv_save.setImageResource(R.drawable.ic_save_y);
                        }
                    }
                } else {
                    ToastUtils.showToast("" + simpleBean.getMessage());
                }
            } else {
                ToastUtils.showToast("系统错误");
            }
        } else if (type == 2) {
            // The field is replaced even when the answer fails, so a non-200 body leaves a bean
            // that later checks treat as loaded only if its result is non-null.
            jobDetailBean = new Gson().fromJson(body, JobDetailBean.class);
            if (jobDetailBean != null && jobDetailBean.getCode() == 200 && jobDetailBean.getResult() != null) {
                JobDetailBean.ResultBean result = jobDetailBean.getResult();
                // Both flags show their badges only for the exact string "1"; the same two flags
                // drive the header icons in setHeaderInfo.
                if ("1".equals(result.getIf_join_zzz())) {
                    tv_zhou.setVisibility(View.VISIBLE);
                } else {
                    tv_zhou.setVisibility(View.GONE);
                }
                if ("1".equals(result.getIfJoinAssemble())) {
                    tv_tuan.setVisibility(View.VISIBLE);
                    tv_assemble.setVisibility(View.VISIBLE);
                } else {
                    tv_tuan.setVisibility(View.GONE);
                    tv_assemble.setVisibility(View.GONE);
                }

                tv_name.setText(jobDetailBean.getResult().getJob_name());
                tv_condition.setText(jobDetailBean.getResult().getEnterprise_address() + " | " + jobDetailBean.getResult().getWorkexperience() + " | " + jobDetailBean.getResult().getEducation());

                /**
                 * 除以1000
                 */
                if ((jobDetailBean.getResult().getSalary() / 1000) == 0 && jobDetailBean.getResult().getMaxsalary() / 1000 == 0) {
                    tv_price.setText("面议");
                } else {
                    // Both bounds are divided by 1000 and given a single "k" suffix; the "面议"
                    // branch above is taken only when both quotients are zero.
                    tv_price.setText((jobDetailBean.getResult().getSalary() / 1000) + "-" + jobDetailBean.getResult().getMaxsalary() / 1000 + "k");
                }

                tv_nickname.setText(jobDetailBean.getResult().getRealname());

                tv_userInfo.setText("网招经理");


                tv_job.setText(jobDetailBean.getResult().getJob_details());
                // Same saved-state rule as the type 3 handler: "0" draws ic_save_y.
                if (jobDetailBean.getResult().getType().equals("0")) {
                    iv_save.setImageResource(R.drawable.ic_save_y);
                } else {
                    iv_save.setImageResource(R.drawable.ic_save_n);
                }


                // Comma-separated tags become adapter rows; an empty or null string leaves the
                // adapter with whatever data it had.
                if (!TextUtils.isEmpty(jobDetailBean.getResult().getSkills_requirements())) {
                    List<String> list = new ArrayList<>();
                    String[] strings = jobDetailBean.getResult().getSkills_requirements().split(",");
                    for (int i = 0; i < strings.length; i++) {
                        list.add(strings[i]);
                    }
                    labelAdapter.setData(list);
                }

                if (!TextUtils.isEmpty(jobDetailBean.getResult().getTeam_introducelable())) {
                    List<String> list = new ArrayList<>();
                    String[] strings = jobDetailBean.getResult().getTeam_introducelable().split(",");
                    for (int i = 0; i < strings.length; i++) {
                        list.add(strings[i]);
                    }
                    labelAdapter2.setData(list);
                }

                tv_desc.setText(jobDetailBean.getResult().getTeam_introduce());

                tv_company_name.setText(jobDetailBean.getResult().getEnterprise_name());
                tv_company_info.setText(jobDetailBean.getResult().getNumber_of_enterprise() + " | " + jobDetailBean.getResult().getIndustry_classification());

                Log.e("ss", "jobDetailBean.getResult().getLogo()=" + jobDetailBean.getResult().getLogo());
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.error(R.drawable.nim_avatar_default);
                requestOptions.placeholder(R.drawable.nim_avatar_default);
                // The same options give both images the default avatar while loading and on error.
                Glide.with(this).load(jobDetailBean.getResult().getLogo()).apply(requestOptions).into(iv_logo_company);
                Glide.with(this).load(jobDetailBean.getResult().getAvatar()).apply(requestOptions).into(iv_face);

                String long_lati = jobDetailBean.getResult().getLongitudeandlatitude();
                // The coordinate string is stored longitude first. For "120.15,30.28" split[0] is
                // the longitude and split[1] the latitude.
                // A blank or one-part string places no marker (setHeaderInfo then shows "0km");
                // the rest of the page is still shown.
                String[] split = TextUtils.isEmpty(long_lati) ? new String[0] : long_lati.split(",");
                if (split.length == 2) {
                    Log.e("ss", jobDetailBean.getResult().getLongitudeandlatitude() + "||" + Double.parseDouble(split[1]) + "||" + Double.parseDouble(split[0]));
                    desLatLng = new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
                    // map is non-null here because Location() ran map() during initview.
                    map.getUiSettings().setMyLocationButtonEnabled(true);
                    CameraUpdate update = CameraUpdateFactory
                            .newCameraPosition(new CameraPosition(desLatLng, 16, 0, 0));
                    map.moveCamera(update);
                    // Placed after the camera move so the info window opens on the centred marker.
                    createNavigationMarker();
                }
                // Runs whether or not the coordinates parsed; it shows "0km" itself when they did
                // not.
                setHeaderInfo(result);
                // Fills the ten section lists created by the no-argument initRecycler.
                initRecycler(result);
            }
        }
    }

    /**
     * Fills the summary card. It is called from the detail handler and again from every location
     * fix, so it finds its views and builds a new tag adapter on each call instead of keeping
     * them.
     */
    private void setHeaderInfo(JobDetailBean.ResultBean result) {


        View ll_rem1 = findViewById(R.id.ll_back_price);
        View ll_rem2 = findViewById(R.id.ll_rem_price);
        TextView tvJobName = findViewById(R.id.tv_job_name);
        ImageView ivPin = findViewById(R.id.iv_pin);
        ImageView ivZhi = findViewById(R.id.iv_zhi);
        TextView tvJobSalar = findViewById(R.id.tv_job_salary);
        ImageView ivLogo = findViewById(R.id.iv_logo);
        tvLogo = findViewById(R.id.tv_logo);
        TextView tvBackPrice = findViewById(R.id.tv_back_price);
        TextView tvRemPrice = findViewById(R.id.tv_rem_price);
        RecyclerView rvChoose = findViewById(R.id.rv_choose);
        // Tags are laid out three per row.
        rvChoose.setLayoutManager(new GridLayoutManager(MyApplication.context, 3));
        TextView tvDis = findViewById(R.id.tv_distance);
        TextView tvComName = findViewById(R.id.tv_shop_name);
        TextView tvComPany = findViewById(R.id.tv_com_name);
        HomeLabelAdapter adapter = new HomeLabelAdapter();
        rvChoose.setAdapter(adapter);

        tvJobName.setText(result.getJob_name());
        // Unlike the upper price line, these figures are shown undivided, for example 4000-6000.
        if (result.getSalary() == 0 && result.getMaxsalary() == 0) {
            tvJobSalar.setText("面议");
        } else {
            tvJobSalar.setText(result.getSalary() + "-" + result.getMaxsalary());
        }

        tvComName.setText(result.getStoreName());
        tvComPany.setText(result.getEnterprise_name());

        List<String> labelRemList = new ArrayList<>();
        String labelRem = result.getTeam_introducelable();
        if (!TextUtils.isEmpty(labelRem)) {
            // An empty tag string gives an empty list, which still replaces the adapter data.
            labelRemList.addAll(Arrays.asList(labelRem.split(",")));
        }
        adapter.setData(labelRemList);
        if ("1".equals(result.getIf_join_zzz())) {
            ivZhi.setVisibility(View.VISIBLE);
        } else {
            ivZhi.setVisibility(View.GONE);
        }

        if ("1".equals(result.getIfJoinAssemble())) {
            ivPin.setVisibility(View.VISIBLE);
        } else {
            ivPin.setVisibility(View.GONE);
        }


        // The fee row shows only when the whole-number part is above zero: "12.50" shows "12",
        // while "0.8" truncates to 0 and hides the row. A value that is not a number makes
        // parseDouble throw.
        if (TextUtils.isEmpty(result.getHigh_return_fee()) || (int) Double.parseDouble(result.getHigh_return_fee()) <= 0) {
            tvBackPrice.setText("0");
            ll_rem1.setVisibility(View.GONE);
        } else {
            ll_rem1.setVisibility(View.VISIBLE);
            // The text is the part before the first dot of the original string, not a rounded
            // number.
            tvBackPrice.setText(result.getHigh_return_fee().split("\\.")[0]);
        }

        if (TextUtils.isEmpty(result.getRecommend_fee()) || (int) Double.parseDouble(result.getRecommend_fee()) <= 0) {
            tvRemPrice.setText("0");
            ll_rem2.setVisibility(View.GONE);
        } else {
            ll_rem2.setVisibility(View.VISIBLE);
            tvRemPrice.setText(result.getRecommend_fee().split("\\.")[0]);
        }

        String lat_lon = result.getLongitudeandlatitude();
        // Same longitude-first order as the detail handler: split[1] is latitude, split[0]
        // longitude.
        if (!TextUtils.isEmpty(lat_lon)) {
            String[] split = lat_lon.split(",");
            if (split != null && split.length == 2) {
                LatLng latLng = new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
                // With no stored fix yet the card shows "0km"; the location listener calls this
                // method again once the fix arrives.
                if (AppManger.getInstance().getLatLng() != null) {
                    float distance = AMapUtils.calculateLineDistance(AppManger.getInstance().getLatLng(), latLng);
                    // Metres are turned into kilometres rounded half up to one decimal: 2380 m
                    // becomes 2.38 and shows "2.4km".
                    tvDis.setText(new BigDecimal(distance / 1000).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "km");
                } else {
                    tvDis.setText("0km");
                }
            } else {
                tvDis.setText("0km");
            }
        } else {
            tvDis.setText("0km");
        }
        if (TextUtils.isEmpty(result.getLogo())) {
            BitmapUitls.getInstance().display(ivLogo, R.drawable.ic_logo);
        } else {
            // The logo field may list several images separated by commas; only the first is shown.
            BitmapUitls.getInstance().display(ivLogo, result.getLogo().split(",")[0]);
        }
        // Shows entryNum and needPeopleNumber as a "count/total" pair after the 面试 label.
        tvLogo.setText("面试：" + result.getEntryNum() + "/" + result.getNeedPeopleNumber());
    }

    @Override
    public void requestCurrencyViewFailed() {

    }

    /**
     * Creates the ten section lists and their adapters once; initRecycler(result) later only sets
     * their data, so this must run before the detail response.
     */
    private void initRecycler() {
        recyclerViewFanx = findViewById(R.id.recyclerView_fanx);
        recyclerViewCont = findViewById(R.id.recyclerView_cont);
        recyclerViewZhaog = findViewById(R.id.recyclerView_zhaog);
        recyclerViewWork = findViewById(R.id.recyclerView_work);
        recyclerViewYaoq = findViewById(R.id.recyclerView_yaoq);
        recyclerViewFuli = findViewById(R.id.recyclerView_fuli);
        recyclerViewShis = findViewById(R.id.recyclerView_shis);
        recyclerViewMians = findViewById(R.id.recyclerView_mians);
        recyclerViewTijian = findViewById(R.id.recyclerView_tijian);
        recyclerViewWenxin = findViewById(R.id.recyclerView_wenxin);

        labelAdapterFanx = new LabelAdapterXg();
        recyclerViewFanx.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        // A divider in a fully transparent colour spaces the rows without drawing a visible line.
        recyclerViewFanx.addItemDecoration(new DividerGridItemDecoration(context, 0, -2, Color.parseColor("#00FFFFFF")));
        recyclerViewFanx.setHasFixedSize(true);
        recyclerViewFanx.setHapticFeedbackEnabled(true);
        recyclerViewFanx.setAdapter(labelAdapterFanx);

        labelAdapterCont = new LabelAdapterXg();
        recyclerViewCont.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recyclerViewCont.addItemDecoration(new DividerGridItemDecoration(context, 0, -2, Color.parseColor("#00FFFFFF")));
        recyclerViewCont.setHasFixedSize(true);
        recyclerViewCont.setHapticFeedbackEnabled(true);
        recyclerViewCont.setAdapter(labelAdapterCont);

        labelAdapterZhaog = new LabelAdapterXg();
        recyclerViewZhaog.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recyclerViewZhaog.addItemDecoration(new DividerGridItemDecoration(context, 0, -2, Color.parseColor("#00FFFFFF")));
        recyclerViewZhaog.setHasFixedSize(true);
        recyclerViewZhaog.setHapticFeedbackEnabled(true);
        recyclerViewZhaog.setAdapter(labelAdapterZhaog);


        labelAdapterWork = new LabelAdapterXg();
        recyclerViewWork.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recyclerViewWork.addItemDecoration(new DividerGridItemDecoration(context, 0, -2, Color.parseColor("#00FFFFFF")));
        recyclerViewWork.setHasFixedSize(true);
        recyclerViewWork.setHapticFeedbackEnabled(true);
        recyclerViewWork.setAdapter(labelAdapterWork);

        labelAdapterYaoq = new LabelAdapterXg();
        recyclerViewYaoq.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recyclerViewYaoq.addItemDecoration(new DividerGridItemDecoration(context, 0, -2, Color.parseColor("#00FFFFFF")));
        recyclerViewYaoq.setHasFixedSize(true);
        recyclerViewYaoq.setHapticFeedbackEnabled(true);
        recyclerViewYaoq.setAdapter(labelAdapterYaoq);


        labelAdapterFuli = new LabelAdapterXg();
        recyclerViewFuli.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recyclerViewFuli.addItemDecoration(new DividerGridItemDecoration(context, 0, -2, Color.parseColor("#00FFFFFF")));
        recyclerViewFuli.setHasFixedSize(true);
        recyclerViewFuli.setHapticFeedbackEnabled(true);
        recyclerViewFuli.setAdapter(labelAdapterFuli);

        labelAdapterShis = new LabelAdapterXg();
        recyclerViewShis.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recyclerViewShis.addItemDecoration(new DividerGridItemDecoration(context, 0, -2, Color.parseColor("#00FFFFFF")));
        recyclerViewShis.setHasFixedSize(true);
        recyclerViewShis.setHapticFeedbackEnabled(true);
        recyclerViewShis.setAdapter(labelAdapterShis);

        labelAdapterMians = new LabelAdapterXg();
        recyclerViewMians.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recyclerViewMians.addItemDecoration(new DividerGridItemDecoration(context, 0, -2, Color.parseColor("#00FFFFFF")));
        recyclerViewMians.setHasFixedSize(true);
        recyclerViewMians.setHapticFeedbackEnabled(true);
        recyclerViewMians.setAdapter(labelAdapterMians);

        labelAdapterTijian = new LabelAdapterXg();
        recyclerViewTijian.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recyclerViewTijian.addItemDecoration(new DividerGridItemDecoration(context, 0, -2, Color.parseColor("#00FFFFFF")));
        recyclerViewTijian.setHasFixedSize(true);
        recyclerViewTijian.setHapticFeedbackEnabled(true);
        recyclerViewTijian.setAdapter(labelAdapterTijian);

        labelAdapterWenxin = new LabelAdapterXg();
        recyclerViewWenxin.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recyclerViewWenxin.addItemDecoration(new DividerGridItemDecoration(context, 0, -2, Color.parseColor("#00FFFFFF")));
        recyclerViewWenxin.setHasFixedSize(true);
        recyclerViewWenxin.setHapticFeedbackEnabled(true);
        recyclerViewWenxin.setAdapter(labelAdapterWenxin);
    }

    /**
     * Builds the label/value rows for each section; the second argument to setData is that
     * section's index, 0 through 9 in screen order. Values joined with + "" show a null field as
     * the text "null", while the tips value is passed through as is.
     */
    private void initRecycler(JobDetailBean.ResultBean result) {
        List<JobContentBean> listFanx = new ArrayList<>();
        listFanx.add(new JobContentBean("高返费金额", result.getSpecialRequirements() + ""));
        listFanx.add(new JobContentBean("打卡时间", result.getInterviewTime() + ""));
        listFanx.add(new JobContentBean("领取方式", result.getInterviewPlace() + ""));
        labelAdapterFanx.setData(listFanx, 0);



        List<JobContentBean> listCont = new ArrayList<>();

        // Salary and age are joined as "min-max", for example 4000 and 6000 giving "4000-6000".
        listCont.add(new JobContentBean("岗位薪资", result.getSalary() + "-" + result.getMaxsalary()));
        listCont.add(new JobContentBean("年龄要求", result.getMinEmploymentAge() + "-" + result.getMaxEmploymentAge()));
        listCont.add(new JobContentBean("工作地点", result.getWorkPlace() + ""));
        listCont.add(new JobContentBean("职位亮点", result.getTeam_introducelable() + ""));
        labelAdapterCont.setData(listCont, 1);

        List<JobContentBean> listZhaog = new ArrayList<>();
        listZhaog.add(new JobContentBean("企业性质", result.getNatureEnterprise() + ""));
        listZhaog.add(new JobContentBean("企业规模", result.getNumber_of_enterprise() + ""));
        listZhaog.add(new JobContentBean("企业简介", result.getTeam_introduce() + ""));
        listZhaog.add(new JobContentBean("乘车路线", result.getBusLine() + ""));
        labelAdapterZhaog.setData(listZhaog, 2);

        List<JobContentBean> listWork = new ArrayList<>();
        listWork.add(new JobContentBean("主要工作内容", result.getJobContent() + ""));
        listWork.add(new JobContentBean("车间环境", result.getWorkshopEnvironment() + ""));
        listWork.add(new JobContentBean("工作服", result.getCoverall() + ""));
        listWork.add(new JobContentBean("生产产品", result.getProductionProducts() + ""));
        listWork.add(new JobContentBean("上班形式", result.getWorkForm() + ""));
        listWork.add(new JobContentBean("多久倒一次班", result.getChangeShiftsTime() + ""));
        listWork.add(new JobContentBean("月休息天数", result.getMonthDaysOff() + ""));
        labelAdapterWork.setData(listWork, 3);

        List<JobContentBean> listYaoq = new ArrayList<>();
        // The age row also appears in the contract section above; both read the same two fields.
        listYaoq.add(new JobContentBean("年龄要求", result.getMinEmploymentAge() + "-" + result.getMaxEmploymentAge()));
        listYaoq.add(new JobContentBean("限男女比例", result.getMaleToFemaleRatio() + ""));
        listYaoq.add(new JobContentBean("学历要求", result.getEducation()+""));
        // Yes/no fields map "0" to 否 and every other value, including an empty string or a missing
        // field, to 是.
        listYaoq.add(new JobContentBean("纹身烟疤是否可以", "0".equals(result.getIfTattoo()) ? "否" : "是"));
        listYaoq.add(new JobContentBean("是否可以二次入厂", "0".equals(result.getIfInPlantTwice()) ? "否" : "是"));
        labelAdapterYaoq.setData(listYaoq, 4);

        List<JobContentBean> listFuli = new ArrayList<>();
        listFuli.add(new JobContentBean("工资构成", result.getWageComposition() + ""));
        listFuli.add(new JobContentBean("发薪日", result.getPayday() + ""));
        listFuli.add(new JobContentBean("是否交社保", "0".equals(result.getIfSocialSecurity()) ? "否" : "是"));
        listFuli.add(new JobContentBean("需要哪行银行卡", result.getTypeOfBankCard() + ""));
        listFuli.add(new JobContentBean("自离是否有工资", "0".equals(result.getIfHasSalary()) ? "否" : "是"));
        listFuli.add(new JobContentBean("离职提前多久打报告", result.getQuitAdvanceTime() + ""));
        labelAdapterFuli.setData(listFuli, 5);

        List<JobContentBean> listShis = new ArrayList<>();
        listShis.add(new JobContentBean("餐饮提供", result.getCateringProvide() + ""));
        listShis.add(new JobContentBean("餐饮如何扣款", result.getCateringFee() + ""));
        listShis.add(new JobContentBean("餐饮补助", result.getCateringSubsidy() + ""));
        listShis.add(new JobContentBean("是否刷卡吃饭", "0".equals(result.getIfCardForEatting()) ? "否" : "是"));
        listShis.add(new JobContentBean("住宿", result.getStay() + ""));
        listShis.add(new JobContentBean("是否有班车", "0".equals(result.getIfHasBus()) ? "否" : "是"));
        listShis.add(new JobContentBean("住宿费用", result.getStayFee() + ""));
        listShis.add(new JobContentBean("水电费", result.getWaterAndElectricityFee() + ""));
        listShis.add(new JobContentBean("宿舍几人间", result.getDormitoryPeopleNum() + ""));
        listShis.add(new JobContentBean("宿舍设施", result.getDormitoryFacility() + ""));
        listShis.add(new JobContentBean("是否可以外宿", "0".equals(result.getIfOutDormitory()) ? "否" : "是"));

        labelAdapterShis.setData(listShis, 6);

        List<JobContentBean> listMians = new ArrayList<>();
        listMians.add(new JobContentBean("面试需要带资料", result.getFaceData() + ""));
        listMians.add(new JobContentBean("报道需要携带资料", result.getEntryData() + ""));
        labelAdapterMians.setData(listMians, 7);

        List<JobContentBean> listTijian = new ArrayList<>();
        listTijian.add(new JobContentBean("是否体检", "0".equals(result.getIfPhysicalExamination()) ? "否" : "是"));
        listTijian.add(new JobContentBean("体检是否自理", "0".equals(result.getIfFeeSelf()) ? "否" : "是"));
        labelAdapterTijian.setData(listTijian, 8);

        List<JobContentBean> listWenxin = new ArrayList<>();
        // The only row without + "", so a null tip reaches the adapter as null.
        listWenxin.add(new JobContentBean("温馨提示", result.getTips()));
        labelAdapterWenxin.setData(listWenxin, 9);
    }

    /**
     * Dispatches every clickable view registered in initview by its id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back1:
                finish();
                break;
            case R.id.iv_jb:
                // The wheel lists the reasons loaded by getReportData; the chosen reason and jobId
                // are passed to ReportActivity in a bundle under "bund".
                CustomerWheelView reportWheelView = new CustomerWheelView(this);
                reportWheelView.SetCallBack(new CustomerWheelView.CallBack() {
                    @Override
                    public void callBack(String s, String result, String s1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("projectId", jobId);
                        bundle.putString("report", result);
                        startActivity(new Intent(context, ReportActivity.class).putExtra("bund", bundle));
                    }

                    @Override
                    public void loadSuccess() {

                    }
                });
                reportWheelView.showReportView(reportResult);
                break;
            case R.id.iv_save:
                save();
                break;
            case R.id.iv_map_view:
                // The map screen opens only when both the coordinate string and the address are
                // non-empty; otherwise a data-error toast is shown.
                if (jobDetailBean != null && jobDetailBean.getResult() != null && !TextUtils.isEmpty(jobDetailBean.getResult().getLongitudeandlatitude()) && !TextUtils.isEmpty(jobDetailBean.getResult().getEnterprise_address())) {
                    startActivity(new Intent(this, MapActivity.class).putExtra("location", jobDetailBean.getResult().getLongitudeandlatitude()).putExtra("address", jobDetailBean.getResult().getEnterprise_address()));
                } else {
                    showToast("数据有误");
                }
                break;
            case R.id.iv_share:
                // Both share choices send the same web page; the callback string picks the target.
                ShareBottomDialog shareBottomDialog = new ShareBottomDialog(this);
                shareBottomDialog.setCallBack(new ShareBottomDialog.ChooseCallBack() {
                    @Override
                    public void callBack(String string) {
                        new ShareUtils(new ShareUtils.resultShareUtils() {
                            @Override
                            public void resultShare(String string) {

                            }
                        });
                        // "py" shares to WEIXIN; any other string shares to WEIXIN_CIRCLE.
                        if (string.equals("py")) {
                            ShareUtils.shareWeb(JobDetailActivity.this, "https://www.baidu.com", "优职聘", "描述", "", R.drawable.ic_logo, SHARE_MEDIA.WEIXIN);

                        } else {
                            ShareUtils.shareWeb(JobDetailActivity.this, "https://www.baidu.com", "优职聘", "描述", "", R.drawable.ic_logo, SHARE_MEDIA.WEIXIN_CIRCLE);

                        }
                    }
                });
                shareBottomDialog.show();

                break;
            case R.id.ll_chat:
            case R.id.tv_go_chat1:
                // Checks run in order: profile completeness, then a chat id in the detail, then
                // that the id is not the user's own, before the chat request is sent as type 5.
                if (!isComplete) {
                    ToastUtils.showToast("请先完善基本信息");
                    startActivity(new Intent(this, PublishJobActivity.class));
                    return;
                }
                // When the detail has not loaded, both recruitId checks are skipped and the
                // request is still sent.
                if (jobDetailBean != null && jobDetailBean.getResult() != null && jobDetailBean.getResult().getRecruitId() == null) {
                    ToastUtils.showToast("聊天id为空");
                    return;
                }
                if (jobDetailBean != null && jobDetailBean.getResult() != null && jobDetailBean.getResult().getRecruitId() != null) {
                    if (jobDetailBean.getResult().getRecruitId().equals(AppManger.getInstance().getUserInfo().getId())) {
                        showToast("自己不能跟自己沟通");
                        return;
                    }
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("projectId", jobId);
                // The chat screen opens later in the type 5 handler, using the id returned by the
                // server.
                getP().requestPost(5, urlManage.COMMUNICICATE, map);
                break;
            case R.id.rl_company:
                if (jobDetailBean != null && jobDetailBean.getResult() != null) {
                    // Opens the company page with the enterprise id; nothing happens before the
                    // detail loads.
                    startActivity(new Intent(this, CompanyDetailActivity.class).putExtra("cid", jobDetailBean.getResult().getEnterprise_id()));
                }
                break;
            case R.id.tv_assemble:
                // Unlike chat, an incomplete profile blocks assemble only for user type "2".
                if (!isComplete && AppManger.getInstance().getUserType().equals("2")) {
                    ToastUtils.showToast("请先完善基本信息");
                    startActivity(new Intent(this, PublishJobActivity.class));
                    return;
                }
                // jobId comes from the intent and may be missing; the assemble screen needs it
                // under "jobId".
                if (TextUtils.isEmpty(jobId)) {
                    ToastUtils.showToast("职位信息有误，请确认是否录入正确");
                    return;

                }

                Intent intent = new Intent(this, AssembleActivity.class);
                intent.putExtra("jobId", jobId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Submits a report reason for this job as a type 6 request, whose answer is shown as a toast.
     */
    private void goReport(String tag) {
        HashMap<String, String> map = new HashMap<>();
        map.put("projectId", jobId);
        map.put("report", tag);
        getP().requestPost(6, urlManage.REPORT_JOB, map);
    }
}
