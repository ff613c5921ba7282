/*
 * Edits a longer free-text section of a resume and returns it to the caller. The two static
 * starters open it for a result with a title, a length limit and, in the second starter, existing
 * text. initview reads these extras, shows a live character count against the limit, and trims the
 * text back when it grows past the limit. The title bar's right button returns the text as
 * "content" with RESULT_OK, hides the keyboard, shows a toast and closes the screen.
 */
package com.landelin.Activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.landelin.Base.BaseActivity;
import com.landelin.Base.BasePresenter;
import com.landelin.R;
import com.landelin.Widget.CustomerTitleView;

/**
 * 简历编辑
 */
public class EditOtherActivity extends BaseActivity implements View.OnClickListener {

    private CustomerTitleView customerTitleView;
    private TextView tv_desc,tv_count,tv_total;
    private EditText et_content;
    private String title;
    private int limit;

    /**
     * Starts with empty text; the caller gets the result in onActivityResult under the given
     * requestCode.
     */
    public static final void startForResult(Activity context,String title,int limitWords,int requestCode){
        Intent intent = new Intent();
        intent.setClass(context,EditOtherActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("limitWords",limitWords);
        context.startActivityForResult(intent,requestCode);
    }

    /**
     * Same as startForResult but pre-fills the field with content.
     */
    public static final void startForResult2(Activity context,String title,String content,int limitWords,int requestCode){
        Intent intent = new Intent();
        intent.setClass(context,EditOtherActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("content",content);
        intent.putExtra("limitWords",limitWords);
        context.startActivityForResult(intent,requestCode);
    }

    /**
     * Section titles callers can pass as the title; nothing in this class reads them.
     */
    public static String TYPE_EDU = "在校经历";
    public static String TYPE_WORK_CONTENT  = "工作内容";
    public static String TYPE_WORK_PERFOMRENCE  = "工作业绩";
    public static String TYPE_PROJECT_DESC  = "项目描述";
    public static String TYPE_PROJECT_PERFOMRENCE  = "项目业绩";
    public static String TYPE_ADVANTAGE  = "个人优势";

    @Override
    protected BasePresenter createP() {
        return null;
    }

    /**
     * Does nothing if the input method service is not available.
     */
    @Override
    protected void hideKeyboard(View v) {
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (null == mInputMethodManager) {
            return;
        }
        // 隐藏软键盘
        mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @Override
    protected void initview() {
        customerTitleView = findViewById(R.id.view_customer);
        et_content = findViewById(R.id.et_content);
        tv_desc = findViewById(R.id.tv_desc);

        customerTitleView.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("content",et_content.getText().toString());
                // The result is set before finish so the caller receives the text.
                setResult(RESULT_OK,intent);
                hideKeyboard(v);
                showToast("保存成功");
                finish();
            }
        });
        tv_count = findViewById(R.id.tv_count);
        tv_total = findViewById(R.id.tv_total);

        title = getIntent().getStringExtra("title");
        // Defaults to 100 when the caller passes no limit.
        limit = getIntent().getIntExtra("limitWords",100);
        String content = getIntent().getStringExtra("content");
        // The counter starts at the pre-filled length, for example 12 characters show "12" next to
        // "/100".
        if (!TextUtils.isEmpty(content)){
            et_content.setText(content);
            tv_count.setText(""+content.length());
            et_content.setSelection(content.length());
        }else {
            tv_count.setText(0+"");
        }
        if (!TextUtils.isEmpty(title)) {
            customerTitleView.tvTitle.setText(title);
            tv_desc.setText(title);
        }
        tv_total.setText("/"+limit);
        tv_total.setFilters(new InputFilter[] {new InputFilter.LengthFilter(limit)});

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the raw length with spaces; the cut below uses the trimmed
                // length, so with limit 100, 98 characters plus 5 trailing spaces show 103 and are
                // kept.
                tv_count.setText(s.length()+"");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is cut only when its trimmed length exceeds the limit. With limit 100 and
                // 105 characters pasted, the first 100 are kept, spaces included, and the cursor
                // goes to their end. setText fires the watcher again, but the second pass is within
                // the limit, so it stops.
                String trim = et_content.getText().toString().trim();
                if (trim.length()>limit) {
                    et_content.setText(s.subSequence(0,limit));
                    et_content.setSelection(limit);
                }
            }
        });
    }

    @Override
    protected String settitle() {
        return "";
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.activity_edit_other;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
}
