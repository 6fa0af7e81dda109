/*
 * Holds the settings that TitleBar.apply copies onto the bar's views when it is shown; zero ids
 * and null values leave the layout's defaults in place. Only the background colour and left icon
 * have setters; the other fields are assigned directly, and all must be set before build() shows
 * the bar.
 */
package com.valravex.yqb.common.titlebar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valravex.yqb.common.titlebar.base.BaseBuilder;

public class TitleBarBuilder extends BaseBuilder<TitleBar> {

    public CharSequence title;
    public CharSequence rightText;

    public int rightLayoutRes;
    public int leftLayoutRes;
    public View rightView;
    public View leftView;
    public int[] rightIcons;
    public int backgroundColor;
    public View.OnClickListener[] rightIconListeners;
    public View.OnClickListener rightClickListener;
    public View.OnClickListener leftClickListener;
    public int leftIconRes;

    public TitleBarBuilder(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    protected TitleBar createBar() {
        return new TitleBar(this);
    }

    public TitleBarBuilder setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public TitleBarBuilder setLeftIconRes(int leftIconRes) {
        this.leftIconRes = leftIconRes;
        return this;
    }

}
