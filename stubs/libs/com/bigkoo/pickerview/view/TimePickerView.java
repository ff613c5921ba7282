// Stand-in for the time picker: year and month wheels giving the first day of that month.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int START_YEAR = 1900;

    public TimePickerView(PickerOptions options) {
        super(options);
        List<String> years = new ArrayList<>();
        for (int y = START_YEAR; y <= 2100; y++) years.add(y + "年");
        List<String> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) months.add(m + "月");
        Calendar now = Calendar.getInstance();
        wheels.get(0).setItems(years);
        wheels.get(0).setCurrentItem(now.get(Calendar.YEAR) - START_YEAR);
        wheels.get(1).setItems(months);
        wheels.get(1).setCurrentItem(now.get(Calendar.MONTH));
        wheels.get(0).setVisibility(options.type[0] ? View.VISIBLE : View.GONE);
        wheels.get(1).setVisibility(options.type[1] ? View.VISIBLE : View.GONE);
        wheels.get(2).setVisibility(View.GONE);
    }

    @Override
    public void returnData() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Always gives midnight on day 1 of the chosen month. The library also reads day, hour,
        // minute and second wheels, as type sets them.
        c.set(START_YEAR + wheels.get(0).getCurrentItem(), wheels.get(1).getCurrentItem(), 1);
        options.timeSelectListener.onTimeSelect(c.getTime(), root);
    }
}
