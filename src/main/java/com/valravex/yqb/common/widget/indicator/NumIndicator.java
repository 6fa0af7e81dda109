/*
 * Keeps the page count and current page in one IndicatorConfig, updated by the banner's page
 * callbacks, and redraws its own text from that config after each update. The view handed to the
 * banner is this text view itself.
 */
package com.valravex.yqb.common.widget.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.Indicator;

/**
 * Banner indicator that shows the page as "n/total" on a dark translucent pill.
 */
public class NumIndicator extends AppCompatTextView implements Indicator {

    /**
     * Shared state: the banner reaches it through getIndicatorConfig, and showPosition reads it
     * back after each callback.
     */
    private final IndicatorConfig config = new IndicatorConfig();

    public NumIndicator(Context context) {
        this(context, null);
    }

    public NumIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int horizontal = dp(8);
        setPadding(horizontal, dp(2), horizontal, dp(2));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x66000000);
        background.setCornerRadius(dp(10));
        setBackground(background);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void showPosition() {
        int count = config.getIndicatorSize();
        // Positions are zero-based, so page 0 of 3 shows "1/3"; a count of 0 gives empty text.
        setText(count > 0 ? (config.getCurrentPosition() + 1) + "/" + count : "");
        // A single page or none hides the pill entirely.
        setVisibility(count > 1 ? VISIBLE : GONE);
    }

    @Override
    public View getIndicatorView() {
        return this;
    }

    @Override
    public IndicatorConfig getIndicatorConfig() {
        return config;
    }

    @Override
    public void onPageChanged(int count, int currentPosition) {
        config.setIndicatorSize(count);
        config.setCurrentPosition(currentPosition);
        showPosition();
    }

    /**
     * Nothing changes while a page is dragged; the text moves only on selection or a page change.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only the position is updated here; the count stays as set by the last onPageChanged.
        config.setCurrentPosition(position);
        showPosition();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
