/*
 * Draws a diagonal ribbon over a view's top-left corner. The constructor reads the text, colours,
 * text size and band thickness from XML attributes, with defaults, and each setter invalidates the
 * view. onDraw fills a four-sided path between two 45-degree lines, then draws the text rotated
 * along the band's centre line.
 */
package com.valravex.yqb.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.valravex.yqb.app.R;

/**
 * A corner ribbon: a band of app:slantedLength thickness drawn diagonally across the view's top
 * left corner, with its text written along the band.
 */
public class SlantedTextView extends View {

    private String text;
    private Paint textPaint;
    private Paint backgroundPaint;
    private float slantedLength;
    /**
     * onDraw resets and reuses this path, so no path is allocated per frame.
     */
    private Path bandPath = new Path();

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlantedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SlantedTextView);
        text = array.getString(R.styleable.SlantedTextView_slantedText);
        int textColor = array.getColor(R.styleable.SlantedTextView_slantedTextColor, 0xffffffff);
        float textSize = array.getDimension(R.styleable.SlantedTextView_slantedTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        int backgroundColor = array.getColor(R.styleable.SlantedTextView_slantedBackgroundColor, 0xffff2a00);
        slantedLength = array.getDimension(R.styleable.SlantedTextView_slantedLength,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics()));
        array.recycle();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(backgroundColor);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setSlantedBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The band sits in the square formed by the shorter side, so a 60 by 100 view uses 60.
        float size = Math.min(getWidth(), getHeight());
        // horizontal extent of a band that is slantedLength thick at 45 degrees
        float band = (float) (slantedLength * Math.sqrt(2));
        // The band lies between the lines x + y = inner and x + y = size; size 60 and thickness 18
        // give band ≈ 25.46 and inner ≈ 34.54, and a band wider than size clamps inner to 0,
        // leaving a full triangle.
        float inner = Math.max(0, size - band);
        bandPath.reset();
        bandPath.moveTo(inner, 0);
        bandPath.lineTo(size, 0);
        bandPath.lineTo(0, size);
        bandPath.lineTo(0, inner);
        bandPath.close();
        canvas.drawPath(bandPath, backgroundPaint);
        if (text == null || text.length() == 0) {
            return;
        }
        // This averages the two edge lines, so the point (middle/2, middle/2) lies on the band's
        // centre line; with the numbers above, middle ≈ 47.27 and the text centres at about
        // (23.64, 23.64).
        float middle = (inner + size) / 2;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        canvas.save();
        canvas.rotate(-45, middle / 2, middle / 2);
        // Subtracting half of ascent plus descent centres the glyphs on that point rather than on
        // the baseline; ascent is negative, so ascent -10 and descent 3 move the baseline down
        // 3.5.
        canvas.drawText(text, middle / 2, middle / 2 - (metrics.ascent + metrics.descent) / 2, textPaint);
        canvas.restore();
    }
}
