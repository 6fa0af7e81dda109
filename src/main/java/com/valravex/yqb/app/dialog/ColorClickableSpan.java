/*
 * Clickable text span that lets a subclass pick the link color and draws the link without the
 * default underline.
 */
package com.valravex.yqb.app.dialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;

public abstract class ColorClickableSpan extends ClickableSpan {
    private boolean applyColor = true;

    protected abstract int getTextColor(TextPaint paint);

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The superclass sets link color and underline first; the lines below replace both.
        super.updateDrawState(ds);
        if (applyColor) {
            ds.setColor(getTextColor(ds));
            ds.setUnderlineText(false);
        }
    }

}
