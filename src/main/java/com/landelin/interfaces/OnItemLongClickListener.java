/*
 * Callback reporting a long click on the item at the given position.
 */
package com.landelin.interfaces;

public interface OnItemLongClickListener {
    void onItemLongClick(int position);
}
