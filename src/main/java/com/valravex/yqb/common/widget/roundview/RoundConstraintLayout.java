/*
 * Builds a RoundViewDelegate from this view and its layout attributes in the constructor and calls
 * it again after every layout pass; getDelegate hands callers that same instance.
 */
package com.valravex.yqb.common.widget.roundview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * ConstraintLayout with the rounded background of {@link RoundViewDelegate}.
 */
public class RoundConstraintLayout extends ConstraintLayout {

    private final RoundViewDelegate delegate;

    public RoundConstraintLayout(Context context) {
        this(context, null);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The one-argument constructor passes null attrs, so the delegate then gets no XML
        // attributes.
        delegate = new RoundViewDelegate(this, context, attrs);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Super runs first so the children are placed before the delegate is called, on every pass
        // whether or not anything changed.
        super.onLayout(changed, left, top, right, bottom);
        delegate.onLayout();
    }
}
