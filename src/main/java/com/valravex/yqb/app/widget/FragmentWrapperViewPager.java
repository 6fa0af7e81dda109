/*
 * Unless the height spec is exact, measures every attached page at the pager's inner width with no
 * height limit, then gives the normal ViewPager measure the tallest result plus vertical padding
 * as an exact height.
 */
package com.valravex.yqb.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager of fragment pages that, when its height is wrap_content, takes the height of its
 * tallest page instead of filling the space it is offered.
 */
public class FragmentWrapperViewPager extends ViewPager {

    public FragmentWrapperViewPager(Context context) {
        super(context);
    }

    public FragmentWrapperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            // Pages get the width less horizontal padding; for example, 400 px with 16 px padding
            // on each side gives an exact 368.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // With no attached pages, or only zero-height ones, the offered spec is passed on
            // unchanged.
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(),
                        MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
