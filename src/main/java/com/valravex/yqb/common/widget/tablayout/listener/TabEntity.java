package com.valravex.yqb.common.widget.tablayout.listener;

import androidx.annotation.DrawableRes;

/**
 * One tab of a {@link com.valravex.yqb.common.widget.tablayout.CommonTabLayout}: title and icons.
 */
public interface TabEntity {

    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
