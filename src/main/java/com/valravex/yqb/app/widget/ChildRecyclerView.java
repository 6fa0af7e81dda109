package com.valravex.yqb.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView placed inside a vertically paged parent (the live room pager): a vertical drag
 * scrolls this list while it can still move that way, and goes to the parent once it reaches its
 * end.
 */
public class ChildRecyclerView extends RecyclerView {

    private float lastY;

    public ChildRecyclerView(Context context) {
        super(context);
    }

    public ChildRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Claims the gesture at once, so the parent cannot intercept the first moves
                // before their direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is measured from the previous event, not from the down, so every move decides
                // afresh.
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // a finger moving down scrolls the list up, towards its start
                int direction = dy > 0 ? -1 : 1;
                // A move with no vertical change keeps the previous decision.
                if (dy != 0) {
                    // The list keeps the gesture while it can still scroll that way; at its end
                    // the parent may intercept.
                    getParent().requestDisallowInterceptTouchEvent(canScrollVertically(direction));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Gives the parent back the right to intercept once the gesture ends.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
