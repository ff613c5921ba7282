package com.landelin.Utils;

/**
 * AskQRActivity calls getSigg() when the invite code opens; nothing in the app depends on it.
 */
public class TestTrader {

    public void getSigg() {
    }
}
