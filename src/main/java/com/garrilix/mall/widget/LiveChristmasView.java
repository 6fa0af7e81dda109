/*
 * Floats praise icons up over the live room. start posts addIconRunnable, which adds one icon
 * every ADD_INTERVAL ms and posts itself again while running is true. stop, also called on detach,
 * clears that flag and the pending post. Each icon grows in at the bottom centre, follows a 2000
 * ms path to a random x at the top, and removes itself when its AnimatorSet ends.
 */
package com.garrilix.mall.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.valravex.yqb.common.widget.anim.PointEvaluator;
import com.garrilix.mall.R;

import java.util.Random;

/**
 * 直播点赞动画: between start and stop a new icon rises from the bottom centre every
 * ADD_INTERVAL ms along a random curve, fading out, and is removed when it reaches the top.
 */
public class LiveChristmasView extends RelativeLayout {
    private static final long ADD_INTERVAL = 400;
    //飘动的图标
    private int[] drawableIds = {
            R.mipmap.ic_live_praise_01,
            R.mipmap.ic_live_praise_02,
            R.mipmap.ic_live_praise_03
    };

    private Context context;
    private Random random = new Random();
    /**
     * Fallback size in pixels until onMeasure stores the measured size. Each path uses the values
     * in place when its icon is added.
     */
    private int width = 120;
    private int height = 300;
    private int iconWidth;
    private int iconHeight;
    /**
     * Only start and stop set this flag. The runnable checks it, so a run already taken off the
     * queue when stop is called adds nothing.
     */
    private boolean running;

    private Runnable addIconRunnable = new Runnable() {
        @Override
        public void run() {
            if (running) {
                addFallingIcon();
                postDelayed(this, ADD_INTERVAL);
            }
        }
    };

    public LiveChristmasView(Context context) {
        this(context, null);
    }

    public LiveChristmasView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveChristmasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Only the first icon's intrinsic size is read. It bounds the path of every icon,
        // whichever drawable that icon shows.
        Drawable drawable = ContextCompat.getDrawable(context, drawableIds[0]);
        iconWidth = drawable.getIntrinsicWidth();
        iconHeight = drawable.getIntrinsicHeight();
    }

    /**
     * Calling it again while running changes nothing.
     */
    public void start() {
        if (running) {
            return;
        }
        running = true;
        post(addIconRunnable);
    }

    /**
     * Stops adding icons; icons already on their way finish their path.
     */
    public void stop() {
        running = false;
        removeCallbacks(addIconRunnable);
    }

    private AnimatorSet createIconAnimator(ImageView view) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.3f, 1.0f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.3f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.3f, 1.0f);

        AnimatorSet enter = new AnimatorSet();
        enter.setDuration(300);
        enter.playTogether(alpha, scaleX, scaleY);

        // The grow-in runs at the bottom-centre layout position. The path animator starts moving
        // the view with setX and setY only after the grow-in ends.
        set.playSequentially(enter, createPathAnimator(view));
        return set;
    }

    private ValueAnimator createPathAnimator(final ImageView view) {
        // The icon may be wider than the view; the bounds keep every random range positive.
        int freeWidth = Math.max(1, width - iconWidth);
        int halfHeight = Math.max(1, height / 2);
        // Start x (width - iconWidth) / 2 and y height - iconHeight match the bottom-centre layout
        // spot, so the icon does not jump when the path begins. For a 120 by 300 view and a 40 by
        // 40 icon, the start is (40, 260).
        PointF startPoint = new PointF(freeWidth / 2f, Math.max(0, height - iconHeight));
        // point1 gets a y in the top half and point2 one in the bottom half. Both go to the
        // evaluator, which ofObject asks for each frame's point from the fraction, startPoint and
        // endPoint.
        PointF point1 = new PointF(random.nextInt(freeWidth), random.nextInt(halfHeight));
        PointF point2 = new PointF(random.nextInt(freeWidth), random.nextInt(halfHeight) + halfHeight);
        PointF endPoint = new PointF(random.nextInt(freeWidth), 0);

        PointEvaluator evaluator = new PointEvaluator(point1, point2);
        ValueAnimator animator = ObjectAnimator.ofObject(evaluator, startPoint, endPoint);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(2000);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                view.setX(pointF.x);
                view.setY(pointF.y);

                float fraction = animation.getAnimatedFraction();
                // Alpha falls linearly from 1.2 at fraction 0, through 0.7 at 0.5, to 0.2 at the
                // end, so the icon is still faintly visible when it is removed.
                view.setAlpha(1 - fraction + 0.2f);
            }
        });
        return animator;
    }

    private void addFallingIcon() {
        final ImageView icon = new ImageView(context);
        icon.setImageResource(drawableIds[random.nextInt(drawableIds.length)]);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        icon.setLayoutParams(params);

        addView(icon);

        AnimatorSet set = createIconAnimator(icon);
        //移除当前的icon的view
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each icon removes itself when its whole set finishes, so the layout holds only
                // icons still in flight.
                removeView(icon);
            }
        });
        set.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here keeps the self-posting runnable from adding icons to a view that is no
        // longer in a window.
        stop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }
}
