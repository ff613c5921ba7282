/*
 * Abstract callback with two required handlers, one taking strings and one taking arbitrary
 * objects.
 */
package com.landelin.interfaces;

public abstract class OnOtherListener {
    public abstract void onOther(String... args);
    public abstract void onOtherObject(Object... args);
}
