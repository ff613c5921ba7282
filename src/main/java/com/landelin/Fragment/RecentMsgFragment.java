/*
 * Lists the user's recent chat sessions page by page, with pull-to-refresh, load-more, tap-to-open
 * and long-press-to-delete. Each list request goes through getData with the current pageNo and
 * reply type 1. Requests come from onResume, the refresh gesture, the local broadcast receiver and
 * the load-more listener, and only the last one advances the page. Replies arrive in
 * requestCurrencyView, which resets the rows on page 1 and appends otherwise; any other type is
 * treated as a delete reply that removes the row saved in deleteIndex. The shared result list
 * feeds the adapter and supplies chat ids for opening and deleting.
 */
package com.landelin.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.landelin.Activity.MyChatActivity;
import com.landelin.Adapter.RecentChatAdapter;
import com.landelin.Base.BaseFragment;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.RecentListBean;
import com.landelin.Bean.SimpleBean2;
import com.landelin.NetworkModule.AcMyChat;
import com.landelin.R;
import com.landelin.Widget.PromptDialogFragment;
import com.landelin.controller.AppManger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecentMsgFragment extends BaseFragment<CurrencyPresenter> implements CurrencyView, View.OnClickListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecentChatAdapter recentChatAdapter;
    private SwipeRecyclerView recycler_view;
    /**
     * Last list reply; both the load-more check and the empty-state check read it.
     */
    private RecentListBean recentListBean;
    /**
     * Rows from every page loaded so far; adapter positions index into this list.
     */
    private List<RecentListBean.ResultBean.RecordsBean> result = new ArrayList<>();
    /**
     * 1-based page of the latest list request; onResume, refresh and the broadcast all reset it to
     * 1.
     */
    private int pageNo;
    private View emptyBg;
    /**
     * Row chosen in the dialog, kept until the delete reply removes it.
     */
    private int deleteIndex;
    private String userType;
    public ImageView iv_notice;
    public static Context context;
    /**
     * Asks for the next page only while the last reply's current page is below its page count. For
     * example, current 1 of 2 pages loads page 2, while current 2 of 2 reports that no more pages
     * exist.
     */
    SwipeRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (recentListBean != null && recentListBean.getResult() != null && recentListBean.getResult().getCurrent() < recentListBean.getResult().getPages()) {
                pageNo++;
                getData();

                recycler_view.loadMoreFinish(false, true);
            } else {
                recycler_view.loadMoreFinish(false, false);
            }
        }
    };
    private LoginBroadcastReceiver mReceiver = new LoginBroadcastReceiver();

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    public void requestCurrencyViewFailed() {

    }

    @Override
    protected int setview() {
        return R.layout.layout_recent_chat;
    }

    @Override
    protected void initview() {
        // Read once per view; the click handler compares it against "2" to pick the chat screen.
        userType = AppManger.getInstance().getUserType();
        context = getActivity();
        recentChatAdapter = new RecentChatAdapter();


        swipeRefreshLayout = findviewById(R.id.refresh);
        emptyBg = findviewById(R.id.emptyBg);
        iv_notice = findviewById(R.id.iv_notice);
        recycler_view = findviewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_view.useDefaultLoadMore(); // 使用默认的加载更多的View。
        recycler_view.setLoadMoreListener(mLoadMoreListener);
        recycler_view.loadMoreFinish(false, true);
        recycler_view.setLoadMoreView(null);
        recycler_view.setAdapter(recentChatAdapter);
        recentChatAdapter.setCallBack(new RecentChatAdapter.CallBack() {
            @Override
            public void callBack(int position) {//点击
                // User type "2" opens MyChatActivity and any other value opens AcMyChat; both get
                // the row's id as chatId.
                if (!userType.equals("2")) {
                    startActivity(new Intent(getActivity(), AcMyChat.class).putExtra("chatId", result.get(position).getId()));

                } else {
                    startActivity(new Intent(getActivity(), MyChatActivity.class).putExtra("chatId", result.get(position).getId()));
                }
            }

            @Override
            public void longClick(int index) {//删除
                PromptDialogFragment dialogFragment = new PromptDialogFragment();
                dialogFragment.setTitle("确定删除该会话吗？");
                dialogFragment.setGravity(Gravity.CENTER);
                dialogFragment.setOnCancelClickListener(new PromptDialogFragment.OnCancelClickListener() {
                    @Override
                    public void onCancel() {
                        dialogFragment.dismiss();
                    }
                });
                dialogFragment.setOnCommitClickListener(new PromptDialogFragment.OnCommitClickListener() {
                    @Override
                    public void onCommit() {
                        dialogFragment.dismiss();
                        deleteIndex = index;
                        deleteMsg();
                    }
                });
                dialogFragment.show(getActivity().getSupportFragmentManager(), "recentMsg");
            }

            @Override
            public void onHasNewMsg() {
                iv_notice.setImageResource(R.drawable.ic_msg_red);
            }
        });
        //下拉刷新时重新加载第一页
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                recycler_view.loadMoreFinish(false, true);

                pageNo = 1;
                getData();

            }
        });
        registerLoginBroadcast();

        iv_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Implicit intent matched by action and category, so the target activity must
                // declare both in its intent filter.
                Intent intent = new Intent();
                intent.setAction("Activity.NoticeActivity");
                intent.addCategory("Activity.NoticeActivity.category");
                startActivity(intent);

                iv_notice.setImageResource(R.drawable.ic_msg);
            }
        });
    }

    /**
     * Any local broadcast with this action reloads the first page through LoginBroadcastReceiver.
     */
    public static final String INTENT_BROADCAST = "android.intent.action.MEDICAL_BROADCAST";

    private void registerLoginBroadcast() {
        IntentFilter filter = new IntentFilter(INTENT_BROADCAST);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts at page 1, so the first reply drops rows kept from earlier pages.
        pageNo = 1;
        getData();
    }

    private void deleteMsg() {
        HashMap<String, String> map = new HashMap<>();
        map.put("chatId", result.get(deleteIndex).getId());
        getP().requestDelete(2, urlManage.DELETE_RECENT_ITEM, map);
    }

    @Override
    public void requestCurrencyView(int type, String body) {
        Log.e("ss", "pageNo ==" + pageNo + " body=" + body);

        // The refresh spinner stops on every reply, whether it is a list or a delete reply.
        swipeRefreshLayout.setRefreshing(false);
        if (type == 1) {
            recentListBean = new Gson().fromJson(body, RecentListBean.class);
            if (recentListBean != null && recentListBean.getCode() == 200) {
                if (pageNo == 1) {
                    result.clear();
                }
                result.addAll(recentListBean.getResult().getRecords());
                recentChatAdapter.setData(result);
            }
        } else {
            // Every type other than 1 is read as a delete reply.
            SimpleBean2 bean = new Gson().fromJson(body, SimpleBean2.class);
            if (bean != null && bean.getCode() == 200) {
                // Removes by the saved index, so the row must still be at that position in result
                // when the reply arrives.
                result.remove(deleteIndex);
                recentChatAdapter.setData(result);
            }
        }
        // The empty view is based on the last list reply, not on the current row count. It appears
        // only when page 1 came back with no records, so deleting rows alone does not switch to
        // it.
        if (pageNo == 1 && recentListBean != null && recentListBean.getResult() != null && (recentListBean.getResult().getRecords() == null || recentListBean.getResult().getRecords().size() == 0)) {
            emptyBg.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            emptyBg.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo + "");
        // With a page size of 100, up to 100 sessions fit on the first page and load-more is only
        // needed beyond that.
        map.put("pageSize", "100");
        getP().requestGet(1, urlManage.RECENT_CHAT_LIST, map);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initview registers the receiver again for each new view.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    private class LoginBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            pageNo = 1;
            getData();
        }
    }


}
