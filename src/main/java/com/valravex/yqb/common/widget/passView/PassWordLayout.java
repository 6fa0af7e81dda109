/*
 * Collects digits into a private buffer by two paths: hardware key events in onKeyDown and
 * soft-keyboard input through the InputConnection from onCreateInputConnection. Both paths end in
 * addDigit or deleteDigit, the only methods that change the buffer; each redraws all boxes through
 * updateBoxes and then tells the PwdChangeListener, if one is set. The boxes are child TextViews
 * made once in the constructor, and a box's index is the index of the digit it shows.
 */
package com.valravex.yqb.common.widget.passView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valravex.yqb.common.R;

/**
 * A row of boxes for a numeric password of app:passwordLength digits (6 by default). Tapping it
 * opens the number keyboard; digits fill the boxes from the left and delete clears the last one.
 * The digits show as dots until showPassword is called.
 */
public class PassWordLayout extends LinearLayout {

    private static final String MASK = "●";

    private int length;
    /**
     * Never longer than length: addDigit refuses further digits once it is full.
     */
    private StringBuilder password = new StringBuilder();
    /**
     * Only changes what updateBoxes draws; the stored digits stay the same.
     */
    private boolean showPassword = false;
    private PwdChangeListener pwdChangeListener;

    public PassWordLayout(Context context) {
        this(context, null);
    }

    public PassWordLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassWordLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PassWordLayout);
        // The digit count is read once here; it fixes both the number of boxes and the full length
        // checked in addDigit.
        length = array.getInt(R.styleable.PassWordLayout_passwordLength, 6);
        array.recycle();
        setOrientation(HORIZONTAL);
        // Lets requestFocus in the click listener succeed in touch mode, so key events and the
        // keyboard reach this view.
        setFocusable(true);
        setFocusableInTouchMode(true);
        int margin = dp(4);
        for (int i = 0; i < length; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            box.setTextColor(0xff333333);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(4));
            background.setColor(0xffffffff);
            background.setStroke(dp(1), 0xffdddddd);
            box.setBackground(background);
            // Width 0 with weight 1 splits the row evenly among the boxes.
            LayoutParams params = new LayoutParams(0, dp(44), 1);
            params.setMargins(margin, 0, margin, 0);
            addView(box, params);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(PassWordLayout.this, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public String getPassString() {
        return password.toString();
    }

    public void setPwdChangeListener(PwdChangeListener listener) {
        this.pwdChangeListener = listener;
    }

    /**
     * Shows the digits in the boxes.
     */
    public void showPassword() {
        showPassword = true;
        updateBoxes();
    }

    /**
     * Shows a dot in place of each digit.
     */
    public void hidePassword() {
        showPassword = false;
        updateBoxes();
    }

    private void addDigit(char digit) {
        // A full buffer ignores further digits and sends no callback.
        if (password.length() >= length) {
            return;
        }
        password.append(digit);
        updateBoxes();
        if (pwdChangeListener != null) {
            pwdChangeListener.onPasswordChanged(getPassString());
            // onPasswordComplete follows onPasswordChanged, once, on the digit that fills the last
            // box: with length 6, on the sixth.
            if (password.length() == length) {
                pwdChangeListener.onPasswordComplete(getPassString());
            }
        }
    }

    private void deleteDigit() {
        // Deleting from an empty buffer does nothing and sends no callback.
        if (password.length() == 0) {
            return;
        }
        password.deleteCharAt(password.length() - 1);
        updateBoxes();
        if (pwdChangeListener != null) {
            pwdChangeListener.onPasswordChanged(getPassString());
            // onPasswordCleared comes after onPasswordChanged has been sent an empty string.
            if (password.length() == 0) {
                pwdChangeListener.onPasswordCleared();
            }
        }
    }

    private void updateBoxes() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView box = (TextView) getChildAt(i);
            if (i < password.length()) {
                // Box i shows digit i or a dot; boxes past the buffer's end are blanked, which is
                // how a deleted digit disappears.
                box.setText(showPassword ? String.valueOf(password.charAt(i)) : MASK);
            } else {
                box.setText("");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // Key codes 0 to 9 are consecutive, so KEYCODE_7 maps to '0' + 7, the character '7'.
            addDigit((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            deleteDigit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Reporting a text editor lets the input method open for this plain layout and ask it for
        // an input connection.
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Asks for a number keyboard of the password kind; no extract UI keeps a full-screen
        // editor from covering the boxes.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        // The connection is not a full editor; commitText and deleteSurroundingText are overridden
        // so typed text and deletions reach the buffer.
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                for (int i = 0; i < text.length(); i++) {
                    char c = text.charAt(i);
                    // Non-digit characters in committed text are skipped; committing "12a3" adds
                    // 1, 2 and 3.
                    if (c >= '0' && c <= '9') {
                        addDigit(c);
                    }
                }
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // Each character deleted before the cursor removes one digit; afterLength is not
                // used, as digits are only appended and nothing lies after the end.
                for (int i = 0; i < beforeLength; i++) {
                    deleteDigit();
                }
                return true;
            }
        };
    }

    public interface PwdChangeListener {
        void onPasswordChanged(String pwd);

        void onPasswordComplete(String pwd);

        void onPasswordCleared();
    }
}
