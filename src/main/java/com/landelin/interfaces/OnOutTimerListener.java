/*
 * Single-method callback that receives one long value through onOutTime.
 */
package com.landelin.interfaces;

public interface OnOutTimerListener {
    void onOutTime(long l);
}
