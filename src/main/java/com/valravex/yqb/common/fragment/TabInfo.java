package com.valravex.yqb.common.fragment;

import android.os.Bundle;

/**
 * Immutable description of one pager tab: its title, the fragment class to instantiate and the
 * arguments given to it.
 */
public class TabInfo {
    public final Bundle arguments;
    public final Class<?> fragmentClass;
    public final String title;

    public TabInfo(String title, String title2, Class<?> fragmentClass, Bundle arguments) {
        this.title = title;
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
    }
}
