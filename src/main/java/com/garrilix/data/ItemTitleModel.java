/*
 * Holds a name and a refresh flag with three constructors. The two that omit isRefresh leave it
 * false.
 */
package com.garrilix.data;

public class ItemTitleModel {
    /**
     * item名称
     */
    public String name;

    /**
     * 是否刷新
     */
    public boolean isRefresh;

    public ItemTitleModel() {
    }

    public ItemTitleModel(String name) {
        this.name = name;
    }

    public ItemTitleModel(String name, boolean isRefresh) {
        this.name = name;
        this.isRefresh = isRefresh;
    }
}
