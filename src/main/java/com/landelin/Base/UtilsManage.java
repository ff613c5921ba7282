/*
 * Gathers standalone Android helpers that do not depend on each other: hiding or toggling the soft
 * keyboard, measuring views, drawing distinct random numbers, and reading JSON from assets. It
 * also converts bitmaps to Base64, builds full-width dialogs and makes RecyclerView layout
 * managers whose scrolling can be switched off. The rest checks maps for empty values, limits
 * decimal input, downloads images and masks parts of strings with asterisks. Only isNull uses the
 * context passed to the constructor, for its toast; the other methods take whatever context they
 * need as a parameter.
 */
package com.landelin.Base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.landelin.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 工具类管理,主要管理一些单参数的功能
 */

public class UtilsManage {

    private static Handler handler = new Handler();
    private Context mContext;

    public UtilsManage(Context context) {
        this.mContext = context;
    }

    public void showSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown, and
        // this runs only while the input method is active.
        if (imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void closeKeyBoardMethod(Context activity, View et) {
        if (et != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // Hiding needs the window token of a view attached to the window, so nothing happens
            // when the view is null.
            imm.hideSoftInputFromWindow(et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void measureWidthAndHeight(View view) {
        // UNSPECIFIED lets the view report its preferred size; afterwards getMeasuredWidth and
        // getMeasuredHeight are valid even before layout.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
    }

    //随机数不重复
    public static ArrayList<Integer> numRandom(int size, int bound) {
        // The LinkedHashSet drops repeated draws and keeps the first-drawn order, e.g. size 3 and
        // bound 10 could give [7, 2, 5], all in 0..9. size must not exceed bound, or the loop can
        // never collect enough distinct values.
        Set<Integer> randomNum = new LinkedHashSet<>();
        while (randomNum.size() < size) {
            int num = (int) (Math.random() * bound);
            randomNum.add(num);
        }

        return new ArrayList<>(randomNum);
    }

    public static String initJsonData(Context context, String localJson) {//解析数据 
        JSONObject obj;
        try {
            //获取assets目录下的json文件数据
            StringBuffer buffer = new StringBuffer();
            InputStream inputStream;
            inputStream = context.getAssets().open(localJson);
            // The buffer is sized to the stream's available() count, and each chunk read is
            // decoded as UTF-8 and appended.
            int length = inputStream.available();
            byte[] buf = new byte[length];
            while ((length = inputStream.read(buf)) != -1) {
                buffer.append(new String(buf, 0, length, "UTF-8"));
            }
            inputStream.close();
            //下面这行是将json数据转化为json对象
            obj = new JSONObject(buffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return obj.toString();
    }

    public String getTimeStamp() {
        // Whole seconds since the epoch, e.g. 1234567 ms gives "1234".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    //转化Bitmap为BASE64格式字符串
    public static String bitmapStreamToBaseStringImg(Bitmap bitmap) {
        String result = "";
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();  //字节数组，字节数组输出流
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);//bit为百分制 100为不压缩，将bitmap向字节数组输出流写入了
            byteArrayOutputStream.close();
            byte[] bt = byteArrayOutputStream.toByteArray();
            // Base64.DEFAULT inserts line breaks into long output; an empty string is returned if
            // anything fails.
            result = Base64.encodeToString(bt, 0, bt.length, Base64.DEFAULT);
        } catch (Exception e) {
            return result;
        }
        return result;
    }

    /**
     * The dialog is shown before it is returned and is stretched to the full display width.
     * gravity takes Gravity constants.
     */
    public Dialog dialog(Activity activity, View layout, int gravity, boolean cancel) {
        Dialog dialog = new Dialog(activity, R.style.custom_dialog);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(cancel); // 设置点击Dialog外部任意区域关闭Dialog
        Window dialogWindow = dialog.getWindow();
        // gravity positions the window, e.g. Gravity.BOTTOM gives a bottom sheet; the width below
        // is set in pixels from the default display.
        dialogWindow.setGravity(gravity);
        Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕
        dialog.getWindow().setAttributes(p);
        dialog.show();
        return dialog;
    }

    private static Dialog dialog;

    /**
     * 计算recyclerView是否滑到底部
     *
     * @param recyclerView
     * @return true 已经滑到底部，false还没有滑到底部
     */
    public boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // At the bottom, the visible extent plus the scrolled offset reaches the total range, e.g.
        // extent 800 and offset 1200 against range 2000 gives true.
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }

    private static String sitemTv;

    /**
     * Stores the text of each p element in id and each img element in name, and logs them at a
     * closing p tag. nextText requires the element to contain only text, and it throws otherwise.
     */
    public static void parseXMLWithPull(String xmlData) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();
        String id = "";
        String name = "";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                // 开始解析某个节点
                case XmlPullParser.START_TAG: {
                    if ("p".equals(nodeName)) {
                        id = xmlPullParser.nextText();
                    } else if ("img".equals(nodeName)) {
                        name = xmlPullParser.nextText();
                    }
                    break;
                }
                // 完成解析某个节点
                case XmlPullParser.END_TAG: {
                    if ("p".equals(nodeName)) {
                        Log.d("MainActivity", "name is " + id);
                        Log.d("MainActivity", "version is " + name);
                    }
                    break;
                }
                default:
                    break;
            }
            eventType = xmlPullParser.next();
        }
    }

    public GridLayoutManager gridLayoutManager(Context context, int spanCount, int isTwoLine) {
        GridLayoutManager manager = new GridLayoutManager(context, spanCount);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With isTwoLine equal to 1, the first item takes two spans, so with spanCount 2
                // it fills the whole first row as a header; every other item takes one span.
                if (isTwoLine == 1 && position == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        return manager;
    }

    public GridLayoutManager gridLayoutManager(Context context, int spanCount, final boolean canScroll) {
        return new GridLayoutManager(context, spanCount) {
            @Override
            public boolean canScrollVertically() {//是否可以垂直滚动
                // Passing false stops the grid from scrolling vertically, so a parent scroll
                // container handles the movement.
                return canScroll;
            }

            @Override
            public boolean canScrollHorizontally() {
                return super.canScrollHorizontally();
            }
        };
    }

    public LinearLayoutManager linearLayoutManager(Context context, int orientation, final boolean canScroll) {
        // Layout is never reversed, and only vertical scrolling depends on canScroll; horizontal
        // scrolling keeps the default behaviour.
        return new LinearLayoutManager(context, orientation, false) {

            @Override
            public boolean canScrollVertically() {
                return canScroll;//是否可以垂直滚动
            }

        };
    }

    public boolean isNull(HashMap<String, String> map) {
        List<String> keys = new ArrayList<String>(map.keySet());
        for (int i = 0; i < keys.size(); i++) {
            // The first null or empty value shows a toast and returns true; an empty map returns
            // false.
            if (TextUtils.isEmpty(map.get(keys.get(i)))) {
                Toast.makeText(mContext, "信息不完整", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }

    public void decimal(Editable s) {
        if (s == null) return;
        // Worked cases: ".5" becomes "0.5"; "1.2." has two dots, so its last character is removed
        // to give "1.2"; "3.45" has more than one digit after the dot, so the character at dot+2
        // is removed to give "3.4". Each call removes at most one extra digit.
        if (s.toString().startsWith(".")) {//第一个字符如果是.则变为0.
            s.insert(0, "0");
        }
        //不能连续输入".."
        if (s.toString().contains(".")) {
            if (s.toString().lastIndexOf(".") != s.toString().indexOf(".")) {
                s.delete(s.toString().length() - 1, s.toString().length());
            }
        }
        int posDot = s.toString().indexOf(".");
        // No dot at all (-1) leaves the text unchanged.
        if (posDot <= 0) return;
        if (s.toString().length() - posDot - 1 > 1) {//小数点后最多一位
            s.delete(posDot + 2, posDot + 3);
        }
    }

    public Bitmap GetImageInputStream(String imageurl) {
        URL url;
        HttpURLConnection connection = null;
        Bitmap bitmap = null;
        try {
            url = new URL(imageurl);
            // Blocking network call with a 6-second connect timeout; Android refuses it on the
            // main thread. It returns null on any failure or when the data can't be decoded as an
            // image.
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(6000); //超时设置
            connection.setDoInput(true);
            connection.setUseCaches(false); //设置不使用缓存
            InputStream inputStream = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void deleteImage() {
        //设置照片名称
        String filePath = Environment.getExternalStorageDirectory() + "/name/" + "" + "/" + "图片名" + ".JPG";
        File file = new File(filePath);
        file.delete();
    }

    //从某一位置设置某一个数目隐藏变*号
    private String getStarString(String str, int index, int end) {
        // Replaces the characters from index up to, but not including, end with asterisks, e.g.
        // ("13812345678", 3, 7) gives "138****5678". Because end must be less than the length, the
        // last character can never be masked; an out-of-range index or end, or index greater than
        // end, returns the string unchanged.
        if (index < str.length() && index >= 0 && end < str.length() && end >= 0) {
            if (index > end) {
                return str;
            }
            String star = "";
            for (int i = index; i < end; i++) {
                star += "*";
            }
            str = str.substring(0, index) + star + str.substring(end, str.length());
        }
        return str;
    }

    //head 首几位不需要隐藏     tail后几位不需要隐藏
    private String getStarString2(String str, int head, int tail) {
        // Keeps head characters at the front and tail at the back and masks the rest, e.g.
        // ("13812345678", 3, 4) gives "138****5678". If head plus tail covers the whole string, it
        // is returned unchanged.
        if (head < str.length() && head >= 0 && tail < str.length() && tail >= 0) {
            if (head + tail >= str.length()) {
                return str;
            }
            String star = "";
            for (int i = 0; i < str.length() - head - tail; i++) {
                star += "*";
            }
            str = str.substring(0, head) + star + str.substring(str.length() - tail, str.length());
        }
        return str;
    }
}
