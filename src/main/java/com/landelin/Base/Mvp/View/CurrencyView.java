/*
 * Callbacks a presenter uses to return a typed response body or a failure.
 */
package com.landelin.Base.Mvp.View;

import com.landelin.Base.BaseView;

public interface CurrencyView extends BaseView {
    void requestCurrencyView(int type, String body);
    void requestCurrencyViewFailed();
}
