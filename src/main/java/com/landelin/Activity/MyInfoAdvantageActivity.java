/*
 * Collects a free-text personal advantage and saves it with a PUT request. The next button turns
 * green whenever the field holds text. Tapping next with text opens a PromptDialogFragment instead
 * of saving at once. Its cancel button sends the request and closes the dialog, while its commit
 * button only closes it so the user can keep editing. A code-200 reply opens MyInfoIntentActivity
 * and finishes this screen.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.SimpleBean;
import com.landelin.R;
import com.landelin.Widget.PromptDialogFragment;
import com.landelin.controller.AppManger;

import java.util.HashMap;

public class MyInfoAdvantageActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {
    TextView tv_next;
    EditText et_content;

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.activity_my_info_advantage;
    }

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected void initview() {
        et_content = findViewById(R.id.et_content);
        tv_next = findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Colour follows the raw length directly rather than a check method, so any
                // character, including a space, turns the button green.
                if (s.length() != 0) {
                    tv_next.setBackgroundResource(R.drawable.bg_green_next);
                } else {
                    tv_next.setBackgroundResource(R.drawable.bg_next);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected String settitle() {
        return "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                // Empty content stops here with a toast, and no dialog is built.
                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    showToast("请输入内容");
                    return;
                }
                final PromptDialogFragment promptDialogFragment = new PromptDialogFragment();
                promptDialogFragment.setTitle("提示信息");
                promptDialogFragment.setContent("文字可以再修饰一下");
                promptDialogFragment.setCancelBtnText("先这样");
                promptDialogFragment.setCommitBtnText("再修饰");
                promptDialogFragment.show(getSupportFragmentManager(), "asaasaAS");
                promptDialogFragment.setOnCancelClickListener(new PromptDialogFragment.OnCancelClickListener() {
                    // The cancel button is the one that saves: it sends request() and then
                    // dismisses.
                    @Override
                    public void onCancel() {
                        request();
                        promptDialogFragment.dismiss();
                    }
                });
                promptDialogFragment.setOnCommitClickListener(new PromptDialogFragment.OnCommitClickListener() {
                    @Override
                    public void onCommit() {
                        promptDialogFragment.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * 请求数据
     */
    private void request() {
        HashMap<String, String> map = new HashMap<>();
        // The user id comes from the user info held by AppManger and is turned into a string by
        // appending it to an empty string, because the map holds strings only.
        map.put("id", AppManger.getInstance().getUserInfo().getId() + "");
        map.put("personalAdvantage", et_content.getText().toString());
        // Uses PUT rather than POST, with request id 2, so the reply lands in the requestCode == 2
        // branch below.
        getP().requestPutByRaw(2, urlManage.EDIT_INFO_EDIT, new Gson().toJson(map));
    }

    @Override
    public void requestCurrencyView(int requestCode, String body) {
        // Same handling as the other profile screens: code 200 advances, another code toasts the
        // server message, and a null parse toasts a generic error.
        if (requestCode == 2) {
            SimpleBean simpleBean = new Gson().fromJson(body, SimpleBean.class);
            if (simpleBean != null) {
                if (simpleBean.getCode() == 200) {
                    Intent intent = new Intent(this, MyInfoIntentActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    showToast("" + simpleBean.getMessage());
                }
            } else {
                showToast("数据异常");
            }
        }
    }

    @Override
    public void requestCurrencyViewFailed() {

    }
}
