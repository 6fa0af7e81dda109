package com.valravex.yqb.picker.address.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A province of the bundled area.json, with its cities.
 */
public class AreaItem implements Serializable {

    private String name;
    private List<CityItem> city = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityItem> getCity() {
        return city;
    }

    public void setCity(List<CityItem> city) {
        this.city = city;
    }
}
