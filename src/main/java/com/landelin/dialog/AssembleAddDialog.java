/*
 * Bottom sheet for choosing a group size, either one of two preset radio options or a typed custom
 * count. The field number holds the chosen preset, with -1 meaning the custom field is in use. The
 * radio listener and the text field's touch handler keep number in sync. The confirm button
 * validates the choice and reports it as a string through onOtherListener.
 */
package com.landelin.dialog;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.landelin.R;
import com.landelin.Utils.MyInputUtils;
import com.landelin.Utils.ToastUtils;

/**
 * describe:选择拼团人数
 */

public class AssembleAddDialog extends BottomDialog {
    private EditText etCustome;
    private RadioGroup radioGroup;
    /**
     * -1 selects the custom path on confirm; 5 and 10 come from the preset buttons.
     */
    private int number = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_assemble_add;
    }


    @Override
    protected void initView() {
        etCustome = getView().findViewById(R.id.et_custome);
        radioGroup = getView().findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching option hides the keyboard and empties the custom field, so a typed
                // value never survives a radio selection.
                MyInputUtils.hideInput(getContext(), etCustome);
                etCustome.clearFocus();
                etCustome.setText("");
                // rb1 (自定义) sets -1, so confirm then reads the custom field.
                switch (checkedId) {
                    case R.id.rb1:
                        number = -1;
                        break;
                    case R.id.rb2:
                        number = 5;
                        break;
                    case R.id.rb3:
                        number = 10;
                        break;
                }
            }
        });
        RadioButton rb1 = getView().findViewById(R.id.rb1);
        // Runs after the listener is attached, so the listener fires and the dialog opens in
        // custom mode with number -1.
        rb1.setChecked(true);
        etCustome.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // clearCheck fires the radio listener with id -1, which clears the text and
                    // hides the keyboard; returning false afterwards lets the EditText still take
                    // focus from this touch.
                    radioGroup.clearCheck();
                    number = -1;
                }
                return false;
            }
        });
        getView().findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onOtherListener != null) {
                    if (number == -1) {//表示自定义数量
                        String customText = etCustome.getText().toString().trim();
                        if (!TextUtils.isEmpty(customText)) {
                            // The trimmed text must parse as an int, or parseInt throws. Example:
                            // "3" shows the minimum toast, and "8" is reported as "8".
                            int realNumber = Integer.parseInt(customText);
                            if (realNumber < 5) {
                                ToastUtils.showToast("拼团人数不能小于5");
                            } else {
                                // Unlike the preset branch, the dialog stays open after a valid
                                // custom value is reported.
                                onOtherListener.onOther(customText);
                            }
                        } else {
                            ToastUtils.showToast("请选择拼团人数");
                        }
                    } else {
                        // Presets dismiss first, then report "5" or "10".
                        dismiss();
                        onOtherListener.onOther(String.valueOf(number));
                    }
                }
            }
        });
        // Tapping the area outside the sheet content closes the dialog without reporting anything.
        getView().findViewById(R.id.blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Root touches are not consumed, so they pass on to the views behind.
        return false;
    }
}
