/*
 * Edits one line of text and returns it to the caller. It opens with the "content" extra in the
 * field and uses "typeName" as the title when it is present. The title bar's right button sends
 * back the edited text as "content" with RESULT_OK and closes the screen.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.landelin.Base.BaseActivity;
import com.landelin.Base.BasePresenter;
import com.landelin.R;
import com.landelin.Widget.CustomerTitleView;

public class EditNameActivity extends BaseActivity implements View.OnClickListener {

    EditText et_name;
    CustomerTitleView view_title;

    /**
     * This screen makes no requests, so it has no presenter.
     */
    @Override
    protected BasePresenter createP() {
        return null;
    }


    @Override
    protected void initview() {
        String content = this.getIntent().getStringExtra("content");
        String typeName = this.getIntent().getStringExtra("typeName");
        // A missing extra becomes an empty string so setText and setSelection get a length of 0.
        if (content==null){
            content = "";
        }
        et_name = findViewById(R.id.et_name);
        view_title = findViewById(R.id.view_title);
        if (!TextUtils.isEmpty(typeName)) {
            view_title.tvTitle.setText("" + typeName);
        }
        et_name.setText(content);
        // Puts the cursor at the end of the pre-filled text.
        et_name.setSelection(content.length());
        view_title.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                mIntent.putExtra("content", et_name.getText().toString());
                // The result is set before finish so the caller receives the text.
                setResult(RESULT_OK, mIntent);
                hideKeyboard(et_name);
                finish();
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

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.activity_edit_name;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
}
