/*
 * Runs the chat screen for one conversation, identified by the chatId intent extra. It pages in
 * message history, sends text and image messages, and shows a job card tied to the conversation.
 * Presenter calls carry a request code (1 history, 2 send, 3 unread, 6 delete), and every reply
 * comes back through requestCurrencyView, which branches on that code. Job info, image upload and
 * resume calls use OkGo directly with their own callbacks. The shared records list backs the
 * adapter: history pages are inserted at the front, unread and sent messages are appended, and
 * each change is followed by setData. A local broadcast, registered in initview and unregistered
 * in onDestroy, triggers a fetch of unread messages.
 */
package com.landelin.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.landelin.Adapter.HomeLabelAdapter;
import com.landelin.Adapter.MyChatAdapter;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.ChatBean;
import com.landelin.Bean.ChatContentBean;
import com.landelin.Bean.SimpleBean;
import com.landelin.Bean.SimpleBean2;
import com.landelin.MyApplication;
import com.landelin.R;
import com.landelin.Utils.BitmapUitls;
import com.landelin.Utils.LogUtils;
import com.landelin.Widget.PromptDialogFragment;
import com.landelin.controller.AppManger;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Implements CurrencyView so the presenter created in createP can hand every GET, POST and DELETE
 * reply back to requestCurrencyView, and implements OnClickListener so one onClick serves all
 * header and input buttons.
 */
public class MyChatActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {
    /**
     * Action matched by the receiver's IntentFilter; senders must post it through
     * LocalBroadcastManager with toId and myId extras, or onReceive ignores it.
     */
    public static final String INTENT_BROADCAST = "android.intent.action.MEDICAL_BROADCAST";
    private SwipeRecyclerView recyclerView;
    /**
     * Set by the pull-to-refresh listener and cleared by the code 1 branch of requestCurrencyView,
     * which uses it to scroll to the top rather than the bottom.
     */
    private boolean isRefresh;
    private EditText et_content;
    private TextView tv_send;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Held oldest first, because older pages are inserted at index 0 and new messages are
     * appended, so index records.size() - 1 is the newest message.
     */
    private List<ChatContentBean.ResultBean.RecordsBean> records = new ArrayList<>();
    private MyChatAdapter myChatAdapter;
    /**
     * Starts at 0 and is incremented before each history request, so the first request asks for
     * page 1; it is never reset while the activity lives.
     */
    private int pageNo;
    /**
     * chatId keys every chat request and doubles as recruitId when jid is empty; jid selects the
     * type 2 job lookup; projectId stays null until getJobInfo reads the first job record.
     */
    private String chatId, jid, projectId;
    private View iv_back1;
    private ImageView iv_pic;
    private View headView;
    public LabelsView labelsView;
    /**
     * Holds the message most recently built by addMyInfo; it is replaced on each local send.
     */
    ChatContentBean.ResultBean.RecordsBean recordsBean;
    private View ll_tel;
    private View ll_wx;
    private View ll_jl;
    private View ll_no;
    private View rl_info;
    private View layout_content;
    /**
     * Static reference set in initview and cleared in onDestroy, so it is null whenever no chat
     * screen is alive.
     */
    public static Context context;
    public TextView tv_title;
    public TextView tv_title1;
    public TextView tv_job;
    public TextView tv_com_1;
    public TextView tv_price;
    private View viewJob;

    // Message 1 loads the next page of chat history
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                getHistory();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on each resume so the keyboard starts hidden and the window resizes, keeping
        // the input bar visible when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void initview() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Assigned before any request or receiver is set up so other code reading the static field
        // sees this screen as soon as it initialises.
        context = this;
        chatId = getIntent().getStringExtra("chatId");
        jid = getIntent().getStringExtra("jid");
        myChatAdapter = new MyChatAdapter();
        // The adapter needs the current user's id and avatar to tell the user's own messages from
        // the other side's.
        myChatAdapter.setMyId(AppManger.getInstance().getUserInfo().getUserId());
        myChatAdapter.setMyFace(AppManger.getInstance().getUserInfo().getIcon());
        myChatAdapter.setContext(this);
        tv_send = (TextView) findViewById(R.id.tv_send);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        layout_content = findViewById(R.id.layout_content);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        et_content = (EditText) findViewById(R.id.et_content);
        viewJob = findViewById(R.id.view_job);
        viewJob.setVisibility(View.GONE);
        tv_title = (TextView) findViewById(R.id.tv_title2);
        tv_title1 = (TextView) findViewById(R.id.tv_title1);
        tv_job = (TextView) findViewById(R.id.tv_job);
        tv_com_1 = (TextView) findViewById(R.id.tv_com_1);
        tv_price = (TextView) findViewById(R.id.tv_price);
        labelsView = (LabelsView) findViewById(R.id.labels);
        ll_tel = findViewById(R.id.ll_tel);
        ll_wx = findViewById(R.id.ll_wx);
        ll_jl = findViewById(R.id.ll_jl);
        ll_no = findViewById(R.id.ll_no);
        iv_back1 = findViewById(R.id.iv_back1);
        rl_info = findViewById(R.id.rl_info);
        iv_back1.setOnClickListener(this);
        ll_tel.setOnClickListener(this);
        ll_wx.setOnClickListener(this);
        ll_jl.setOnClickListener(this);
        ll_no.setOnClickListener(this);
        rl_info.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        iv_pic.setOnClickListener(this);
        recyclerView = (SwipeRecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(myChatAdapter);
        // First history load; pageNo becomes 1 here, and the reply lands in the code 1 branch,
        // which scrolls to the newest message.
        getHistory();
        refreshLayout.setColorSchemeColors(Color.parseColor("#37C2BC"));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A pull-down asks for the next older page; the flag makes the reply keep the view
                // at the top, where that page is inserted.
                isRefresh = true;
                getHistory();
            }
        });

        // Registered after the list and adapter exist so an incoming broadcast can safely append
        // unread messages.
        registerLoginBroadcast();

        getJobInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference before the receiver is unregistered so nothing keeps
        // pointing at the destroyed screen.
        context = null;
        unRegisterLoginBroadcast();
    }

    private void unRegisterLoginBroadcast() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    private void registerLoginBroadcast() {
        IntentFilter intentFilter = new IntentFilter(INTENT_BROADCAST);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    private class LoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("ss", "toId=" + intent.getStringExtra("toId"));
            // Acts only when toId is non-empty, equals this chatId, and myId equals the logged-in
            // user id; for example toId "7" with chatId "7" and a matching myId leads to
            // getUnreadMsg, while any other toId is ignored.
            if (!TextUtils.isEmpty(intent.getStringExtra("toId")) && intent.getStringExtra("toId").equals(chatId) && intent.getStringExtra("myId").equals(AppManger.getInstance().getUserInfo().getUserId())) {
                try {
                    getUnreadMsg();
                } catch (Exception e) {
                    Log.e("ss", "Exception" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Created once with the activity so registerLoginBroadcast and unRegisterLoginBroadcast pass
     * the same instance to LocalBroadcastManager.
     */
    private LoginBroadcastReceiver mReceiver = new LoginBroadcastReceiver();

    private void getUnreadMsg() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("id", chatId);
        // Request code 3 routes the reply to the branch that appends the returned messages after
        // the existing ones.
        getP().requestGet(3, urlManage.UNREAD_MSG, hashMap);
    }

    private void getHistory() {
        // Incremented before use: the first call requests page 1 and the next requests page 2,
        // each with pageSize 10; the code 1 branch inserts each page in front of the loaded ones.
        pageNo++;
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("id", chatId);
        hashMap.put("pageNo", pageNo + "");
        hashMap.put("pageSize", "10");
        getP().requestGet(1, urlManage.CHAT_LIST, hashMap);
    }

    /**
     * Sends one text message: posts it with request code 2, adds it to the list at once without
     * waiting for the server, clears the input box and scrolls to the new last item. Empty text
     * returns before any request.
     */
    private void sendContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (records.size() == 0 && TextUtils.isEmpty(content) && AppManger.getInstance().isHelloSelect()) {
            content = AppManger.getInstance().getSelectBeanName();
            if (TextUtils.isEmpty(content)) {
                content = "你好";
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("chatId", chatId);
        map.put("content", content);
        getP().requestPost(2, urlManage.CHAT_SEND, map);
        // The local copy is added before the server answers, so the message shows immediately; the
        // code 2 branch only scrolls again on success.
        addMyInfo(false, content);
        recyclerView.scrollToPosition(myChatAdapter.getItemCount() - 1);
    }

    /**
     * Sends a greeting only when the conversation has no messages and the greeting option is
     * selected, using the selected text or the built-in default; the code 1 branch calls it after
     * an empty history load.
     */
    private void sendContentHello() {
        if (records.size() == 0 && AppManger.getInstance().isHelloSelect()) {
            String content = AppManger.getInstance().getSelectBeanName();
            if (TextUtils.isEmpty(content)) {
                content = "你好";
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("chatId", chatId);
            map.put("content", content);
            getP().requestPost(2, urlManage.CHAT_SEND, map);
            addMyInfo(false, content);
            recyclerView.scrollToPosition(myChatAdapter.getItemCount() - 1);
        }
    }

    @NonNull
    @Override
    public int setxmlview() {
        // Colours the status bar white as part of supplying the layout, so the colour is set
        // together with the content view.
        StatusBarUtil.setColor(this, Color.parseColor("#ffffff"), 0);
        return R.layout.activity_chat;
    }

    @Override
    public void onClick(View view) {
        // Dispatches every clickable view registered in initview; ids with no case do nothing.
        switch (view.getId()) {
            case R.id.iv_back1:
                finish();
                break;
            case R.id.ll_tel:
                // A stored phone number is sent as an ordinary text message through sendContent;
                // without one only a toast is shown.
                if (!TextUtils.isEmpty(AppManger.getInstance().getUserInfo().getPhone())) {
                    sendContent("我的手机号: " + AppManger.getInstance().getUserInfo().getPhone());
                } else {
                    showToast("您还没有手机号信息");
                }
                break;
            case R.id.ll_wx:
                if (!TextUtils.isEmpty(AppManger.getInstance().getUserInfo().getWechatNumber())) {
                    sendContent("我的微信号: " + AppManger.getInstance().getUserInfo().getWechatNumber());
                } else {
                    // Without a stored WeChat id, a prompt offers to open the profile editor
                    // through an implicit intent built from an action and a category.
                    PromptDialogFragment promptDialogFragment = new PromptDialogFragment();
                    promptDialogFragment.setTitle("请先填写微信号");
                    promptDialogFragment.setCommitBtnText("去填写");
                    promptDialogFragment.setOnCommitClickListener(new PromptDialogFragment.OnCommitClickListener() {
                        @Override
                        public void onCommit() {
                            Intent intent = new Intent();
                            intent.setAction("com.landelin.activity.InfoEditActivity");
                            intent.addCategory("com.landelin.activity.InfoEditActivity.category");
                            startActivity(intent);
                            promptDialogFragment.dismiss();
                        }
                    });
                    promptDialogFragment.setOnCancelClickListener(new PromptDialogFragment.OnCancelClickListener() {
                        @Override
                        public void onCancel() {
                            promptDialogFragment.dismiss();
                        }
                    });
                    promptDialogFragment.show(getSupportFragmentManager(), "asa");
                }
                break;
            case R.id.ll_jl:
                startActivity(new Intent(this, OnlinePaperDoneActivity.class));
                break;
            case R.id.ll_no:
                // Sends a DELETE with request code 6; the screen closes only when that reply
                // reports code 200.
                deleteMsg();
                break;
            case R.id.rl_info:
                // projectId is null until getJobInfo has parsed a job record, so the detail screen
                // may receive a null id.
                startActivity(new Intent(this, JobDetailActivity.class).putExtra("id", projectId));
                break;
            case R.id.tv_send:
                // The text is trimmed first, so input of only spaces becomes empty and sendContent
                // sends nothing.
                sendContent(et_content.getText().toString().trim());
                break;
            case R.id.iv_pic:
                initPicSelector();
                break;
        }
    }

    private void deleteMsg() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("chatId", chatId);
        getP().requestDelete(6, urlManage.DELETE_RECENT_ITEM, hashMap);
    }

    private void getJobInfo() {
        // Builds one of two queries: with no jid it looks up by recruitId = chatId and type 1,
        // otherwise by projectId = jid and type 2; both carry the user id and the token header.
        GetRequest<String> stringGetRequest = OkGo.<String>get(urlManage.APP_URL + "/projectcommunicateinfo/projectCommunicated/list");
        if (TextUtils.isEmpty(jid)) {
            stringGetRequest = stringGetRequest.tag(this).headers("X-Access-Token", AppManger.getInstance().getToken())
                    .params("userId", AppManger.getInstance().getUserInfo().getUserId())
                    .params("recruitId", chatId)
                    .params("type", "1");
            System.out.println("winter====userId:" + AppManger.getInstance().getUserInfo().getUserId());
            System.out.println("winter====recruitId:" + chatId);
        } else {
            stringGetRequest = stringGetRequest.tag(this).headers("X-Access-Token", AppManger.getInstance().getToken())
                    .params("userId", AppManger.getInstance().getUserInfo().getUserId())
                    .params("projectId", jid)
                    .params("type", "2");
        }
        stringGetRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Logger.e("/projectcommunicateinfo/projectCommunicated/list");
                Logger.json(body);
                ChatBean bean = new Gson().fromJson(body, ChatBean.class);
                if (bean != null && bean.getCode() == 200) {
                    // The activity title is appended to an empty string, so a null title becomes
                    // "null" rather than empty; only a truly empty title takes the fallback text.
                    String title = MyChatActivity.this.getTitle() + "";
                    if (TextUtils.isEmpty(title)) {
                        tv_title.setText("网招经理");
                    } else {
                        tv_title.setText(title);
                    }
                    if (bean.getResult() != null) {
                        // The job card is shown as soon as a result object exists and hidden again
                        // when it has no records, so it is visible only when at least one job
                        // record arrives.
                        viewJob.setVisibility(View.VISIBLE);
                        List<ChatBean.ResultBean.RecordsBean> records = bean.getResult().getRecords();
                        if (records == null || records.size() == 0) {
                            viewJob.setVisibility(View.GONE);
                            return;
                        }
                        // The listener reads projectId when clicked rather than capturing it now,
                        // and does nothing while projectId is null.
                        viewJob.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (MyChatActivity.this.projectId != null) {
                                    startActivity(new Intent(MyChatActivity.this, JobDetailActivity.class)
                                            .putExtra("id", MyChatActivity.this.projectId));
                                }
                            }
                        });
                        // Only the first record is used; its projectId becomes the screen's
                        // projectId, used by the info click, the card click and sendPage.
                        ChatBean.ResultBean.RecordsBean recordsBean = records.get(0);
                        projectId = recordsBean.getProjectId();
                        tv_title1.setText("(" + recordsBean.getAbbreviation() + ")");
                        tv_job.setText(recordsBean.getJobName());
                        tv_com_1.setText("(" + recordsBean.getAbbreviation() + ")");
                        // Shows the salary as "min-max", for example 3000 and 5000 give
                        // "3000-5000", with no special case for zeros unlike setHeaderInfo.
                        tv_price.setText(recordsBean.getSalary() + "-" + recordsBean.getMaxsalary());
                        setHeaderInfo(recordsBean);
                        List<String> list = new ArrayList<>();
                        list.add(recordsBean.getEnterpriseAddress() + "");
                        // The experience label appends a years suffix, so 3 becomes "3年".
                        list.add(recordsBean.getWorkexperience() + "年");
                        list.add(recordsBean.getEducation() + "");
                        labelsView.setLabels(list);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("ss", "");
            }
        });

    }

    /**
     * Fills the detailed job header from one record. Views are looked up on every call and a new
     * label adapter is attached each time, so repeated calls replace the previous state.
     */
    private void setHeaderInfo(ChatBean.ResultBean.RecordsBean bean) {
        View backPriceLayout = findViewById(R.id.ll_back_price);
        View remPriceLayout = findViewById(R.id.ll_rem_price);
        TextView mTvJobName = (TextView) findViewById(R.id.tv_job_name);
        ImageView mIvPin = (ImageView) findViewById(R.id.iv_pin);
        ImageView mIvZhi = (ImageView) findViewById(R.id.iv_zhi);
        TextView mTvJobSalary = (TextView) findViewById(R.id.tv_job_salary);
        ImageView mIvLogo = (ImageView) findViewById(R.id.iv_logo);
        TextView mTvLogo = (TextView) findViewById(R.id.tv_logo);
        TextView mTvBackPrice = (TextView) findViewById(R.id.tv_back_price);
        TextView mTvRemPrice = (TextView) findViewById(R.id.tv_rem_price);
        RecyclerView mRvChoose = (RecyclerView) findViewById(R.id.rv_choose);
        mRvChoose.setLayoutManager(new GridLayoutManager(MyApplication.context, 3));
        TextView mTvDistance = (TextView) findViewById(R.id.tv_distance);
        TextView mTvShopName = (TextView) findViewById(R.id.tv_shop_name);
        TextView mTvComName = (TextView) findViewById(R.id.tv_com_name);
        HomeLabelAdapter mLabelAdapter = new HomeLabelAdapter();
        mRvChoose.setAdapter(mLabelAdapter);
        mTvJobName.setText(bean.getJobName());
        // Both bounds zero selects the negotiable text; for example 0 and 0 show "面议", while 0 and
        // 5000 show "0-5000".
        if (bean.getSalary() == 0 && bean.getMaxsalary() == 0) {
            mTvJobSalary.setText("面议");
        } else {
            mTvJobSalary.setText(bean.getSalary() + "-" + bean.getMaxsalary());
        }
        // Shows interview progress as entries over needed people, for example 3 entries of 10
        // needed gives "面试：3/10".
        mTvLogo.setText("面试：" + bean.getEntryNum() + "/" + bean.getNeedPeopleNumber());
        mTvShopName.setText(bean.getOrgCode());
        mTvComName.setText(bean.getEnterpriseName());

        List<String> lables = new ArrayList<>();
        String teamIntroducelable = bean.getTeamIntroducelable();
        if (!TextUtils.isEmpty(teamIntroducelable)) {
            // Tags are comma separated, so "a,b,c" yields three labels; null or empty text leaves
            // the grid with an empty list.
            lables.addAll(Arrays.asList(teamIntroducelable.split(",")));
        }
        mLabelAdapter.setData(lables);
        // Each badge shows only when its flag is exactly the string "1"; null or any other value
        // hides it.
        if ("1".equals(bean.getIfJoinZzz())) {
            mIvZhi.setVisibility(View.VISIBLE);
        } else {
            mIvZhi.setVisibility(View.GONE);
        }
        if ("1".equals(bean.getIfJoinAssemble())) {
            mIvPin.setVisibility(View.VISIBLE);
        } else {
            mIvPin.setVisibility(View.GONE);
        }
        // The fee string is parsed and truncated to int before the test, so "0.8" counts as 0 and
        // hides the block with text "0", while "12.5" counts as 12 and is shown as "12.5".
        if (TextUtils.isEmpty(bean.getHighReturnFee()) || (int) Double.parseDouble(bean.getHighReturnFee()) <= 0) {
            mTvBackPrice.setText("0");
            backPriceLayout.setVisibility(View.GONE);
        } else {
            mTvBackPrice.setText(bean.getHighReturnFee());
            backPriceLayout.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(bean.getRecommendFee()) || (int) Double.parseDouble(bean.getRecommendFee()) <= 0) {
            mTvRemPrice.setText("0");
            remPriceLayout.setVisibility(View.GONE);
        } else {
            mTvRemPrice.setText(bean.getRecommendFee());
            remPriceLayout.setVisibility(View.VISIBLE);
        }
        // Stored as "longitude,latitude"
        String latlng = bean.getLongitudeandlatitude();
        if (!TextUtils.isEmpty(latlng)) {
            String[] split = latlng.split(",");
            if (split == null || split.length != 2) {
                mTvDistance.setText("0km");
            } else {
                // LatLng takes latitude first, so the second field is latitude and the first is
                // longitude; "116.40,39.90" becomes latitude 39.90, longitude 116.40.
                LatLng latLng = new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
                if (AppManger.getInstance().getLatLng() == null) {
                    mTvDistance.setText("0km");
                } else {
                    // Distance is in metres from the stored user position; with no stored position
                    // the text falls back to "0km".
                    float distance = AMapUtils.calculateLineDistance(AppManger.getInstance().getLatLng(), latLng);
                    // Metres become kilometres rounded half up to one decimal: 1234 m gives 1.2km
                    // and 1250 m gives 1.3km.
                    mTvDistance.setText(new BigDecimal(distance / 1000.0F).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "km");
                }
            }
        } else {
            mTvDistance.setText("0km");
        }
        if (TextUtils.isEmpty(bean.getLogo())) {
            BitmapUitls.getInstance().display(mIvLogo, R.drawable.ic_logo);
        } else {
            // The logo field may list several comma-separated images; only the first is displayed,
            // and an empty field shows the bundled logo.
            BitmapUitls.getInstance().display(mIvLogo, bean.getLogo().split(",")[0]);
        }
    }

    /**
     * Checks the user's resume; on code 200 it posts a text message announcing the resume and then
     * calls sendPage, otherwise it shows the server message and a prompt that opens the resume
     * editor through an implicit intent.
     */
    private void getPaperInfo() {
        GetRequest<String> stringGetRequest = OkGo.<String>get(urlManage.APP_URL + "/jldUser/jldUser/checkResume");
        stringGetRequest.tag(this).headers("X-Access-Token", AppManger.getInstance().getToken());
        stringGetRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                SimpleBean bean = new Gson().fromJson(body, SimpleBean.class);
                if (bean.getCode() == 200) {
                    sendContent("简历已发送");
                    sendPage();
                } else {
                    showToast("" + bean.getMessage());
                    PromptDialogFragment promptDialogFragment = new PromptDialogFragment();
                    promptDialogFragment.setTitle("请完善您的简历");
                    promptDialogFragment.setCommitBtnText("去填写");
                    promptDialogFragment.setOnCommitClickListener(new PromptDialogFragment.OnCommitClickListener() {
                        @Override
                        public void onCommit() {
                            Intent intent = new Intent();
                            intent.setAction("com.landelin.activity.OnlinePaperActivity");
                            intent.addCategory("com.landelin.activity.OnlinePaperActivity.category");
                            startActivity(intent);
                            promptDialogFragment.dismiss();
                        }
                    });
                    promptDialogFragment.setOnCancelClickListener(new PromptDialogFragment.OnCancelClickListener() {
                        @Override
                        public void onCancel() {
                            promptDialogFragment.dismiss();
                        }
                    });
                    promptDialogFragment.show(getSupportFragmentManager(), "aseea");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("ss", "");
            }
        });
    }

    private void sendPage() {
        // Posts the current projectId with the token header; both success and error replies are
        // only logged, so the chat shows no result.
        PostRequest<String> stringPostRequest = OkGo.<String>post(urlManage.APP_URL + "/resumepublishing/resumePublishing/add");
        stringPostRequest.tag(this).headers("X-Access-Token", AppManger.getInstance().getToken())
                .params("projectId", projectId);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                LogUtils.e("简历==============");
                LogUtils.json(body);
                LogUtils.e("简历==============");
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtils.e("简历==============");
                System.out.println(response.body());
                LogUtils.e("简历==============");
            }
        });
    }

    private void initPicSelector() {
        // Opens the picker for up to four images in a four-column grid with camera, cropping and
        // compression enabled; request code 188 ties the result to onActivityResult.
        PictureSelector.create(this)
                .openGallery(1)
                .imageSpanCount(4)
                .maxSelectNum(4)
                .selectionMode(2)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".JPEG")
                .isZoomAnim(true)
                .enableCrop(true)
                .compress(true)
                .freeStyleCropEnabled(true)
                .showCropGrid(true)
                .forResult(188);
    }

    /**
     * Uploads one image as multipart field multipartFile. On code 200 the returned result string
     * is shown locally as an image message and sent with flag 1 through request code 2; on error
     * it is only logged.
     */
    private void uploadImg(final String path) {
        String url = urlManage.UPLOAD_FILE;
        File file = new File(path);
        PostRequest<String> stringPostRequest = OkGo.<String>post(url).tag(this).headers("X-Access-Token", AppManger.getInstance().getToken())
                .params("multipartFile", file)
                .isMultipart(true);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Log.e("ss", "sssss=" + body);
                SimpleBean bean = new Gson().fromJson(body, SimpleBean.class);
                if (bean != null && bean.getCode() == 200) {
                    // The image bubble is added before the send request, matching text messages;
                    // addMyInfo also clears the input box, discarding any typed text.
                    addMyInfo(true, bean.getResult());
                    HashMap<String, String> map = new HashMap<>();
                    map.put("chatId", chatId);
                    map.put("content", bean.getResult());
                    map.put("flag", "1");
                    getP().requestPost(2, urlManage.CHAT_SEND, map);
                }
            }

            @Override
            public void onError(Response<String> response) {
                Log.e("ss", "" + response.getException().getMessage());
            }
        });
    }

    @Override
    public void requestCurrencyViewFailed() {

    }

    @Override
    public void requestCurrencyView(int requestCode, String body) {
        Log.e("ss", body);
        // Stops the pull-to-refresh spinner for every reply, including sends and unread fetches.
        refreshLayout.setRefreshing(false);
        if (requestCode == 1) {
            ChatContentBean chatContentBean = new Gson().fromJson(body, ChatContentBean.class);
            if (chatContentBean != null && chatContentBean.getCode() == 200) {
                // Inserting at index 0 puts the older page above the loaded messages; with 10
                // loaded and a page of 10, the old ones move to indices 10 to 19.
                records.addAll(0, chatContentBean.getResult().getRecords());
                myChatAdapter.setData(records);
            }
            System.out.println("winter:=======111111=======" + records.size());
            // An empty list after a history load means a new conversation, which is the only case
            // where the automatic greeting is sent.
            if (records.size() == 0) {
                System.out.println("winter:=======222222222=======" + records.size() + "***" + AppManger.getInstance().isHelloSelect());
                sendContentHello();
            }
            // After a pull-down the view stays at the top to show the inserted page; the first
            // load scrolls to the newest message.
            if (isRefresh) {
                isRefresh = false;
                recyclerView.scrollToPosition(0);
            } else {
                recyclerView.scrollToPosition(records.size() - 1);
            }
        } else if (requestCode == 2) {
            SimpleBean simpleBean = new Gson().fromJson(body, SimpleBean.class);
            if (simpleBean != null && simpleBean.getCode() == 200) {
                recyclerView.scrollToPosition(records.size() - 1);
            }
        } else if (requestCode == 3) {
            Log.e("ss", "body=notread" + body);
            ChatContentBean bean = new Gson().fromJson(body, ChatContentBean.class);
            if (bean != null && bean.getCode() == 200) {
                // Unread messages are newer than everything loaded, so they are appended at the
                // end before scrolling to the last one.
                records.addAll(bean.getResult().getRecords());
                myChatAdapter.setData(records);
                recyclerView.scrollToPosition(records.size() - 1);
            }
        } else if (requestCode == 6) {
            SimpleBean2 simpleBean2 = new Gson().fromJson(body, SimpleBean2.class);
            if (simpleBean2 != null && simpleBean2.getCode() == 200) {
                // A successful delete of the conversation closes the screen.
                finish();
            }
        }
    }

    /**
     * Builds a local message for the current user with their id and avatar, marks it as an image
     * when isCard is true ("1", else "0"), timestamps it with the current milliseconds as text,
     * appends it, refreshes the adapter and clears the input box.
     */
    private void addMyInfo(boolean isCard, String content) {
        recordsBean = new ChatContentBean.ResultBean.RecordsBean();
        recordsBean.setUserId(AppManger.getInstance().getUserInfo().getUserId());
        if (isCard) {
            recordsBean.setIfCard("1");
        } else {
            recordsBean.setIfCard("0");
        }
        recordsBean.setCreateTime(System.currentTimeMillis() + "");
        recordsBean.setContent(content);
        recordsBean.setIcon(AppManger.getInstance().getUserInfo().getIcon());
        records.add(recordsBean);
        myChatAdapter.setData(records);
        et_content.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each selected image is uploaded by its compressed path in its own request, so four
        // selections make four independent uploads and four messages.
        if (requestCode == 188) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < list.size(); i++) {
                uploadImg(list.get(i).getCompressPath());
            }
        }
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected String settitle() {
        return "客服";
    }
}
