/*
 * Shows a destination on an AMap map, reports the straight-line distance to it from the device's
 * current position, and hands the destination to a navigation chooser. The destination arrives as
 * the "location" intent extra in "longitude,latitude" form, with its display name in "address".
 * initview reads both extras, starts a one-shot high-accuracy location request and calls map().
 * map() parses the extra into targetLatLng, centres the camera and places the markers. When a
 * successful fix arrives, the listener records myLatLng, reruns map() and writes the distance in
 * kilometres, while the activity forwards its lifecycle callbacks to the MapView.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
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
import com.landelin.Base.BaseActivity;
import com.landelin.Base.BasePresenter;
import com.landelin.R;
import com.landelin.Widget.NavChooseDialog;

import java.math.BigDecimal;
import java.util.List;

public class MapActivity extends BaseActivity implements View.OnClickListener {


    private View iv_back;
    private TextView tv_go;
    private TextView tv_address;
    private TextView tv_distance;

    @Override
    protected String settitle() {
        return "";
    }


    @Override
    protected boolean hidetitle() {
        return true;
    }

    private MapView mapView;
    private Marker myMaker;
    private AMap map;
    /**
     * Destination point, set to the same value as targetLatLng once map() has parsed the location
     * extra; createNavigationMarker positions desMaker from it.
     */
    private LatLng desLatLng;
    private Marker desMaker;
    /**
     * Bundle kept from onCreate for mapView.onCreate in initview; it is assigned only after
     * super.onCreate returns.
     */
    private Bundle savedInstanceState;
    /**
     * Device position from the latest successful fix; it stays null until the location listener
     * has run, and while it is null createNavigationMarker leaves myMaker without a position.
     */
    private LatLng myLatLng;
    /**
     * Raw destination string from the intent, expected as "longitude,latitude".
     */
    String location = "";


    @Override
    protected void initview() {
        iv_back=findViewById(R.id.iv_back1);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_go = (TextView) findViewById(R.id.tv_go);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        mapView = (MapView) findViewById(R.id.tv_map);
        tv_address = (TextView) findViewById(R.id.tv_address);
        // Both extras have to be read before map() runs, because map() splits location and
        // createNavigationMarker titles the marker from tv_address.
        location = getIntent().getStringExtra("location");
        tv_address.setText(getIntent().getStringExtra("address"));
        // The MapView must receive onCreate before getMap() is used in map().
        mapView.onCreate(savedInstanceState);
        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // targetLatLng is null when the location extra did not split into exactly two
                // parts, so the chooser dialog is only built for a parsed destination; otherwise a
                // map-data error toast is shown.
                if (targetLatLng!=null){
                    NavChooseDialog navChooseDialog=new NavChooseDialog(MapActivity.this);
                    // Passes latitude, longitude and the address label currently shown on screen.
                    navChooseDialog.setData(targetLatLng.latitude,targetLatLng.longitude,tv_address.getText().toString());
                    navChooseDialog.show();
                }else{
                    showToast("地图数据异常");
                }
            }
        });
        // Starts positioning and then draws the destination; the distance text is filled in later
        // by the listener.
        Location();

    }

    /**
     * Fetches the AMap once and reuses it; each call restyles the location layer and, when
     * location parses, recentres on the destination and adds a fresh pair of markers through
     * createNavigationMarker.
     */
    private void map() {
        if (map ==null) {
            map = mapView.getMap();
        }
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The blue-dot style refreshes every 1000 ms and uses the same drawable as the markers;
        // setMyLocationEnabled(false) below leaves the dot switched off.
        myLocationStyle.interval(1000);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_location));
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.showMyLocation(true);
        //初始化定位蓝点样式
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.setMyLocationEnabled(false);//设置为true表示启动显示定位蓝点，
        map.setMyLocationStyle(myLocationStyle);
        // location 格式为 "经度,纬度"; without both parts targetLatLng stays null (地图数据异常)
        String[] locat = location.split(",");
        if (locat.length == 2) {
            // The extra puts longitude first but LatLng takes latitude first, hence the swapped
            // indices: "113.3,23.1" becomes LatLng(23.1, 113.3). A non-numeric part makes
            // parseDouble throw NumberFormatException.
            targetLatLng = new LatLng(Double.parseDouble(locat[1]),Double.parseDouble(locat[0]));
            desLatLng=targetLatLng;
            CameraUpdate cameraUpdate = CameraUpdateFactory
                    .newCameraPosition(new CameraPosition(desLatLng, 16, 0, 0));
            map.moveCamera(cameraUpdate);

            createNavigationMarker();
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState=savedInstanceState;

    }
    /**
     * Handles fixes from the client started in Location(); an error code of 0 marks a successful
     * fix, and fixes are ignored until targetLatLng exists, since the distance needs both ends.
     */
    AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation!=null){
                if (aMapLocation.getErrorCode() == 0 && targetLatLng != null){
                    String city=aMapLocation.getCity();//城市信息
                    String district=aMapLocation.getDistrict();//城区信息
                    String street=aMapLocation.getStreet();//街道信息
                    String address=aMapLocation.getDescription();//详细地址描述
                    myLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    // Rerunning map() now lets createNavigationMarker place myMaker at myLatLng,
                    // which is still null on the first call from Location().
                    map();
                    Log.e("ss","aMapLocation="+aMapLocation.getLatitude()+"||"+aMapLocation.getLongitude());
                    // Straight-line distance in metres between the fix and the destination.
                    float distance=AMapUtils.calculateLineDistance(new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude()), targetLatLng);
                    // Converts metres to kilometres and rounds half-up to one decimal: 1250 m
                    // gives 1.25, then 1.3, which is shown as 距当前1.3千米.
                    BigDecimal bigDecimal = new BigDecimal(distance/1000);
                    distance = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                    Log.e("ss","distance="+distance);
                    tv_distance.setText("距当前"+distance+"千米");
                }
            }
        }
    };
    /**
     * Destination parsed by map(); it stays null until the location extra splits into two parts,
     * and both the go button and the listener check it before use.
     */
    LatLng targetLatLng;
    //定位
    public void Location()
    {
        // A new client is created per call; one-shot mode asks for a single fix, which is
        // delivered to aMapLocationListener.
        AMapLocationClient aMapLocationClient = new AMapLocationClient(this);
        aMapLocationClient.setLocationListener(aMapLocationListener);

        AMapLocationClientOption aMapLocationClientOption = new AMapLocationClientOption();
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        aMapLocationClientOption.setOnceLocation(true);

        aMapLocationClient.setLocationOption(aMapLocationClientOption);
        aMapLocationClient.startLocation();//启动定位

        // Sets targetLatLng, which the listener requires before it reports a distance.
        map();
    }


    private void goToBaiduMap() {
        if (!isInstalled("com.baidu.BaiduMap")) {
            showToast("请先安装百度地图客户端");
            return;
        }
        Intent intent = new Intent();
        StringBuffer stringBuffer = null;

        stringBuffer = new StringBuffer()
                .append("baidumap://map/direction")
                .append("?destination=latlng:" +
                        targetLatLng.latitude + "," + targetLatLng.longitude + "|name:" + tv_address.getText().toString())
                .append("&mode=driving&src=" + getPackageName());
        intent.setData(Uri.parse(stringBuffer.toString()));
        startActivity(intent);

    }

    /**
     * 调起高德地图路线规划，未安装高德地图时提示先安装
     */
    private void toGaoDeRoute() {
        if (!isInstalled("com.autonavi.minimap")) {
           showToast("请先安装高德地图客户端");
            return;
        }
        // Route-plan URI for package com.autonavi.minimap: the destination goes in dlat/dlon, the
        // address text in dName, and dev and t are fixed at 0.
        StringBuffer stringBuffer = new StringBuffer("androidamap://route/plan?sourceApplication=").append("com.autonavi.minimap");
        stringBuffer.append("&dlat=").append(targetLatLng.latitude)
                .append("&dlon=").append(targetLatLng.longitude)
                .append("&dName=").append(tv_address.getText().toString())
                .append("&dev=").append(0)
                .append("&t=").append(0);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri = Uri.parse(stringBuffer.toString());
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * 判断目标应用是否安装在手机上
     *
     * @param packageName 应用包名
     * @return 安装返回true，没安装返回false
     */
    private boolean isInstalled(String packageName) {
        // Linear scan over the name of every installed package; a null list counts as not
        // installed, and flag 0 requests no extra PackageInfo fields.
        List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (PackageInfo info : packageInfos) {
                //获取包名，可以根据包名判断应用是否安装
                String pkg = info.packageName;
                if (pkg.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes fixed offsets from both axes, then adjusts the radius and angle of the resulting
     * point by small sine and cosine terms before turning it back into longitude and latitude; it
     * is static and reads no activity state.
     */
    public static LatLng BD2GCJ(LatLng sourceLatLng) {//百度坐标系 ---> 国测局(高德/腾讯)坐标系
        double x = sourceLatLng.longitude - 0.0065;
        double y = sourceLatLng.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new LatLng(gg_lat, gg_lng);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView save its own state into the same bundle that later reaches onCreate.
        mapView.onSaveInstanceState(outState);
    }
    /**
     * Marker options centred on the point (anchor 0.5, 0.5) with the location drawable; both the
     * destination and the device markers use them, so the two look alike.
     */
    private MarkerOptions defaultMarkerOptions() {
        MarkerOptions mOverlayOptions = new MarkerOptions();
        mOverlayOptions.anchor(0.5f, 0.5f);
        mOverlayOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_location));
        return mOverlayOptions;
    }
    /**
     * 添加目的地与当前位置标记
     */
    private void createNavigationMarker() {
        desMaker = map.addMarker(defaultMarkerOptions());
        desMaker.setPosition(desLatLng);
        // Addresses longer than 22 characters get a line break at the midpoint so the info window
        // wraps, for example a 30-character address is split after character 15.
        if (tv_address.getText().toString().length()>22) {
            StringBuffer stringBuffer=new StringBuffer(tv_address.getText().toString());
            stringBuffer.insert(stringBuffer.length()/2,"\n");
            desMaker.setTitle(stringBuffer.toString());
        }else {
            desMaker.setTitle(tv_address.getText().toString());
        }
        // Only desMaker's info window is opened; myMaker carries no title.
        desMaker.showInfoWindow();
        myMaker = map.addMarker(defaultMarkerOptions());
        // myMaker is added even when myLatLng is null, but in that case it is left without a
        // position.
        if (myLatLng != null) myMaker.setPosition(myLatLng);
    }
    @Override
    protected BasePresenter createP() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.activity_map;
    }
}
