/*
 * One tool entry: an int icons value, a titles String and an int tipNum. Until set, these hold 0,
 * null and 0.
 */
package com.garrilix.data;

/**
 * my-实体
 */
public class MineTool {
    private int icons;
    private String titles;
    private int tipNum;

    public int getIcons() {
        return icons;
    }

    public int getTipNum() {
        return tipNum;
    }

    public String getTitles() {
        return titles;
    }

    public void setIcons(int icons) {
        this.icons = icons;
    }

    public void setTipNum(int tipNum) {
        this.tipNum = tipNum;
    }

    public void setTitles(String titles) {
        this.titles = titles;
    }
}
