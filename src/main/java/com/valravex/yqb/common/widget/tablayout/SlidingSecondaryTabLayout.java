/*
 * Builds each tab as a title over a subtitle, taken from two arrays at the same index. It binds to
 * a pager, so drags move the line indicator and page changes restyle the tabs. The tab count
 * follows the titles only; a missing subtitle shows as empty text.
 */
package com.valravex.yqb.common.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * Scrollable two-line tabs bound to a ViewPager: a title over a subtitle, the selected tab's
 * subtitle on a pill of the indicator colour.
 */
public class SlidingSecondaryTabLayout extends BaseTabLayout {

    private String[] titles = new String[0];
    private String[] subtitles = new String[0];

    public SlidingSecondaryTabLayout(Context context) {
        this(context, null);
    }

    public SlidingSecondaryTabLayout(Context context, AttributeSet attrs) {
        // A line indicator with zero default height, so there is no line unless
        // tl_indicator_height is set, and tabs sized to their content.
        super(context, attrs, false, 0, false);
    }

    /**
     * Tabs from titles and subtitles of the same index; the pager already holds the pages.
     */
    public void setViewPager(ViewPager viewPager, String[] titles, String[] subtitles) {
        this.titles = titles;
        this.subtitles = subtitles;
        // Binding first lets notifyDataSetChanged select the pager's current page, which
        // bindViewPager copied into currentTab.
        bindViewPager(viewPager);
        notifyDataSetChanged();
    }

    @Override
    protected int getTabCount() {
        return titles.length;
    }

    @Override
    protected View createTab(int position) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.addView(newTitle());
        TextView subtitle = new TextView(getContext());
        subtitle.setGravity(Gravity.CENTER);
        subtitle.setSingleLine();
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize);
        subtitle.setPadding((int) dp(6), (int) dp(1), (int) dp(6), (int) dp(1));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) dp(2);
        tab.addView(subtitle, params);
        return tab;
    }

    @Override
    protected void updateTab(View view, int position, boolean selected) {
        LinearLayout tab = (LinearLayout) view;
        // Child order comes from createTab: the title at index 0, the subtitle at index 1.
        TextView title = (TextView) tab.getChildAt(0);
        TextView subtitle = (TextView) tab.getChildAt(1);
        title.setText(titles[position]);
        styleTitle(title, selected);
        subtitle.setText(position < subtitles.length ? subtitles[position] : "");
        if (selected) {
            // A new pill drawable is set each time a tab is restyled as selected; unselected
            // subtitles lose it and take the unselected text colour.
            GradientDrawable pill = new GradientDrawable();
            pill.setColor(indicatorColor);
            pill.setCornerRadius(dp(9));
            subtitle.setBackground(pill);
            subtitle.setTextColor(Color.WHITE);
        } else {
            subtitle.setBackground(null);
            subtitle.setTextColor(textUnselectColor);
        }
    }
}
