/*
 * A dialog fragment that shows a title, a content text and cancel and confirm buttons, with an
 * optional listener for each button. The setters only store values, and onCreateDialog applies
 * them when it builds the dialog, so they have to be called before the fragment is shown; setTitle
 * also updates a title view that already exists. A button closes the dialog only when its listener
 * is set, and getContent and dimissDialog rely on views and the dialog that onCreateDialog has
 * created.
 */
package com.landelin.Widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.landelin.R;

public class InputDialogFragment extends DialogFragment {
    private TextView titleTv, contentTv;
    private Dialog dialog;
    private String title;
    private String content;
    /**
     * An empty string keeps the button label from the layout; only non-empty text replaces it.
     */
    private String cancel = "";
    private String ok = "";
    /**
     * Applied to the content view on every build, so it stays 0 unless setGravity is called first.
     */
    private int gravity;

    private OnCommitClickListener onCommitClickListener;
    private OnCancelClickListener onCancelClickListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_fragment_input, null);
        Button cancelBtn = dialogView.findViewById(R.id.btn_cancle);
        if (!TextUtils.isEmpty(cancel)) cancelBtn.setText(cancel);
        Button okBtn = dialogView.findViewById(R.id.btn_ok);
        if (!TextUtils.isEmpty(ok)) okBtn.setText(ok);
        titleTv = dialogView.findViewById(R.id.title_name_tv);
        titleTv.setText(title);
        contentTv = dialogView.findViewById(R.id.content_tv);
        // The title is set even when null, but empty content keeps the layout's default text.
        if (!TextUtils.isEmpty(content)) contentTv.setText(content);
        contentTv.setGravity(gravity);
        dialog = new Dialog(getActivity(), R.style.DialNumberDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click does nothing and the dialog stays open; with one,
                // the listener runs before dismiss.
                if (onCancelClickListener != null) {
                    onCancelClickListener.onCancel();
                    dismiss();
                }
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommitClickListener != null) {
                    onCommitClickListener.onCommit();
                    dismiss();
                }
            }
        });
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Clears the child views of the fragment's root view, if that root is a ViewGroup, before
        // the view is torn down.
        if (getView() instanceof ViewGroup) {
            ((ViewGroup) getView()).removeAllViews();
        }
        super.onDestroyView();
    }

    public void showDialog(){}

    public void setTitle(String titleStr) {
        this.title = titleStr;
        // Before the dialog is built, only the stored title is updated; onCreateDialog applies it
        // later.
        if (titleTv != null) {
            if (!TextUtils.isEmpty(title)) titleTv.setText(title);
        }
    }

    public String getContent(){
       // Reads the text from the view, so the dialog must already have been created.
       return contentTv.getText().toString();
    }

    public void setContent(String contentStr) {
        this.content = contentStr;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setCancelBtnText(String cancel) {
        this.cancel = cancel;
    }

    public void setCommitBtnText(String ok) {
        this.ok = ok;
    }



    public void setOnCommitClickListener(OnCommitClickListener listener) {
        this.onCommitClickListener = listener;
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        this.onCancelClickListener = listener;
    }

    public interface OnCommitClickListener {
        void onCommit();
    }

    public interface OnCancelClickListener {
        void onCancel();
    }

    public void dimissDialog(){
        // Closes the Dialog built in onCreateDialog, so it needs that method to have run first.
        dialog.dismiss();
    }
}
