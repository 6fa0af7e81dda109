/*
 * Reads the rv_* attributes once and keeps them as fields. Whenever the constructor, a setter or a
 * layout calls update, it rebuilds one GradientDrawable from those fields. The drawable becomes
 * the view's background the first time update runs; after that it is only invalidated. A
 * half-height radius needs the view's height, so the owning view must forward its layout to
 * onLayout.
 */
package com.valravex.yqb.common.widget.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.valravex.yqb.common.R;

/**
 * Draws the rounded background of the round views from the rv_* attributes of R.styleable.RoundView:
 * fill colour, corner radius (or half the height), stroke width and colour.
 */
public class RoundViewDelegate {

    private final View view;
    private int backgroundColor;
    private int strokeWidth;
    private int strokeColor;
    private float cornerRadius;
    private float cornerRadiusTL;
    private float cornerRadiusTR;
    private float cornerRadiusBL;
    private float cornerRadiusBR;
    private boolean isRadiusHalfHeight;
    /**
     * One drawable per view, reused on every update. Comparing it by identity with
     * view.getBackground() tells whether it is still installed or has been replaced by other code.
     */
    private final GradientDrawable background = new GradientDrawable();

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        backgroundColor = array.getColor(R.styleable.RoundView_rv_backgroundColor, Color.TRANSPARENT);
        strokeWidth = array.getDimensionPixelSize(R.styleable.RoundView_rv_strokeWidth, 0);
        strokeColor = array.getColor(R.styleable.RoundView_rv_strokeColor, Color.TRANSPARENT);
        cornerRadius = array.getDimension(R.styleable.RoundView_rv_cornerRadius, 0);
        cornerRadiusTL = array.getDimension(R.styleable.RoundView_rv_cornerRadius_TL, 0);
        cornerRadiusTR = array.getDimension(R.styleable.RoundView_rv_cornerRadius_TR, 0);
        cornerRadiusBL = array.getDimension(R.styleable.RoundView_rv_cornerRadius_BL, 0);
        cornerRadiusBR = array.getDimension(R.styleable.RoundView_rv_cornerRadius_BR, 0);
        isRadiusHalfHeight = array.getBoolean(R.styleable.RoundView_rv_isRadiusHalfHeight, false);
        // Without rv_* attributes the view keeps the background its layout gave it
        boolean styled = array.getIndexCount() > 0;
        array.recycle();
        if (styled) {
            update();
        }
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        update();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        update();
    }

    /**
     * Called by the view on layout, since a half-height radius depends on the height.
     */
    void onLayout() {
        // Skips views whose background was never set by update (no rv_* attributes and no setter
        // call) or was replaced since, so a layout never overrides another background.
        if (isRadiusHalfHeight && view.getBackground() == background) {
            update();
        }
    }

    private void update() {
        background.setColor(backgroundColor);
        background.setStroke(strokeWidth, strokeColor);
        if (isRadiusHalfHeight) {
            // At construction the height is still 0, so the radius is 0 until onLayout runs this
            // again; a 40 px tall view then gets radius 20.
            background.setCornerRadius(view.getHeight() / 2f);
        } else if (cornerRadiusTL > 0 || cornerRadiusTR > 0 || cornerRadiusBL > 0 || cornerRadiusBR > 0) {
            // Per-corner radii win over rv_cornerRadius as soon as any one of them is positive.
            // GradientDrawable takes x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left, so unset corners stay square.
            background.setCornerRadii(new float[]{cornerRadiusTL, cornerRadiusTL, cornerRadiusTR, cornerRadiusTR,
                    cornerRadiusBR, cornerRadiusBR, cornerRadiusBL, cornerRadiusBL});
        } else {
            background.setCornerRadius(cornerRadius);
        }
        if (view.getBackground() != background) {
            view.setBackground(background);
        } else {
            view.invalidate();
        }
    }
}
