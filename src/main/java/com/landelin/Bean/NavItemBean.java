/*
 * Navigation entry with a name and a boxed resId, which may be null; both are set once in the
 * constructor.
 */
package com.landelin.Bean;

public class NavItemBean {

    private String name;
    private Integer resId;

    public String getName() {
        return name;
    }

    public Integer getResId() {
        return resId;
    }

    public NavItemBean(String name, Integer resId) {
        this.name = name;
        this.resId = resId;
    }
}
