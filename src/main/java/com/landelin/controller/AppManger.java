/*
 * Process-wide singleton holding the signed-in session. Most getters read the private "app"
 * preferences file on each call, while the user object is cached in a field loaded once at
 * construction and the location lives only in memory. It also lazily creates one HttpRequest and
 * one DbManager that all callers share. Setters write with apply, so later reads through this
 * instance see the new value at once.
 */
package com.landelin.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landelin.Bean.LoginBean;
import com.landelin.MyApplication;
import com.landelin.Utils.request.HttpRequest;
import com.landelin.db.DbManager;

import java.util.List;

/**
 * Session store. Everything but the location is kept in SharedPreferences, objects as Gson json.
 */
public class AppManger {

    /**
     * Replaced whenever MyApplication.context changes; see getInstance.
     */
    private static AppManger instance;

    private Context context;
    private SharedPreferences sp;
    private Gson gson = new Gson();
    private LoginBean.ResultBean.UserInfoBean userInfo;
    private LatLng latLng;
    private HttpRequest request;
    private DbManager dbManager;

    private AppManger() {
        context = MyApplication.context;
        sp = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        // With nothing stored, the default text "null" parses to a null user, so null means signed
        // out.
        userInfo = gson.fromJson(sp.getString("userInfo", "null"), LoginBean.ResultBean.UserInfoBean.class);
    }

    public static synchronized AppManger getInstance() {
        // A new Application (a new process, or a new test under Robolectric) starts from its own
        // stored state.
        if (instance == null || instance.context != MyApplication.context) {
            instance = new AppManger();
        }
        return instance;
    }

    // The same object is returned on every call, so changes made on it are kept.
    public LoginBean.ResultBean.UserInfoBean getUserInfo() {
        return userInfo;
    }

    // null logs out.
    public void setUserInfo(LoginBean.ResultBean.UserInfoBean userInfo) {
        this.userInfo = userInfo;
        // gson.toJson(null) writes the text "null", which the constructor reads back as null, so a
        // logout survives a restart.
        sp.edit().putString("userInfo", gson.toJson(userInfo)).apply();
    }

    public String getToken() {
        // Stays null until a token is saved; the user type instead defaults to an empty string.
        return sp.getString("token", null);
    }

    public void setToken(String token) {
        sp.edit().putString("token", token).apply();
    }

    public String getUserType() {
        return sp.getString("userType", "");
    }

    public void setUserType(String userType) {
        sp.edit().putString("userType", userType).apply();
    }

    public String getUsername() {
        return sp.getString("username", null);
    }

    public void setUsername(String username) {
        sp.edit().putString("username", username).apply();
    }

    public String getPassword() {
        return sp.getString("password", null);
    }

    public void setPassword(String password) {
        sp.edit().putString("password", password).apply();
    }

    public LatLng getLatLng() {
        // Not persisted: a new instance starts with no location until setLatLng is called.
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public List<String> getJobHistory() {
        return getList("jobHistory");
    }

    public void setJobHistory(List<String> list) {
        sp.edit().putString("jobHistory", gson.toJson(list)).apply();
    }

    public List<String> getComHistory() {
        return getList("comHistory");
    }

    public void setComHistory(List<String> list) {
        sp.edit().putString("comHistory", gson.toJson(list)).apply();
    }

    private List<String> getList(String key) {
        // Returns null, not an empty list, when the key was never written; a stored list is parsed
        // into a new list on each call, so edits must go through the setter to persist.
        return gson.fromJson(sp.getString(key, "null"), new TypeToken<List<String>>() {
        }.getType());
    }

    public boolean isHelloSelect() {
        // Enabled until saveHelloEnable(false) is stored; the index defaults to 0 and the name to
        // null.
        return sp.getBoolean("helloEnable", true);
    }

    public void saveHelloEnable(boolean enable) {
        sp.edit().putBoolean("helloEnable", enable).apply();
    }

    public String getSelectBeanName() {
        return sp.getString("helloName", null);
    }

    public void saveHelloName(String name) {
        sp.edit().putString("helloName", name).apply();
    }

    public int getHelloIndex() {
        return sp.getInt("helloIndex", 0);
    }

    public void setHelloIndex(int index) {
        sp.edit().putInt("helloIndex", index).apply();
    }

    public HttpRequest getRequest() {
        // Created on first use and then shared; a new instance from getInstance starts a new one.
        if (request == null) {
            request = new HttpRequest();
        }
        return request;
    }

    public DbManager getDbManager() {
        if (dbManager == null) {
            dbManager = new DbManager();
        }
        return dbManager;
    }
}
