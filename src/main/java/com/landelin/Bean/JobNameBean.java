/*
 * Name holder whose name can be read and written, while id and city can only be set.
 */
package com.landelin.Bean;

public class JobNameBean {

    private String name;
    private String id;
    private String city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
