/*
 * Shows one company's profile: a description, a horizontal picture gallery that opens a
 * full-screen preview, an optional video, and a map centred on the company's coordinates. initview
 * must run first to bind the views and the gallery adapter, because setData writes into them.
 * setData fills the lists that the gallery and the preview share and, when coordinates exist,
 * calls Location. Location starts a one-shot position request and draws the map at once, and the
 * listener redraws it when a fix arrives so the start marker can be placed. The MapView follows
 * the fragment's resume, pause and view-destroy callbacks, and tapping the map overlay opens
 * MapActivity with the raw coordinate string and the address.
 */
package com.landelin.Fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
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
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.landelin.Activity.MapActivity;
import com.landelin.Adapter.MyRecycleAdapter;
import com.landelin.Base.BaseFragment;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.CompanyDetailsBean;
import com.landelin.R;
import com.landelin.Widget.CustomerSortView;

import java.util.ArrayList;
import java.util.List;

public class CompanyIntroFragment extends BaseFragment<CurrencyPresenter> implements CurrencyView, View.OnClickListener {


    private TextView tv_desc;
    private CompanyDetailsBean companyDetailsBean;
    /**
     * Clickable view over the map; onClick turns its click into a launch of MapActivity.
     */
    private View iv_map_view;
    public MapView mapView;
    /**
     * Taken from mapView on the first map() call and reused by every later call.
     */
    private AMap map;
    private JZVideoPlayerStandard jzVideoPlayerStandard;
    /**
     * 起点
     */
    private LatLng myLatLng;
    /**
     * 起点
     */
    private Marker myMaker;
    /**
     * 终点
     */
    private LatLng desLatLng;
    /**
     * 终点
     */
    private Marker desMaker;

    private RecyclerView recyclerView;
    private MyRecycleAdapter<String> myRecycleAdapter;
    /**
     * Picture URLs split from the company's comma-separated picture string; the gallery adapter
     * reads this same list, so additions show after notifyDataSetChanged.
     */
    private List<String> mlist = new ArrayList<>();
    /**
     * Preview entries built from mlist in the same order, so a gallery position points to the same
     * picture in both lists.
     */
    private List<LocalMedia> mPic = new ArrayList<>();
    /**
     * Made visible only when the company has a video, and hidden together with the player
     * otherwise.
     */
    private CustomerSortView text_company_detail_video;


    /**
     * Expects initview to have run, since it writes to tv_desc, the gallery adapter and the video
     * player; each call adds to mlist and mPic on top of what they already hold.
     */
    public void setData(CompanyDetailsBean companyDetailsBean) {
        this.companyDetailsBean = companyDetailsBean;
        if (!TextUtils.isEmpty(companyDetailsBean.getResult().getCompanyProfile()))
            tv_desc.setText(companyDetailsBean.getResult().getCompanyProfile());
        else
            tv_desc.setText("暂无");

        // For example "a.jpg,b.jpg" adds two entries, and the gallery is refreshed only inside
        // this branch.
        if (!TextUtils.isEmpty(companyDetailsBean.getResult().getCompanyPicture())) {
            String[] strings = companyDetailsBean.getResult().getCompanyPicture().split(",");
            for (int i = 0; i < strings.length; i++) {
                mlist.add(strings[i]);
            }
            myRecycleAdapter.notifyDataSetChanged();
        }

        // One preview entry is made per URL in mlist, using the URL as both the path and the
        // compressed path.
        if (mlist != null && mlist.size() != 0) {
            for (String s : mlist) {
                LocalMedia media = new LocalMedia();
                media.setCompressPath(s);
                media.setPath(s);
                mPic.add(media);
            }
        }

        // The location request and map() run only when a coordinate string is present.
        if (!TextUtils.isEmpty(companyDetailsBean.getResult().getLongitudeandlatitude())) {
            Location();
        }
        if (!TextUtils.isEmpty(companyDetailsBean.getResult().getCompanyVedio())) {
            text_company_detail_video.setVisibility(View.VISIBLE);
            // The video URL also serves as the thumbnail source, which Glide loads into the
            // player's thumbnail view.
            jzVideoPlayerStandard.setUp(companyDetailsBean.getResult().getCompanyVedio()
                    , 0, "");
            Glide.with(this)
                    .load(companyDetailsBean.getResult().getCompanyVedio())
                    .into(jzVideoPlayerStandard.thumbImageView);
        } else {
            jzVideoPlayerStandard.setVisibility(View.GONE);
            text_company_detail_video.setVisibility(View.GONE);
        }

    }

    /**
     * Runs once right after the location request starts and again from the listener on each
     * successful fix, and every run adds a new pair of markers through createNavigationMarker.
     */
    private void map() {
        if (map == null) {
            map = mapView.getMap();
        }
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.interval(1000);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.ic_map_location));//设置定位蓝点的Style
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.showMyLocation(true);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.setMyLocationEnabled(false);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        map.setMyLocationStyle(myLocationStyle);

        // 坐标格式为 "经度,纬度"
        String[] strings = companyDetailsBean.getResult().getLongitudeandlatitude().split(",");
        // LatLng takes latitude first, so the second field is read first: "120.15,30.28" gives
        // latitude 30.28 and longitude 120.15.
        desLatLng = new LatLng(Double.parseDouble(strings[1]), Double.parseDouble(strings[0]));
        // Zoom 16 with no tilt and no bearing, centred on the company.
        CameraPosition cameraPosition = new CameraPosition(desLatLng, 16, 0, 0);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        map.moveCamera(cameraUpdate);
        createNavigationMarker();
    }

    /**
     * 创建导航标记的默认样式
     */
    private MarkerOptions defaultMarkerOptions() {
        MarkerOptions ops = new MarkerOptions();
        // Places the centre of the icon on the marker's coordinate.
        ops.anchor(0.5f, 0.5f);
        ops.icon(BitmapDescriptorFactory.
                fromResource(R.drawable.ic_map_location));
        return ops;
    }

    /**
     * The destination marker is titled with the company address and opens its info window at once;
     * on the first map() call no fix exists yet, so myMaker is added with no position set here.
     */
    private void createNavigationMarker() {
        desMaker = map.addMarker(defaultMarkerOptions());
        desMaker.setPosition(desLatLng);
        desMaker.setTitle(companyDetailsBean.getResult().getAddress());
        desMaker.showInfoWindow();
        myMaker = map.addMarker(defaultMarkerOptions());
        // The start marker gets a position once a fix has set myLatLng.
        if (myLatLng != null) myMaker.setPosition(myLatLng);
    }

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected int setview() {
        return R.layout.fragment_company_intro;
    }

    @Override
    protected void initview() {


        jzVideoPlayerStandard = findviewById(R.id.jz_video);

        iv_map_view = findviewById(R.id.iv_map_view);
         text_company_detail_video=findviewById(R.id.customerSortView);
        iv_map_view.setOnClickListener(this);
        mapView = findviewById(R.id.mapview);
        tv_desc = findviewById(R.id.tv_desc);
        recyclerView = findviewById(R.id.recyclerView_gallery);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        myRecycleAdapter = new MyRecycleAdapter<String>(getActivity(), mlist, R.layout.layout_company_pic_item, false) {
            @Override
            protected void setPositionClick(int position) {

                // Tapping a thumbnail opens the preview at the same index in mPic, which works
                // because mPic is built from mlist in order.
                PictureSelector.create(getActivity())
                        .themeStyle(R.style.picture_default_style)  // 主题样式设置
                        .openExternalPreview(position, mPic);

            }

            @Override
            protected void initData(MyViewHolder holder, int position) {
                holder.setImageGlide(R.id.iv_img, getActivity(), mlist.get(position));

            }

        };
        recyclerView.setAdapter(myRecycleAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // MapView needs the host's resume and pause forwarded to it.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void requestCurrencyView(int requestType, String body) {

    }

    @Override
    public void requestCurrencyViewFailed() {

    }


    public void Location() {
        // A new client is created on each call; setOnceLocation(true) makes it deliver a single
        // result to aMapLocationListener.
        AMapLocationClient aMapLocationClient = new AMapLocationClient(getActivity());
        aMapLocationClient.setLocationListener(aMapLocationListener);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        aMapLocationClient.setLocationOption(option);
        aMapLocationClient.startLocation();
        // Draws the map from the company coordinates straight away, without waiting for the
        // asynchronous fix.
        map();
    }

    AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Only a non-null result with error code 0 counts as a fix; any other result leaves
            // myLatLng and the map as they were.
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    location.getCity();
                    location.getDistrict();
                    location.getStreet();
                    location.getDescription();
                    map();


                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        // The map is destroyed before the fragment tears down its view.
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {


        super.onDestroy();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_map_view:
                // Both the coordinate string and the address are required; if either is empty a
                // toast is shown and nothing is opened.
                if (TextUtils.isEmpty(companyDetailsBean.getResult().getLongitudeandlatitude()) || TextUtils.isEmpty(companyDetailsBean.getResult().getAddress())) {
                    showToast("数据有误");
                    return;
                }
                startActivity(new Intent(getActivity(), MapActivity.class).putExtra("location", companyDetailsBean.getResult().getLongitudeandlatitude()).putExtra("address", companyDetailsBean.getResult().getAddress()));
                break;

        }
    }

}
