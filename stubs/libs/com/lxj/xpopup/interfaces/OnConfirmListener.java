// Stand-in for the confirm popup's listener, run on 确定.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
