package com.valravex.yqb.app.txplayer.window;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Draws an image behind the spanned text, stretched to the text's width and the line's height;
 * the chat rows use it for the grade badges.
 */
public class BackgroundImageSpan extends ReplacementSpan {

    private final Drawable mDrawable;
    private int mWidth;

    /**
     * @param imageId  背景图的资源id
     * @param drawable 由该资源得到的背景图
     */
    public BackgroundImageSpan(int imageId, Drawable drawable) {
        mDrawable = drawable;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // getSize runs before draw for the same text, so draw stretches the image over the width
        // measured here.
        mWidth = Math.round(paint.measureText(text, start, end));
        if (fm != null) {
            // Fills fm with the paint's own metrics, so the span keeps the line as tall as plain
            // text would make it.
            paint.getFontMetricsInt(fm);
        }
        return mWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (mDrawable != null) {
            // The image covers the measured text width and the whole line, from top to bottom.
            mDrawable.setBounds((int) x, top, (int) x + mWidth, bottom);
            mDrawable.draw(canvas);
        }
        // The text is drawn after the image so it sits on top.
        canvas.drawText(text, start, end, x, y, paint);
    }
}
