/*
 * Bottom dialog offering two map apps for driving directions to the point given by setData. Any of
 * its three buttons first dismisses it. The map buttons then build an app URI from lat, lng and
 * address and open it through open, which falls back to a toast when that app's package is not
 * installed.
 */
package com.landelin.Widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.landelin.Base.BaseDilaog;
import com.landelin.R;
import com.landelin.Widget.city.ToastUtil;

/**
 * Lets the user navigate to a place with the Baidu or Gaode map app, when it is installed.
 */
public class NavChooseDialog extends BaseDilaog implements View.OnClickListener {

    private double lat;
    private double lng;
    private String address;

    public NavChooseDialog(Context context) {
        super(context);
    }

    /**
     * Call before showing: without it lat and lng stay 0.0 and the address stays null, which goes
     * into the URI as the text null.
     */
    public void setData(double lat, double lng, String address) {
        this.lat = lat;
        this.lng = lng;
        this.address = address;
    }

    @Override
    public View getview() {
        return LayoutInflater.from(context).inflate(R.layout.dialog_nav_choose, null);
    }

    @Override
    public void init(View view) {
        view.findViewById(R.id.tv_baidu).setOnClickListener(this);
        view.findViewById(R.id.tv_gaode).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public int setgravity() {
        return Gravity.BOTTOM;
    }

    // The same routes and install checks as MapActivity's goToBaiduMap and toGaoDeRoute.
    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_baidu) {
            open("com.baidu.BaiduMap", "baidumap://map/direction?destination=latlng:" + lat + "," + lng + "|name:" + address
                    + "&mode=driving&src=" + context.getPackageName(), "请先安装百度地图客户端");
        } else if (v.getId() == R.id.tv_gaode) {
            open("com.autonavi.minimap", "androidamap://route/plan?sourceApplication=com.autonavi.minimap&dlat=" + lat
                    + "&dlon=" + lng + "&dName=" + address + "&dev=0&t=0", "请先安装高德地图客户端");
        }
    }

    /**
     * Scans the installed packages for an exact package-name match and, on the first one, fires
     * ACTION_VIEW on the URI; with no match it only shows the notInstalled toast.
     */
    private void open(String packageName, String uri, String notInstalled) {
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (info.packageName.equals(packageName)) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
                return;
            }
        }
        ToastUtil.showShort(context, notInstalled);
    }
}
