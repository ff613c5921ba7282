/*
 * A paged job list with two tabs: recommended (type "1", reply 2) and newest (type "0", reply 3).
 * Each request is narrowed by city, the selected expected-job name and filter-screen options. A
 * location fix, a pull-to-refresh or a later resume calls getJobList (reply 8). That reply
 * rebuilds up to three job titles, and setJobTitle then picks jobName and calls requestJobList to
 * load page 1 of the visible tab. All replies come back through requestCurrencyView keyed by
 * request type. The page counters, the two record lists and the shared stringHashMap are read and
 * changed by several of these paths, so a page number always comes from the counter and not from
 * the reply.
 */
package com.landelin.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.landelin.Activity.FilterActivity;
import com.landelin.Activity.JobDetailActivity;
import com.landelin.Activity.ManageJobActivity;
import com.landelin.Activity.SearchAllActivity;
import com.landelin.Adapter.JobAdapter;
import com.landelin.Base.BaseFragment;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.JobListBean;
import com.landelin.Bean.JobNameBean;
import com.landelin.Bean.ManageJobBean;
import com.landelin.Bean.SimpleBean2;
import com.landelin.R;
import com.landelin.Utils.Consts;
import com.landelin.Utils.LogUtils;
import com.landelin.Widget.CustomerWheelView;
import com.landelin.controller.AppManger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JobFragment extends BaseFragment<CurrencyPresenter> implements CurrencyView, View.OnClickListener, AMapLocationListener {

    private SwipeRefreshLayout refreshView;
    private View view_empty;
    private TextView tv_recmend;
    private TextView tv_new;
    private View ll_recmmend;
    private View ll_new;
    private SwipeRecyclerView recyclerView;
    private ImageView iv_search;
    private View ll_filter;

    /**
     * records backs the recommended tab and records2 the newest tab; the adapter is pointed at
     * whichever list a reply fills, and the item click reads the one matching isNewsTab.
     */
    private List<JobListBean.ResultBean.RecordsBean> records = new ArrayList<>();
    private List<JobListBean.ResultBean.RecordsBean> records2 = new ArrayList<>();
    private JobAdapter jobAdapter;
    /**
     * Last parsed reply per tab; its current and pages values decide whether load-more asks for
     * another page.
     */
    private JobListBean jobListRecmendBean;
    private JobListBean jobListNewsBean;
    /**
     * Number of the last requested newest page: it is reset to 0, and requestNewest increments it
     * before sending, so the first request is page 1.
     */
    private int pageNewNo;
    /**
     * Chooses the visible tab, which decides which request is sent, which reply is accepted and
     * which list a click indexes.
     */
    private boolean isNewsTab = false;
    private TextView tv_city;
    private ImageView iv_more_func;
    /**
     * Sent as enterpriseAddress with every list request; set from a location fix or the city
     * picker, and replaced by "全国" in setJobTitle when empty.
     */
    private String city;
    /**
     * Filter map from the filter screen, null until one is returned; the two request methods write
     * pageNo, type, enterpriseAddress and jobName into this same map, so those keys stay in it
     * between calls.
     */
    private HashMap<String,String> stringHashMap;
    private String sort;
    private AMapLocationClientOption mLocationOption = null;
    TextView zw_title1;
    TextView zw_title2;
    TextView zw_title3;
    /**
     * Name of the selected expected job; while empty, requests carry no jobName key.
     */
    private String jobName = "";
    /**
     * Expected jobs from reply 8, shown in at most three titles.
     */
    List<JobNameBean> jobNameList = new ArrayList<>();
    private HorizontalScrollView scrollView;
    /**
     * Last selected title, reused when reply 8 rebuilds the titles so the selection survives a
     * reload.
     */
    private TextView tvCurrentView;
    private Handler handler = new Handler();
    private View iv_line;
    private View iv_line2;
    /**
     * Number of the last requested recommended page, kept the same way as pageNewNo.
     */
    private int pageRecNo;
    /**
     * Makes only the first onResume skip getJobList; each later resume reloads the expected jobs
     * and, through them, page 1.
     */
    private boolean isFirst = true;
    /**
     * Opaque string from the filter result, passed back as the keywords extra the next time the
     * filter screen opens.
     */
    private String saveInfo;

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected int setview() {
        return R.layout.fragment_job;
    }

    @Override
    protected void initview() {
        refreshView = findviewById(R.id.refresh);
        iv_line2 = findviewById(R.id.iv_line2);
        iv_line = findviewById(R.id.iv_line);
        view_empty = findviewById(R.id.view_empty);
        tv_recmend = findviewById(R.id.tv_recmend);
        tv_new = findviewById(R.id.tv_new);
        ll_recmmend = findviewById(R.id.ll_recmmend);
        ll_new = findviewById(R.id.ll_new);
        ll_recmmend.setOnClickListener(this);
        ll_new.setOnClickListener(this);
        recyclerView = findviewById(R.id.recyclerView);
        recyclerView.useDefaultLoadMore();
        // loadMoreFinish(false, true) marks the list as non-empty with more to come, so reaching
        // the end fires mLoadMoreListener.
        recyclerView.setLoadMoreListener(mLoadMoreListener);
        recyclerView.loadMoreFinish(false, true);
        recyclerView.setLoadMoreView(null);
        iv_search = findviewById(R.id.iv_search);
        tv_city = findviewById(R.id.tv_city);
        ll_filter = findviewById(R.id.ll_filter);
        iv_more_func = findviewById(R.id.iv_more_func);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        jobAdapter = new JobAdapter();
        // Position indexes the list of the visible tab, and the record id is sent to the detail
        // screen as a string extra.
        jobAdapter.setCallBack(new JobAdapter.CallBack() {
            @Override
            public void callBack(int position) {
                if(isNewsTab){
                    startActivity(new Intent(getActivity(), JobDetailActivity.class).putExtra("id",""+records2.get(position).getId()));
                }else{
                    startActivity(new Intent(getActivity(), JobDetailActivity.class).putExtra("id",""+records.get(position).getId()));
                }
            }
        });

        recyclerView.setAdapter(jobAdapter);
        iv_more_func.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        ll_filter.setOnClickListener(this);
        //下拉刷新
        refreshView.setColorSchemeColors(Color.parseColor("#37C2BC"));
        // Refresh reloads the expected jobs first, so the titles and page 1 are both rebuilt; any
        // reply stops the spinner.
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getJobList();
            }
        });
        tv_recmend.getPaint().setFakeBoldText(true);

        zw_title1 = findviewById(R.id.zw_title1);
        zw_title2 = findviewById(R.id.zw_title2);
        zw_title3 = findviewById(R.id.zw_title3);

        zw_title1.setOnClickListener(this);
        zw_title2.setOnClickListener(this);
        zw_title3.setOnClickListener(this);

        scrollView = findviewById(R.id.scrollView);

        // The first list load waits for onLocationChanged, which calls getJobList once a city is
        // known or no city is set.
        getLocation();
        bindDevice();
    }

    /**
     * Enlarges the chosen title, sets jobName from the entry at its index and requests page 1 of
     * the visible tab. Example: with two entries, tapping the third title falls back to the first,
     * shows it at size 24 and uses entry 0 as jobName.
     */
    private void setJobTitle(TextView tvCurrentView) {
        // A title with no entry behind it (an empty one, or one whose entry went) selects the first.
        if (tvCurrentView == zw_title3 && jobNameList.size() < 3 || tvCurrentView == zw_title2 && jobNameList.size() < 2) tvCurrentView = zw_title1;
        this.tvCurrentView = tvCurrentView;

        // With no expected jobs, the first title shows a placeholder, and the defaulted city is
        // also published to Consts.city before page 1 is requested.
        if(jobNameList.size() == 0){
            zw_title1.setText("职位");
            city = TextUtils.isEmpty(city) ? "全国":city;
            tv_city.setText(Consts.city = city);
            requestJobList();
        }else {
            zw_title1.setText("");
            zw_title2.setText("");
            zw_title3.setText("");

            // Each title shows the entry at its own index; titles past the list size keep the
            // blank text set just above.
            switch (jobNameList.size()) {
                case 1:
                    zw_title1.setText(jobNameList.get(0).getName());
                    break;
                case 2:
                    zw_title1.setText(jobNameList.get(0).getName());
                    zw_title2.setText(jobNameList.get(1).getName());
                    break;
                case 3:
                    zw_title1.setText(jobNameList.get(0).getName());
                    zw_title2.setText(jobNameList.get(1).getName());
                    zw_title3.setText(jobNameList.get(2).getName());
                    break;
                default:
                    break;
            }

            zw_title1.setTextSize(18);
            zw_title2.setTextSize(18);
            zw_title3.setTextSize(18);
            tvCurrentView.setTextSize(24);

                // The guard at the top keeps these indexes in range: title2 needs two entries and
                // title3 needs three.
                if (tvCurrentView == zw_title1) {
                    jobName = jobNameList.get(0).getName();
                } else if (tvCurrentView == zw_title2) {
                    jobName = jobNameList.get(1).getName();
                } else {
                    jobName = jobNameList.get(2).getName();
                }

                city = TextUtils.isEmpty(city) ? "全国":city;
                requestJobList();
        }
    }

    /**
     * Registers Consts.pushId as equipmentId with a PUT (reply type 6), whose reply is only
     * logged.
     */
    private void bindDevice() {
       HashMap<String,String> map = new HashMap<>();
       map.put("equipmentId",Consts.pushId);
       getP().requestPut(6,urlManage.BIND_DEVICE,map);
    }

    /**
     * Uses the current and pages values from the last response for the visible tab. Example:
     * current 2 of pages 5 fetches page 3, while current 5 of 5 tells the list there is nothing
     * more; so does a tab with no list reply yet (or a failed one).
     */
    SwipeRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeRecyclerView.LoadMoreListener() {
        /**
         * 加载更多。
         */
        @Override
        public void onLoadMore() {
            jobAdapter.notifyDataSetChanged();

            if(isNewsTab){
                if(jobListNewsBean!=null && jobListNewsBean.getResult()!=null && jobListNewsBean.getResult().getCurrent()<jobListNewsBean.getResult().getPages()){
                    requestNewest(stringHashMap);
                    // Keeps load-more enabled while this page is fetched; the reply appends to
                    // records2 because pageNewNo is now above 1.
                    recyclerView.loadMoreFinish(false, true);
                }else{
                    recyclerView.loadMoreFinish(false, false);
                }
            }else{
                if(jobListRecmendBean!=null && jobListRecmendBean.getResult()!=null && jobListRecmendBean.getResult().getCurrent()<jobListRecmendBean.getResult().getPages()){
                    // Same rule for the recommended tab: the reply appends because requestRecmend
                    // raised pageRecNo past 1.
                    requestRecmend(stringHashMap);
                    recyclerView.loadMoreFinish(false, true);
                }else{
                    recyclerView.loadMoreFinish(false, false);
                }
            }

        }
    };

    /**
     * Dispatches on the request type: 2 and 3 are list pages, 6 is device binding, and 8 is the
     * expected-job list. The spinner is stopped for every reply.
     */
    @Override
    public void requestCurrencyView(int type, String response) {
        refreshView.setRefreshing(false);
        // A list reply for the tab no longer shown is dropped; that tab reloads page 1 when shown.
        if(type == 2 && !isNewsTab){
            jobListRecmendBean = new Gson().fromJson(response, JobListBean.class);
            if(jobListRecmendBean!=null){
                if(jobListRecmendBean.getCode() == 200){
                    // Page 1 replaces the list and later pages append. Example: page 1 with 10
                    // records leaves 10, and page 2 with 10 more leaves 20.
                    if(pageRecNo == 1){
                        records.clear();
                    }
                    records.addAll(jobListRecmendBean.getResult().getRecords());
                    jobAdapter.setData(records);
                    // The empty view shows only when the first page is empty; an empty later page
                    // keeps what is already listed.
                    if(pageRecNo == 1 && records.size()==0){
                        view_empty.setVisibility(View.VISIBLE);
                    }else{
                        view_empty.setVisibility(View.GONE);
                    }
                }else{
                    // A non-200 code shows the server message and leaves the list and the empty
                    // view as they were.
                    showToast(""+jobListRecmendBean.getMessage());
                }
            }else{
                showToast("数据异常");
            }
        }else if(type == 3 && isNewsTab){
            jobListNewsBean = new Gson().fromJson(response, JobListBean.class);
            if(jobListNewsBean!=null){
                if(jobListNewsBean.getCode() == 200){
                    if(pageNewNo == 1){
                        records2.clear();
                    }
                    records2.addAll(jobListNewsBean.getResult().getRecords());
                    jobAdapter.setData(records2);
                    if(pageNewNo == 1 && records2.size()==0){
                        view_empty.setVisibility(View.VISIBLE);
                    }else{
                        view_empty.setVisibility(View.GONE);
                    }
                }else{
                    showToast(""+jobListNewsBean.getMessage());
                }
            }else{
                showToast("数据异常");
            }
        }else if(type == 6){
            SimpleBean2 simpleBean2 = new Gson().fromJson(response, SimpleBean2.class);
            Log.e("ss","simpleBean2="+simpleBean2.getCode());
        }else if(type == 8){
            ManageJobBean manageJobBean = new Gson().fromJson(response, ManageJobBean.class);
            if(manageJobBean!=null){
                if(manageJobBean.getCode()==200){
                    // Each entry takes its record's position as its name, and its city falls back
                    // to the located city, then to "全国".
                    jobNameList.clear();
                    List<ManageJobBean.ResultBean.RecordsBean> records = manageJobBean.getResult().getRecords();
                    if(records!=null && records.size()>0){
                        for(int i=0;i<records.size();i++){
                            JobNameBean jobNameBean = new JobNameBean();
                            jobNameBean.setName(records.get(i).getPosition());
                            jobNameBean.setId(records.get(i).getId());
                            if(TextUtils.isEmpty(records.get(i).getCity())){
                                if(TextUtils.isEmpty(locationCity)){
                                    jobNameBean.setCity("全国");
                                }else{
                                    jobNameBean.setCity(locationCity);
                                }
                            }else {
                                jobNameBean.setCity(records.get(i).getCity());
                            }
                            jobNameList.add(jobNameBean);
                        }
                    }
                    // The first reply selects the first title, and later replies keep the current
                    // one.
                    if(tvCurrentView == null){
                        setJobTitle(zw_title1);
                    }else{
                        setJobTitle(tvCurrentView);
                    }
                }
            }
        }
    }

    @Override
    public void requestCurrencyViewFailed() {
    }

    /**
     * Entry point for location, refresh and resume. It requests the logged-in user's expected jobs
     * (reply 8), and the job list reload follows from that reply.
     */
    private void getJobList() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", AppManger.getInstance().getUserInfo().getId());
        getP().requestGet(8, urlManage.EXPECT_JOB_LIST,paramsMap);
    }


    /**
     * Resets the visible tab's counter to 0 so the request method's increment sends page 1, and
     * re-enables load-more, which may have been switched off on an earlier last page.
     */
    public void requestJobList() {
        recyclerView.loadMoreFinish(false, true);
        if(isNewsTab){
            pageNewNo = 0;
            requestNewest(stringHashMap);
        }else{
            pageRecNo = 0;
            requestRecmend(stringHashMap);
        }
    }

    private AMapLocationClient mlocationClient;
    private String locationCity = null;

    /**
     * High-accuracy mode with a 60-second interval makes onLocationChanged run repeatedly, not
     * once, until onDestroyView stops the client.
     */
    public void getLocation() {
        mlocationClient = new AMapLocationClient(getActivity());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        mLocationOption.setInterval(60 * 1000);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    @Override
    public void onDestroyView() {
        // The minute-interval client started from initview ends with the view it updates.
        mlocationClient.onDestroy();
        super.onDestroyView();
    }


    /**
     * The first resume is skipped because the location callback started from initview does the
     * first load.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (isFirst) {
            isFirst = false;
        } else {
            getJobList();
        }
    }

    /**
     * Increments before sending. When no filter map exists, a local map is built and the field
     * stays null, so no filters carry over; otherwise the filter map itself is changed.
     */
    private void requestRecmend(HashMap<String, String> stringHashMap) {
        pageRecNo++;
        if (stringHashMap == null) {
            stringHashMap = new HashMap<>();
        }

        stringHashMap.put("pageNo", "" + pageRecNo);
        stringHashMap.put("type", "1");
        stringHashMap.put("enterpriseAddress", city);
        if(!TextUtils.isEmpty(jobName)){
            stringHashMap.put("jobName",jobName);
        }
        // The reply comes back as type 2, and it is dropped if the newest tab is shown by then.
        getP().requestGet(2, urlManage.JOB_LIST_SEARCH, stringHashMap);

    }

    //最新发布
    private void requestNewest(HashMap<String, String> stringHashMap) {
        // Same steps as requestRecmend, with type "0" and a reply of type 3.
        pageNewNo++;
        if (stringHashMap == null) {
            stringHashMap = new HashMap<>();
        }
        stringHashMap.put("type", "0");
        stringHashMap.put("enterpriseAddress",city);
        stringHashMap.put("pageNo", "" + pageNewNo);
        if(!TextUtils.isEmpty(jobName)){
            stringHashMap.put("jobName",jobName);
        }
        getP().requestGet(3, urlManage.JOB_LIST_SEARCH, stringHashMap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_more_func:
                startActivity(new Intent(getActivity(),ManageJobActivity.class));
                break;
            case R.id.iv_search:
                startActivity(new Intent(getActivity(), SearchAllActivity.class));
                break;
            case R.id.ll_filter:
                // The new filters are only stored in onActivityResult. The reload comes from
                // onResume on returning, which calls getJobList and so starts again at page 1.
                pageRecNo = 0;
                pageNewNo = 0;
                startActivityForResult(new Intent(getActivity(), FilterActivity.class).putExtra("type", "0").putExtra("keywords",saveInfo), 100);
                break;
            case R.id.ll_new:
                // The newest tab is restyled and requests its page 1, and records2 is shown only
                // once that reply arrives.
                isNewsTab = true;
                pageNewNo = 0;
                tv_recmend.setTextColor(Color.parseColor("#646464"));
                tv_new.setTextColor(Color.parseColor("#323232"));
                tv_new.getPaint().setFakeBoldText(true);
                tv_recmend.getPaint().setFakeBoldText(false);
                iv_line.setVisibility(View.INVISIBLE);
                iv_line2.setVisibility(View.VISIBLE);
                requestJobList();
                break;
            case R.id.ll_recmmend:
                // Switching back restyles the recommended tab and reloads its page 1, so records
                // is rebuilt each time.
                isNewsTab = false;
                tv_recmend.setTextColor(Color.parseColor("#323232"));
                tv_new.setTextColor(Color.parseColor("#646464"));
                tv_recmend.getPaint().setFakeBoldText(true);
                tv_new.getPaint().setFakeBoldText(false);
                iv_line.setVisibility(View.VISIBLE);
                iv_line2.setVisibility(View.INVISIBLE);
                pageRecNo = 0;
                requestJobList();

                break;
            case R.id.tv_city:
                pageRecNo = 0;
                pageNewNo = 0;
                // Both counters reset because a new city restarts paging on either tab.
                CustomerWheelView customerWheelView = new CustomerWheelView(getActivity());

                customerWheelView.SetCallBack(new CustomerWheelView.CallBack() {
                    @Override
                    public void callBack(String province, String city, String district) {
                        // A district of "全部" means the whole city was picked, so the city name is
                        // used instead.
                        if(district.equals("全部")){
                            JobFragment.this.city = city;
                        }else{
                            JobFragment.this.city = district;
                        }
                        tv_city.setText(JobFragment.this.city);
                        Consts.city = JobFragment.this.city;
                        if(isNewsTab){
                            pageNewNo = 0;
                            // Page 1 for the new city keeps the filters chosen on the filter
                            // screen, as the later pages do.
                            requestNewest(stringHashMap);
                        }else{
                            pageRecNo = 0;
                            requestRecmend(stringHashMap);
                        }
                    }

                    @Override
                    public void loadSuccess() {
                        // The picker opens only after its data has loaded.
                        customerWheelView.showPickerView(3);
                    }
                });

                break;

            case R.id.zw_title1:
                setJobTitle(zw_title1);
                // The first title scrolls the strip fully left and the third fully right; the
                // second leaves the scroll where it is.
                scrollView.fullScroll(View.FOCUS_LEFT);
                break;
            case R.id.zw_title2:
                setJobTitle(zw_title2);
                break;
            case R.id.zw_title3:
                setJobTitle(zw_title3);
                scrollView.fullScroll(View.FOCUS_RIGHT);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The previous fix is kept so that a repeated fix of the same city can be recognised
        // below.
        String lastCity = locationCity;
        if (amapLocation != null) {
            // A failed fix keeps locationCity at its last successful value, so the check below
            // still uses it.
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                locationCity = amapLocation.getCity();
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                LogUtils.e("高德地图:location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }

        LogUtils.e("=========locationCity=========" + locationCity);

        // Because updates repeat each minute, a reload happens only when the located city differs
        // from the current one and from the one located before. Example: a fix of the same city
        // as before does nothing, so a city picked by hand stays until the located city changes.
        if (!TextUtils.isEmpty(locationCity)) {
            if (!locationCity.equals(city) && !locationCity.equals(lastCity)) {
                city = locationCity;
               getJobList();
            }
        } else {
            // With no city located and none chosen yet, the list still loads, using the "全国"
            // default applied in setJobTitle.
            if (TextUtils.isEmpty(city)) {
              getJobList();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An RESULT_OK reply to request 100 replaces the filter map with one holding only the
        // non-empty extras; paging, type, city and jobName keys are added again by the next
        // request.
        if(resultCode== Activity.RESULT_OK&&requestCode==100){
            saveInfo = data.getStringExtra("saveInfo");
            stringHashMap = new HashMap<>();
            if(!TextUtils.isEmpty(data.getStringExtra("education"))){
                stringHashMap.put("education",""+ data.getStringExtra("education"));
            }
            if(!TextUtils.isEmpty(data.getStringExtra("salary"))){
                stringHashMap.put("salary",""+ data.getStringExtra("salary"));
            }
            if(!TextUtils.isEmpty(data.getStringExtra("experience"))){
                stringHashMap.put("experience",""+ data.getStringExtra("experience"));
            }
            if(!TextUtils.isEmpty(data.getStringExtra("scope"))){
                stringHashMap.put("scope",""+ data.getStringExtra("scope"));
            }
            if(!TextUtils.isEmpty(data.getStringExtra("sort"))){
                sort = data.getStringExtra("sort");
                stringHashMap.put("sort",""+ data.getStringExtra("sort"));
            }
            if(!TextUtils.isEmpty(data.getStringExtra("financingPhase"))){
                stringHashMap.put("financingPhase",""+ data.getStringExtra("financingPhase"));
            }
        }
    }
}
