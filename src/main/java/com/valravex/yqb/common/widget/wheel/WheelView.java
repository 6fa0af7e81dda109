package com.valravex.yqb.common.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.annotation.Nullable;

/**
 * A vertical scrolling picker: the item in the middle row is the selected one. A drag or fling
 * always comes to rest on an item, and the listener hears about the new index once it has.
 */
public class WheelView extends View {

    private static final int SHOW_COUNT = 5;
    private static final int SETTLE_DURATION = 200;

    private WheelItem[] items = new WheelItem[0];
    private int selectedIndex = 0;
    private int itemHeight;
    private int totalOffsetX = 0;
    private int textColor = 0xff999999;
    private int selectedTextColor = 0xff222222;
    private Paint textPaint;
    // item i sits in the middle row when offsetY is i * itemHeight
    private float offsetY = 0;

    private OverScroller scroller;
    private boolean flinging;
    private VelocityTracker velocityTracker;
    private float downY;
    private float lastY;
    private boolean dragging;
    private int touchSlop;
    private int minVelocity;
    private int maxVelocity;

    private OnSelectedListener onSelectedListener;

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            offsetY = scroller.getCurrY();
            invalidate();
            if (more && !scroller.isFinished()) {
                postOnAnimation(this);
                return;
            }
            if (flinging) {
                flinging = false;
                settle();
            } else {
                finishScroll();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minVelocity = configuration.getScaledMinimumFlingVelocity();
        maxVelocity = configuration.getScaledMaximumFlingVelocity();
        scroller = new OverScroller(context);
    }

    /**
     * The selected index is kept when it is still inside the new items, else it moves to the last
     * one. The listener is not called.
     */
    public void setItems(WheelItem[] items) {
        this.items = items == null ? new WheelItem[0] : items;
        stopScroll();
        selectedIndex = clampIndex(selectedIndex);
        offsetY = selectedIndex * itemHeight;
        requestLayout();
        invalidate();
    }

    /**
     * Returns null for an index outside the items.
     */
    public WheelItem getItem(int index) {
        if (index < 0 || index >= items.length) {
            return null;
        }
        return items[index];
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Moves the wheel to the index at once; the listener is not called.
     */
    public void setSelectedIndex(int index) {
        stopScroll();
        selectedIndex = clampIndex(index);
        offsetY = selectedIndex * itemHeight;
        invalidate();
    }

    /**
     * Shifts the drawn text sideways by the given pixels.
     */
    public void setTotalOffsetX(int totalOffsetX) {
        this.totalOffsetX = totalOffsetX;
        invalidate();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.onSelectedListener = listener;
    }

    int getItemHeight() {
        return itemHeight;
    }

    private int clampIndex(int index) {
        if (items.length == 0) {
            return 0;
        }
        return Math.max(0, Math.min(index, items.length - 1));
    }

    private float maxOffset() {
        return Math.max(0, items.length - 1) * itemHeight;
    }

    private void stopScroll() {
        removeCallbacks(scrollStep);
        scroller.forceFinished(true);
        flinging = false;
        dragging = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (WheelItem item : items) {
            if (item != null && item.getText() != null) {
                textWidth = Math.max(textWidth, textPaint.measureText(item.getText()));
            }
        }
        int width = (int) textWidth + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * SHOW_COUNT + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.length == 0) {
            return;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f + totalOffsetX;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float half = SHOW_COUNT / 2f + 1;
        int middle = Math.round(offsetY / itemHeight);
        int first = Math.max(0, middle - SHOW_COUNT / 2 - 1);
        int last = Math.min(items.length - 1, middle + SHOW_COUNT / 2 + 1);
        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        for (int i = first; i <= last; i++) {
            WheelItem item = items[i];
            if (item == null || item.getText() == null) {
                continue;
            }
            float y = centerY + i * itemHeight - offsetY;
            float distance = Math.abs(y - centerY) / itemHeight;
            textPaint.setColor(distance < 0.5f ? selectedTextColor : textColor);
            textPaint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance / half)));
            float baseline = y - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(item.getText(), centerX, baseline, textPaint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || items.length == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopScroll();
                downY = y;
                lastY = y;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    offsetY = Math.max(0, Math.min(maxOffset(), offsetY - (y - lastY)));
                    invalidate();
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxVelocity);
                    float velocity = velocityTracker.getYVelocity();
                    dragging = false;
                    if (Math.abs(velocity) > minVelocity) {
                        flinging = true;
                        scroller.fling(0, Math.round(offsetY), 0, (int) -velocity, 0, 0, 0, (int) maxOffset());
                        postOnAnimation(scrollStep);
                    } else {
                        settle();
                    }
                } else {
                    // a tap moves the tapped row to the middle
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    int index = clampIndex(Math.round((offsetY + y - centerY) / itemHeight));
                    scrollToIndex(index);
                    performClick();
                }
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                settle();
                releaseVelocityTracker();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void settle() {
        scrollToIndex(clampIndex(Math.round(offsetY / itemHeight)));
    }

    private void scrollToIndex(int index) {
        int start = Math.round(offsetY);
        int dy = index * itemHeight - start;
        flinging = false;
        if (dy == 0) {
            finishScroll();
            return;
        }
        scroller.startScroll(0, start, 0, dy, SETTLE_DURATION);
        postOnAnimation(scrollStep);
    }

    private void finishScroll() {
        int index = clampIndex(Math.round(offsetY / itemHeight));
        offsetY = index * itemHeight;
        invalidate();
        if (index != selectedIndex) {
            selectedIndex = index;
            if (onSelectedListener != null) {
                onSelectedListener.onSelected(getContext(), index);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!scroller.isFinished() || flinging) {
            // jump to where the scroll was heading so the selection is not left between rows
            scroller.abortAnimation();
            offsetY = scroller.getFinalY();
            removeCallbacks(scrollStep);
            flinging = false;
            finishScroll();
        }
    }

    public interface OnSelectedListener {
        void onSelected(Context context, int position);
    }
}
