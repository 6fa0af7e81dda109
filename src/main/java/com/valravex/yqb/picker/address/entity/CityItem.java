package com.valravex.yqb.picker.address.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A city of a province, with its districts.
 */
public class CityItem implements Serializable {

    private String name;
    private List<DistrictItem> area = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DistrictItem> getArea() {
        return area;
    }

    public void setArea(List<DistrictItem> area) {
        this.area = area;
    }
}
