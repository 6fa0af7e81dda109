/*
 * Holds the tab views in one LinearLayout inside a horizontal scroll view; subclasses supply the
 * tab count, build each tab and restyle it for its state. notifyDataSetChanged rebuilds the row,
 * and selectTab restyles every tab, snaps the indicator and scrolls it toward the middle. A click
 * runs through onTabClick to selectTab, the bound pager and the listener. A bound pager moves the
 * indicator through onPageScrolled and the selection through onPageSelected. tabBounds turns the
 * fractional indicator position into the horizontal span that both scrolling and onDraw use.
 */
package com.valravex.yqb.common.widget.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valravex.yqb.common.R;
import com.valravex.yqb.common.widget.tablayout.listener.OnTabSelectListener;

/**
 * Shared part of the tab layouts: a row of tab views (scrolling sideways when they don't fit), the
 * selected-tab indicator, click handling and, for the pager-bound layouts, following a ViewPager.
 * Styles come from the tl_* attributes of R.styleable.YqbTabLayout.
 */
public abstract class BaseTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * The scroll view's only child; tabs are its children in position order, so a child's index is
     * its tab position.
     */
    protected final LinearLayout tabsContainer;
    protected ViewPager viewPager;
    protected OnTabSelectListener listener;
    protected int currentTab;
    /**
     * Where the indicator is drawn, in tabs: the current tab, or between two tabs while the pager
     * is being dragged.
     */
    private float indicatorPosition;
    /**
     * Read by onTabClick: true passes smooth = false to setCurrentItem.
     */
    protected boolean snapOnTabClick;

    /**
     * True draws the indicator as a block behind the tab, false as a line under it.
     */
    private final boolean blockIndicator;
    protected int indicatorColor;
    protected float indicatorHeight;
    protected float indicatorWidth;
    protected float indicatorCornerRadius;
    protected float indicatorMarginBottom;
    protected int textSelectColor;
    protected int textUnselectColor;
    protected float textSize;
    protected float textSelectSize;
    protected boolean textBold;
    protected float subtitleTextSize;
    protected int tabPadding;
    protected boolean tabSpaceEqual;
    protected int tabWidth;
    protected float barStrokeWidth;
    protected boolean iconVisible;
    protected int iconWidth;
    protected int iconHeight;
    protected int iconMargin;

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();

    /**
     * indicatorHeightDp is the default indicator height when tl_indicator_height is absent. A
     * negative value stays negative after dp conversion and makes a block indicator fill the
     * height minus the stroke insets; 0 hides the indicator in onDraw. spaceEqual is the default
     * for tl_tab_space_equal.
     */
    BaseTabLayout(Context context, AttributeSet attrs, boolean blockIndicator, float indicatorHeightDp, boolean spaceEqual) {
        super(context, attrs);
        this.blockIndicator = blockIndicator;
        // Filling the viewport lets the container, and with it equal-width tabs, span the whole
        // width when the tabs are few.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setClipChildren(false);
        setClipToPadding(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setClipChildren(false);
        tabsContainer.setClipToPadding(false);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.YqbTabLayout);
        indicatorColor = array.getColor(R.styleable.YqbTabLayout_tl_indicator_color, 0xffff2a00);
        indicatorHeight = array.getDimension(R.styleable.YqbTabLayout_tl_indicator_height, dp(indicatorHeightDp));
        // -1 marks an absent width or radius: onDraw then uses the tab's span, and a radius of
        // half the indicator's height.
        indicatorWidth = array.getDimension(R.styleable.YqbTabLayout_tl_indicator_width, -1);
        indicatorCornerRadius = array.getDimension(R.styleable.YqbTabLayout_tl_indicator_corner_radius, -1);
        indicatorMarginBottom = array.getDimension(R.styleable.YqbTabLayout_tl_indicator_margin_bottom, 0);
        textSelectColor = array.getColor(R.styleable.YqbTabLayout_tl_textSelectColor, blockIndicator ? Color.WHITE : 0xff333333);
        // The block default reuses indicatorColor, read above, so unselected text matches the
        // block colour.
        textUnselectColor = array.getColor(R.styleable.YqbTabLayout_tl_textUnselectColor, blockIndicator ? indicatorColor : 0xff999999);
        textSize = array.getDimension(R.styleable.YqbTabLayout_tl_textsize, sp(14));
        textSelectSize = array.getDimension(R.styleable.YqbTabLayout_tl_textSelectSize, textSize);
        textBold = array.getBoolean(R.styleable.YqbTabLayout_tl_textBold, false);
        subtitleTextSize = array.getDimension(R.styleable.YqbTabLayout_tl_subtitle_textsize, sp(11));
        tabPadding = (int) array.getDimension(R.styleable.YqbTabLayout_tl_tab_padding, dp(12));
        tabSpaceEqual = array.getBoolean(R.styleable.YqbTabLayout_tl_tab_space_equal, spaceEqual);
        tabWidth = (int) array.getDimension(R.styleable.YqbTabLayout_tl_tab_width, -1);
        barStrokeWidth = array.getDimension(R.styleable.YqbTabLayout_tl_bar_stroke_width, dp(1));
        iconVisible = array.getBoolean(R.styleable.YqbTabLayout_tl_iconVisible, true);
        iconWidth = (int) array.getDimension(R.styleable.YqbTabLayout_tl_iconWidth, dp(24));
        iconHeight = (int) array.getDimension(R.styleable.YqbTabLayout_tl_iconHeight, dp(24));
        iconMargin = (int) array.getDimension(R.styleable.YqbTabLayout_tl_iconMargin, dp(2));
        array.recycle();
    }

    /**
     * Builds the view of one tab; {@link #updateTab} styles it.
     */
    protected abstract View createTab(int position);

    protected abstract int getTabCount();

    protected abstract void updateTab(View tab, int position, boolean selected);

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Rebuilds the tab views from the current data, keeping the current tab where it still exists.
     */
    protected void notifyDataSetChanged() {
        // Every tab view is recreated, so any state held in the old views, such as a shown badge,
        // is lost.
        tabsContainer.removeAllViews();
        int count = getTabCount();
        for (int i = 0; i < count; i++) {
            addTab(i, createTab(i));
        }
        // With no tabs, currentTab becomes 0 and selectTab finds no child, so no indicator is
        // drawn.
        if (currentTab >= count) {
            currentTab = 0;
        }
        selectTab(currentTab);
    }

    /**
     * Width rules in order of priority: an equal share of the width, then the fixed tl_tab_width,
     * then the content plus tabPadding on each side. Only the last case pads, which onDraw mirrors
     * when narrowing the line.
     */
    private void addTab(final int position, View tab) {
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured per view, so it must match the child index;
                // notifyDataSetChanged adds the tabs in order.
                onTabClick(position);
            }
        });
        LinearLayout.LayoutParams params;
        if (tabSpaceEqual) {
            params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        } else if (tabWidth > 0) {
            params = new LinearLayout.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
        }
        tabsContainer.addView(tab, params);
    }

    private void onTabClick(int position) {
        if (currentTab != position) {
            selectTab(position);
            if (viewPager != null) {
                viewPager.setCurrentItem(position, !snapOnTabClick);
            }
            if (listener != null) {
                listener.onTabSelect(position);
            }
        } else if (listener != null) {
            // A click on the current tab only reports a reselect and touches neither the selection
            // nor the pager.
            listener.onTabReselect(position);
        }
    }

    /**
     * Marks a tab as the current one without calling the listener.
     */
    protected void selectTab(int position) {
        currentTab = position;
        // Snaps the indicator to a whole tab, ending any fractional position left by a drag.
        indicatorPosition = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            updateTab(tabsContainer.getChildAt(i), i, i == position);
        }
        scrollToIndicator();
        invalidate();
    }

    protected void bindViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Removing first keeps this listener registered only once when the same pager is bound
        // again.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        // Adopts the pager's page without restyling; callers run notifyDataSetChanged afterwards
        // to build and select the tabs.
        currentTab = viewPager.getCurrentItem();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Position 1 with offset 0.25 puts the indicator a quarter of the way from tab 1 to tab 2.
        // currentTab and the tab styles wait for onPageSelected.
        indicatorPosition = position + positionOffset;
        scrollToIndicator();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Styles a tab title for its state.
     */
    protected void styleTitle(TextView title, boolean selected) {
        title.setTextColor(selected ? textSelectColor : textUnselectColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? textSelectSize : textSize);
        title.setTypeface(selected && textBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    protected TextView newTitle() {
        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setSingleLine();
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return title;
    }

    /**
     * Keeps the indicated tab in the middle of the visible part when the tabs scroll.
     */
    private void scrollToIndicator() {
        RectF bounds = tabBounds();
        // Before the first layout the width is 0; onLayout calls this again once sizes exist.
        if (bounds != null && getWidth() > 0) {
            // A tab centred at 500 px in a 360 px wide view scrolls to 320. HorizontalScrollView
            // clamps the value to the scrollable range, so tabs at the edges stop short of the
            // centre.
            scrollTo((int) (bounds.centerX() - getWidth() / 2f), 0);
        }
    }

    /**
     * Left and right of the indicated position, in this view's content coordinates.
     */
    private RectF tabBounds() {
        // Truncation picks the tab the indicator is on or leaving; a position past the last tab
        // finds no child and returns null.
        int index = (int) indicatorPosition;
        View tab = tabsContainer.getChildAt(index);
        if (tab == null) {
            return null;
        }
        float offset = indicatorPosition - index;
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(index + 1);
        // Moves both edges toward the next tab: a tab at 100–200, a next tab at 200–320 and offset
        // 0.5 give 150–260. At the last tab there is no next one, so the span stays put.
        if (offset > 0 && next != null) {
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        // Child coordinates are relative to the container, so its left edge is added to get
        // scroll-content coordinates.
        left += tabsContainer.getLeft();
        right += tabsContainer.getLeft();
        return new RectF(left, 0, right, getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        scrollToIndicator();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF bounds = tabBounds();
        // Nothing is drawn without a tab at the position or with a zero indicator height.
        if (bounds == null || indicatorHeight == 0) {
            return;
        }
        float left = bounds.left;
        float right = bounds.right;
        // A set tl_indicator_width centres a fixed width on the span: 60 px on a span of 150–260
        // gives 175–235.
        if (indicatorWidth > 0) {
            float center = (left + right) / 2;
            left = center - indicatorWidth / 2;
            right = center + indicatorWidth / 2;
        } else if (!blockIndicator && !tabSpaceEqual && tabWidth <= 0) {
            // Under the title only, not the tab's side padding
            left += tabPadding;
            right -= tabPadding;
        }
        int height = getHeight();
        if (blockIndicator) {
            // The block is inset sideways by the bar's stroke width, so it sits inside the outline
            // that SegmentTabLayout draws with that width.
            float inset = barStrokeWidth;
            float blockHeight = indicatorHeight > 0 ? indicatorHeight : height - inset * 2;
            // Centred vertically: a height of 40, a stroke of 1 and no set indicator height give a
            // 38 px block whose top is at 1.
            float top = (height - blockHeight) / 2;
            indicatorRect.set(left + inset, top, right - inset, top + blockHeight);
        } else {
            float bottom = height - indicatorMarginBottom;
            indicatorRect.set(left, bottom - indicatorHeight, right, bottom);
        }
        // A negative radius means unset and gives fully rounded ends.
        float radius = indicatorCornerRadius >= 0 ? indicatorCornerRadius : indicatorRect.height() / 2;
        indicatorPaint.setColor(indicatorColor);
        canvas.drawRoundRect(indicatorRect, radius, radius, indicatorPaint);
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    protected float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
