/*
 * Builds and updates a title bar from the frame_layout_title_bar layout. TitleBarBuilder collects
 * the settings, and build() creates the bar through createBar. BaseBar.show then inflates it into
 * the parent, and apply copies the builder fields onto its views. After that, the public setters
 * change the same views directly and return the bar so calls can be chained. Every setter reaches
 * its view through findView, so it works only after show has inflated the root view.
 */
package com.valravex.yqb.common.titlebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valravex.yqb.common.R;
import com.valravex.yqb.common.titlebar.base.BaseBar;

/**
 * @Description：通用标题栏
 */

public class TitleBar extends BaseBar<TitleBarBuilder> {
    /**
     * Package-private, so a bar is made through TitleBarBuilder.createBar, which passes in the
     * builder that apply and the setters read.
     */
    TitleBar(TitleBarBuilder builder) {
        super(builder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frame_layout_title_bar;
    }

    @Override
    protected void apply(final TitleBarBuilder builder) {
        // Zero counts as unset here, so the layout's own background stays; a colour value of 0 can
        // only be applied through setBackgroundColor2.
        if (builder.backgroundColor != 0)
            findView(R.id.title_root).setBackgroundColor(builder.backgroundColor);
        if (builder.leftIconRes != 0)
            ((ImageView) findView(R.id.m_bar_iv_left)).setImageResource(builder.leftIconRes);
        // The default left click finishes the builder's activity; it is set first so that a
        // builder leftClickListener, set just below on the same view, replaces it.
        setClickListener(R.id.m_bar_iv_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.activity != null)
                    builder.activity.finish();
            }
        });

        if (builder.leftClickListener != null)
            setClickListener(R.id.m_bar_iv_left, builder.leftClickListener);

        // Each side's content methods clear their container before adding, so the last non-empty
        // source wins: a left view replaces a left layout, and on the right, icons replace a view,
        // which replaces a layout.
        setLeftLayout(builder.leftLayoutRes);

        setLeftView(builder.leftView);

        setRightLayout(builder.rightLayoutRes);

        setRightView(builder.rightView);

        setRightIcons(builder.rightIcons, builder.rightIconListeners);

        // Runs after show has replayed the builder's texts map, so a null or empty title or right
        // text clears whatever that map put into these two views.
        setText(R.id.m_bar_tv_title, builder.title);

        setText(R.id.m_bar_tv_right, builder.rightText);

        if (builder.rightClickListener != null)
            setClickListener(R.id.m_bar_tv_right, builder.rightClickListener);
    }

    public TitleBar setBackgroundColor2(int backgroundColor) {
        findView(R.id.title_root).setBackgroundColor(backgroundColor);
        return this;
    }

    public TitleBar setBackgroundResource2(int backgroundRes) {
        findView(R.id.title_root).setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * A zero resource id leaves the left container as it is; otherwise its children are replaced
     * by the inflated layout, with the builder's activity as the inflater context.
     */
    public TitleBar setLeftLayout(int leftLayout) {
        if (leftLayout != 0) {
            LinearLayout llLeft = (LinearLayout) findView(R.id.m_bar_ll_left);
            llLeft.removeAllViews();
            llLeft.addView(LayoutInflater.from(builder.activity).inflate(leftLayout, llLeft, false));
        }
        return this;
    }

    public TitleBar setRightLayout(int rightLayout) {
        if (rightLayout != 0) {
            LinearLayout llRight = (LinearLayout) findView(R.id.m_bar_ll_right);
            llRight.removeAllViews();
            llRight.addView(LayoutInflater.from(builder.activity).inflate(rightLayout, llRight, false));
        }

        return this;
    }

    public TitleBar setLeftIcon(int leftIcon) {
        ((ImageView) findView(R.id.m_bar_iv_left)).setImageResource(leftIcon);
        return this;
    }

    public TitleBar setLeftIconVisibility(int visibility) {
        ImageView imageView = (ImageView) findView(R.id.m_bar_iv_left);
        // This null check, like those in the other visibility and colour setters, only covers a
        // layout without that id; findView itself still needs the root view.
        if (imageView != null) {
            imageView.setVisibility(visibility);
        }
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        setText(R.id.m_bar_tv_title, title);
        return this;
    }

    /**
     * 底部底部分割线
     */
    public TitleBar setLineVisibility(int visibility) {
        View lineView = findView(R.id.line_view);
        if (lineView != null) {
            lineView.setVisibility(visibility);
        }
        return this;
    }

    /**
     * 右部是否可见
     */
    public TitleBar setRightVisibility(int visibility) {
        LinearLayout llLeft = findView(R.id.m_bar_ll_right);
        if (llLeft != null) {
            llLeft.setVisibility(visibility);
        }
        return this;
    }


    public TitleBar setRightTextColor(int color) {
        TextView textView = (TextView) findView(R.id.m_bar_tv_right);
        if (textView != null) {
            textView.setTextColor(color);
        }
        return this;
    }


    public TitleBar setTitleTextColor(int color) {
        TextView textView = (TextView) findView(R.id.m_bar_tv_title);
        if (textView != null) {
            textView.setTextColor(color);
        }
        return this;
    }

    public TitleBar setLeftView(View view) {
        if (view != null) {
            LinearLayout llLeft = (LinearLayout) findView(R.id.m_bar_ll_left);
            llLeft.removeAllViews();
            llLeft.addView(view);
        }

        return this;
    }

    public TitleBar setRightView(View view) {
        if (view != null) {
            LinearLayout llRight = (LinearLayout) findView(R.id.m_bar_ll_right);
            llRight.removeAllViews();
            llRight.addView(view);
        }

        return this;
    }

    public TitleBar setRightText(CharSequence rightText) {
        setText(R.id.m_bar_tv_right, rightText);
        return this;
    }

    public TitleBar setRightClickListener(View.OnClickListener listener) {
        setClickListener(R.id.m_bar_tv_right, listener);
        return this;
    }

    /**
     * Goes through setRightIcons, so it replaces all current right-side content with this single
     * icon rather than appending to it.
     */
    public TitleBar addRightIcon(int icon, View.OnClickListener listener) {
        setRightIcons(new int[]{icon}, new View.OnClickListener[]{listener});
        return this;
    }

    public TitleBar setRightIcons(int[] icons, View.OnClickListener[] listeners) {
        if (icons == null || icons.length <= 0)
            return this;
        LinearLayout llRight = (LinearLayout) findView(R.id.m_bar_ll_right);

        llRight.removeAllViews();
        // 5dp in pixels for the current screen density, the base icon padding.
        int padding = dpToPx(builder.activity, 5);

        for (int i = 0; i < icons.length; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

            ImageView ivRight = new ImageView(builder.activity);
            ivRight.setImageResource(icons[i]);
            ivRight.setPadding(0, padding, padding, padding);
            // Only the first icon gets 10dp of right padding instead of 5dp; left padding is
            // always zero.
            if (i == 0) {
                ivRight.setPadding(0, padding, dpToPx(builder.activity, 10), padding);
            }
            // Listeners are matched to icons by index; when listeners is null or shorter, the
            // remaining icons get no click listener.
            if (listeners != null && listeners.length > i) {
                ivRight.setOnClickListener(listeners[i]);
            }
            ivRight.setLayoutParams(params);
            llRight.addView(ivRight);
        }

        return this;
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 2.75, 5dp gives
     * 13.75 + 0.5 = 14.25, so 14 px; at density 3, 5dp gives exactly 15 px.
     */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5);
    }
}
