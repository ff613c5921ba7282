// Stand-in for the picker's settings, filled by the builders and read by the picker views.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public String title = "";
    public int titleColor = 0xFF323232;
    public int submitColor = 0xFF37C2BC;
    public int cancelColor = 0xFF37C2BC;
    public boolean outSideCancelable = true;
    public int layoutRes;
    public CustomListener customListener;
    // year, month, day, hour, minute, second; only year and month are shown
    public boolean[] type = {true, true};
}
