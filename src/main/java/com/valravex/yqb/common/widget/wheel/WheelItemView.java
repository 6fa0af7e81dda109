package com.valravex.yqb.common.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * A WheelView with two mask lines framing the selected row.
 */
public class WheelItemView extends FrameLayout {

    private WheelView wheelView;
    private Paint maskPaint;

    public WheelItemView(Context context) {
        this(context, null);
    }

    public WheelItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        wheelView = new WheelView(context);
        addView(wheelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(0xffe5e5e5);
        maskPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
    }

    public void setItems(WheelItem[] items) {
        wheelView.setItems(items);
    }

    public WheelItem getItem(int index) {
        return wheelView.getItem(index);
    }

    public int getSelectedIndex() {
        return wheelView.getSelectedIndex();
    }

    public void setSelectedIndex(int index) {
        wheelView.setSelectedIndex(index);
    }

    public void setOnSelectedListener(WheelView.OnSelectedListener listener) {
        wheelView.setOnSelectedListener(listener);
    }

    public void setTotalOffsetX(int totalOffsetX) {
        wheelView.setTotalOffsetX(totalOffsetX);
    }

    public void setMaskLineColor(int color) {
        maskPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float centerY = wheelView.getTop() + wheelView.getHeight() / 2f;
        float half = wheelView.getItemHeight() / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, maskPaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, maskPaint);
    }
}
