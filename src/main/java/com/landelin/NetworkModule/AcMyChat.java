/*
 * Runs a chat screen between the signed-in user and one counterpart named by the "chatId" extra.
 * It loads paged history, shows a job card and contact header from a separate job-info request,
 * sends text and image messages, and pulls unread messages when a matching local broadcast
 * arrives. Presenter calls are tagged with request ids 1 (history), 2 (send), 3 (unread) and 6
 * (delete), and every reply comes back through requestCurrencyView. That method updates the shared
 * records list that feeds MyChatAdapter. Outgoing messages are echoed into that list by addMyInfo
 * before the server answers. initview loads history, registers the receiver and then fetches job
 * info, and onDestroy unregisters the receiver.
 */
package com.landelin.NetworkModule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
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
import com.landelin.Activity.JobDetailActivity;
import com.landelin.Activity.OnlinePaperDoneActivity;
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
 * Serves as the CurrencyView callback target for its CurrencyPresenter and as the single click
 * listener for every action view that initview wires with setOnClickListener(this).
 */
public class AcMyChat extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {
    private TextView tv_send;
    private MyChatAdapter myChatAdapter;
    private View headView, ll_jl, ll_no, ll_tel, ll_wx, layout_content, iv_back1, rl_info;
    private EditText et_content;
    private ImageView iv_pic;
    private SwipeRecyclerView recyclerView;
    public static final String INTENT_BROADCAST = "android.intent.action.MEDICAL_BROADCAST";
    private SwipeRefreshLayout refreshLayout;
    /**
     * chatId is sent as "id" or "chatId" on every chat request and is matched against a
     * broadcast's "toId". A non-empty jid switches getJobInfo to a project lookup. projectId and
     * phone stay null until getJobInfo succeeds with at least one record.
     */
    private String chatId, phone, jid, projectId;
    /**
     * This one list is shared by history pages (prepended), unread messages (appended) and local
     * echoes (appended), and it is handed back to the adapter after each change. Entries are never
     * removed.
     */
    private List<ChatContentBean.ResultBean.RecordsBean> records = new ArrayList<>();
    private TextView tvLogo;
    public LabelsView labelsView;
    public TextView tv_job, tv_title, tv_price, tv_com_1, tv_title1;

    //重新定义自己聊天记录
    ChatContentBean.ResultBean.RecordsBean recordsBean;
    /**
     * Set by pull-to-refresh so the next history reply scrolls to the top, where the older page
     * was inserted, instead of to the bottom. It is reset once that reply is handled.
     */
    private boolean isRefresh;
    /**
     * The same instance is passed to register and unregister, so the unregister in onDestroy
     * removes exactly this receiver.
     */
    private LoginBroadcastReceiver mReceiver = new LoginBroadcastReceiver();
    private View viewJob;
    private TextView chatPhoneName, chatPhoneCont, chatPhoneSex, phoneNumber;
    //页码
    private int pageNo;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                getHistory();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Receives local broadcasts with the INTENT_BROADCAST action and asks the server for unread
     * messages only when the broadcast is addressed to this chat.
     */
    private class LoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("ss", "toId=" + intent.getStringExtra("toId"));
            // Both checks must match: "toId" must be non-empty and equal to this screen's chatId,
            // and "myId" must equal the signed-in user's id. Broadcasts for other conversations
            // are ignored.
            if (!TextUtils.isEmpty(intent.getStringExtra("toId")) && intent.getStringExtra("toId").equals(chatId) && intent.getStringExtra("myId").equals(AppManger.getInstance().getUserInfo().getUserId()) ) {
                try {
                    // Exceptions raised while building or sending the unread request are logged
                    // and swallowed, so a bad broadcast does not crash the screen.
                    getUnreadMsg();
                } catch (Exception e) {
                    Log.e("ss", "Exception" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void requestCurrencyViewFailed() {

    }

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    /**
     * ADJUST_RESIZE shrinks the window when the keyboard opens so the input bar stays visible, and
     * STATE_HIDDEN keeps the keyboard closed when the screen comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void initview() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        context = this;
        chatId = getIntent().getStringExtra("chatId");
        jid = getIntent().getStringExtra("jid");
        // Gives the adapter the current user's id and icon, the same values addMyInfo stamps on
        // locally echoed messages.
        myChatAdapter = new MyChatAdapter();
        myChatAdapter.setMyId(AppManger.getInstance().getUserInfo().getUserId());
        myChatAdapter.setMyFace(AppManger.getInstance().getUserInfo().getIcon());
        myChatAdapter.setContext(this);

        tv_send = findViewById(R.id.tv_send);
        iv_pic = findViewById(R.id.iv_pic);
        layout_content = findViewById(R.id.layout_content);
        refreshLayout = findViewById(R.id.refresh);
        et_content = findViewById(R.id.et_content);
        viewJob = findViewById(R.id.view_job);
        tv_title = findViewById(R.id.tv_title2);
        tv_title1 = findViewById(R.id.tv_title1);
        tv_job = findViewById(R.id.tv_job);
        tv_com_1 = findViewById(R.id.tv_com_1);
        tv_price = findViewById(R.id.tv_price);
        labelsView = findViewById(R.id.labels);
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
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(myChatAdapter);

        // First history call: pageNo goes from 0 to 1. The reply is handled in requestCurrencyView
        // under id 1.
        getHistory();
        refreshLayout.setColorSchemeColors(Color.parseColor("#37C2BC"));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull asks for the next older page. getHistory increments pageNo before
                // building the request, so the second pull loads page 3.
                isRefresh = true;
                getHistory();
            }
        });

        findViewById(R.id.chat_phone_ly).setVisibility(View.VISIBLE);
        chatPhoneName = findViewById(R.id.chat_phone_name);
        chatPhoneSex = findViewById(R.id.chat_phone_sex);
        chatPhoneCont = findViewById(R.id.chat_phone_cont);
        phoneNumber = findViewById(R.id.phone_number);
        findViewById(R.id.chat_phone_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(phone);
            }
        });

        // Registered only after the adapter and list exist, because a matching broadcast leads to
        // a reply that appends to records and scrolls the list.
        registerLoginBroadcast();

        // Runs independently of the history request. Its results fill the job card, the header and
        // the phone panel whenever they arrive.
        getJobInfo();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference set in initview so it does not keep pointing at a destroyed
        // activity.
        context = null;
        unRegisterLoginBroadcast();
    }

    private void unRegisterLoginBroadcast() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    /**
     * Static and shared by all instances of this screen. It is assigned in initview and set back
     * to null in onDestroy.
     */
    public static Context context;

    private void registerLoginBroadcast() {
        // Uses LocalBroadcastManager, so only broadcasts sent inside this app with this exact
        // action reach mReceiver.
        IntentFilter loginFilter = new IntentFilter(INTENT_BROADCAST);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, loginFilter);
    }

    /*
     * 接受新消息
     * */
    private void getUnreadMsg() {
        // Tagged as request 3. A successful reply appends its records after the existing ones and
        // scrolls to the newest message.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", chatId);
        getP().requestGet(3, urlManage.UNREAD_MSG, params);
    }

    /*
     * 进入聊天界面加载历史消息
     * */
    private void getHistory() {
        // pageNo is incremented before the request is built, so the first call asks for page 1.
        // Every later call, including each pull-to-refresh, moves one page further.
        pageNo++;
        HashMap<String, String> params = new HashMap<>();
        params.put("id", chatId);
        params.put("pageNo", pageNo + "");
        // Ten messages per page. Each page is inserted ahead of the current list when it arrives.
        params.put("pageSize", "10");
        getP().requestGet(1, urlManage.CHAT_LIST, params);
    }

    /*
     * 发送文字
     * */
    private void sendContent(String content) {
        // Blank text is dropped. The tv_send path trims the input first, so whitespace-only text
        // sends nothing.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (records.size() == 0 && TextUtils.isEmpty(content) && AppManger.getInstance().isHelloSelect()) {
            content = AppManger.getInstance().getSelectBeanName();
            if (TextUtils.isEmpty(content)) {
                content = "你好";
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("chatId", chatId);
        params.put("content", content);
        // Tagged as request 2. Its reply only triggers a scroll, and the message is already shown
        // by the next line.
        getP().requestPost(2, urlManage.CHAT_SEND, params);
        // Echoes the text right away as the user's own non-image message (ifCard "0"), whether or
        // not the server later accepts it. This also clears the input box.
        addMyInfo(false, content);
        // Scrolls to the echoed message, which addMyInfo placed as the last adapter item.
        recyclerView.scrollToPosition(myChatAdapter.getItemCount() - 1);
    }

    /**
     * 自动发一条消息
     */
    private void sendContentHello() {
        // Sends a greeting automatically only when the loaded history is empty and the hello
        // option is enabled in AppManger. It uses the selected greeting name, or "你好" if that is
        // empty. Like sendContent, it echoes the greeting locally and sends it as request 2.
        if (records.size() == 0 && AppManger.getInstance().isHelloSelect()) {
            String content = AppManger.getInstance().getSelectBeanName();
            if (TextUtils.isEmpty(content)) {
                content = "你好";
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("chatId", chatId);
            params.put("content", content);
            getP().requestPost(2, urlManage.CHAT_SEND, params);
            addMyInfo(false, content);
            recyclerView.scrollToPosition(myChatAdapter.getItemCount() - 1);
        }
    }

    @NonNull
    @Override
    public int setxmlview() {
        // Sets a white status bar before returning the layout id the base activity inflates.
        StatusBarUtil.setColor(this, Color.parseColor("#ffffff"), 0);
        return R.layout.activity_chat;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id, and each case belongs to a view that initview registered with
        // this listener.
        switch (v.getId()) {
            case R.id.iv_back1:
                finish();
                break;
            case R.id.iv_pic:
                initPicSelector();
                break;
            case R.id.ll_jl:
                startActivity(new Intent(this, OnlinePaperDoneActivity.class));
                break;
            case R.id.ll_no:
                //直接暂不感兴趣
                deleteMsg();
                break;
            case R.id.ll_tel:
                //发送手机号
                if (!TextUtils.isEmpty(AppManger.getInstance().getUserInfo().getPhone())) {
                    // Sends the user's stored phone number as an ordinary text message, or shows a
                    // toast if none is stored.
                    sendContent("我的手机号: " + AppManger.getInstance().getUserInfo().getPhone());
                } else {
                    showToast("您还没有手机号信息");
                }
                break;
            case R.id.ll_wx://发送微信号
                if (!TextUtils.isEmpty(AppManger.getInstance().getUserInfo().getWechatNumber())) {
                    sendContent("我的微信号: " + AppManger.getInstance().getUserInfo().getWechatNumber());
                } else {
                    // With no WeChat id on file, the dialog offers to open the profile editor.
                    // Both buttons dismiss the dialog, and the commit button also starts the
                    // editor.
                    final PromptDialogFragment promptDialogFragment = new PromptDialogFragment();
                    promptDialogFragment.setTitle("请先填写微信号");
                    promptDialogFragment.setCommitBtnText("去填写");
                    promptDialogFragment.setOnCommitClickListener(new PromptDialogFragment.OnCommitClickListener() {
                        @Override
                        public void onCommit() {
                            //去填写
                            Intent intent = new Intent();
                            // Targets the editor through an action and category string instead of
                            // a class reference, so a component must declare a matching intent
                            // filter.
                            intent.setAction("com.landelin.activity.InfoEditActivity");
                            intent.addCategory("com.landelin.activity.InfoEditActivity.category");
                            AcMyChat.this.startActivity(intent);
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
            case R.id.rl_info:
                //跳转到职位详情
                startActivity(new Intent(this, JobDetailActivity.class).putExtra("id", projectId));
                break;
            case R.id.tv_send:
                // Sends the trimmed input. An empty result is ignored inside sendContent.
                sendContent(et_content.getText().toString().trim());
                break;
        }
    }

    /*
     * 删除聊天记录
     * */
    private void deleteMsg() {
        // Tagged as request 6 and sent through the presenter's delete method, with the chat
        // identified by chatId.
        HashMap<String, String> params = new HashMap<>();
        params.put("chatId", chatId);
        getP().requestDelete(6, urlManage.DELETE_RECENT_ITEM, params);
    }

    /**
     * 获取工作信息
     */
    private void getJobInfo() {
        GetRequest request;
        // Job info comes from a direct OkGo call, not the presenter, so its result is handled in
        // the callbacks below rather than in requestCurrencyView.
        request = OkGo.get(urlManage.APP_URL + "/projectcommunicateinfo/projectCommunicated/list2");
        // With no jid, the query is type "1", with the current user as recruitId and the
        // counterpart chatId as userId. With a jid, it is type "2", with the current user as
        // userId and jid as projectId.
        if (TextUtils.isEmpty(jid)) {
            request.tag(this)
                    .headers("X-Access-Token", AppManger.getInstance().getToken())
                    .params("recruitId", AppManger.getInstance().getUserInfo().getUserId())
                    .params("userId", chatId)
                    .params("type","1");
            System.out.println("winter====userId:"+AppManger.getInstance().getUserInfo().getUserId());
            System.out.println("winter====recruitId:"+chatId);
        } else {
            request.tag(this)
                    .headers("X-Access-Token", AppManger.getInstance().getToken())
                    .params("userId", AppManger.getInstance().getUserInfo().getUserId())
                    .params("projectId", jid)
                    .params("type", "2");
        }

        request.execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String body = response.body();
                                Logger.e("/projectcommunicateinfo/projectCommunicated/list2");
                                Logger.json(body);
                                // Only a parsed body with code 200 updates the screen. Any other
                                // code leaves the job card and header as they are.
                                ChatBean chatBean = new Gson().fromJson(body, ChatBean.class);
                                if (chatBean != null && chatBean.getCode() == 200) {
                                    // Shows the activity title, and falls back to "网招经理" when the
                                    // concatenated text is empty.
                                    String title = "" + getTitle();
                                    if (TextUtils.isEmpty(title)) {
                                        tv_title.setText("网招经理");
                                    } else {
                                        tv_title.setText(title);
                                    }
                                    // The job card is made visible once a result object exists,
                                    // and hidden again below if that result has no records.
                                    if (chatBean.getResult() != null) {
                                        viewJob.setVisibility(View.VISIBLE);
                                        List<ChatBean.ResultBean.RecordsBean> list = chatBean.getResult().getRecords();
                                        if (list != null && list.size() != 0) {

                                            viewJob.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (projectId != null)
                                                        startActivity(new Intent(AcMyChat.this, JobDetailActivity.class).putExtra("id", projectId));
                                                }
                                            });

                                            // Only the first record drives the card, header and
                                            // phone panel. Any other records are ignored.
                                            ChatBean.ResultBean.RecordsBean recordsBean = list.get(0);
                                            projectId = recordsBean.getProjectId();
                                            tv_title1.setText("(" + recordsBean.getAbbreviation() + ")");
                                            tv_job.setText(recordsBean.getJobName());
                                            tv_com_1.setText("(" + recordsBean.getAbbreviation() + ")");
                                            // Shows the raw min-max salary here, while
                                            // setHeaderInfo shows "面议" in its own view when both
                                            // values are 0.
                                            tv_price.setText(recordsBean.getSalary() + "-" + recordsBean.getMaxsalary());
                                            // Must run before the tvLogo line below, because
                                            // setHeaderInfo is what looks up tvLogo.
                                            setHeaderInfo(recordsBean);
                                            List<String> labels = new ArrayList<>();
                                            // The three chips show the address, the years of
                                            // experience with a "年" suffix, and the education. The
                                            // "" + prefix turns a null value into the text "null"
                                            // instead of failing.
                                            labels.add("" + recordsBean.getEnterpriseAddress());
                                            labels.add(recordsBean.getWorkexperience() + "年");
                                            labels.add("" + recordsBean.getEducation());
                                            labelsView.setLabels(labels);
                                            // Shows interviews as entered count over needed count,
                                            // for example "面试：3/10".
                                            tvLogo.setText("面试：" + recordsBean.getEntryNum() + "/" + recordsBean.getNeedPeopleNumber());

                                            chatPhoneName.setText(recordsBean.getName());
                                            chatPhoneSex.setText(recordsBean.getSex());
                                            chatPhoneCont.setText(recordsBean.getAge() + "岁   " + recordsBean.getAddress());

                                            // Stored for the dial button, which passes it to
                                            // callPhone.
                                            phone = recordsBean.getPhone();
                                            phoneNumber.setText(phone);
                                        } else {
                                            viewJob.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                Log.e("ss", "");
                            }
                        }

        );

    }

    /**
     * Fills the job header from one record. It looks up the views again on each call and attaches
     * a new label adapter each time.
     */
    private void setHeaderInfo(ChatBean.ResultBean.RecordsBean recordsBean) {
        View llBackPrice = findViewById(R.id.ll_back_price);
        View llRemPrice = findViewById(R.id.ll_rem_price);
        TextView tvJobName = findViewById(R.id.tv_job_name);
        ImageView ivPin = findViewById(R.id.iv_pin);
        ImageView ivZhi = findViewById(R.id.iv_zhi);
        TextView tvJobSalary = findViewById(R.id.tv_job_salary);
        ImageView ivLogo = findViewById(R.id.iv_logo);
        tvLogo = findViewById(R.id.tv_logo);
        TextView tvBackPrice = findViewById(R.id.tv_back_price);
        TextView tvRemPrice = findViewById(R.id.tv_rem_price);
        RecyclerView recyclerView = findViewById(R.id.rv_choose);
        // Shows the team labels in a three-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(MyApplication.context, 3));
        TextView tvDistance = findViewById(R.id.tv_distance);
        TextView tvShopName = findViewById(R.id.tv_shop_name);
        TextView tvComName = findViewById(R.id.tv_com_name);
        HomeLabelAdapter labelAdapter = new HomeLabelAdapter();
        recyclerView.setAdapter(labelAdapter);
        tvJobName.setText(recordsBean.getJobName());
        // Shows "面议" only when both salary bounds are 0. For example, 0 and 5000 still display
        // "0-5000".
        if (recordsBean.getSalary() == 0 && recordsBean.getMaxsalary() == 0) {
            tvJobSalary.setText("面议");
        } else {
            tvJobSalary.setText(recordsBean.getSalary() + "-" + recordsBean.getMaxsalary());
        }
        tvShopName.setText(recordsBean.getOrgCode());
        tvComName.setText(recordsBean.getEnterpriseName());
        List<String> labelList = new ArrayList<>();
        // Turns a comma-separated label string into chips. For example, "A,B" gives two labels,
        // and an empty or null string gives none.
        String teamIntroducelable = recordsBean.getTeamIntroducelable();
        if (!TextUtils.isEmpty(teamIntroducelable)) {
            labelList.addAll(Arrays.asList(teamIntroducelable.split(",")));
        }
        labelAdapter.setData(labelList);
        // Each badge is shown only when its flag is exactly the string "1". Any other value,
        // including null, hides it.
        if ("1".equals(recordsBean.getIfJoinZzz())) {
            ivZhi.setVisibility(View.VISIBLE);
        } else {
            ivZhi.setVisibility(View.GONE);
        }
        if ("1".equals(recordsBean.getIfJoinAssemble())) {
            ivPin.setVisibility(View.VISIBLE);
        } else {
            ivPin.setVisibility(View.GONE);
        }
        // The fee is shown only when its integer part is above zero. For example, "12.5" becomes
        // 12, so the row shows and displays "12.5", while "0.5" becomes 0, so the row is hidden
        // and the text is set to "0".
        if (!TextUtils.isEmpty(recordsBean.getHighReturnFee()) && (int) Double.parseDouble(recordsBean.getHighReturnFee()) > 0) {
            tvBackPrice.setText(recordsBean.getHighReturnFee());
            llBackPrice.setVisibility(View.VISIBLE);
        } else {
            tvBackPrice.setText("0");
            llBackPrice.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(recordsBean.getRecommendFee()) && (int) Double.parseDouble(recordsBean.getRecommendFee()) > 0) {
            tvRemPrice.setText(recordsBean.getRecommendFee());
            llRemPrice.setVisibility(View.VISIBLE);
        } else {
            tvRemPrice.setText("0");
            llRemPrice.setVisibility(View.GONE);
        }
        // Expects the string "longitude,latitude". A null or empty string, or one that does not
        // split into exactly two parts, shows "0km".
        String longitudeandlatitude = recordsBean.getLongitudeandlatitude();
        if (!TextUtils.isEmpty(longitudeandlatitude)) {
            String[] array = longitudeandlatitude.split(",");
            if (array != null && array.length == 2) {
                // LatLng takes latitude first, so element 1 (latitude) is passed before element 0
                // (longitude).
                LatLng endLatLng = new LatLng(Double.parseDouble(array[1]), Double.parseDouble(array[0]));
                if (AppManger.getInstance().getLatLng() != null) {
                    // Gives the straight-line distance in metres from the user's last known
                    // position. If no position is stored, "0km" is shown.
                    float distance = AMapUtils.calculateLineDistance(AppManger.getInstance().getLatLng(), endLatLng);
                    BigDecimal decimal = new BigDecimal(distance / 1000);


                    // Converts metres to kilometres and rounds half-up to one decimal. For
                    // example, 1234.5 m gives 1.2345, which displays as "1.2km".
                    tvDistance.setText(decimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "km");
                } else {
                    tvDistance.setText("0" + "km");
                }

            } else {
                tvDistance.setText("0" + "km");
            }
        } else {
            tvDistance.setText("0" + "km");
        }
        // With no logo, the bundled ic_logo drawable is shown. Otherwise only the first entry of a
        // comma-separated logo list is displayed.
        if (TextUtils.isEmpty(recordsBean.getLogo())) {
            BitmapUitls.getInstance().display(ivLogo, R.drawable.ic_logo);
        } else {
            BitmapUitls.getInstance().display(ivLogo, recordsBean.getLogo().split(",")[0]);
        }
    }


    /**
     * 检查简历
     */
    private void getPaperInfo() {
        GetRequest request;
        request = OkGo.get(urlManage.APP_URL + "/jldUser/jldUser/checkResume");
        request.tag(this).headers("X-Access-Token", AppManger.getInstance().getToken());
        request.execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String body = response.body();
                                SimpleBean simpleBean = new Gson().fromJson(body, SimpleBean.class);
                                if (simpleBean.getCode() == (200)) {
                                    sendContent("简历已发送");
                                    sendPage();
                                } else {
                                    showToast(simpleBean.getMessage() + "");
                                    final PromptDialogFragment promptDialogFragment = new PromptDialogFragment();
                                    promptDialogFragment.setTitle("请完善您的简历");
                                    promptDialogFragment.setCommitBtnText("去填写");
                                    promptDialogFragment.setOnCommitClickListener(new PromptDialogFragment.OnCommitClickListener() {
                                        @Override
                                        public void onCommit() {
                                            //去填写
                                            Intent intent = new Intent();
                                            intent.setAction("com.landelin.activity.OnlinePaperActivity");
                                            intent.addCategory("com.landelin.activity.OnlinePaperActivity.category");
                                            AcMyChat.this.startActivity(intent);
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
                        }

        );

    }

    /**
     * 发送简历
     */
    private void sendPage() {
        PostRequest request = OkGo.post(urlManage.APP_URL + "/resumepublishing/resumePublishing/add");
        request.tag(this).headers("X-Access-Token", AppManger.getInstance().getToken())
                .params("projectId", projectId);
        request.execute(new StringCallback() {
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
                        }

        );

    }

    /*
     * 发送图片选择器
     * */
    private void initPicSelector() {
        // Opens the gallery with the camera option and allows up to four images. Each image can be
        // cropped freely and is compressed. Request code 188 is the code onActivityResult handles.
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

    /*上传图片到服务器
     * */
    private void uploadImg(String path) {
        // Uploads one image as the multipart field "multipartFile". Each call runs on its own, so
        // several picks complete in whatever order the server answers.
        File file = new File(path);
        PostRequest postRequest = OkGo.post(urlManage.UPLOAD_FILE);
        postRequest
                .tag(this)
                .headers("X-Access-Token", AppManger.getInstance().getToken())
                .params("multipartFile", file)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Log.e("ss", "sssss=" + body);
                        SimpleBean simpleBean = new Gson().fromJson(body, SimpleBean.class);
                        // The server's result string is used as the message content for the image.
                        if (simpleBean != null && simpleBean.getCode() == 200) {
                            // Echoes the image locally (ifCard "1") before the send request, so it
                            // appears at once. This also clears whatever text is in the input box.
                            addMyInfo(true, simpleBean.getResult());
                            HashMap<String, String> params = new HashMap<>();
                            params.put("chatId", chatId);
                            params.put("content", simpleBean.getResult());
                            // Sends with flag "1", alongside the uploaded result as content. Text
                            // messages from sendContent carry no flag.
                            params.put("flag", "1");
                            getP().requestPost(2, urlManage.CHAT_SEND, params);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Failures are only logged. No bubble is added and nothing is sent to the
                        // chat.
                        Log.e("ss", "" + response.getException().getMessage());
                    }
                });
    }

    @Override
    public void requestCurrencyView(int requestid, String body) {
        Log.e("ss", body);
        // Stops the pull-to-refresh spinner for every reply, whatever request it answers.
        refreshLayout.setRefreshing(false);
        if (requestid == 1) {
            ChatContentBean chatContentBean = new Gson().fromJson(body, ChatContentBean.class);
            if (chatContentBean != null && chatContentBean.getCode() == 200) {

                // Inserts the page at index 0, so each older page goes above the messages already
                // shown. For example, page 1 shows ten messages, and a pull puts page 2's ten in
                // front of them.
                records.addAll(0, chatContentBean.getResult().getRecords());
                myChatAdapter.setData(records);

            }
            System.out.println("winter:=======111111======="+records.size());
            // Runs after each history reply, so the automatic greeting fires only while the list
            // is still completely empty.
            if (records.size() == 0) {
                System.out.println("winter:=======222222222======="+records.size()+"***"+ AppManger.getInstance().isHelloSelect());
                sendContentHello();
            }
            // After a pull the view jumps to the top, where the older page was inserted. Otherwise
            // it jumps to the newest message.
            if (isRefresh) {
                recyclerView.scrollToPosition(0);
                isRefresh = false;
            } else {
                recyclerView.scrollToPosition(records.size() - 1);
            }
        } else if (requestid == 2) {
            // A successful send only scrolls, because the message was already added to the list
            // when it was sent.
            SimpleBean chatContentBean = new Gson().fromJson(body, SimpleBean.class);
            if (chatContentBean != null && chatContentBean.getCode() == 200) {

                recyclerView.scrollToPosition(records.size() - 1);
            }
        } else if (requestid == 3) {
            Log.e("ss", "body=notread" + body);
            ChatContentBean resultBean = new Gson().fromJson(body, ChatContentBean.class);
            if (resultBean != null && resultBean.getCode() == 200) {

                // Unread messages are appended at the end, after any local echoes already in the
                // list.
                records.addAll(resultBean.getResult().getRecords());
                myChatAdapter.setData(records);
                recyclerView.scrollToPosition(records.size() - 1);
            }
        } else if (requestid == 6) {
            /*聊天记录删除*/
            SimpleBean2 resultBean = new Gson().fromJson(body, SimpleBean2.class);
            // Closes the screen only when the delete reply has code 200. Any other reply keeps the
            // chat open.
            if (resultBean != null && resultBean.getCode() == 200) {
                finish();
            }
        }
    }

    @Override
    protected String settitle() {
        return "客服";
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    /**
     * Builds a message entry for the current user and appends it to the shared list. flag true
     * marks it as an image (ifCard "1"), and false marks it as text (ifCard "0").
     */
    private void addMyInfo(boolean flag, String content) {
        recordsBean = new ChatContentBean.ResultBean.RecordsBean();
        recordsBean.setUserId(AppManger.getInstance().getUserInfo().getUserId());
        if (flag) {
            recordsBean.setIfCard("1");
        } else {
            recordsBean.setIfCard("0");
        }
        // The timestamp is the device time in milliseconds, stored as a string.
        recordsBean.setCreateTime(System.currentTimeMillis() + "");
        recordsBean.setContent(content);
        recordsBean.setIcon(AppManger.getInstance().getUserInfo().getIcon());
        records.add(recordsBean);
        myChatAdapter.setData(records);
        // Clearing happens on every echo, including image uploads, so any text the user has typed
        // is discarded as well.
        et_content.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requests tagged 188 from initPicSelector are handled here. The result code is not
        // checked before reading the selection.
        switch (requestCode) {
            case 188:
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Uploads the compressed copy of each selected image, one separate request per
                // image.
                for (int i = 0; i < selectList.size(); i++) {
                    uploadImg(selectList.get(i).getCompressPath());
                }
                break;
        }


    }


    public void callPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phoneNum));
        this.startActivity(dialIntent);

    }
}
