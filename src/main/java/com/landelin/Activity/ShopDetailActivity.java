/*
 * Shows one store's details. The header text and logo come straight from the launching intent.
 * Three GET requests fill the staff strip (type 1), the follow button (type 2) and the job list
 * (type 4). Every reply reaches requestCurrencyView with the type it was sent with, and the switch
 * there routes it to its own list or view. Tapping follow posts a toggle (type 3); on code 200 the
 * follow state (type 2) is fetched again, so the button shows the server's state rather than a
 * local guess.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.landelin.Adapter.JobListAdapter;
import com.landelin.Adapter.ShopAdviserAdapter;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.BaseResponseBean;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.JobListBean;
import com.landelin.Bean.MemberBean;
import com.landelin.R;
import com.landelin.Utils.BitmapUitls;
import com.landelin.Utils.JsonUtils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Store detail: header from the extras, staff (1), follow state (2) and toggle (3), the store's
 * jobs (4, by orgCode) and a call button.
 */
public class ShopDetailActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {
    /**
     * Follow button; only showAttention changes how it looks, and only the type-2 reply calls
     * showAttention.
     */
    private TextView tv_attention;
    /**
     * Backing list of ShopAdviserAdapter; it is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private List<MemberBean.ResultEntity> members = new ArrayList<>();
    /**
     * Backing list of JobListAdapter and the lookup for item clicks, so a click position maps to
     * the row displayed there.
     */
    private List<JobListBean.ResultBean.RecordsBean> jobs = new ArrayList<>();
    private ShopAdviserAdapter shopAdviserAdapter;
    private JobListAdapter jobListAdapter;
    /**
     * Read once in initview; storeMap uses it for the staff, follow-state and toggle requests.
     */
    private String storeId;

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        Intent intent = getIntent();
        // storeId must be assigned before the storeMap calls further down, or those requests would
        // carry no store.
        storeId = intent.getStringExtra("storeId");
        ((TextView) findViewById(R.id.tv_shop_name)).setText(intent.getStringExtra("shopName"));
        ((TextView) findViewById(R.id.tv_job_count)).setText(intent.getStringExtra("jobCount"));
        ((TextView) findViewById(R.id.tv_shop_owner)).setText(intent.getStringExtra("shopOwner"));
        ((TextView) findViewById(R.id.tv_shop_address)).setText(intent.getStringExtra("shopAddress"));
        // The logo extra is passed as is to BitmapUitls for loading into the image view.
        BitmapUitls.getInstance().display((ImageView) findViewById(R.id.iv_logo), intent.getStringExtra("logo"));
        tv_attention = findViewById(R.id.tv_attention);
        tv_attention.setOnClickListener(this);
        findViewById(R.id.tv_call).setOnClickListener(this);

        RecyclerView rv_adviser = findViewById(R.id.rv_adviser);
        // Staff members scroll horizontally in one strip above the job list.
        rv_adviser.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        shopAdviserAdapter = new ShopAdviserAdapter(members);
        rv_adviser.setAdapter(shopAdviserAdapter);

        SwipeRecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The job is looked up in jobs when the click happens, so after a refill a tap opens the
        // job now shown at that position.
        recyclerView.setOnItemClickListener((view, position) ->
                startActivity(new Intent(this, JobDetailActivity.class).putExtra("id", jobs.get(position).getId())));
        jobListAdapter = new JobListAdapter(jobs);
        recyclerView.setAdapter(jobListAdapter);

        // Types 1, 2 and 4 are sent back to back; each reply case touches only its own data, so
        // the order replies arrive in does not matter.
        getP().requestGet(1, urlManage.MEMBERS, storeMap());
        getP().requestGet(2, urlManage.SHOP_IF_ATTEN, storeMap());
        HashMap<String, String> jobMap = new HashMap<>();
        // The store's jobs are selected by its orgCode extra, not by storeId.
        jobMap.put("orgCode", intent.getStringExtra("orgCode"));
        getP().requestGet(4, urlManage.JOB_LIST, jobMap);
    }

    /**
     * Builds a new map on every call, holding only storeId, so no request can alter another
     * request's parameters.
     */
    private HashMap<String, String> storeMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("storeId", storeId);
        return map;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_attention:
                // The button is not restyled here; its look changes only after the reply and the
                // follow-state re-check.
                getP().requestPost(3, urlManage.SHOP_ATTEN, storeMap());
                break;
            case R.id.tv_call:
                // ACTION_DIAL only opens the dialer with the number filled in, e.g. "tel:" plus
                // the phone extra; the user still places the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getIntent().getStringExtra("phone"))));
                break;
        }
    }

    @Override
    public void requestCurrencyView(int type, String body) {
        // type is the tag each request was sent with in initview or onClick, and it selects how
        // the body is parsed.
        switch (type) {
            case 1:
                MemberBean memberBean = new Gson().fromJson(body, MemberBean.class);
                // Only a code-200 reply with a result replaces the staff; any other reply leaves
                // the current entries shown.
                if (memberBean != null && memberBean.getCode() == 200 && memberBean.getResult() != null) {
                    members.clear();
                    members.addAll(memberBean.getResult());
                    shopAdviserAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                // Followed when the user's follow list for this store has a record.
                try {
                    // A missing result or records key, or an empty array, counts as not followed;
                    // e.g. {"result":{"records":[]}} shows +关注.
                    JSONObject result = new JSONObject(body).optJSONObject("result");
                    JSONArray records = result == null ? null : result.optJSONArray("records");
                    showAttention(records != null && records.length() > 0);
                } catch (JSONException e) {
                    // A body that is not JSON leaves the button as it was.
                    e.printStackTrace();
                }
                break;
            case 3:
                // The server message is toasted on every parsed reply, whether or not the toggle
                // succeeded.
                BaseResponseBean bean = JsonUtils.fromJson(body, BaseResponseBean.class);
                if (bean != null) {
                    showToast(bean.getMessage());
                    if (bean.getCode() == 200) {
                        // Only after a successful toggle is the follow state fetched again, and
                        // that type-2 reply then restyles the button.
                        getP().requestGet(2, urlManage.SHOP_IF_ATTEN, storeMap());
                    }
                }
                break;
            case 4:
                // Same guard as the staff case: a failed or empty reply keeps the previous jobs.
                JobListBean jobListBean = new Gson().fromJson(body, JobListBean.class);
                if (jobListBean != null && jobListBean.getCode() == 200 && jobListBean.getResult() != null) {
                    jobs.clear();
                    // The reply's records replace the whole list rather than being added to it.
                    jobs.addAll(jobListBean.getResult().getRecords());
                    jobListAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * true sets white text on bg_skip_done with 已关注; false sets #12ADA9 text on bg_skip with +关注.
     */
    private void showAttention(boolean attention) {
        if (attention) {
            tv_attention.setBackgroundResource(R.drawable.bg_skip_done);
            tv_attention.setTextColor(Color.parseColor("#FFFFFF"));
            tv_attention.setText("已关注");
        } else {
            tv_attention.setBackgroundResource(R.drawable.bg_skip);
            tv_attention.setTextColor(Color.parseColor("#12ADA9"));
            tv_attention.setText("+关注");
        }
    }

    @Override
    public void requestCurrencyViewFailed() {

    }

    @Override
    protected String settitle() {
        return "";
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.activity_shop_detail;
    }
}
