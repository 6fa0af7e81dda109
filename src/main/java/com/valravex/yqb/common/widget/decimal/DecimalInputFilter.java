package com.valravex.yqb.common.widget.decimal;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a money field a decimal number with at most two places: an edit that would give a second
 * point or a third decimal digit is refused, and a point typed first becomes "0.".
 */
public class DecimalInputFilter implements InputFilter {

    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        // The checks run on the text the edit would produce, not on source alone. A paste, or an
        // insert in the middle, is therefore judged as a whole.
        String result = dest.subSequence(0, dstart) + input + dest.subSequence(dend, dest.length());
        int point = result.indexOf('.');
        // Text without a point is accepted as typed, with any number of digits.
        if (point < 0) {
            return null;
        }
        if (result.indexOf('.', point + 1) >= 0) {
            return "";
        }
        // This counts the digits after the point. "1.234" has its point at 1 and length 5, giving
        // 3 > 2, so it is refused.
        if (result.length() - point - 1 > DECIMAL_DIGITS) {
            return "";
        }
        // This applies only to a point typed as the first character. "." into an empty field
        // becomes "0.".
        if (point == 0 && input.startsWith(".") && dstart == 0) {
            return "0" + input;
        }
        return null;
    }
}
