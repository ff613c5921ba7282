/*
 * Menu entry with a name fixed at construction and a checked flag that can be changed later.
 */
package com.landelin.Bean;

public class MenuItemBean {

    private String name;
    private boolean checked;

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public MenuItemBean(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }
}
