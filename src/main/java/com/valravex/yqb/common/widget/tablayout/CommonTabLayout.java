/*
 * Builds one Tab view per TabEntity: an icon above a title, with a badge laid over the tab's
 * frame. Each selection change swaps the title style and the icon. Data comes in through
 * setTabData, which rebuilds all tabs. The badge methods look tabs up by child index, so they need
 * that data first and a position below the tab count. Equal-width tabs and a zero default
 * indicator height come from the base constructor's arguments.
 */
package com.valravex.yqb.common.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valravex.yqb.common.widget.tablayout.listener.TabEntity;

import java.util.ArrayList;

/**
 * Fixed tab bar of icon-and-title tabs (the main screen's bottom bar), with a message badge on the
 * icon of any tab. Not bound to a pager: the owner moves its pages from onTabSelect.
 */
public class CommonTabLayout extends BaseTabLayout {

    /**
     * Held by reference; a null list counts as no tabs.
     */
    private ArrayList<TabEntity> tabEntities = new ArrayList<>();

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs, false, 0, true);
    }

    public void setTabData(ArrayList<TabEntity> tabEntities) {
        this.tabEntities = tabEntities;
        notifyDataSetChanged();
    }

    /**
     * Selects a tab without calling the listener.
     */
    public void setCurrentTab(int currentTab) {
        // A position past the last tab leaves every tab unselected and draws no indicator.
        selectTab(currentTab);
    }

    /**
     * Shows the badge of a tab: the number, "99+" above 99, or a plain dot for 0 or less.
     */
    public void showMsg(int position, int num) {
        TextView badge = tabAt(position).badge;
        ViewGroup.LayoutParams params = badge.getLayoutParams();
        // Zero or less shows an 8 dp dot with no text. Otherwise the badge is a 16 dp tall pill
        // that grows with its text and is at least 16 dp wide because of its minimum width; 120
        // shows "99+".
        if (num <= 0) {
            badge.setText("");
            params.width = (int) dp(8);
            params.height = (int) dp(8);
            badge.setPadding(0, 0, 0, 0);
        } else {
            badge.setText(num > 99 ? "99+" : String.valueOf(num));
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = (int) dp(16);
            badge.setPadding((int) dp(4), 0, (int) dp(4), 0);
        }
        // The layout params are changed in place and then set back, so the new size is laid out.
        badge.setLayoutParams(params);
        badge.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        tabAt(position).badge.setVisibility(GONE);
    }

    /**
     * Moves a tab's badge: leftPadding (dp) from the icon's right edge, bottomPadding (dp) above
     * the icon's top edge.
     */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        Tab tab = tabAt(position);
        // Stored in pixels and applied by Tab.onLayout, hence the layout request.
        tab.msgLeft = dp(leftPadding);
        tab.msgBottom = dp(bottomPadding);
        tab.requestLayout();
    }

    private Tab tabAt(int position) {
        return (Tab) tabsContainer.getChildAt(position);
    }

    @Override
    protected int getTabCount() {
        return tabEntities == null ? 0 : tabEntities.size();
    }

    @Override
    protected View createTab(int position) {
        return new Tab(getContext());
    }

    @Override
    protected void updateTab(View view, int position, boolean selected) {
        Tab tab = (Tab) view;
        TabEntity entity = tabEntities.get(position);
        tab.title.setText(entity.getTabTitle());
        styleTitle(tab.title, selected);
        // Title text and icon are both set again from the entity on every restyle.
        tab.icon.setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
    }

    /**
     * Icon above title, centred, and the badge placed beside the icon's top right corner.
     */
    private class Tab extends FrameLayout {
        /**
         * The outer class reads these: icon and title in updateTab, badge in the badge methods.
         */
        final ImageView icon;
        final TextView title;
        final TextView badge;
        final LinearLayout content;
        /**
         * Badge offsets in pixels from setMsgMargin. While they are 0, the badge's left edge sits
         * on the anchor's right edge and its top on the anchor's top.
         */
        float msgLeft;
        float msgBottom;

        Tab(Context context) {
            super(context);
            setClipChildren(false);
            content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            content.setClipChildren(false);
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The icon is only hidden, so updateTab still sets its image.
            icon.setVisibility(iconVisible ? VISIBLE : GONE);
            content.addView(icon, new LinearLayout.LayoutParams(iconWidth, iconHeight));

            title = newTitle();
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = iconVisible ? iconMargin : 0;
            content.addView(title, titleParams);

            badge = new TextView(context);
            badge.setGravity(Gravity.CENTER);
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setIncludeFontPadding(false);
            badge.setMinWidth((int) dp(16));
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xffff2a00);
            background.setCornerRadius(dp(8));
            badge.setBackground(background);
            badge.setVisibility(GONE);
            // Pinned top-left with no margin, so the translation set in onLayout is its whole
            // position within the tab.
            addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, (int) dp(16), Gravity.TOP | Gravity.LEFT));
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // With icons hidden, the badge follows the title. With content at left 0, an icon
            // right edge at 62 and msgLeft of 4 dp at density 2, the badge lands at x 70.
            View anchor = iconVisible ? icon : title;
            badge.setTranslationX(content.getLeft() + anchor.getRight() + msgLeft);
            badge.setTranslationY(content.getTop() + anchor.getTop() - msgBottom);
        }
    }
}
