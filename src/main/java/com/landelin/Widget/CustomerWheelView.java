/*
 * Builds and shows wheel pickers for sex, age, report reason, year-month, job expectation,
 * education and salary, plus a two- or three-level province/city/area picker. Each picker reports
 * its choice through one CallBack, whose three string slots are filled differently per picker. The
 * first two constructors post a load message, and the handler starts a background thread that
 * parses the city JSON, fills three parallel option lists and the preselection indices, then posts
 * a success message that calls loadSuccess on the handler's thread. showPickerView reads that
 * data, so it belongs after loadSuccess, and the callback must be set before loading ends.
 */
package com.landelin.Widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.landelin.Bean.ExpectBean;
import com.landelin.Bean.JsonBean;
import com.landelin.Bean.ReportBean;
import com.landelin.R;
import com.landelin.Utils.DateUtils;
import com.landelin.Utils.GetJsonDataUtil;
import com.landelin.Widget.city.ToastUtil;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

//自定义选择器
public class CustomerWheelView {
    private Context context;
    /**
     * Message codes for mHandler: LOAD_DATA starts the parsing thread, LOAD_SUCCESS notifies the
     * callback, and LOAD_FAILED is received but has no effect.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Holds the loader thread, so that repeated LOAD_DATA messages on one instance start parsing
     * only once.
     */
    private Thread thread;
    /**
     * Parallel city data: options1Items[p] is a province, options2Items[p][c] is a city name, and
     * options3Items[p][c][a] is an area name, all indexed with the same p and c.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Shared by every show method except showTimeView and showPickerView, so it holds whichever
     * options picker was built last; the custom-layout buttons in showCustomOptionPicker read it
     * when they are clicked.
     */
    private OptionsPickerView pvCustomOptions;//1-2级选择器和省市区选择器
    CallBack callBack;
    private List<String> sexList = new ArrayList<>();
    private List<String> ageList = new ArrayList<>();
    private List<ExpectBean> expectBeanList = new ArrayList<>();
    private List<String> eduList = new ArrayList<>();
    private List<List<String>> eduConditionList = new ArrayList<>();
    private List<String> beforeList = new ArrayList<>();
    private List<List<String>> afterList = new ArrayList<>();
    /**
     * City or area name used only during parsing to find the initial wheel positions for
     * showPickerView.
     */
    private String selectCity;
    /**
     * All three stay 0 when selectCity is null or matches nothing, so the city picker then opens
     * on the first province, city and area.
     */
    private int selectProvenceIndex = 0, selectCityIndex = 0, selectAreaIndex = 0;

    /**
     * Starts the city data load through the handler without a preselected city.
     */
    public CustomerWheelView(Context mContext) {
        this.context = mContext;
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    /**
     * Same as the first constructor, but the parser also searches for this name to set the initial
     * selection.
     */
    public CustomerWheelView(Context mContext, String city) {
        this.context = mContext;
        this.selectCity = city;
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    /**
     * The flag is not read; this constructor only skips the city data load, for callers that use
     * the simple pickers.
     */
    public CustomerWheelView(Context mContext, boolean isCommon) {
        this.context = mContext;
    }

    public void showSexView() {
        // Filled only on the first call, so showing the picker again does not duplicate the two
        // entries.
        if (sexList.size() == 0) {
            sexList.add("男");
            sexList.add("女");
        }
        pvCustomOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the third slot carries the chosen text; the first two are passed as empty
                // strings.
                if (callBack != null) callBack.callBack("", "", sexList.get(options1));
            }
        }).setOutSideCancelable(false)
                .setTitleText("请选择性别")
                .setTitleColor(context.getResources().getColor(R.color.c12ADA9))
                .setSubmitColor(context.getResources().getColor(R.color.c12ADA9))
                .setCancelColor(context.getResources().getColor(R.color.c12ADA9))
                .setOutSideCancelable(true).build();
        pvCustomOptions.setPicker(sexList);
        pvCustomOptions.show();
    }

    public void showAgeView() {
        if (ageList.size() == 0) {
            // Fills 18 to 60 inclusive, which is 43 entries, once per instance.
            for (int i = 18; i <= 60; i++) {
                ageList.add(String.valueOf(i));
            }
        }
        pvCustomOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (callBack != null) callBack.callBack("", "", ageList.get(options1));
            }
        }).setOutSideCancelable(false)
                .setTitleText("请选择年龄")
                .setTitleColor(context.getResources().getColor(R.color.c12ADA9))
                .setSubmitColor(context.getResources().getColor(R.color.c12ADA9))
                .setCancelColor(context.getResources().getColor(R.color.c12ADA9))
                .setOutSideCancelable(true).build();
        pvCustomOptions.setPicker(ageList);
        pvCustomOptions.show();
    }

    public void showReportView(final List<ReportBean.ResultBean> result) {
        // A null list shows an error toast and opens no picker; an empty list still opens an empty
        // picker.
        if (result == null) {
            Toast.makeText(context, "信息有误，请联系系统管理员", Toast.LENGTH_SHORT).show();
            return;
        }
        // Holds the report texts in the same order as result, so the chosen index selects both the
        // text and the matching bean.
        final List mList = new ArrayList();
        for (int i = 0; i < result.size(); i++) {
            mList.add(result.get(i).getReport());
        }
        pvCustomOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Passes the selected report's id in the second slot and its text in the third.
                if (callBack != null) callBack.callBack("", result.get(options1).getId(), (String) mList.get(options1));
            }
        }).setOutSideCancelable(false)
                .setTitleText("请选择举报内容")
                .setTitleColor(context.getResources().getColor(R.color.c12ADA9))
                .setSubmitColor(context.getResources().getColor(R.color.c12ADA9))
                .setCancelColor(context.getResources().getColor(R.color.c12ADA9))
                .setOutSideCancelable(true).build();
        pvCustomOptions.setPicker(mList);
        pvCustomOptions.show();
    }

    /**
     * type 0 accepts any month; type 1 treats preTime as an end month and rejects dates after now
     * or after it; type 2 treats preTime as a start month and rejects dates before it. A rejected
     * date only shows a toast and does not call the callback.
     */
    public void showTimeView(final int type, final String preTime) {
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (callBack != null) {
                    if (type == 0) {
                        callBack.callBack("", "", DateUtils.getDateStr(date, null));
                    } else if (type == 1) {
                        Date now = new Date();
                        // For type 1, the upper bound of now is checked first, so a future month
                        // is refused even when preTime is later still.
                        if (date.getTime() > now.getTime()) {
                            ToastUtil.showShort(context, "不能大于当前时间");
                        } else {
                            if (!TextUtils.isEmpty(preTime)) {
                                Date dateValue = getDate(preTime);
                                // Example: with preTime 2020-05, choosing 2020-06 shows the
                                // end-time toast, while 2020-05 or earlier is accepted.
                                if (dateValue.getTime() < date.getTime()) {
                                    ToastUtil.showShort(context, "不能大于结束时间");
                                } else {
                                    callBack.callBack("", "", DateUtils.getDateStr(date, null));
                                }
                            } else {
                                callBack.callBack("", "", DateUtils.getDateStr(date, null));
                            }
                        }
                    } else if (type == 2) {
                        if (!TextUtils.isEmpty(preTime)) {
                            Date dateValue = getDate(preTime);
                            // An equal month passes, because only a strictly earlier month is
                            // refused.
                            if (date.getTime() < dateValue.getTime()) {
                                ToastUtil.showShort(context, "不能小于开始时间");
                            } else {
                                callBack.callBack("", "", DateUtils.getDateStr(date, null));
                            }
                        } else {
                            callBack.callBack("", "", DateUtils.getDateStr(date, null));
                        }
                    }
                }
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setTitleText("请选择时间")
                .setTitleColor(context.getResources().getColor(R.color.c12ADA9))
                .setSubmitColor(context.getResources().getColor(R.color.c12ADA9))
                .setCancelColor(context.getResources().getColor(R.color.c12ADA9))
                .setOutSideCancelable(true).build();
        pvTime.show();
    }

    /**
     * Parses only a leading year-month, because parse with a ParsePosition stops after the
     * pattern: for example "2020-05-12" yields the first instant of May 2020 in the default time
     * zone.
     */
    private Date getDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        ParsePosition pos = new ParsePosition(0);
        return format.parse(date, pos);
    }

    /**
     * Uses a custom layout whose own finish and cancel views replace the builder's title buttons,
     * so only the title text and color are configured here.
     */
    public void showCustomOptionPicker() {
        initExceptList();
        pvCustomOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                // 返回的分别是三个级别的选中位置
                ExpectBean expectBean = expectBeanList.get(option1);
                // Returns the chosen expectation's name in the third slot; its id is not passed
                // on.
                if (callBack != null) callBack.callBack("", "", expectBean.getName());
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // The tv_finish and iv_cancel ids must exist in pickerview_custom_options,
                // otherwise findViewById returns null here.
                final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                TextView ivCancel = v.findViewById(R.id.iv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // returnData makes the picker deliver the current selection to the
                        // OnOptionsSelectListener above; dismiss then closes the picker, and
                        // cancel only dismisses it.
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvCustomOptions.dismiss();
                    }
                });
            }
        }).setOutSideCancelable(false)
                .setTitleText("请选择求职期望")
                .setTitleColor(context.getResources().getColor(R.color.c12ADA9))
                .setOutSideCancelable(true).build();
        pvCustomOptions.setPicker(expectBeanList);
        pvCustomOptions.show();
    }

    /**
     * A two-level picker: the first wheel is the education level and the second is the study mode
     * that applies to that level.
     */
    public void showEduOptionPicker() {
        initEduData();
        pvCustomOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String edu = eduList.get(options1);
                String tabCondition = eduConditionList.get(options1).get(option2);
                edu = edu + "-" + tabCondition;
                // The level goes in the second slot and the mode in the third; for the first three
                // levels the mode is an empty string.
                if (callBack != null)
                    callBack.callBack("",  eduList.get(options1), eduConditionList.get(options1).get(option2));
            }
        }).setOutSideCancelable(false)
                .setTitleText("请选择学历")
                .setTitleColor(context.getResources().getColor(R.color.c12ADA9))
                .setSubmitColor(context.getResources().getColor(R.color.c12ADA9))
                .setCancelColor(context.getResources().getColor(R.color.c12ADA9))
                .setOutSideCancelable(true).build();
        pvCustomOptions.setPicker(eduList, eduConditionList);
        pvCustomOptions.show();
    }

    /**
     * eduConditionList is built in parallel with eduList, so the second wheel for level i is
     * eduConditionList[i].
     */
    private void initEduData() {
        String[] edu = new String[]{"初中及以下","中专/中技","高中","大专","本科","硕士","博士"};
        eduList = Arrays.asList(edu);
        for (int i = 0; i < eduList.size(); i++) {
            List<String> tabList = new ArrayList<>();
            // Index 3 (大专) and above get the full-time and part-time choices; lower levels get one
            // empty entry so that their second wheel has exactly one row.
            if(i>2){
                tabList.add("全日制");
                tabList.add("非全日制");
            }else{
                tabList.add("");
            }
            eduConditionList.add(tabList);
        }
    }

    /**
     * sp 0:回调薪资区间字符串  其他:回调区间、下限和上限
     */
    public void showMoneyOptionPicker(final int sp) {
        // Builds the two salary lists once and reuses them on later calls.
        initMoneyData();
        pvCustomOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // sp 0 returns "lower-upper" in the third slot; for example 3k and 10k give
                // "3k-10k".
                if (sp == 0) {
                    String money = beforeList.get(options1);
                    String aftMoney = afterList.get(options1).get(option2);
                    money = money + "-" + aftMoney;
                    if (callBack != null) callBack.callBack("", "", money);
                } else {
                    if (callBack != null) {
                        String lower = beforeList.get(options1);
                        String upper = afterList.get(options1).get(option2);
                        String limit = lower + "-" + upper;
                        String first = "0";
                        String second = "0";
                        // 面议 has no numeric bounds, so the limit becomes just 面议 and both bounds
                        // stay "0".
                        if (lower.equals("面议")) {
                            limit = "面议";
                        } else {
                            // Strips the "k" and appends three zeros: 3k and 10k become "3000" and
                            // "10000", delivered with the limit "3k-10k" in slot order limit,
                            // lower, upper.
                            first = lower.substring(0, lower.indexOf("k"));
                            first += "000";
                            second = upper.substring(0, upper.indexOf("k"));
                            second += "000";
                        }

                        callBack.callBack(limit, first, second);
                    }
                }
            }
        }).setOutSideCancelable(false)
                .setTitleText("请选择薪资要求")
                .setTitleColor(context.getResources().getColor(R.color.c12ADA9))
                .setSubmitColor(context.getResources().getColor(R.color.c12ADA9))
                .setCancelColor(context.getResources().getColor(R.color.c12ADA9))
                .setOutSideCancelable(true).build();
        pvCustomOptions.setPicker(beforeList, afterList);
        pvCustomOptions.show();
    }

    /**
     * beforeList[0] is 面议 and beforeList[i] is "ik" for i from 1 to 254; afterList[i] is the list
     * of upper bounds valid for beforeList[i].
     */
    private void initMoneyData() {
        // A non-empty beforeList means both lists were already built, so a repeat call adds
        // nothing.
        if (beforeList.size() != 0) return;
        beforeList.add("面议");
        for (int i = 1; i < 255; i++) {
            String moneyStr = i + "k";
            beforeList.add(moneyStr);
        }
        List<String> noMoneyList = new ArrayList<>();
        noMoneyList.add("面议");
        // afterList[0] pairs 面议 with a single 面议 entry, which keeps both lists index-aligned.
        afterList.add(noMoneyList);

        //二 级数据
        for (int i = 1; i < 255; i++) {
            // Upper bounds run from one above the lower bound up to 255k: lower 3k gives 4k
            // through 255k, and lower 254k gives only 255k.
            List<String> moneyList = new ArrayList<>();
            for (int j = i + 1; j <= 255; j++) {
                String moneyStr = j + "k";
                moneyList.add(moneyStr);
            }
            afterList.add(moneyList);
        }
    }


    private void initExceptList() {
        if (expectBeanList.size() != 0) return;
        String[] titles = context.getResources().getStringArray(R.array.except_title);
        // Takes the first four entries of except_title, so that array needs at least four items;
        // the ids 0 to 3 match the wheel positions.
        for (int i = 0; i < 4; i++) {
            ExpectBean expectBean = new ExpectBean();
            expectBean.setId(i);
            expectBean.setName(titles[i]);
            expectBeanList.add(expectBean);
        }
    }

    /**
     * type 2 shows province and city, type 3 shows province, city and area; any other value gives
     * a picker with no data set.
     */
    public void showPickerView(final int type) {
        // This local picker shadows the field, so the city picker never replaces the one shared by
        // the other show methods.
        OptionsPickerView pvCustomOptions =
                new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String mPrValue = "";
                        String mCityValue = "";
                        String mCorValue = "";
                        // The size checks let the picker return empty strings instead of throwing
                        // when a level has no data, for example a province with no cities.
                        if (options1Items.size() > 0) mPrValue = options1Items.get(options1).getPickerViewText();
                        if (options2Items.size() > 0 && options2Items.get(options1).size() > 0)
                            mCityValue = options2Items.get(options1).get(option2);
                        if (options2Items.size() > 0 && options3Items.get(options1).size() > 0 &&
                                options3Items.get(options1).get(option2).size() > 0) {
                            mCorValue = options3Items.get(options1).get(option2).get(options3);
                        }
                        if(callBack!=null) callBack.callBack(mPrValue, mCityValue, mCorValue);
                    }
                }).setTitleText("请选择城市")
                        .setTitleColor(context.getResources().getColor(R.color.c12ADA9))
                        .setDividerColor(context.getResources().getColor(R.color.F0F0F0))
                        .setSubmitColor(context.getResources().getColor(R.color.c12ADA9))
                        .setCancelColor(context.getResources().getColor(R.color.c12ADA9))
                        .setOutSideCancelable(true)//点击外部dismiss default true
                        .build();
        // The initial positions come from the indices found while parsing; with type 2 only the
        // province and city positions are applied.
        if (type == 2) {
            pvCustomOptions.setPicker(options1Items, options2Items);
            pvCustomOptions.setSelectOptions(selectProvenceIndex, selectCityIndex);
        } else if (type == 3) {
            pvCustomOptions.setPicker(options1Items, options2Items, options3Items);
            System.out.println(selectProvenceIndex + "=======" + selectCityIndex + "++++++++++++" + selectAreaIndex);
            pvCustomOptions.setSelectOptions(selectProvenceIndex, selectCityIndex, selectAreaIndex);
        }
        pvCustomOptions.show();
    }

    /**
     * Runs on the loader thread: it reads province.json, maps it to JsonBean, and derives the city
     * and area lists that the three-level picker needs.
     */
    private void initCityJsonData() {

        /*省  市  区 县*/

        //解析数据
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        String JsonData = getJsonDataUtil.getJson(context, "province.json");//获取json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        // For each province it builds one city list and one list of area lists, and appends both
        // at index i so they line up with options1Items[i].
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(CityName);//添加城市
                // A city match sets the province and city indices; a later match on an area or
                // another city overwrites them, so the last match in the data wins.
                if (selectCity != null) {
                    if (selectCity.equals(CityName)) {
                        selectProvenceIndex = i;
                        selectCityIndex = c;
                    }
                }
                // Before the copy, area 0 of each city is replaced in place with 全部, so the
                // picker's first area row is 全部 and the bean itself is changed too; each city
                // therefore needs at least one area.
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                //第一个地区替换为“全部”
                jsonBean.get(i).getCityList().get(c).getArea().set(0, "全部");

                // An area match also records the area index; because index 0 has just become 全部, a
                // real name can only match from index 1 onward.
                for (int j = 0; j < jsonBean.get(i).getCityList().get(c).getArea().size(); j++) {
                    String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(j);
                    if (selectCity != null) {
                        if (selectCity.equals(AreaName)) {
                            selectProvenceIndex = i;
                            selectCityIndex = c;
                            selectAreaIndex = j;
                        }
                    }
                }
                // Copies the area names, with 全部 already in place, into the list used by the third
                // wheel.
                city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                Province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(cityList);
            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
        // Posted even when parseData hit an error, so loadSuccess can fire with partial or empty
        // city data.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * The handler is created with the default constructor, so it is bound to the Looper of the
     * thread that builds this object, and its messages are handled there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The null check means LOAD_DATA starts parsing at most once per instance.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initCityJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    // Calls loadSuccess without a null check, so SetCallBack must come before the
                    // loader thread finishes.
                    callBack.loadSuccess();
                    break;
                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };

    /**
     * Expects a JSON array of province objects and converts each one to JsonBean with Gson, one at
     * a time.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any parse error it reports failure and returns the provinces parsed so far, which
            // may be none; for example, a null or malformed input yields an empty list.
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    public void SetCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void loadSuccess();

        /**
         * The meaning of the slots depends on the picker: the city picker fills province, city and
         * area; most single-value pickers use only the third; education uses the second and third;
         * salary with sp other than 0 passes limit, lower and upper.
         */
        void callBack(String province, String city, String area);
    }
}
