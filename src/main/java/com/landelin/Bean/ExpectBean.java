/*
 * Picker entry whose picker text is its name; id can be set from outside, but this class has no
 * getter for it.
 */
package com.landelin.Bean;

import com.contrarywind.interfaces.IPickerViewData;

public class ExpectBean implements IPickerViewData {

    private int id;
    private String name;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
