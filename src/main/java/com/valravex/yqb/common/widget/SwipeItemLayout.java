/*
 * Makes a list row slide sideways: the first child fills the row and the rest are laid out beyond
 * its right edge, so raising the view's own scrollX brings them into sight. scrollX is the only
 * open/closed state: moveTo sets it directly during a drag, and open and close animate it with an
 * OverScroller stepped by a Runnable posted on each animation frame. OnSwipeItemTouchListener,
 * attached to the RecyclerView, picks the row under a touch, claims sideways drags, feeds their
 * distance to moveTo, and on release chooses open or close from the fling speed or how far the row
 * has slid.
 */
package com.valravex.yqb.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row whose first child is the content and whose other children are menu buttons laid out
 * to its right; swiping the row left reveals the menus. The dragging is done by
 * OnSwipeItemTouchListener added to the RecyclerView.
 */
public class SwipeItemLayout extends ViewGroup {

    /**
     * The duration passed to OverScroller.startScroll, in milliseconds.
     */
    private static final int SETTLE_DURATION = 250;

    private OverScroller scroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
    }

    /**
     * Total width of the menus, the distance the row slides when open.
     */
    int getMenuWidth() {
        int width = 0;
        // Starts at 1 because child 0 is the content. Uses measured widths, so the result is only
        // meaningful after a measure pass.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getMeasuredWidth();
            }
        }
        return width;
    }

    boolean isOpen() {
        // Any offset counts as open, including a row stopped part way or still mid-drag.
        return getScrollX() > 0;
    }

    /**
     * Slides the row to the given offset, kept between closed and fully open.
     */
    void moveTo(int x) {
        // Stops a running settle first, or its next frame step would overwrite the dragged
        // position. With a 200px menu, moveTo(-30) gives 0 and moveTo(260) gives 200.
        scroller.forceFinished(true);
        scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
    }

    void open() {
        smoothScrollTo(getMenuWidth());
    }

    void close() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        scroller.forceFinished(true);
        // Nothing is started when the row is already at the target.
        int dx = x - getScrollX();
        if (dx == 0) {
            return;
        }
        scroller.startScroll(getScrollX(), 0, dx, 0, SETTLE_DURATION);
        postInvalidateOnAnimation();
        postOnAnimation(scrollStep);
    }

    /**
     * Each frame moves to the scroller's current x and posts itself again until the scroller
     * reports finished.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), 0);
                if (!scroller.isFinished()) {
                    postOnAnimation(this);
                }
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // a row taken off the list comes back closed when it is reused
        removeCallbacks(scrollStep);
        // Besides the pending frame step, the scroller itself is stopped so a later step cannot
        // resume it.
        scroller.forceFinished(true);
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        // The content is measured once to size the row, then again at exactly the row's inner
        // width and height: with an exact 1080px width and no padding, content wrapping to 900 is
        // remeasured at 1080.
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        content.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = menu.getLayoutParams();
            // Only a fixed pixel width is kept exactly; MATCH_PARENT and WRAP_CONTENT are negative
            // and both let the menu take its own width. Every menu gets the content's height.
            int widthSpec = lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            menu.measure(widthSpec, MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are placed end to end from the left padding: the content first, then each
            // menu starting where the previous one ends, past the row's right edge.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // If the menus became narrower, for example one was set GONE, the offset is clamped so the
        // row is not slid beyond fully open.
        if (getScrollX() > getMenuWidth()) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    /**
     * Add to the RecyclerView holding SwipeItemLayout rows: a sideways drag on a row slides it, a
     * fling or passing half the menu width decides whether it ends open, and touching the list
     * anywhere else while a row is open closes that row first.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        /**
         * Distances in pixels and speeds in pixels per second, scaled for the device by
         * ViewConfiguration.
         */
        private final int touchSlop;
        private final int minVelocity;
        private final int maxVelocity;
        private VelocityTracker velocityTracker;
        /**
         * The row under the current gesture's down event, or null when the gesture does not slide
         * a row.
         */
        private SwipeItemLayout touchedItem;
        private float downX;
        private float downY;
        /**
         * The x last applied to the row; each move slides it by the difference from here.
         */
        private float lastX;
        private boolean dragging;
        // the gesture only closed an open row and is swallowed until it ends
        private boolean swallowing;

        public OnSwipeItemTouchListener(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
            minVelocity = configuration.getScaledMinimumFlingVelocity();
            maxVelocity = configuration.getScaledMaximumFlingVelocity();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            // Movements are tracked on both the intercept and touch paths so the tracker sees the
            // whole gesture for the release speed.
            trackVelocity(e);
            float x = e.getX();
            float y = e.getY();
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = x;
                    downY = y;
                    lastX = x;
                    dragging = false;
                    swallowing = false;
                    // findChildViewUnder returns the RecyclerView's direct child, so a row only
                    // swipes when the SwipeItemLayout is itself the item view.
                    View child = rv.findChildViewUnder(x, y);
                    touchedItem = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    SwipeItemLayout openItem = findOpenItem(rv);
                    // A down anywhere but on the open row closes it and is intercepted, so neither
                    // the touched item nor list scrolling gets the gesture; swallowing makes
                    // onTouchEvent ignore the rest of it.
                    if (openItem != null && openItem != touchedItem) {
                        openItem.close();
                        touchedItem = null;
                        swallowing = true;
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                    if (touchedItem != null && !dragging) {
                        float dx = x - downX;
                        float dy = y - downY;
                        // A drag starts only when horizontal travel exceeds the slop and is larger
                        // than vertical travel: with a 16px slop, dx -20 and dy 5 slides the row,
                        // while dx -20 and dy 30 is left to the list.
                        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                            dragging = true;
                            // Restarting lastX here keeps the row from jumping by the slop
                            // distance on the first slide.
                            lastX = x;
                            if (rv.getParent() != null) {
                                // Keeps a scrolling parent of the list from taking the drag over.
                                rv.getParent().requestDisallowInterceptTouchEvent(true);
                            }
                            // Returning true sends the rest of the gesture to onTouchEvent.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // a tap on the content of an open row closes it instead of clicking it
                    if (touchedItem != null && touchedItem.isOpen() && !dragging
                            && x < touchedItem.getRight() - touchedItem.getScrollX()) {
                        touchedItem.close();
                        reset();
                        return true;
                    }
                    // Any other release is not intercepted, so the tap still reaches the item, for
                    // example a revealed menu button.
                    reset();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    reset();
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            trackVelocity(e);
            // While swallowing, every event is consumed, and the state is cleared only when the
            // gesture ends.
            if (swallowing) {
                if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    reset();
                }
                return;
            }
            if (touchedItem == null) {
                return;
            }
            float x = e.getX();
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // A finger moving left raises the offset: scrollX 50 with lastX 400 and x 380
                    // gives moveTo(70).
                    touchedItem.moveTo(touchedItem.getScrollX() + (int) (lastX - x));
                    lastX = x;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Units of 1000 give pixels per second, capped at the maximum fling speed; a
                    // negative x velocity means a leftward motion.
                    velocityTracker.computeCurrentVelocity(1000, maxVelocity);
                    float velocity = velocityTracker.getXVelocity();
                    if (velocity < -minVelocity) {
                        touchedItem.open();
                    } else if (velocity > minVelocity) {
                        touchedItem.close();
                    } else if (touchedItem.getScrollX() > touchedItem.getMenuWidth() / 2) {
                        touchedItem.open();
                    } else {
                        touchedItem.close();
                    }
                    // Also recycles the velocity tracker; the next gesture obtains a fresh one.
                    reset();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * Returns the first attached row with a nonzero offset; rows off screen are not children
         * here and are reset to closed when detached.
         */
        private SwipeItemLayout findOpenItem(RecyclerView rv) {
            for (int i = 0; i < rv.getChildCount(); i++) {
                View child = rv.getChildAt(i);
                if (child instanceof SwipeItemLayout && ((SwipeItemLayout) child).isOpen()) {
                    return (SwipeItemLayout) child;
                }
            }
            return null;
        }

        private void trackVelocity(MotionEvent e) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(e);
        }

        /**
         * Clears all per-gesture state, so every gesture starts from a down event with nothing
         * left over.
         */
        private void reset() {
            touchedItem = null;
            dragging = false;
            swallowing = false;
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }
    }
}
