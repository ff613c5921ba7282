/*
 * Shows a paged job list with a header holding a banner, category shortcuts, six welfare toggles
 * and four filter popups (area, job, salary, welfare). Search actions, filter picks, toggles,
 * pull-to-refresh and city picks all write the shared filter fields (salary, jobName,
 * enterpriseAddress, classify, teamIntroducelable, the search box and the city label) and call
 * initData. Its reply goes through handleResult, which replaces list on page 1 and appends to it
 * on later pages. Outside search mode a location client sets the city label and fills the area
 * options from the local database; in search mode, set by the isSearch argument, the passed city
 * is used instead. initList must run before initData, because initData reads recyclerView, which
 * initList assigns.
 */
package com.landelin.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.lxj.xpopup.XPopup;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.youth.banner.Banner;
import com.landelin.Activity.JobDetailActivity;
import com.landelin.Activity.LoginActivity;
import com.landelin.Activity.SearchJobActivity;
import com.landelin.Adapter.HomeListAdapter;
import com.landelin.Adapter.HomeMenuAdapter;
import com.landelin.Adapter.HomeNavAdapter;
import com.landelin.Base.BaseFragment;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Base.Versions;
import com.landelin.Bean.BannerBean;
import com.landelin.Bean.JobListBean;
import com.landelin.Bean.JobListOneBean;
import com.landelin.Bean.MenuItemBean;
import com.landelin.Bean.NavItemBean;
import com.landelin.R;
import com.landelin.UpdateManager;
import com.landelin.Utils.BitmapUitls;
import com.landelin.Utils.Consts;
import com.landelin.Utils.InputUtils;
import com.landelin.Utils.JsonUtils;
import com.landelin.Utils.LogUtils;
import com.landelin.Utils.qr.ScanActivity;
import com.landelin.Utils.request.JsonCallBack;
import com.landelin.Widget.city.CityPickerActivity;
import com.landelin.controller.AppManger;
import com.landelin.db.entity.AreaEntity;
import com.landelin.loader.GlideImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the presenter's view for the version check (request 2) and the device binding (request
 * 6), and as the listener for location fixes; its own click handler covers only the city picker
 * and the QR scan.
 */
public class HomeFragment extends BaseFragment<CurrencyPresenter> implements View.OnClickListener, CurrencyView, AMapLocationListener {
    RecyclerView rvMenu;
    HomeMenuAdapter homeMenuAdapter;
    //定位相关类
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private TextView tvCity, tvChoose1, tvChoose2, tvChoose3, tvChoose4;
    private ImageView ivAdv;

    /**
     * Options for the area popup. Whenever a city is found in the local database, this array is
     * replaced by a padded no-limit entry followed by that city's districts.
     */
    private String[] areas = {"全部"};
    /**
     * Options for the job popup, rebuilt by handleJobListResult. It keeps its single starting
     * entry if the category request fails.
     */
    private String[] jobs = {"全部"};
    /**
     * pageNo is 1-based. Load-more increments it, and every new query resets it to 1 so that
     * handleResult clears list before adding rows.
     */
    private int pageNo = 1, pageSize = 10;
    /**
     * Comma-separated welfare tags sent as "welfare". For example, toggling 年终奖 and then 包食宿 gives
     * "年终奖,包食宿".
     */
    private StringBuilder teamIntroducelable = new StringBuilder();
    /**
     * A null value in these filter fields means that filter is off. classify comes only from the
     * fragment arguments and is never cleared by refresh or a city pick.
     */
    private String salary = null, jobName, classify = null, enterpriseAddress = null;

    private HomeListAdapter homeAdapter;
    private SwipeRecyclerView recyclerView;
    private SwipeRefreshLayout refreshView;
    private EditText et_name;
    /**
     * Shared with HomeListAdapter by reference. handleResult changes it in place and notifies, and
     * item clicks index into it by position.
     */
    private List<JobListBean.ResultBean.RecordsBean> list = new ArrayList<JobListBean.ResultBean.RecordsBean>();
    private boolean isSearch;
    private String city;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isSearch = bundle.getBoolean("isSearch", false);
            classify = bundle.getString("classify", null);
            city = bundle.getString("city", null);
        }

    }

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected int setview() {
        return R.layout.fragment_home;
    }

    @Override
    public void requestCurrencyView(int requestCode, String response) {
        switch (requestCode) {
            case 2:

                // A null body skips the check entirely, so no dialog is shown.
                if (response != null) {
                    UpdateManager updateManager = new UpdateManager(getActivity());

                    Versions versions = new Gson().fromJson(response, Versions.class);

                    if (versions.getResult().getAndriodVersion() > updateManager.getVersion()) {
                        System.out.println(versions.getResult().getAndriodVersion() > updateManager.getVersion());

                        updateManager.showNoticeDialog(versions.getResult().getAndriodVersion(), updateManager.getVersion());
                    }

                    System.out.println(response + "获取网络请求的版本号" + versions.getResult().getAndriodVersion() + "获取项目的" + updateManager.getVersion() + "ffffffffffffff");
                }
                break;
        }
    }

    @Override
    public void requestCurrencyViewFailed() {

    }

    private void getVersions() {
        // Request code 2 routes the reply to the matching case in requestCurrencyView.
        getP().requestGet(2, urlManage.GETBBH);
    }


    @Override
    protected void initview() {
        getVersions();
        tvCity = getView().findViewById(R.id.tv_city);
        findviewById(R.id.ll_city).setOnClickListener(this);
        findviewById(R.id.iv_qr).setOnClickListener(this);
        et_name = getView().findViewById(R.id.et_name);
        // The search key restarts at page 1 so the results replace the list. The handler hides the
        // keyboard and returns true to consume the action; other keys fall through.
        et_name.setOnEditorActionListener((v, i, e) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                pageNo = 1;
                initData();
                InputUtils.hideInput(et_name);
                return true;
            }
            return false;
        });
        initList();
        bindDevice();

        // In search mode the passed city becomes both locationCity and preLocationCity, and no
        // location client is started. The district options are therefore built here once, rather
        // than in onLocationChanged.
        if (isSearch) {
            findviewById(R.id.tv_bar).setVisibility(View.GONE);
            findviewById(R.id.search_container).setVisibility(View.GONE);
            tvCity.setText(city);
            locationCity=city;
            preLocationCity = locationCity;
            AreaEntity areaEntity = AppManger.getInstance().getDbManager().getCityByName(preLocationCity);
            if (areaEntity != null) {//数据库已有该城市信息
                        /* 根据城市id获取区域列表 */
                List<AreaEntity> area_list = AppManger.getInstance().getDbManager().getAreasByCityId(areaEntity.getId());
                if (area_list != null && area_list.size() > 0) {
                    areas = new String[area_list.size() + 1];
                    // For a city with three districts this gives four entries, with the padded
                    // no-limit entry at index 0.
                    areas[0] = "不    限";
                    for (int i = 0; i < area_list.size(); i++) {
                        areas[i + 1] = area_list.get(i).getName();
                    }

                }
            }
        } else {
            getLocation();
            // Only the first banner record is used by handleBannerResult, even though up to 100
            // are requested.
            HashMap<String, String> params = new HashMap<>();
            params.put("pageNo", String.valueOf(1));
            params.put("pageSize", String.valueOf(100));
            params.put("url", urlManage.BANNER_URL);
            AppManger.getInstance().getRequest().get(params, new JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    handleBannerResult(result);
                }
            });
        }

        // Job categories are fetched in both modes, because the job popup is shown in both.
        HashMap<String, String> params = new HashMap<>();
        params.put("url", urlManage.JOB_LIST_ONE);
        AppManger.getInstance().getRequest().get(params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                handleJobListResult(result);
            }
        });

        // The first page already applies any classify passed in the arguments, together with the
        // city label as the address.
        initData();
    }

    private void handleJobListResult(String result) {
        // This local list hides the field of the same name. On code 200 the job options become a
        // padded no-limit entry followed by each category name; for example, two categories give
        // three options.
        List<String> list = new ArrayList<>();
        JobListOneBean bean = JsonUtils.fromJson(result, JobListOneBean.class);
        if (bean != null && bean.getCode() == 200 && bean.getResult() != null) {
            List<JobListOneBean.ChildEntity> childList = bean.getResult();
            list.add("不    限");
            for (int i = 0; i < childList.size(); i++) {
                list.add(childList.get(i).getName());
            }
            jobs = new String[list.size()];
            list.toArray(jobs);
        }
    }

    private void handleBannerResult(String result) {
        // Takes the first record's up to five pictures in order, skipping empty ones, and shows
        // its long picture in ivAdv. The image URLs are appended to bannerList before the banner
        // is started.
        BannerBean bean = JsonUtils.fromJson(result, BannerBean.class);
        if (bean != null && bean.getCode() == 200 && bean.getResult() != null) {

            if (bean.getResult().getRecords() != null && bean.getResult().getRecords().size() > 0) {
                BannerBean.DataEntity data = bean.getResult().getRecords().get(0);
                if (!TextUtils.isEmpty(data.getPictureOne())) {
                    bannerList.add(data.getPictureOne());
                }
                if (!TextUtils.isEmpty(data.getPictureTwo())) {
                    bannerList.add(data.getPictureTwo());
                }
                if (!TextUtils.isEmpty(data.getPictureThree())) {
                    bannerList.add(data.getPictureThree());
                }
                if (!TextUtils.isEmpty(data.getPictureFour())) {
                    bannerList.add(data.getPictureFour());
                }
                if (!TextUtils.isEmpty(data.getPictureFive())) {
                    bannerList.add(data.getPictureFive());
                }
                if (!TextUtils.isEmpty(data.getPictureLong())) {
                    BitmapUitls.getInstance().display(ivAdv, data.getPictureLong());
                }
                banner.setImages(bannerList);
                banner.start();
            }

        }
    }

    private void initData() {

        // Resets the load-more footer before every request.
        recyclerView.loadMoreFinish(false, true);
        HashMap<String, String> params = new HashMap<>();

        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        // Unset filters go into the map as null values.
        params.put("salaryNew", salary);
        String etJobName = et_name.getText().toString().trim();
        // A blank search box is sent as null rather than an empty string.
        params.put("jobName", TextUtils.isEmpty(etJobName) ? null : etJobName);
        params.put("jobNameLian", jobName);//岗位
        // Welfare is sent only when at least one tag is present.
        if (!TextUtils.isEmpty(teamIntroducelable.toString().trim())) {
            params.put("welfare", teamIntroducelable.toString());
        } else {
            params.put("welfare", null);
        }

        params.put("classify", classify);
        // With no area chosen, the query falls back to the city label, so results stay within the
        // shown city. For example, if the label shows X and no area is picked, enterpriseAddress
        // is X.
        params.put("enterpriseAddress", TextUtils.isEmpty(enterpriseAddress) ? tvCity.getText().toString().trim() : enterpriseAddress);
        params.put("url", urlManage.FIRST_PAGE);

        AppManger.getInstance().getRequest().get(params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                handleResult(result);
            }
        });
    }

    private void handleResult(String result) {
        // On code 200, page 1 clears the list before adding rows, while later pages only append. A
        // non-200 code shows the server message, and a null parse shows a generic toast. The
        // refresh spinner is stopped in every case.
        JobListBean bean = new Gson().fromJson(result, JobListBean.class);
        if (bean != null) {
            if (bean.getCode() == 200) {
                // Loading page 1 with 10 records gives 10 rows; page 2 with 3 records then gives
                // 13.
                if (pageNo == 1) list.clear();
                if (bean.getResult().getRecords() != null && bean.getResult().getRecords().size() > 0) {
                    list.addAll(bean.getResult().getRecords());
                }
                homeAdapter.notifyDataSetChanged();
            } else showToast("" + bean.getMessage());
        } else showToast("数据异常");
        refreshView.setRefreshing(false);
    }

    private void initList() {
        recyclerView = getView().findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.useDefaultLoadMore();
        // Load-more keeps all filters and only advances the page.
        recyclerView.setLoadMoreListener(() -> {
            pageNo++;
            initData();
        });
        // Opening a job requires a logged-in user; otherwise the login screen opens instead. The
        // record id is taken from list at the clicked position.
        recyclerView.setOnItemClickListener((itemView, position) -> {
            if (AppManger.getInstance().getUserInfo() == null) {
                startActivity(new Intent(getContext(), LoginActivity.class));
            } else {
                startActivity(new Intent(getActivity(), JobDetailActivity.class).putExtra("id", list.get(position).getId()));
            }
        });
        recyclerView.loadMoreFinish(false, true);
        // The header is added before the adapter is set. getHeaderView also assigns the tvChoose
        // views and menuList used by refresh and city picks.
        recyclerView.addHeaderView(getHeaderView());
        homeAdapter = new HomeListAdapter(list);
        recyclerView.setAdapter(homeAdapter);
        refreshView = getView().findViewById(R.id.refreshview);
        refreshView.setColorSchemeColors(Color.parseColor("#37C2BC"));
        refreshView.setRefreshing(false);
        // Refresh clears every filter except classify and the city label, resets the popup
        // captions, and loads page 1. It then unchecks the welfare toggles, which the query
        // already ignores because teamIntroducelable was emptied first.
        refreshView.setOnRefreshListener(() -> {
            pageNo = 1;
            teamIntroducelable.delete(0, teamIntroducelable.length());
            salary = null;
            jobName = null;
            enterpriseAddress = null;
            et_name.setText("");
            tvChoose1.setText("区域");
            tvChoose2.setText("岗位");
            tvChoose3.setText("薪资");
            tvChoose4.setText("福利");
            initData();
            if (menuList.size() != 0 && menuList != null)
                for (int i = 0; i < menuList.size(); i++) {
                    menuList.get(i).setChecked(false);
                }
            if (homeMenuAdapter != null) homeMenuAdapter.notifyDataSetChanged();
        });
    }

    /**
     * The six welfare toggles. Their checked state is mirrored as names in teamIntroducelable.
     */
    List<MenuItemBean> menuList = new ArrayList<>();
    /**
     * Image URLs collected by handleBannerResult; entries are appended and never removed.
     */
    private List<String> bannerList = new ArrayList<>();
    private Banner banner;

    /**
     * Builds the list header. Outside search mode, tapping one of the eight category shortcuts
     * opens SearchJobActivity with that category as classify and the current city label.
     */
    private View getHeaderView() {
        List<NavItemBean> list = new ArrayList<>();
        list.add(new NavItemBean("小时工", R.drawable.icon_nav1));
        list.add(new NavItemBean("高返费", R.drawable.icon_nav2));
        list.add(new NavItemBean("有奖推荐", R.drawable.icon_nav3));
        list.add(new NavItemBean("当天面试", R.drawable.icon_nav4));
        list.add(new NavItemBean("企业直招", R.drawable.icon_nav5));
        list.add(new NavItemBean("学生工", R.drawable.icon_nav6));
        list.add(new NavItemBean("技工", R.drawable.icon_nav7));
        list.add(new NavItemBean("门店", R.drawable.icon_nav8));
        menuList.add(new MenuItemBean("有休日", false));
        menuList.add(new MenuItemBean("年终奖", false));
        menuList.add(new MenuItemBean("包食宿", false));
        menuList.add(new MenuItemBean("加班福利", false));
        menuList.add(new MenuItemBean("带薪年假", false));
        menuList.add(new MenuItemBean("五险一金", false));

        View view = View.inflate(getContext(), R.layout.view_home_header, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        banner = view.findViewById(R.id.banner);
        RecyclerView rvNav = view.findViewById(R.id.rv_nav);
        ivAdv = view.findViewById(R.id.iv_adv);
        if (isSearch) {
            banner.setVisibility(View.GONE);
            rvNav.setVisibility(View.GONE);
            ivAdv.setVisibility(View.GONE);
        } else {
            banner.setImageLoader(new GlideImageLoader());
            rvNav.setLayoutManager(new GridLayoutManager(getContext(), 4));

            HomeNavAdapter homeNavAdapter = new HomeNavAdapter(list);
            homeNavAdapter.setOnItemClickListener(pos -> {
                startActivity(new Intent(getContext(), SearchJobActivity.class).putExtra("classify", list.get(pos).getName()).putExtra("city", tvCity.getText().toString().trim()));
            });
            rvNav.setAdapter(homeNavAdapter);
        }
        rvMenu = view.findViewById(R.id.rv_menu);
        rvMenu.setLayoutManager(new GridLayoutManager(getContext(), 3));
        homeMenuAdapter = new HomeMenuAdapter(menuList);
        homeMenuAdapter.setOnItemClickListener(pos -> {
            MenuItemBean bean = menuList.get(pos);
            // Checking a tag appends it, preceded by a comma if needed. Unchecking removes the
            // first match together with its trailing comma: in "有休日,年终奖,包食宿", unchecking 年终奖 gives
            // start 4 and 4+1+3=8≤11, so [4,8) is cut, leaving "有休日,包食宿".
            bean.setChecked(!bean.isChecked());
            homeMenuAdapter.notifyDataSetChanged();
            if (bean.isChecked()) {
                if (teamIntroducelable.length() > 0) teamIntroducelable.append(",");
                teamIntroducelable.append(bean.getName());
            } else {
                int start = teamIntroducelable.indexOf(bean.getName());
                if (start >= 0) {
                    int end;
                    // The last tag has no trailing comma. Unchecking 包食宿 in the same string gives
                    // 8+1+3=12>11, so only [8,11) is cut, and the comma left at the end is trimmed
                    // below.
                    if (start + 1 + bean.getName().length() > teamIntroducelable.length()) {
                        end = start + bean.getName().length();
                        teamIntroducelable.delete(start, end);
                    } else {
                        end = start + 1 + bean.getName().length();
                        teamIntroducelable.delete(start, end);
                    }
                    if (teamIntroducelable.toString().startsWith(",")) {
                        teamIntroducelable.delete(0, 1);
                    }
                    if (teamIntroducelable.toString().endsWith(",")) {
                        teamIntroducelable.delete(teamIntroducelable.length() - 1, teamIntroducelable.length());
                    }
                }
            }
            // Any toggle restarts at page 1 with the new welfare set.
            pageNo = 1;
            initData();
        });
        rvMenu.setAdapter(homeMenuAdapter);
        tvChoose1 = view.findViewById(R.id.tv_choose1);
        tvChoose2 = view.findViewById(R.id.tv_choose2);
        tvChoose3 = view.findViewById(R.id.tv_choose3);
        tvChoose4 = view.findViewById(R.id.tv_choose4);
        view.findViewById(R.id.ll_choose1).setOnClickListener(v -> {
            // The popup reads areas when tapped, so it shows whatever the latest fix or city pick
            // stored. Picking no-limit clears enterpriseAddress, so initData falls back to the
            // city label.
            new XPopup.Builder(getContext())
                    .hasShadowBg(false)
                    .offsetY(-30)
                    .isCenterHorizontal(true)
                    .atView(v)
                    .asAttachList(areas, null,
                            (i, text) -> {
                                pageNo = 1;
                                if ("不    限".equals(text)) text = "不限";
                                tvChoose1.setText(text);
                                if (!"不限".equals(text)) enterpriseAddress = text;
                                else enterpriseAddress = null;
                                initData();
                            })
                    .show();
        });
        // The chosen job category is sent as jobNameLian; no-limit clears it.
        view.findViewById(R.id.ll_choose2).setOnClickListener(v -> {
            new XPopup.Builder(getContext())
                    .hasShadowBg(false)
                    .offsetY(-30)
                    .isCenterHorizontal(true)
                    .atView(v)
                    .asAttachList(jobs, null,
                            (i, text) -> {
                                pageNo = 1;
                                if ("不    限".equals(text)) text = "不限";
                                tvChoose2.setText(text);
                                if (!"不限".equals(text)) jobName = text;
                                else jobName = null;
                                initData();
                            })
                    .show();
        });
        // Salary options are fixed. The padded labels are normalized, and any other pick, such as
        // "3K-5K", is sent unchanged as salaryNew.
        view.findViewById(R.id.ll_choose3).setOnClickListener(v -> {
            new XPopup.Builder(getContext())
                    .hasShadowBg(false)
                    .offsetY(-30)
                    .isCenterHorizontal(true)
                    .atView(v)
                    .asAttachList(new String[]{"不    限", "面    议", "3K以下", "3K-5K", "5K-10K", "10K-20K", "20K以上"}, null,
                            (i, text) -> {
                                pageNo = 1;
                                if ("不    限".equals(text)) text = "不限";
                                if ("面    议".equals(text)) text = "面议";
                                tvChoose3.setText(text);
                                if (!"不限".equals(text)) salary = text;
                                else salary = null;

                                initData();
                            })
                    .show();
        });
        // The welfare popup rebuilds teamIntroducelable from scratch, with the popup choice first
        // and then every checked toggle. For example, picking 长白班 while 年终奖 is checked sends
        // "长白班,年终奖"; no-limit with nothing checked sends null.
        view.findViewById(R.id.ll_choose4).setOnClickListener(v -> {
            new XPopup.Builder(getContext())
                    .hasShadowBg(false)
                    .offsetY(-30)
                    .isCenterHorizontal(true)
                    .atView(v)
                    .asAttachList(new String[]{"不    限", "名    企", "两  班  倒", "三  班  倒", "长  白  班", "八  小  时", "年底体检", "班车接送", "坐着上班", "不穿防尘服"}, null,
                            (i, text) -> {
                                if ("不    限".equals(text)) text = "不限";
                                if ("名    企".equals(text)) text = "名企";
                                if ("两  班  倒".equals(text)) text = "两班倒";
                                if ("三  班  倒".equals(text)) text = "三班倒";
                                if ("长  白  班".equals(text)) text = "长白班";
                                if ("八  小  时".equals(text)) text = "八小时";
                                tvChoose4.setText(text);
                                teamIntroducelable.delete(0, teamIntroducelable.length());
                                if (!"不限".equals(text)) teamIntroducelable.append(text);

                                for (int j = 0; j < menuList.size(); j++) {
                                    MenuItemBean bean = menuList.get(j);
                                    if (bean.isChecked()) {
                                        if (teamIntroducelable.length() > 0) {
                                            teamIntroducelable.append(",");
                                        }
                                        teamIntroducelable.append(bean.getName());
                                    }
                                }

                                pageNo = 1;
                                initData();
                            })
                    .show();
        });
        return view;
    }

    private void bindDevice() {
        HashMap<String, String> params = new HashMap<>();

        // Sent as request code 6; requestCurrencyView does nothing with its reply.
        params.put("equipmentId", Consts.pushId);
        getP().requestPut(6, urlManage.BIND_DEVICE, params);
    }


    /**
     * High-accuracy mode with a 20000 ms interval, so onLocationChanged keeps firing until the
     * client is destroyed.
     */
    public void getLocation() {
        // A second call (the home's permission result) replaces the running client.
        if (mlocationClient != null) mlocationClient.onDestroy();
        mlocationClient = new AMapLocationClient(getActivity());
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);//设置定位监听
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置高精度定位模式
        mLocationOption.setInterval(20000);
        // 设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();//启动定位
    }

    @Override
    public void onDestroyView() {
        // The client started from initview (none in search mode) ends with the view it updates.
        if (mlocationClient != null) mlocationClient.onDestroy();
        super.onDestroyView();
    }

    private String locationCity = null;
    private String preLocationCity = null;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only a fix with error code 0 updates locationCity, so a failed fix keeps the last known
        // city.
        if (aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                locationCity = aMapLocation.getCity();
            }
        }
        if (locationCity != null) {
            Consts.city = locationCity;
            // The title bar is filled only while preLocationCity is still null, so the first
            // handled fix sets it. Later fixes do not overwrite a city the user picked.
            if (preLocationCity == null)
                tvCity.setText(locationCity);
            // A failed fix after a successful one keeps the last position.
            if (aMapLocation.getErrorCode() == 0)
                AppManger.getInstance().setLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
        } else {
            // Without a successful fix the title-bar text is used as the current city, so
            // Consts.city is never left null; locationCity stays null so that the first
            // successful fix still fills the title bar.
            Consts.city = tvCity.getText().toString().trim();
        }
        // Districts are reloaded only when the city changes, so repeated fixes in the same city
        // skip the database lookup.
        if (preLocationCity == null || !preLocationCity.equals(locationCity)) {

            preLocationCity = locationCity;
            AreaEntity areaEntity = AppManger.getInstance().getDbManager().getCityByName(preLocationCity);
            if (areaEntity != null) {//数据库已有该城市信息
                        /* 根据城市id获取区域列表 */
                List<AreaEntity> area_list = AppManger.getInstance().getDbManager().getAreasByCityId(areaEntity.getId());
                if (area_list != null && area_list.size() > 0) {
                    areas = new String[area_list.size() + 1];
                    areas[0] = "不    限";
                    for (int i = 0; i < area_list.size(); i++) {
                        areas[i + 1] = area_list.get(i).getName();
                    }

                }
            }
        }

        LogUtils.e("=========home locationCity=========" + locationCity);

    }

    @Override
    public void onClick(View v) {
        // The city picker is started with request code 300, which onActivityResult handles. The QR
        // scan uses the ZXing IntentIntegrator with ScanActivity as the capture screen, started
        // from the hosting activity.
        switch (v.getId()) {
            case R.id.ll_city:
                Intent intent = new Intent(getContext(), CityPickerActivity.class);
                intent.putExtra("city", tvCity.getText().toString().trim());
                startActivityForResult(intent, 300);
                break;
            case R.id.iv_qr:
                IntentIntegrator integrator = new IntentIntegrator(getActivity());
                integrator.setBeepEnabled(true);
                integrator.setCaptureActivity(ScanActivity.class);
                integrator.initiateScan();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 300 with a non-empty city is handled. The districts are rebuilt, all
        // filters except classify are reset as in a refresh, and page 1 reloads. locationCity and
        // preLocationCity are left unchanged.
        if (requestCode == 300) {
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("city"))) {
                String city = data.getStringExtra("city");
                tvCity.setText(city);
                AreaEntity areaEntity = AppManger.getInstance().getDbManager().getCityByName(city);
                if (areaEntity != null) {//数据库已有该城市信息
                        /* 根据城市id获取区域列表 */
                    List<AreaEntity> area_list = AppManger.getInstance().getDbManager().getAreasByCityId(areaEntity.getId());
                    if (area_list != null && area_list.size() > 0) {
                        areas = new String[area_list.size() + 1];
                        areas[0] = "不    限";
                        for (int i = 0; i < area_list.size(); i++) {
                            areas[i + 1] = area_list.get(i).getName();
                        }
                        System.out.println("==================" + areas);
                    }
                }
                pageNo = 1;
                teamIntroducelable.delete(0, teamIntroducelable.length());
                salary = null;
                jobName = null;
                enterpriseAddress = null;
                et_name.setText("");
                tvChoose1.setText("区域");
                tvChoose2.setText("岗位");
                tvChoose3.setText("薪资");
                tvChoose4.setText("福利");
                initData();
            }
        }
    }
}
