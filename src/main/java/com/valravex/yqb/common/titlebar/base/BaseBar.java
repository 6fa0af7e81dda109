/*
 * Base for bars made by a BaseBuilder. show inflates getLayoutId() into a parent, replays the
 * builder's texts and click listeners by view id, and then calls the subclass's apply. findView
 * reads the inflated root, so every view access needs show to have run first.
 */
package com.valravex.yqb.common.titlebar.base;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class BaseBar<B extends BaseBuilder> implements BarMarker {
    protected B builder;
    private View rootView;

    public BaseBar(B builder) {
        this.builder = builder;
    }

    public void show() {

        ViewGroup parent = builder.parent;
        // Without a parent, the bar goes into the first child of the activity's decor view; with
        // neither, show returns early and the root view stays null.
        if (parent == null && builder.activity != null) {
            parent = (ViewGroup) ((ViewGroup) builder.activity.getWindow().getDecorView()).getChildAt(0);
        }
        if (parent == null) return;


        // Inflated without attaching, then added at index 0 so the bar becomes the parent's first
        // child.
        rootView = LayoutInflater.from(builder.activity).inflate(getLayoutId(), parent, false);
        parent.addView(rootView, 0);

        int textSize = builder.texts.size();
        for (int i = 0; i < textSize; i++) {
            setText(builder.texts.keyAt(i), (CharSequence) builder.texts.valueAt(i));
        }
        int listenerSize = builder.clickListeners.size();
        for (int i = 0; i < listenerSize; i++) {
            setClickListener(builder.clickListeners.keyAt(i), (View.OnClickListener) builder.clickListeners.valueAt(i));
        }
        apply(builder);
    }

    public View getView() {
        return rootView;
    }

    protected void setText(int viewId, CharSequence text) {
        TextView textView = (TextView) findView(viewId);
        // Non-empty text also makes the view visible; empty or null text clears the view but
        // leaves its visibility as it is.
        if (textView != null && !TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else if (textView != null) {
            textView.setText("");
        }
    }

    protected void setClickListener(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    protected abstract void apply(B builder);

    public abstract int getLayoutId();

    public <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }
}
