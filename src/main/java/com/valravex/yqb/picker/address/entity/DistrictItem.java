package com.valravex.yqb.picker.address.entity;

import java.io.Serializable;

/**
 * A district of a city.
 */
public class DistrictItem implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
