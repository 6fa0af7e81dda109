package com.valravex.yqb.common.widget.wheel;

/**
 * One entry of a wheel picker.
 */
public interface WheelItem {

    String getText();
}
