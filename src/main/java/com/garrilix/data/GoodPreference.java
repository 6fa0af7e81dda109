/*
 * One text/value pair with plain accessors and no checks. Both fields are null until set.
 */
package com.garrilix.data;

public class GoodPreference {

    private String paramText;
    private String paramValue;

    public String getParamText() {
        return paramText;
    }

    public void setParamText(String paramText) {
        this.paramText = paramText;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
