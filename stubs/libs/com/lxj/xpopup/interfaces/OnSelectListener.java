// Stand-in for the popup's list listener: the tapped position and its text.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
