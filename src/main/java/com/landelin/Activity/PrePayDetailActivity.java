/*
 * Shows a month calendar of clock-in days and a list of advance amounts, and submits the entry the
 * user checks. The header built by getHeaderView holds the calendar. Each month change, including
 * the first one run while that header is built, goes through monthChange to initData, and
 * handleData turns the response into header counts, a sorted list and green calendar marks. Item
 * clicks uncheck every other entry and record the checked one in selectedIndex, which commit()
 * reads. After a successful submit the calendar returns to the pages saved at start and the
 * current month reloads.
 */
package com.landelin.Activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.haibin.calendarview.CalendarView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.landelin.Adapter.PrepayDetailAdapter;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.BaseResponseBean;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.PrePayDetailBean;
import com.landelin.R;
import com.landelin.Utils.JsonUtils;
import com.landelin.Utils.ToastUtils;
import com.landelin.Utils.request.JsonCallBack;
import com.landelin.controller.AppManger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrePayDetailActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {

    private TextView tvContinueCard, tvCountCard, tvDay, tvCount;
    private CalendarView mCalendarView;
    /**
     * Backs prepayDetailAdapter. handleData clears and refills this same instance, so the adapter
     * keeps seeing it, and it stays empty for any month but the current one.
     */
    private List<PrePayDetailBean.AdvanceAmountEntity> list = new ArrayList<>();
    private PrepayDetailAdapter prepayDetailAdapter;
    private Button btCommit;
    /**
     * Parses clock-in createTime values. Text that does not match this pattern makes handleData
     * skip that entry.
     */
    private SimpleDateFormat simpleDateFormat;
    /**
     * Holds the current time only until currentYear and currentMonth are read. handleData then
     * overwrites it with each parsed clock-in time.
     */
    private Calendar instance;
    /**
     * Year and month open when the screen started; only a response for this year and month fills
     * the list and the remaining-day count.
     */
    private int currentYear;
    private int currentMonth;
    /**
     * Month and week pager pages at start, restored after a successful commit so the calendar
     * shows the current month again.
     */
    private int currentMonthItem;
    private int currentWeekItem;
    /**
     * Index into list of the checked advance, or -1 when none has been chosen. It is reset when
     * the list reloads; commit() also checks it against the list size.
     */
    private int selectedIndex = -1;//选中position

    @Override
    public void requestCurrencyView(int code, String obj) {

    }

    @Override
    public void requestCurrencyViewFailed() {

    }

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.activity_prepay_detail;
    }

    @Override
    protected String settitle() {
        return null;
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected void initview() {
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        instance = Calendar.getInstance();

        SwipeRecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Building the header also starts the first data request, through monthChange.
        recyclerView.addHeaderView(getHeaderView());
        // Clicks on entries whose isUsed() is false are ignored. Otherwise the clicked entry
        // toggles and every other entry is unchecked. Checking it stores its index and enables the
        // button; unchecking greys the button and makes it unclickable, so onClick cannot reach
        // commit().
        recyclerView.setOnItemClickListener((view, i) -> {
            if (list.get(i).isUsed()) {
                for (int j = 0; j < list.size(); j++) {
                    PrePayDetailBean.AdvanceAmountEntity advanceAmountEntity = list.get(j);
                    if (j == i) {
                        advanceAmountEntity.setChecked(!advanceAmountEntity.isChecked());
                        if (!advanceAmountEntity.isChecked()) {
                            btCommit.setClickable(false);
                            btCommit.setBackgroundResource(R.drawable.bg_job_detail_go2_oval_grey);
                        } else {
                            selectedIndex = i;
                            btCommit.setClickable(true);
                            btCommit.setBackgroundResource(R.drawable.bg_job_detail_go2_oval);
                        }
                    } else {
                        advanceAmountEntity.setChecked(false);
                    }
                }
                prepayDetailAdapter.notifyDataSetChanged();
            }
        });
        prepayDetailAdapter = new PrepayDetailAdapter(list);
        recyclerView.setAdapter(prepayDetailAdapter);

        // The button starts disabled and grey until an entry is checked.
        btCommit = findViewById(R.id.btn_commit);
        btCommit.setOnClickListener(this);
        btCommit.setClickable(false);
        btCommit.setBackgroundResource(R.drawable.bg_job_detail_go2_oval_grey);
    }

    private View getHeaderView() {
        View view = View.inflate(this, R.layout.prepay_detail_header, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvContinueCard = view.findViewById(R.id.tv_continue_card);
        tvCountCard = view.findViewById(R.id.tv_count_card);
        tvCount = view.findViewById(R.id.tv_count);
        ImageView ivPre = view.findViewById(R.id.iv_pre);
        ImageView ivNext = view.findViewById(R.id.iv_next);
        tvDay = view.findViewById(R.id.tv_day);
        // The arrows only scroll the calendar; the resulting month change reaches monthChange
        // through the listener set below.
        ivPre.setOnClickListener(v -> mCalendarView.scrollToPre());
        ivNext.setOnClickListener(v -> mCalendarView.scrollToNext());
        mCalendarView = view.findViewById(R.id.calendarView);
        mCalendarView.setOnMonthChangeListener((year, month) -> PrePayDetailActivity.this.monthChange(year, month));

        currentYear = instance.get(Calendar.YEAR);
        // Adding 1 turns java.util.Calendar's zero-based month into 1 to 12, the form shown in
        // tvDay, sent as the date and compared with month in handleData.
        currentMonth = instance.get(Calendar.MONTH) + 1;
        // Saved before any scrolling so commit() can return to these pages.
        currentMonthItem = mCalendarView.getMonthViewPager().getCurrentItem();
        currentWeekItem = mCalendarView.getWeekViewPager().getCurrentItem();

        // Loads the current month right away; later loads come from the month-change listener.
        monthChange(currentYear, currentMonth);

        return view;
    }

    private void monthChange(int year, int month) {
        tvDay.setText(year + "年" + month + "月");
        // Old marks are cleared before the request, so the previous month's marks are not shown
        // while the new month loads.
        mCalendarView.clearSchemeDate();
        initData(year, month);
    }

    /**
     * Builds a calendar-library day with a scheme color and label. handleData builds the map key
     * and value from the same arguments.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    private void initData(int year, int month) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tag", "预支工资详情:" + getClass().getSimpleName());
        params.put("url", urlManage.PRE_PAY_DETAIL);
        // The month is zero-padded: month 7 is sent as 07 after the year and a dash.
        params.put("date", String.format("%d-%02d", year, month));
        AppManger.getInstance().getRequest().get(params, new JsonCallBack() {
            @Override
            public void onSuccess(String response) {
                // handleData gets the year and month this request asked for, which decide whether
                // the response counts as the current month.
                handleData(response, year, month);
            }
        });
    }

    /**
     * The list is emptied, the selection and button cleared and the count zeroed first, so an
     * error or an earlier month leaves nothing selectable.
     */
    private void handleData(String response, int year, int month) {
        list.clear();
        selectedIndex = -1;
        btCommit.setClickable(false);
        btCommit.setBackgroundResource(R.drawable.bg_job_detail_go2_oval_grey);
        prepayDetailAdapter.setCount(0);
        PrePayDetailBean prePayDetailBean = JsonUtils.fromJson(response, PrePayDetailBean.class);
        if (prePayDetailBean != null) {
            // Codes other than 200 show the server message. A 200 with no result does nothing
            // beyond the reset above.
            if (prePayDetailBean.getCode() == 200 && prePayDetailBean.getResult() != null) {
                PrePayDetailBean.ResultEntity resultEntity = prePayDetailBean.getResult();
                tvContinueCard.setText(resultEntity.getContinuityDays());
                tvCountCard.setText(resultEntity.getAccumulateDays());
                if (!TextUtils.isEmpty(resultEntity.getAvailableDaye())) {
                    // Remaining days count only for the current month. Any other month shows 0 and
                    // leaves the adapter count at 0.
                    if (currentYear == year && currentMonth == month) {
                        tvCount.setText("剩余可预支天数（" + resultEntity.getAvailableDaye() + "天）");
                        prepayDetailAdapter.setCount(Integer.parseInt(resultEntity.getAvailableDaye()));
                    } else {
                        tvCount.setText("剩余可预支天数（0天）");
                        prepayDetailAdapter.setCount(0);
                    }
                }
                List<PrePayDetailBean.AdvanceAmountEntity> advanceAmount = resultEntity.getAdvanceAmount();
                if (advanceAmount != null && advanceAmount.size() > 0) {
                    // Other months add no entries, so nothing there can be checked.
                    if (currentYear == year && currentMonth == month) {
                        list.addAll(advanceAmount);
                        // Sorted by cycleDay as numbers, so days 15, 3 and 7 come out as 3, 7, 15
                        // rather than in string order.
                        Collections.sort(list, (first, second) -> Integer.parseInt(first.getCycleDay()) - Integer.parseInt(second.getCycleDay()));
                    } else {
                        btCommit.setClickable(false);
                        btCommit.setBackgroundResource(R.drawable.bg_job_detail_go2_oval_grey);
                    }
                }
                List<PrePayDetailBean.ClockInfoEntity> clockInfo = resultEntity.getClockInfo();
                if (clockInfo != null && clockInfo.size() > 0) {
                    Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
                    for (int i = 0; i < clockInfo.size(); i++) {
                        String createTime = clockInfo.get(i).getCreateTime();
                        try {
                            // The day of month comes from the clock-in time, but the mark goes
                            // into the requested year and month. An unparsable time throws into
                            // the catch, and that entry is skipped.
                            instance.setTime(simpleDateFormat.parse(createTime));
                            int day = instance.get(Calendar.DAY_OF_MONTH);
                            // On each pass, setSchemeDate is given the whole map built so far.
                            map.put(getSchemeCalendar(year, month, day, 0xFF40db25, "已打卡").toString(), getSchemeCalendar(year, month, day, 0xFF40db25, "已打卡"));
                            mCalendarView.setSchemeDate(map);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                ToastUtils.showToast(prePayDetailBean.getMessage());
            }
        } else {
            ToastUtils.showToast("系统错误，请联系后台");
        }
        // Runs in every branch, so the cleared list is shown even after an error.
        prepayDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                commit();
                break;
        }
    }

    private void commit() {
        // Stops when nothing is selected, or when the index is left from a list that has since
        // shrunk.
        if (selectedIndex == -1 || selectedIndex >= list.size()) {
            return;
        }
        PrePayDetailBean.AdvanceAmountEntity advanceAmountEntity = list.get(selectedIndex);
        HashMap<String, String> params = new HashMap<>();
        params.put("tag", "提交预支:" + getClass().getSimpleName());
        params.put("url", urlManage.PRE_PAY_COMMIT);
        // The chosen entry's money and cycleDay are sent as amount and days.
        params.put("amount", advanceAmountEntity.getMoney());
        params.put("days", advanceAmountEntity.getCycleDay());
        AppManger.getInstance().getRequest().post(params, new JsonCallBack() {
            @Override
            public void onSuccess(String response) {
                BaseResponseBean baseResponseBean = JsonUtils.fromJson(response, BaseResponseBean.class);
                if (baseResponseBean != null) {
                    ToastUtils.showToast(baseResponseBean.getMessage());
                    // The message is shown whatever the code. On 200 the calendar returns to its
                    // starting pages and the current month reloads, which also resets the
                    // selection and the button.
                    if (baseResponseBean.getCode() == 200) {
                        mCalendarView.getMonthViewPager().setCurrentItem(currentMonthItem);
                        mCalendarView.getWeekViewPager().setCurrentItem(currentWeekItem);
                        monthChange(currentYear, currentMonth);
                    }
                } else {
                    ToastUtils.showToast("服务器错误，请联系后台");
                }
            }
        });
    }
}
