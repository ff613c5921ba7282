/*
 * Shows an advance-pay home screen with a daily clock-in button. On start it asks the server
 * whether the feature is available. Only a 200 answer hides the empty view and loads the page
 * data, which fills the profile, work hours and clock address and sets cardState, the clock-in
 * point and the work window. A one-second ticker shows the live time until the user has clocked
 * in. Location fixes every two seconds enable the button only near the clock point and inside the
 * work window. A successful clock-in reloads the page data, which moves cardState to 1.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.makeramen.roundedimageview.RoundedImageView;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.BaseResponseBean;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.PrePayBean;
import com.landelin.R;
import com.landelin.Utils.BitmapUitls;
import com.landelin.Utils.Consts;
import com.landelin.Utils.JsonUtils;
import com.landelin.Utils.ToastUtils;
import com.landelin.Utils.request.JsonCallBack;
import com.landelin.controller.AppManger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * The presenter callbacks below are left empty; every request here goes through AppManger's
 * request object with a JsonCallBack instead.
 */
public class PrePayActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {
    private View viewEmpty;
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat timeFormat;
    private SimpleDateFormat hourMinuteFormat;
    private View ivTag1;
    private View ivTag3;
    private RoundedImageView ivHead;
    private TextView tvName;
    private TextView tvJob;
    private TextView tvTime;
    private TextView tvCom;
    private TextView tvDay;
    private TextView tvWorkStart;
    private TextView tvWorkEnd;
    private TextView tvAddress;
    private View llCard;
    private ImageView ivCard;
    private TextView tvCard;
    private TextView tvCardTime;
    private Disposable subscribe;
    private AMapLocationClient aMapLocationClient;
    /**
     * Clock-in point parsed from the server's "longitude,latitude" string; while it is null,
     * location fixes leave the button untouched.
     */
    private LatLng comLng;
    /**
     * Work window as milliseconds of an HH:mm value parsed with no date, so only the time of day
     * matters; these defaults hold until both work times arrive in handleData.
     */
    private long startTime=0L;
    private long endTime=1000L;

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        viewEmpty=findViewById(R.id.view_empty);
        dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        timeFormat = new SimpleDateFormat("HH:mm:ss");
        hourMinuteFormat = new SimpleDateFormat("HH:mm");
        ivTag1 = findViewById(R.id.iv_tag1);
        ivTag3 = findViewById(R.id.iv_tag3);
        ivHead = (RoundedImageView) findViewById(R.id.iv_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvJob = (TextView) findViewById(R.id.tv_job);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvCom = (TextView) findViewById(R.id.tv_com);
        tvDay = (TextView) findViewById(R.id.tv_day);
        tvWorkStart = (TextView) findViewById(R.id.tv_work_start);
        tvWorkEnd = (TextView) findViewById(R.id.tv_work_end);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        llCard = findViewById(R.id.ll_card);
        ivCard = (ImageView) findViewById(R.id.iv_card);
        tvCard = (TextView) findViewById(R.id.tv_card);
        tvCardTime = (TextView) findViewById(R.id.tv_card_time);
        // Ticks every second on the main thread; once cardState is 1 it stops overwriting
        // tvCardTime, so the success text stays. Disposed in onDestroy.
        subscribe = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(l -> {
            if (cardState == -1 || cardState == 0) {
                tvCardTime.setText(timeFormat.format(new Date(System.currentTimeMillis())));
            }
        });
        llCard.setOnClickListener(this);
        // Starts disabled; handleData and the location listener decide later whether a tap may
        // clock in.
        llCard.setClickable(false);
        findViewById(R.id.ll_prepay_detail).setOnClickListener(this);
        findViewById(R.id.ll_prepay_rule).setOnClickListener(this);
        findViewById(R.id.ll_prepay_list).setOnClickListener(this);


        // Both calls are asynchronous and race each other; a fix that lands before comLng is set
        // only stores the position.
        initData();
        initLocation();
    }

    private void initLocation() {
        aMapLocationClient = new AMapLocationClient(this);
        final AMapLocationClientOption locationOption = new AMapLocationClientOption();
        aMapLocationClient.setLocationListener(aMapLocation -> {
            // AMap reports success with error code 0; failed fixes are ignored and the button
            // keeps its last state.
            if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
                //定位成功
                Consts.city = aMapLocation.getCity();
                // Stored globally because performCard reads the latest position from AppManger
                // when sending the clock-in.
                AppManger.getInstance().setLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                if (comLng != null) {
                    // calculateLineDistance returns metres, so more than 20 m from the clock point
                    // greys out and disables the button whatever the time.
                    if (AMapUtils.calculateLineDistance(AppManger.getInstance().getLatLng(), comLng) > 20) {
                        if (cardState == 0) {
                            tvCard.setVisibility(View.VISIBLE);
                            ivCard.setVisibility(View.GONE);
                            llCard.setBackgroundResource(R.drawable.shape_point_grey);
                            llCard.setClickable(false);
                        }
                    } else {
                        if (cardState == 0) {
                            try {
                                // Formatting to HH:mm and parsing back drops the date and seconds,
                                // putting now on the same base day as startTime and endTime.
                                // Example: window 09:00–18:00 and now 14:37:52 gives "14:37",
                                // which lies inside, so the button is enabled. At 18:00:40 the
                                // value equals endTime and still counts because the check is
                                // inclusive.
                                long currentTime = hourMinuteFormat.parse(hourMinuteFormat.format(new Date(System.currentTimeMillis()))).getTime();
                                System.out.println("startTime=====" + startTime);
                                System.out.println("endTime=====" + endTime);
                                System.out.println("currentTime=====" + currentTime);
                                if (currentTime >= startTime && currentTime <= endTime) {
                                    tvCard.setVisibility(View.VISIBLE);
                                    ivCard.setVisibility(View.GONE);
                                    llCard.setBackgroundResource(R.drawable.shape_point);
                                    llCard.setClickable(true);
                                } else {
                                    tvCard.setVisibility(View.VISIBLE);
                                    ivCard.setVisibility(View.GONE);
                                    llCard.setBackgroundResource(R.drawable.shape_point_grey);
                                    llCard.setClickable(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
        // High-accuracy fixes every 2000 ms keep running until onDestroy, so the button tracks the
        // user's movement.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setInterval(2000);
        aMapLocationClient.setLocationOption(locationOption);
        aMapLocationClient.startLocation();
    }

    private void initData() {
        HashMap<String, Object> request = new HashMap<>();
        // The request object reads the "tag" and "url" keys from this map; tag is only a label for
        // the call.
        request.put("tag", "是否支持周支支:" + getClass().getSimpleName());
        request.put("url", urlManage.IF_LANDELIN);
        AppManger.getInstance().getRequest().get(request, new JsonCallBack() {
            @Override
            public void onSuccess(String response) {
                BaseResponseBean baseResponseBean = JsonUtils.fromJson(response, BaseResponseBean.class);
                // Only code 200 means the feature is available. Any other code, or a response that
                // does not parse, shows the empty view, and the page data is never loaded.
                if (baseResponseBean != null && baseResponseBean.getCode() == 200) {
                    //支持周支支
                    viewEmpty.setVisibility(View.GONE);
                    initPageData();
                } else {
                    viewEmpty.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void initPageData() {
        HashMap<String, Object> request = new HashMap<>();
        request.put("tag", "预支工资:" + getClass().getSimpleName());
        request.put("url", urlManage.PRE_PAY);
        AppManger.getInstance().getRequest().get(request, new JsonCallBack() {
            @Override
            public void onSuccess(String response) {
                handleData(response);
            }
        });
    }

    @Override
    public void requestCurrencyView(int code, String result) {

    }

    @Override
    public void requestCurrencyViewFailed() {

    }

    /**
     * Three outcomes: a 200 response with a result fills the screen; any other parsed response
     * toasts the server's message; an unparsable one toasts a fixed error text.
     */
    private void handleData(String response) {
        PrePayBean prePayBean = JsonUtils.fromJson(response, PrePayBean.class);
        if (prePayBean != null && prePayBean.getCode() == 200 && prePayBean.getResult() != null) {
            PrePayBean.ResultEntity result = prePayBean.getResult();
            // "0" shows the badge; any other value, including null, hides it with INVISIBLE, which
            // keeps its layout space.
            if ("0".equals(result.getRedSpot())) {
                ivTag1.setVisibility(View.VISIBLE);
            } else {
                ivTag1.setVisibility(View.INVISIBLE);
            }
            if ("0".equals(result.getBillRead())) {
                ivTag3.setVisibility(View.VISIBLE);
            } else {
                ivTag3.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(result.getIcon())) {
                BitmapUitls.getInstance().display(ivHead, result.getIcon());
            }
            tvName.setText(result.getName());
            tvJob.setText(result.getJobName());
            if (!TextUtils.isEmpty(result.getCompany())) {
                tvCom.setText(result.getCompany().trim());
            }
            // The header date comes from the device clock, not from the server.
            tvTime.setText(dateFormat.format(new Date()));
            tvDay.setText(result.getClockDayNum());

            // The 09:00 and 18:00 fallbacks are only displayed; startTime and endTime are not
            // taken from them.
            if (TextUtils.isEmpty(result.getGoWorkTime())) {
                tvWorkStart.setText("上班时间：09:00");
            } else {
                tvWorkStart.setText("上班时间：" + result.getGoWorkTime());
            }
            if (TextUtils.isEmpty(result.getOffWorkTime())) {
                tvWorkEnd.setText("下班时间：18:00");
            } else {
                tvWorkEnd.setText("下班时间：" + result.getOffWorkTime());
            }
            tvAddress.setText(result.getClockAddress());
            // Only this exact status string sets cardState to 0; any other value, including null,
            // is treated as already clocked in.
            if ("未打卡".equals(result.getClockNowDay())) {
                cardState = 0;
                tvCard.setVisibility(View.VISIBLE);
                ivCard.setVisibility(View.GONE);
                llCard.setBackgroundResource(R.drawable.shape_point_grey);
                // Left grey here; the next location fix with comLng set recomputes the background
                // and clickability from distance and time.
                llCard.setClickable(true);
            } else {
                cardState = 1;
                tvCard.setVisibility(View.GONE);
                ivCard.setVisibility(View.VISIBLE);
                tvCardTime.setText("打卡成功");
                llCard.setBackgroundResource(R.drawable.shape_point);
                llCard.setClickable(false);
            }
            String clockLonlat = result.getClockLonlat();
            if (!TextUtils.isEmpty(clockLonlat)) {
                // Longitude comes first in the string, while LatLng takes latitude first, so the
                // parts are swapped. Example: "121.47,31.23" gives LatLng(31.23, 121.47). Any
                // count of parts other than two leaves comLng unchanged.
                String[] split = clockLonlat.split(",");
                if (split.length == 2) {
                    String longitude = split[0];
                    String latitude = split[1];
                    if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                        comLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                    }
                }
            }
            // The window changes only when both times are present. If one parse fails, the
            // exception is logged, and startTime may already hold the new value while endTime
            // keeps the old one.
            if (!TextUtils.isEmpty(result.getGoWorkTime()) && !TextUtils.isEmpty(result.getOffWorkTime())) {
                try {
                    startTime = hourMinuteFormat.parse(result.getGoWorkTime()).getTime();
                    endTime = hourMinuteFormat.parse(result.getOffWorkTime()).getTime();
                    long currentTime = hourMinuteFormat.parse(hourMinuteFormat.format(new Date(System.currentTimeMillis()))).getTime();
                    System.out.println("startTime=====" + startTime);
                    System.out.println("endTime=====" + endTime);
                    System.out.println("currentTime=====" + currentTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The clock-in card appears only after a successful load, so the user never sees it in
            // its initial disabled state.
            llCard.setVisibility(View.VISIBLE);
        } else if (prePayBean != null) {
            ToastUtils.showLongToast(prePayBean.getMessage());
        } else {
            ToastUtils.showLongToast("数据错误，请联系后台");
        }
    }

    @Override
    protected String settitle() {
        return null;
    }

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.activity_prepay;
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_card:
                performCard();
                break;
            case R.id.ll_prepay_detail:
                startActivity(new Intent(PrePayActivity.this, PrePayDetailActivity.class));
                break;
            case R.id.ll_prepay_rule:
                startActivity(new Intent(PrePayActivity.this, PrePayRuleActivity.class));
                break;
            case R.id.ll_prepay_list:
                // The bill badge is hidden locally at once, without waiting for the server to mark
                // the bills read.
                ivTag3.setVisibility(View.GONE);
                startActivity(new Intent(PrePayActivity.this, PrePayListActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * -1 before data arrives, 0 not yet clocked in, 1 clocked in. Only handleData sets it; the
     * ticker, the location listener and performCard read it.
     */
    private int cardState = -1;

    private void performCard() {
        // Without a location fix yet there is no position to send, so the tap does nothing.
        if (cardState == 0 && AppManger.getInstance().getLatLng() != null) {
            // Disabled while the request is in flight so repeated taps cannot send several
            // clock-ins; both callbacks enable it again.
            llCard.setClickable(false);
            HashMap<String, Object> request = new HashMap<>();
            request.put("tag", "打卡:" + getClass().getSimpleName());
            request.put("url", urlManage.PERFORM_CARD);
            // Sent as longitude then latitude, the same order the server uses for clockLonlat.
            request.put("userLonlat", AppManger.getInstance().getLatLng().longitude + "," + AppManger.getInstance().getLatLng().latitude);
            AppManger.getInstance().getRequest().get(request, new JsonCallBack() {
                @Override
                public void onSuccess(String response) {
                    llCard.setClickable(true);
                    BaseResponseBean baseResponseBean = JsonUtils.fromJson(response, BaseResponseBean.class);
                    if (baseResponseBean != null) {
                        if (baseResponseBean.getCode() == 200) {
                            ToastUtils.showToast("打卡成功!");
                            // The reload is what moves cardState to 1 and shows the success state,
                            // provided the server now reports the day as clocked in.
                            initPageData();
                        } else {
                            ToastUtils.showToast(baseResponseBean.getMessage());
                        }
                    } else {
                        ToastUtils.showToast("系统错误，请联系后台!");
                    }
                }

                @Override
                public void onFaild(String response) {
                    llCard.setClickable(true);
                    // Only re-enables the button; the inherited handler still does its own failure
                    // handling.
                    super.onFaild(response);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the per-second ticker and the location fixes so they no longer touch views after
        // the activity is gone.
        if (subscribe != null) {
            subscribe.dispose();
        }
        if (aMapLocationClient != null) {
            aMapLocationClient.onDestroy();
        }
        super.onDestroy();
    }
}
