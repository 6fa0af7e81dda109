package com.valravex.yqb.common.popup;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.valravex.yqb.common.util.ActivityNavigator;

/**
 * 弹窗基类
 * <p>
 * The content view comes from onCreateContentView and is created in the constructor, so a
 * subclass constructor can use the views found in onViewCreated right after super(context).
 * showPopupWindow() covers the screen with the background and places the content by the popup
 * gravity; showPopupWindow(anchor) places the content next to the anchor, without a background.
 */
public abstract class BasePopupWindow {

    /**
     * Translucent black as an ARGB colour (alpha 0x99), drawn behind the content when it is shown
     * on the screen.
     */
    private static final int DEFAULT_BACKGROUND_COLOR = 0x99000000;
    /**
     * In milliseconds, as Animation.setDuration takes them.
     */
    private static final int DEFAULT_ANIMATION_DURATION = 300;

    private Context context;
    private View contentView;
    private PopupWindow popupWindow;
    private int popupGravity = Gravity.CENTER;
    private Drawable background = new ColorDrawable(DEFAULT_BACKGROUND_COLOR);
    /**
     * Background resource set before the popup has a context, loaded when the window is made.
     */
    private int pendingBackgroundRes;
    private boolean outSideDismiss = true;
    private boolean outSideTouchable = false;
    /**
     * Set from the dismiss call until the window is gone, so the exit animation runs once.
     */
    private boolean dismissing;

    public BasePopupWindow(Context context) {
        this(context, false);
    }

    /**
     * A lazy popup creates its content on first show, taking the context then if it has none.
     */
    BasePopupWindow(Context context, boolean lazy) {
        this.context = context;
        // A lazy popup has no content view until its first show, so findViewById and the view
        // hooks wait until then.
        if (!lazy) {
            initContent();
        }
    }

    private void initContent() {
        contentView = onCreateContentView();
        // When the context is null this is null, and no lifecycle observer is added.
        Activity activity = getContext();
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
                // Added once per popup, because initContent runs only while contentView is null.
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            // The activity is going away, so the window closes at once, without
                            // the exit animation.
                            popupWindow.dismiss();
                        }
                        onDestroy();
                    }
                }
            });
        }
        // Runs after the observer is registered, once for the lifetime of the popup.
        onViewCreated(contentView);
    }

    /**
     * 创建弹窗内容
     */
    public abstract View onCreateContentView();

    /**
     * Called once with the view onCreateContentView returned.
     */
    public void onViewCreated(@NonNull View contentView) {

    }

    /**
     * Inflates the layout keeping the size its root declares.
     */
    protected View createPopupById(int layoutId) {
        // The throwaway parent only lets the root's layout_width and layout_height become
        // LayoutParams, which createScreenWindow reads; the view is not attached to it.
        return LayoutInflater.from(getContext()).inflate(layoutId, new FrameLayout(getContext()), false);
    }

    public <T extends View> T findViewById(int id) {
        // For a lazy popup this only works after the first show has created the content.
        return contentView.findViewById(id);
    }

    /**
     * The activity the popup shows in.
     */
    public Activity getContext() {
        Context c = context;
        // Unwraps wrappers such as a theme wrapper until the Activity underneath is reached.
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return (Activity) c;
    }

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    /**
     * Used only when onCreateShowAnimation gives none.
     */
    protected Animator onCreateShowAnimator() {
        return null;
    }

    protected Animator onCreateDismissAnimator() {
        return null;
    }

    /**
     * Slides by the given fractions of the content's own height, e.g. 1 to 0 comes up from below.
     */
    protected Animation getTranslateVerticalAnimation(float fromY, float toY, int duration) {
        // The horizontal offsets are 0 on both ends, so only the vertical position moves.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }

    /**
     * 从中心放大显示
     */
    protected Animation getDefaultScaleAnimation() {
        return getDefaultScaleAnimation(true);
    }

    /**
     * @param in true grows and fades in from the centre, false shrinks and fades out
     */
    protected Animation getDefaultScaleAnimation(boolean in) {
        float from = in ? 0f : 1f;
        float to = in ? 1f : 0f;
        // true shares one interpolator across the scale and the alpha; the duration set on the set
        // applies to both.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(from, to));
        set.setDuration(DEFAULT_ANIMATION_DURATION);
        return set;
    }

    /**
     * Gravity of the content on the screen, or, when shown at an anchor, its side of the anchor
     * (TOP above it, BOTTOM below it) and its horizontal alignment with it.
     */
    public void setPopupGravity(int gravity) {
        // Read when a window is created, so a change takes effect on the next show.
        this.popupGravity = gravity;
    }

    /**
     * Background behind the content when shown on the screen; 0 shows none.
     */
    public void setBackground(int drawableRes) {
        Activity activity = getContext();
        // Without an activity the resource can't be loaded yet, so it is kept for
        // createScreenWindow; 0 leaves nothing pending.
        pendingBackgroundRes = activity == null ? drawableRes : 0;
        background = drawableRes == 0 || activity == null ? null : ContextCompat.getDrawable(activity, drawableRes);
    }

    public void setBackgroundColor(int color) {
        // Clears any pending resource so that it cannot replace this colour when the window is
        // made.
        pendingBackgroundRes = 0;
        background = new ColorDrawable(color);
    }

    /**
     * 点击内容以外是否关闭，默认关闭
     */
    public void setOutSideDismiss(boolean outSideDismiss) {
        this.outSideDismiss = outSideDismiss;
    }

    /**
     * When shown at an anchor and not closed by outside touches, true lets those touches reach
     * the screen below.
     */
    public void setOutSideTouchable(boolean outSideTouchable) {
        this.outSideTouchable = outSideTouchable;
    }

    public boolean isShowing() {
        // Excludes the exit animation, so a popup that is closing already reports false.
        return popupWindow != null && popupWindow.isShowing() && !dismissing;
    }

    /**
     * 在屏幕上显示
     */
    public void showPopupWindow() {
        show(null);
    }

    /**
     * 在 anchor 旁显示
     */
    public void showPopupWindow(View anchor) {
        show(anchor);
    }

    private void show(View anchor) {
        if (contentView == null) {
            if (context == null) {
                // The anchor's context is used first; the top activity is used when showing on the
                // screen.
                context = anchor != null ? anchor.getContext() : ActivityNavigator.getTopActivity();
            }
            initContent();
        }
        if (isShowing()) {
            // A second show while visible is ignored.
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            // Still running the exit animation: close it now.
            popupWindow.dismiss();
        }
        Activity activity = getContext();
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        if (anchor == null) {
            popupWindow = createScreenWindow(activity);
            // The decor view only supplies the window token; the window is full-screen at 0,0.
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        } else {
            popupWindow = createAnchorWindow();
            int[] position = positionAt(anchor);
            // With NO_GRAVITY, x and y are screen coordinates, matching getLocationOnScreen in
            // positionAt.
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, position[0], position[1]);
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!dismissing) {
                    // Closed by the back key or an outside touch: let an overriding dismiss run
                    // its own work too.
                    dismissing = true;
                    dismiss();
                }
                // Reset for every close, so the next show and dismiss start clean; onDismiss runs
                // once per window.
                dismissing = false;
                BasePopupWindow.this.onDismiss();
            }
        });
        Animation animation = onCreateShowAnimation();
        // An Animation takes precedence; the Animator is tried only when there is none.
        if (animation != null) {
            contentView.startAnimation(animation);
        } else {
            Animator animator = onCreateShowAnimator();
            if (animator != null) {
                animator.setTarget(contentView);
                animator.start();
            }
        }
        onShowing();
    }

    private PopupWindow createScreenWindow(Activity activity) {
        FrameLayout root = new FrameLayout(activity);
        if (pendingBackgroundRes != 0) {
            // Loaded once the activity exists, then cleared so later shows reuse the same
            // drawable.
            background = ContextCompat.getDrawable(activity, pendingBackgroundRes);
            pendingBackgroundRes = 0;
        }
        root.setBackground(background);
        // The full-screen root takes every touch outside the content, so nothing below gets it
        // even when outSideDismiss is false.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (outSideDismiss) {
                    dismiss();
                }
            }
        });
        // Taps on the content must not reach the background.
        contentView.setClickable(true);
        FrameLayout.LayoutParams params;
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        // Margins and size from the layout's root are kept; only the gravity is replaced below.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            params = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) lp);
        } else if (lp != null) {
            params = new FrameLayout.LayoutParams(lp.width, lp.height);
        } else {
            // A view built in code without params wraps its content.
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.gravity = popupGravity;
        root.addView(contentView, params);
        // Focusable, so the back key reaches the popup and closes it.
        PopupWindow window = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Transparent, so only the root's background is visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return window;
    }

    private PopupWindow createAnchorWindow() {
        // A window that does not take focus lets outside touches through to the screen below.
        boolean focusable = outSideDismiss || !outSideTouchable;
        // Only outSideDismiss false together with outSideTouchable true gives a non-focusable
        // window.
        PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches close the window only when outSideDismiss is set.
        window.setOutsideTouchable(outSideDismiss);
        return window;
    }

    /**
     * Screen position of the content's top left corner next to the anchor, kept on the screen
     * horizontally.
     */
    private int[] positionAt(View anchor) {
        int screenWidth = anchor.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
        // Measured before the content is shown, bounded by the screen, so its width and height are
        // known for placement.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        int x;
        // The mask strips the relative bit, so START acts as LEFT and END as RIGHT, and the
        // default CENTER centres on the anchor.
        int horizontal = popupGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.CENTER_HORIZONTAL) {
            // For example, an anchor at x 100 and 200 wide with content 120 wide gives 100 + (200
            // - 120) / 2 = 140.
            x = location[0] + (anchor.getWidth() - width) / 2;
        } else if (horizontal == Gravity.RIGHT) {
            x = location[0] + anchor.getWidth() - width;
        } else {
            x = location[0];
        }
        // Kept inside [0, screenWidth - width]: for example, x 900 with content 300 wide on a 1080
        // screen becomes 780.
        x = Math.max(0, Math.min(x, screenWidth - width));

        int y;
        int vertical = popupGravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.TOP) {
            // Above the anchor; y is not kept on the screen.
            y = location[1] - height;
        } else if (vertical == Gravity.CENTER_VERTICAL) {
            y = location[1] + (anchor.getHeight() - height) / 2;
        } else {
            // BOTTOM, or no vertical gravity, places the content below the anchor.
            y = location[1] + anchor.getHeight();
        }
        return new int[]{x, y};
    }

    /**
     * Closes the popup after its exit animation; isShowing is false from this call on.
     */
    public void dismiss() {
        // Nothing happens without a window, with a closed window, or while it is already closing.
        if (popupWindow == null || !popupWindow.isShowing() || dismissing) {
            return;
        }
        dismissing = true;
        // Captured so that the delayed close acts on this window, not on one a later show creates.
        final PopupWindow window = popupWindow;
        long duration = 0;
        Animation animation = onCreateDismissAnimation();
        if (animation != null) {
            // Holds the end frame until the window goes, so the content doesn't jump back before
            // closing.
            animation.setFillAfter(true);
            contentView.startAnimation(animation);
            duration = animation.getDuration();
        } else {
            Animator animator = onCreateDismissAnimator();
            if (animator != null) {
                animator.setTarget(contentView);
                animator.start();
                duration = animator.getDuration();
            }
        }
        // With no animation the duration stays 0, and the window closes on the next pass of the
        // main loop.
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                contentView.clearAnimation();
                // The window may already be gone, closed by a new show or by the system.
                if (window.isShowing()) {
                    window.dismiss();
                }
            }
        }, duration);
    }

    /**
     * Called after the popup has been shown.
     */
    public void onShowing() {

    }

    /**
     * Called once the popup window is gone.
     */
    public void onDismiss() {

    }

    /**
     * Called when the activity the popup belongs to is destroyed.
     */
    public void onDestroy() {

    }
}
