/*
 * Shows a clear icon in the end slot of an edit text while it has focus and holds text, and
 * empties the field when a touch ends over that icon. Each constructor calls init, which picks the
 * icon, hides it and registers the view as its own focus listener and text watcher. The icon is
 * recomputed on every focus change and on text changes made while focused. Focus events reach
 * outside code only through the listener set with setOnClearViewFocusChangeListener, called after
 * the icon is updated.
 */
package com.valravex.yqb.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.valravex.yqb.common.R;

/**
 * An EditText with a clear button at its end, shown while it has focus and holds text; tapping the
 * button empties the field.
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable clearDrawable;
    private FocusChangeListener focusChangeListener;

    public ClearEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // a drawableRight/End set in the layout is used as the button, else the default icon
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getCompoundDrawablesRelative()[2];
        }
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_edit_clear);
            // The default icon is a square 1.2 times the text size, truncated: a 14px text size
            // gives int(16.8) = 16px.
            int size = (int) (getTextSize() * 1.2f);
            clearDrawable.setBounds(0, 0, size, size);
        } else if (clearDrawable.getBounds().isEmpty()) {
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        setClearIconVisible(false);
        // A View keeps one focus listener, so an outside setOnFocusChangeListener call would
        // replace this one and stop the icon updating on focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setOnClearViewFocusChangeListener(FocusChangeListener listener) {
        this.focusChangeListener = listener;
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot is swapped; the left, top and bottom drawables are passed back
        // unchanged.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null right slot means the icon is showing, so a hidden icon's area does nothing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area is a strip of the icon's width ending at the right padding, at any
            // height: width 600, paddingRight 20 and a 40px icon accept x from 540 to 580.
            int right = getWidth() - getPaddingRight();
            int left = right - clearDrawable.getBounds().width();
            if (event.getX() >= left && event.getX() <= right) {
                setText("");
            }
        }
        // The event still goes to the edit text, so focus and cursor handling carry on after a
        // clear.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setClearIconVisible(hasFocus && getText() != null && getText().length() > 0);
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
        // Text set while unfocused, for example from code, leaves the icon hidden; the setText("")
        // from a tap lands here and hides it.
        if (hasFocus()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public interface FocusChangeListener {
        void onFocusChange(View view, boolean focus);
    }
}
