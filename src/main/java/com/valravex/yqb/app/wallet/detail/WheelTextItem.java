/*
 * Wheel picker entry that shows a fixed string given at construction.
 */
package com.valravex.yqb.app.wallet.detail;

import com.valravex.yqb.common.widget.wheel.WheelItem;

public class WheelTextItem implements WheelItem {

    String text;

    public WheelTextItem(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }
}
