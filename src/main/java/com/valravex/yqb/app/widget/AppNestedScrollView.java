/*
 * Reports every scroll offset change of a NestedScrollView to at most one listener:
 * setOnScrollChangeListener stores it, and onScrollChanged hands each change to it after the base
 * class has processed the move.
 */
package com.valravex.yqb.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that reports every scroll change to a NestedScrollListener.
 */
public class AppNestedScrollView extends NestedScrollView {

    private NestedScrollListener nestedScrollListener;

    public AppNestedScrollView(Context context) {
        super(context);
    }

    public AppNestedScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AppNestedScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes this class's own listener type, so it overloads rather than overrides the inherited
     * setters of this name; a later call replaces the listener, and null stops the reports.
     */
    public void setOnScrollChangeListener(NestedScrollListener listener) {
        this.nestedScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (nestedScrollListener != null) {
            nestedScrollListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    public interface NestedScrollListener {
        void onScrollChange(AppNestedScrollView l, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
