/*
 * Empty package-private class holding one empty inner class; no behavior.
 */
package com.landelin.Activity;

class BottomCirTraDialog {
    public class SelectDialogListener {
    }
}
