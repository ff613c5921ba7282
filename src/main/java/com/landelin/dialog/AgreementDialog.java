/*
 * Shows a full-width, centered agreement dialog as soon as it is constructed, and makes the two
 * bracketed document titles inside its message tappable. The constructor stores the activity, the
 * highlight color and the callback, then calls showDialog. showDialog inflates the layout, sizes
 * the window and wires the buttons, and then onClickMsg builds the styled message. Tapping a title
 * hands a fixed label to the callback, the decline button ends the process, and the accept button
 * only closes the dialog.
 */
package com.landelin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.landelin.R;

/**
 * describe: 用户使用协议 以及 隐私政策
 **/
public class AgreementDialog {
    /**
     * Used for inflating the layout, building the Dialog and reading the display width.
     */
    private Activity activity;
    /**
     * Color value applied to both title ranges through ForegroundColorSpan.
     */
    private int color;

    /**
     * Constructing an instance has the side effect of showing the dialog; the callback is assigned
     * before showDialog runs because the click spans read it.
     */
    public AgreementDialog(Activity activity, int color, resultAgreementDialog agreementDialog) {
        this.activity = activity;
        this.color = color;
        this.agreementDialog = agreementDialog;
        showDialog();
    }

    /**
     * Receives "用户协议" or "隐私政策" when the matching title in the message is tapped.
     */
    private resultAgreementDialog agreementDialog;

    private void showDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_agreement, null);
        final Dialog dialog = new Dialog(activity, R.style.custom_dialog);
        dialog.setContentView(view);
        // Outside touches do not close the dialog, so the user has to pick one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // 宽度铺满屏幕
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The window width is set to the full pixel width of the default display, overriding the
        // width from the dialog style.
        params.width = display.getWidth();
        dialog.getWindow().setAttributes(params);
        dialog.show();
        TextView message = view.findViewById(R.id.message);
        View no = view.findViewById(R.id.no);
        View yes = view.findViewById(R.id.yes);
        // The message is styled after show(), on views of the already inflated layout.
        onClickMsg(message);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining dismisses the dialog and then terminates the whole process with status
                // 0.
                System.exit(0);
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    private void onClickMsg(TextView message) {
        String messages = "请你务必审慎阅读、充分理解“服务协议\"和“隐私政策”各条款，包括但不限于：为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权你可阅读《服务协议》和《隐私政策》 了解详细信息。如你同意 请点击同意开始接受我们的服务";
        //第一处点击位置
        int agreementStart = messages.indexOf("《服务协议》");
        //第二处点击位置
        int privacyStart = messages.indexOf("《隐私政策》");
        // Both titles are six characters including the 《 》 brackets, hence the +6 ends below; the
        // message must contain each title, otherwise indexOf returns -1 and setSpan receives a
        // negative start.
        final SpannableString text = new SpannableString(messages);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        ForegroundColorSpan span1 = new ForegroundColorSpan(color);

        text.setSpan(span, agreementStart, agreementStart + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        text.setSpan(span1, privacyStart, privacyStart + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Not calling super keeps the default link color and underline off, so the title
                // color comes only from the ForegroundColorSpan and no underline is drawn.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                agreementDialog.agreement("用户协议");
            }
        };
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                agreementDialog.agreement("隐私政策");
            }
        };

        text.setSpan(clickableSpan, agreementStart, agreementStart + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        text.setSpan(clickableSpan1, privacyStart, privacyStart + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan ranges.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        // A fully transparent highlight (alpha 00) so a pressed title shows no background flash.
        message.setHighlightColor(Color.parseColor("#00FFFFFF"));
        message.setText(text);
    }

    /**
     * Callback implemented by the caller to open the chosen document.
     */
    public interface resultAgreementDialog {
        void agreement(String types);
    }
}
