/*
 * Reuses the parent's dialog and turns its content field into read-only text.
 */
package com.landelin.Widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.landelin.R;

/**
 * InputDialogFragment whose content box shows the message instead of taking input.
 */
public class PromptDialogFragment extends InputDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        TextView contentTv = dialog.findViewById(R.id.content_tv);
        // A null key listener stops typing, and a null background drops the input-box look.
        contentTv.setKeyListener(null);
        contentTv.setBackground(null);
        return dialog;
    }
}
