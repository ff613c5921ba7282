/*
 * Result callback with three outcomes: a typed success value, an empty result or an error.
 */
package com.landelin.interfaces;

public interface OnResultListener<T> {

    void onSuccess(T result);

    void onEmpty();

    void onError();

}
