// Stand-in for the options picker: up to three linked wheels (wheel 1 drives 2, wheel 2 drives 3).
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView extends BasePickerView {
    private List<? extends List<?>> items2;
    private List<? extends List<? extends List<?>>> items3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheels.get(0).setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refill(1);
            }
        });
        wheels.get(1).setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refill(2);
            }
        });
    }

    public void setPicker(List<?> items1) {
        setPicker(items1, null, null);
    }

    public void setPicker(List<?> items1, List<? extends List<?>> items2) {
        setPicker(items1, items2, null);
    }

    public void setPicker(List<?> items1, List<? extends List<?>> items2, List<? extends List<? extends List<?>>> items3) {
        this.items2 = items2;
        this.items3 = items3;
        wheels.get(1).setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        wheels.get(2).setVisibility(items3 == null ? View.GONE : View.VISIBLE);
        wheels.get(0).setItems(items1);
        refill(1);
    }

    /** Refills wheel `from` (1 or 2) and the one after it for the positions of the wheels before. */
    private void refill(int from) {
        int i1 = wheels.get(0).getCurrentItem();
        if (from == 1) wheels.get(1).setItems(items2 != null && i1 < items2.size() ? items2.get(i1) : null);
        int i2 = wheels.get(1).getCurrentItem();
        wheels.get(2).setItems(items3 != null && i1 < items3.size() && i2 < items3.get(i1).size()
                ? items3.get(i1).get(i2) : null);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wheels.get(0).setCurrentItem(option1);
        refill(1);
        wheels.get(1).setCurrentItem(option2);
        refill(2);
        wheels.get(2).setCurrentItem(option3);
    }

    @Override
    public void returnData() {
        // Passes the layout root and calls the listener without a null check. The library passes
        // the clicked view and skips the call when no listener is set.
        options.optionsSelectListener.onOptionsSelect(wheels.get(0).getCurrentItem(),
                wheels.get(1).getCurrentItem(), wheels.get(2).getCurrentItem(), root);
    }
}
