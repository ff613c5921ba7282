/*
 * Callback reporting a click on the item at the given position.
 */
package com.landelin.interfaces;

public interface OnItemClickListener {
    void onItemClick(int position);
}
