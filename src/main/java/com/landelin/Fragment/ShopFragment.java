/*
 * Lists stores page by page in a SwipeRecyclerView, filtered by city, an optional district, a
 * typed name and one of three list modes. Every reload goes through initData, which builds a query
 * map from shared fields (pageNo, type, enterpriseAddress, the city label and the name box) and
 * passes the reply to handleResult, which fills the list given to ShopAdapter. Handlers that start
 * a fresh query reset pageNo to 1, while load-more increments it so that results are appended. The
 * city picker and the district popup reset the filters before reloading, and the city picker also
 * rebuilds the areas array.
 */
package com.landelin.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lxj.xpopup.XPopup;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.landelin.Activity.LoginActivity;
import com.landelin.Activity.ShopDetailActivity;
import com.landelin.Adapter.ShopAdapter;
import com.landelin.Base.BaseFragment;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.ShopListBean;
import com.landelin.R;
import com.landelin.Utils.Consts;
import com.landelin.Utils.InputUtils;
import com.landelin.Utils.JsonUtils;
import com.landelin.Utils.request.JsonCallBack;
import com.landelin.Widget.city.CityPickerActivity;
import com.landelin.controller.AppManger;
import com.landelin.db.entity.AreaEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopFragment extends BaseFragment<CurrencyPresenter> implements CurrencyView, View.OnClickListener, AMapLocationListener {


    private SwipeRecyclerView recyclerView;
    private SwipeRefreshLayout refreshView;
    private ShopAdapter shopAdapter;
    /**
     * One-based page index; handleResult clears the list only when this is 1, so any handler that
     * starts a new query must reset it first.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    private TextView tvCity;


    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mlocationClient;

    private EditText et_name;
    /**
     * Selects the list mode, where 0 is the district tab and 1 and 2 are the other two tabs;
     * initData uses it both for the tab highlight and for the endpoint.
     */
    private int type = 0;


    private TextView tvChoose1, tvChoose2, tvChoose3;

    /**
     * Entries for the district popup, with the padded entry at index 0 and district names after
     * it, filled by getLocation or after a city pick; until then only the padded entry is offered.
     */
    private String[] areas = {"不    限"};


    @Override
    protected int setview() {
        return R.layout.fragment_shop;
    }

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        tvCity = getView().findViewById(R.id.tv_city);
        tvCity.setOnClickListener(this);
        et_name = getView().findViewById(R.id.et_name);
        // The keyboard search action restarts at page 1 with the current mode and district, then
        // hides the keyboard.
        et_name.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                pageNo = 1;
                initData();
                InputUtils.hideInput(et_name);
                return true;
            }
            return false;
        });
        // initList must run before the first initData, which uses recyclerView, and getLocation
        // must set the city label that storeAddress falls back on.
        initList();
        getLocation();
        bindDevice();
        tvChoose1 = getView().findViewById(R.id.tv_choose1);
        tvChoose2 = getView().findViewById(R.id.tv_choose2);
        tvChoose3 = getView().findViewById(R.id.tv_choose3);

        // Picking the padded first entry shows its unpadded form on the label and clears
        // enterpriseAddress, and any other entry becomes the district filter; in both cases the
        // name search is cleared and page 1 reloads in mode 0.
        findviewById(R.id.ll_choose1).setOnClickListener(view -> new XPopup.Builder(getContext())
                .hasShadowBg(false)
                .offsetY(-30)
                .isCenterHorizontal(true)
                .atView(view)
                .asAttachList(areas, null, (position, text) -> {
                    tvChoose1.setText(text);
                    if ("不    限".equals(text)) {
                        text = "不限";
                    }
                    tvChoose1.setText(text);
                    if (!"不限".equals(text)) {
                        enterpriseAddress = text;
                    } else {
                        enterpriseAddress = null;
                    }
                    et_name.setText("");
                    pageNo = 1;
                    type = 0;
                    initData();
                })
                .show());
        // The second and third tabs drop the name and district filters and reset the district
        // label before switching mode and reloading page 1.
        findviewById(R.id.ll_choose2).setOnClickListener(view -> {
            et_name.setText("");
            tvChoose1.setText("区域");
            enterpriseAddress = null;
            pageNo = 1;
            type = 1;
            initData();
        });
        findviewById(R.id.ll_choose3).setOnClickListener(view -> {
            et_name.setText("");
            tvChoose1.setText("区域");
            enterpriseAddress = null;
            pageNo = 1;
            type = 2;
            initData();

        });
        initData();
    }

    /**
     * Highlights the tab for the current mode, re-enables load-more and requests page pageNo; the
     * reply arrives later in handleResult, so the fields read here decide what is shown.
     */
    private void initData() {
        if (type == 0) {
            tvChoose1.setTextColor(ContextCompat.getColor(getContext(), R.color.colorMain));
            tvChoose2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            tvChoose3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        } else if (type == 1) {
            tvChoose2.setTextColor(ContextCompat.getColor(getContext(), R.color.colorMain));
            tvChoose1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            tvChoose3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));

        } else {
            tvChoose3.setTextColor(ContextCompat.getColor(getContext(), R.color.colorMain));
            tvChoose2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            tvChoose1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        }
        // Resets the footer to not empty with more to come, undoing the finished state that
        // handleResult sets when a page comes back empty.
        recyclerView.loadMoreFinish(false, true);

        HashMap<String, String> map = new HashMap<>();
        // Mode 0 uses SHOP_LIST, mode 1 uses SHOP_LIST3 and any other value uses SHOP_LIST2; the
        // endpoint goes in the map under the url key next to the query values.
        map.put("url", type == 0 ? urlManage.SHOP_LIST : type == 1 ? urlManage.SHOP_LIST3 : urlManage.SHOP_LIST2);
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        // A chosen district wins over the city: with district X picked, X is sent, and after a
        // reset enterpriseAddress is null, so the trimmed city label is sent instead.
        map.put("storeAddress", TextUtils.isEmpty(enterpriseAddress) ? tvCity.getText().toString().trim() : enterpriseAddress);
        // An empty or blank name is put in the map as null rather than as an empty string.
        map.put("storeName", TextUtils.isEmpty(et_name.getText().toString().trim()) ? null : et_name.getText().toString().trim());
        // The coordinates are added only when AppManger holds a pair, written longitude first,
        // then latitude, joined by a comma.
        if (AppManger.getInstance().getLatLng() != null) {
            map.put("jingweidu", AppManger.getInstance().getLatLng().longitude + "," + AppManger.getInstance().getLatLng().latitude);
        }
        AppManger.getInstance().getRequest().get(map, new JsonCallBack() {
            @Override
            public void onSuccess(String json) {
                handleResult(json);
            }
        });
    }

    /**
     * On code 200 it replaces the list for page 1 or appends to it for later pages, then redraws
     * the adapter. Other codes show the server message, an unparsable reply shows a fixed toast,
     * and the refresh spinner is stopped in every case.
     */
    private void handleResult(String json) {
        ShopListBean shopListBean = JsonUtils.fromJson(json, ShopListBean.class);
        if (shopListBean != null) {
            if (shopListBean.getCode() == 200) {
                // Clearing only on success keeps the old rows visible when a page-1 request fails.
                if (pageNo == 1) {
                    list.clear();
                }
                if (shopListBean.getResult().getRecords() != null && shopListBean.getResult().getRecords().size() > 0) {
                    list.addAll(shopListBean.getResult().getRecords());
                } else {
                    recyclerView.loadMoreFinish(true, false);
                }
                shopAdapter.notifyDataSetChanged();
            } else {
                showToast("" + shopListBean.getMessage());
            }
        } else {
            showToast("数据异常");
        }
        refreshView.setRefreshing(false);
    }

    /**
     * Backing rows for the adapter; item clicks index into it by adapter position, so it must stay
     * in step with what the adapter shows.
     */
    private List<ShopListBean.DataEntity> list = new ArrayList<>();

    private void initList() {
        recyclerView = findviewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.useDefaultLoadMore();
        // Load-more keeps every filter and asks for the next page, and handleResult appends
        // because pageNo is then above 1.
        recyclerView.setLoadMoreListener(() -> {
            pageNo++;
            initData();
        });
        recyclerView.setOnItemClickListener((v, adapterPosition) -> {
            // Opening a store needs a logged-in user; without one the login screen opens instead
            // of the detail screen.
            if (AppManger.getInstance().getUserInfo() == null) {
                startActivity(new Intent(getContext(), LoginActivity.class));
            } else {
                Intent intent = new Intent(getContext(), ShopDetailActivity.class);
                intent.putExtra("shopName", list.get(adapterPosition).getStoreName());
                intent.putExtra("jobCount", list.get(adapterPosition).getStoreJob());
                intent.putExtra("shopOwner", list.get(adapterPosition).getShopowner());
                intent.putExtra("shopAddress", list.get(adapterPosition).getStoreAddress());
                intent.putExtra("logo", list.get(adapterPosition).getStoreIcon());
                intent.putExtra("orgCode", list.get(adapterPosition).getOrgCode());
                intent.putExtra("phone", list.get(adapterPosition).getPhone());
                intent.putExtra("storeId", list.get(adapterPosition).getStoreId());
                startActivity(intent);
            }
        });
        recyclerView.loadMoreFinish(false, true);
        shopAdapter = new ShopAdapter(list);
        recyclerView.setAdapter(shopAdapter);
        refreshView = getView().findViewById(R.id.refreshview);
        refreshView.setColorSchemeColors(Color.parseColor("#37C2BC"));
        refreshView.setRefreshing(false);
        // Pull-to-refresh clears the name and district filters and reloads page 1 but keeps type,
        // so the active tab stays selected.
        refreshView.setOnRefreshListener(() -> {
            et_name.setText("");
            pageNo = 1;
            tvChoose1.setText("区域");
            enterpriseAddress = null;
            initData();
        });
    }

    /**
     * Sends Consts.pushId as equipmentId in a PUT with request id 6; both CurrencyView callbacks
     * below are empty, so nothing acts on a reply delivered through them.
     */
    private void bindDevice() {
        HashMap<String, String> map = new HashMap<>();
        map.put("equipmentId", Consts.pushId);
        getP().requestPut(6, urlManage.BIND_DEVICE, map);
    }

    @Override
    public void requestCurrencyView(int id, String s) {

    }

    @Override
    public void requestCurrencyViewFailed() {

    }

    //定位
    public void getLocation() {
        // Shows the stored city and rebuilds areas from its districts, so a city with three
        // districts gives a four-entry array with the padded entry first; if the city is not in
        // the database or has no districts, areas keeps its previous content.
        tvCity.setText(Consts.city);
        AreaEntity areaEntity = AppManger.getInstance().getDbManager().getCityByName(Consts.city);
        if (areaEntity != null) {
            List<AreaEntity> localList = AppManger.getInstance().getDbManager().getAreasByCityId(areaEntity.getId());
            if (localList != null && localList.size() > 0) {
                areas = new String[localList.size() + 1];
                areas[0] = "不    限";
                for (int a = 0; a < localList.size(); a++) {
                    areas[a + 1] = localList.get(a).getName();
                }
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }

    @Override
    public void onClick(View v) {
        // Opens the city picker with the current city under request code 400, which
        // onActivityResult matches.
        if (v.getId() == R.id.tv_city) {
            Intent intent = new Intent(getContext(), CityPickerActivity.class);
            intent.putExtra("city", tvCity.getText().toString().trim());
            startActivityForResult(intent, 400);
        }
    }

    /**
     * District filter, where null means none and initData then sends the city label as
     * storeAddress.
     */
    private String enterpriseAddress;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A returned city replaces the label and the district list as getLocation does, then
        // resets the page, the district and the mode to 0 before reloading.
        if (requestCode == 400 && data != null) {
            tvCity.setText(data.getStringExtra("city"));
            AreaEntity areaEntity = AppManger.getInstance().getDbManager().getCityByName(data.getStringExtra("city"));
            if (areaEntity != null) {
                List<AreaEntity> localList = AppManger.getInstance().getDbManager().getAreasByCityId(areaEntity.getId());
                if (localList != null && localList.size() > 0) {
                    areas = new String[localList.size() + 1];
                    areas[0] = "不    限";
                    for (int a = 0; a < localList.size(); a++) {
                        areas[a + 1] = localList.get(a).getName();
                    }
                }
            }
            pageNo = 1;
            tvChoose1.setText("区域");
            enterpriseAddress = null;
            type = 0;
            initData();
        }
    }

}
