/*
 * Callback reporting a click on a child row by its group and child position.
 */
package com.landelin.interfaces;

public interface OnChildItemClickListener {
    void onChildItemClick(int groupPosition, int childPosition);
}
