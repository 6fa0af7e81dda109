/*
 * Rebuilds each non-empty text handed to setText into a spannable: one sign, then the amount, with
 * size spans over the sign and over the decimal tail.
 */
package com.valravex.yqb.common.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows a price: the amount as given, after a "¥" sign drawn at 0.6 of the text size, with the
 * decimal part at 0.8, e.g. "10.5" shows as "¥10.5". Empty text stays empty.
 */
public class TextViewPrice extends AppCompatTextView {

    private static final String RMB = "¥";

    public TextViewPrice(Context context) {
        super(context);
    }

    public TextViewPrice(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewPrice(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null or empty text goes through unchanged, so a blank field shows no lone sign.
        if (TextUtils.isEmpty(text)) {
            super.setText(text, type);
            return;
        }
        String amount = text.toString();
        // A leading sign is dropped first so it is never doubled: "¥10.5" and "10.5" both end as
        // "¥10.5".
        if (amount.startsWith(RMB)) {
            amount = amount.substring(RMB.length());
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(RMB);
        builder.setSpan(new RelativeSizeSpan(0.6f), 0, RMB.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(amount);
        int point = amount.indexOf('.');
        if (point >= 0) {
            // The decimal span starts at the point, so the point shrinks too: for "10.5" the point
            // is at 2, start is 3 and the span covers ".5", indexes 3 to 5 of "¥10.5".
            int start = RMB.length() + point;
            builder.setSpan(new RelativeSizeSpan(0.8f), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(builder, BufferType.SPANNABLE);
    }
}
