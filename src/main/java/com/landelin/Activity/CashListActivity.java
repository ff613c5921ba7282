/*
 * Shows a balance log list fetched by a GET to BALANCE_LOG, with pull-to-refresh. The initial load
 * and every refresh call getList, and every reply goes through requestCurrencyView. That method
 * parses the "result" array into TYpeBean items and refills the shared resultBeanList given to the
 * adapter. It then shows the empty picture only when the list is empty, and stops the refresh
 * spinner. onClick routes two row ids to the phone and password change screens.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.landelin.Adapter.CashListAdapter;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashListActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {
    private SwipeRecyclerView recyclerView;
    private SwipeRefreshLayout refresh;


    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    private CashListAdapter cashListAdapter;
    private View picture;

    @Override
    protected void initview() {
        picture = findViewById(R.id.picture);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refresh = findViewById(R.id.refresh);
        cashListAdapter = new CashListAdapter();
        // The adapter gets the same list instance the reply handler clears and refills; setData is
        // called again after each refill.
        cashListAdapter.setData(resultBeanList);
        recyclerView.setAdapter(cashListAdapter);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getList();
            }
        });
        getList();
    }

    private void getList() {
        // Request id 1. The reply handler ignores the type and parses every reply the same way.
        getP().requestGet(1, urlManage.BALANCE_LOG);
    }

    @Override
    protected String settitle() {
        return getResources().getString(R.string.text_mine_guanzhu_num);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_account:
                startActivity(new Intent(this, ModifyPhoneActivity.class));
                break;
            case R.id.rl_psw:
                startActivity(new Intent(this, ModifyPswActivity.class));

                break;
        }
    }

    @Override
    public void requestCurrencyViewFailed() {

    }

    /**
     * Holds the entries shown now; replaced wholesale only by a non-empty reply.
     */
    List<TYpeBean> resultBeanList = new ArrayList<>();

    @Override
    public void requestCurrencyView(int type, String body) {
        Log.e("ss", "body" + body);
        try {
            JSONObject object = new JSONObject(body);
            // A body that is not JSON, or has no "result" array, throws JSONException. It is
            // caught below, the list stays as it was, and the picture and spinner steps still run.
            JSONArray array = object.getJSONArray("result");
            List<TYpeBean> list = new Gson().fromJson(array.toString(), new TypeToken<List<TYpeBean>>() {
            }.getType());
            // An empty result leaves earlier entries in place. For example, with 3 entries shown,
            // a refresh returning [] still shows 3 entries and keeps the picture hidden.
            if (list.size() > 0) {
                resultBeanList.clear();
                for (int i = 0; i < list.size(); i++) {
                    resultBeanList.add(list.get(i));
                }
                cashListAdapter.setData(resultBeanList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The empty-state picture is visible only when nothing is listed after this reply.
        if (resultBeanList.size()>0){
            picture.setVisibility(View.GONE);
        }else {
            picture.setVisibility(View.VISIBLE);
        }
        // Reached after both a good parse and a caught JSONException, so any delivered reply stops
        // the spinner.
        refresh.setRefreshing(false);
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.activity_cash;
    }

    /**
     * Gson target for one "result" element. Gson matches JSON keys to these field names, so keys
     * such as create_time must keep their exact spelling. All values, including balance, are held
     * as strings.
     */
    public class TYpeBean {
        private String id;
        private String balance;
        private String create_time;
        private String user_id;

        private String type;
        private String remarks;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }
}
