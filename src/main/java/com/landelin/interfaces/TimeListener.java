/*
 * Single-method callback that receives one long time value through onTime.
 */
package com.landelin.interfaces;

public interface TimeListener {
    void onTime(long time);
}
