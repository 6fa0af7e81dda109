/*
 * Adds a short-lived icon at the bottom centre of the layout each time addFallingIcon is called,
 * moves it upward along a random path while it fades, and removes it at the end.
 * createIconAnimator chains a 300 ms pop-in with the 2000 ms move built by createPathAnimator.
 * onMeasure keeps width and height equal to the view's measured size, so the paths cover the real
 * area.
 */
package com.valravex.yqb.app.widget;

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

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.widget.anim.PointEvaluator;

import java.util.Random;

public class ChristmasView extends RelativeLayout {
    //背景图片
    private int[] drawableIds = {
            R.mipmap.like_christmas01
    };

    private Context context;
    private Random random = new Random();
    /**
     * Defaults used until the first measure pass; after that they hold the measured pixel size.
     */
    private int width = 200;
    private int height = 400;
    private int iconWidth;
    private int iconHeight;

    public ChristmasView(Context context) {
        this(context, null);
    }

    public ChristmasView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChristmasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Intrinsic size of the icon drawable, used to centre the start point and to keep the end
        // point inside the width.
        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.like_christmas01);
        iconWidth = drawable.getIntrinsicWidth();
        iconHeight = drawable.getIntrinsicHeight();
    }

    private AnimatorSet createIconAnimator(ImageView view) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator objectAnimator = ObjectAnimator
                .ofFloat(view, "alpha", 0.3f, 1.0f);
        ObjectAnimator objectAnimator1 = ObjectAnimator
                .ofFloat(view, "scaleX", 0.3f, 1.0f);
        ObjectAnimator objectAnimator2 = ObjectAnimator
                .ofFloat(view, "scaleY", 0.3f, 1.0f);

        AnimatorSet enter = new AnimatorSet();
        enter.setDuration(300);
        enter.playTogether(objectAnimator, objectAnimator1, objectAnimator2);

        // Because the two play in sequence, the icon scales and fades in from 0.3 to 1 in place
        // before it starts moving.
        set.playSequentially(enter, createPathAnimator(view));
        return set;
    }

    private ValueAnimator createPathAnimator(ImageView view) {

        // Example with width 200, height 400 and a 40x40 icon: start (80, 360), one random point
        // in the top half (y 0–199), one in the bottom half (y 200–399), end at y 0 with x in
        // 0–159. width must exceed iconWidth, or nextInt throws IllegalArgumentException.
        PointF startPoint = new PointF((width - iconWidth) / 2, height - iconHeight);
        PointF point1 = new PointF(random.nextInt(width), random.nextInt(height / 2));
        PointF point2 = new PointF(random.nextInt(width), random.nextInt(height / 2) + height / 2);
        PointF endPoint = new PointF(random.nextInt(width - iconWidth), 0);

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
                // Alpha falls linearly from 1.2 at the start to 0.2 at the end, e.g. 0.7 halfway.
                view.setAlpha(1 - fraction + 0.2f);

            }
        });

        return animator;

    }

    public synchronized void addFallingIcon() {
        final ImageView icon = new ImageView(context);

        // drawableIds holds one entry, so the random index is always 0.
        int id = random.nextInt(drawableIds.length);
        icon.setBackgroundResource(drawableIds[id]);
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
                // Removing the icon when it ends keeps children from piling up as icons are added
                // again and again.
                removeView(icon);
            }
        });
        set.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }
}
