/*
 * Shows an array of titles as content-width text tabs with a 2 dp default line indicator and no
 * pager. Selection moves on clicks, which report to the listener set through setListener.
 */
package com.valravex.yqb.common.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valravex.yqb.common.widget.tablayout.listener.OnTabSelectListener;

/**
 * Scrollable title tabs without a pager: a click selects the tab and tells the listener.
 */
public class SlidingTabLayoutNoPager extends BaseTabLayout {

    private String[] titles = new String[0];

    public SlidingTabLayoutNoPager(Context context) {
        this(context, null);
    }

    public SlidingTabLayoutNoPager(Context context, AttributeSet attrs) {
        super(context, attrs, false, 2, false);
    }

    public void setData(String[] titles) {
        // Held by reference. Rebuilding keeps the selected index if the new array is long enough;
        // otherwise selection returns to 0.
        this.titles = titles;
        notifyDataSetChanged();
    }

    public void setListener(OnTabSelectListener listener) {
        setOnTabSelectListener(listener);
    }

    @Override
    protected int getTabCount() {
        return titles.length;
    }

    @Override
    protected View createTab(int position) {
        return newTitle();
    }

    @Override
    protected void updateTab(View tab, int position, boolean selected) {
        TextView title = (TextView) tab;
        title.setText(titles[position]);
        styleTitle(title, selected);
    }
}
