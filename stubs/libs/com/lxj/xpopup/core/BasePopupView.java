// Stand-in for the popup base type: something built by XPopup.Builder that can be shown.
package com.lxj.xpopup.core;

public abstract class BasePopupView {
    public abstract BasePopupView show();
}
