/*
 * Builds styled text one segment at a time into a single SpannableStringBuilder. A SpanBuilder
 * holds one pending segment plus the style settings made through its fluent setters; append() and
 * build() both call flushSpans(), which appends the pending text, puts one span per active setting
 * over exactly the characters just added, and resets each applied setting to its unset value.
 * Styles therefore attach to the text most recently passed to newBuilder() or append(), so setters
 * are called after that text and before the next append() or build(). For example, newBuilder("Hi
 * ", ctx).setBold().append("there").setForegroundColor(red).build() bolds range 0..3 and colors
 * range 3..8.
 */
package com.valravex.yqb.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * 富文本工具类
 */
public class SpanTextUtil {

    /**
     * Starts a builder whose first pending segment is text; nothing reaches the result until
     * append() or build() flushes it. The context is passed only to the ImageSpan constructors
     * that take one.
     */
    public static SpanBuilder newBuilder(@NonNull CharSequence text, Context context) {
        return new SpanBuilder(text, context);
    }

    /**
     * The style fields below describe only the pending segment and are reset by each flush that
     * applies them; builder alone accumulates every flushed segment.
     */
    public static class SpanBuilder {
        /**
         * Flags given to most setSpan calls; reset to SPAN_EXCLUSIVE_EXCLUSIVE at the end of each
         * non-empty flush, so text later inserted at a span's edge is not taken into that span.
         */
        private int spanFlags;
        /**
         * Pending segment, replaced by append(); a flush writes nothing for it when it is null or
         * empty.
         */
        private CharSequence text;
        private Context context;
        /**
         * Accumulated result; build() returns this same instance rather than a new one.
         */
        private SpannableStringBuilder builder;
        /**
         * Sentinel meaning "no color set" for the foreground, background and quote colors; because
         * flushSpans() compares against it, a caller passing exactly this ARGB value gets no span.
         */
        private int unsetColor = 0x12000000;
        // color
        @ColorInt
        private int foregroundColor;
        @ColorInt
        private int backgroundColor;

        // linestyle
        private boolean strikethrough;
        private boolean underline;

        // script
        private boolean superscript;
        private boolean subscript;

        // style
        private boolean bold;
        private boolean italic;
        private boolean boldItalic;
        private String typeface;

        // align
        private Layout.Alignment alignment;

        // img
        private boolean useBitmap;
        private boolean useDrawable;
        private boolean useUri;
        private boolean useResId;
        private Bitmap bitmap;
        private Drawable drawable;
        private Uri uri;
        @DrawableRes
        private int resId;

        // click
        private ClickableSpan clickSpan;
        private String url;

        // quote
        @ColorInt
        private int quoteColor;

        // blur
        private boolean useBlur;
        private float blurRadius;
        private BlurMaskFilter.Blur blurStyle;

        // margin
        private boolean useLeadingMargin;
        /**
         * Indents for the first line and for the following lines, passed unchanged to
         * LeadingMarginSpan.Standard.
         */
        private int leadingMarginFirst;
        private int leadingMarginRest;

        // bullet
        private boolean useBullet;
        private int bulletGapWidth;
        private int bulletColor;

        // size
        private float relativeSize;

        // scale
        private float scaleX;

        /**
         * Background fill for the pending segment; put back to the sentinel after the next flush
         * applies it.
         */
        public SpanBuilder setBackgroundColor(@ColorInt int color) {
            backgroundColor = color;
            return this;
        }

        /**
         * Text color for the pending segment only; the next segment starts uncolored unless this
         * is called again.
         */
        public SpanBuilder setForegroundColor(@ColorInt int color) {
            foregroundColor = color;
            return this;
        }

        /**
         * 设置删除线
         */
        public SpanBuilder setStrikethrough() {
            // Applies to the pending segment; the flag is cleared once flushSpans() has used it.
            strikethrough = true;
            return this;
        }

        /**
         * Reached only through newBuilder(). Colors start at the sentinel and size and scale at
         * -1, the values flushSpans() treats as unset.
         */
        private SpanBuilder(@NonNull CharSequence text, Context context) {
            this.text = text;
            this.context = context;
            spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            foregroundColor = backgroundColor = quoteColor = unsetColor;
            relativeSize = -1.0f;
            this.scaleX = -1.0f;
            builder = new SpannableStringBuilder();
        }

        /**
         * 设置相对大小
         */
        public SpanBuilder setRelativeSize(float proportion) {
            // Multiplier on the current text size, so 1.5 draws the segment 50% larger; exactly -1
            // is the unset marker and produces no span.
            relativeSize = proportion;
            return this;
        }

        /**
         * 设置加粗
         */
        public SpanBuilder setBold() {
            bold = true;
            return this;
        }

        /**
         * 设置图片，使用资源图
         */
        public SpanBuilder setImageResource(@DrawableRes int resId) {
            // Marks the pending segment to be drawn as this drawable resource; flushSpans() uses
            // it only when no bitmap, drawable or uri image is also flagged.
            this.resId = resId;
            useResId = true;
            return this;
        }

        /**
         * 点击事件
         */
        public SpanBuilder setClickSpan(@NonNull ClickableSpan clickSpan) {
            // The caller's own span object is attached over the pending segment and the reference
            // is dropped after the flush; a TextView generally needs LinkMovementMethod for the
            // click to fire.
            this.clickSpan = clickSpan;
            return this;
        }

        /**
         * 刷新并同时保存样式
         */
        public SpanBuilder append(@NonNull CharSequence text) {
            // flush span before appending
            flushSpans();
            // The previous text has already been flushed with its styles, so setters called after
            // append() style this new text.
            this.text = text;
            return this;
        }

        /**
         * build the SpannableStringBuilder
         */
        public SpannableStringBuilder build() {
            // Flushes the final segment. A flush does not clear text, so calling build() again
            // appends the last segment a second time, and any later append() keeps growing the
            // instance already returned.
            flushSpans();
            return builder;
        }

        private void flushSpans() {
            // Start is read before appending, so each span covers only the new characters, from
            // the old length up to the new one.
            int start = builder.length();
            // On null or empty text this returns before any reset, so the styles set for it stay
            // pending and land on the next non-empty segment.
            if (TextUtils.isEmpty(text)) return;
            builder.append(text);
            int end = builder.length();
            // Each block below adds one span over [start, end) and then restores its unset value,
            // so a style does not leak into the next segment.
            if (foregroundColor != unsetColor) {
                builder.setSpan(
                        new ForegroundColorSpan(foregroundColor),
                        start, end,
                        spanFlags
                );
                // reset
                foregroundColor = unsetColor;
            }
            if (backgroundColor != unsetColor) {
                builder.setSpan(
                        new BackgroundColorSpan(backgroundColor),
                        start, end,
                        spanFlags
                );
                // reset
                backgroundColor = unsetColor;
            }
            // Margin, quote and bullet spans affect the lines of the paragraph they cover rather
            // than single characters.
            if (useLeadingMargin) {
                builder.setSpan(
                        new LeadingMarginSpan.Standard(leadingMarginFirst, leadingMarginRest),
                        start, end,
                        spanFlags
                );
                // reset
                useLeadingMargin = false;
            }
            // Quote and bullet spans are set with flag 0 instead of spanFlags.
            if (quoteColor != unsetColor) {
                builder.setSpan(
                        new QuoteSpan(quoteColor),
                        start, end,
                        0
                );
                // reset
                quoteColor = unsetColor;
            }
            if (useBullet) {
                builder.setSpan(
                        new BulletSpan(bulletGapWidth, bulletColor),
                        start, end,
                        0
                );
                // reset
                useBullet = false;
            }
            // Exact comparison with -1.0f is the unset test; any other value, including 0 or a
            // negative number, produces a RelativeSizeSpan.
            if (relativeSize != -1.0f) {
                builder.setSpan(
                        new RelativeSizeSpan(relativeSize),
                        start, end,
                        spanFlags
                );
                // reset
                relativeSize = -1.0f;
            }
            // Horizontal stretch factor, using the same -1 unset convention as relativeSize.
            if (scaleX != -1.0f) {
                builder.setSpan(
                        new ScaleXSpan(scaleX),
                        start, end,
                        spanFlags
                );
                // reset
                scaleX = -1.0f;
            }
            if (strikethrough) {
                builder.setSpan(
                        new StrikethroughSpan(),
                        start, end,
                        spanFlags
                );
                // reset
                strikethrough = false;
            }
            if (underline) {
                builder.setSpan(
                        new UnderlineSpan(),
                        start, end,
                        spanFlags
                );
                // reset
                underline = false;
            }
            if (superscript) {
                builder.setSpan(
                        new SuperscriptSpan(),
                        start, end,
                        spanFlags
                );
                // reset
                superscript = false;
            }
            if (subscript) {
                builder.setSpan(
                        new SubscriptSpan(),
                        start, end,
                        spanFlags
                );
                // reset
                subscript = false;
            }
            // Bold, italic and bold-italic are independent flags, so each one set adds its own
            // StyleSpan over the same range.
            if (bold) {
                builder.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        start, end,
                        spanFlags
                );
                // reset
                bold = false;
            }
            if (italic) {
                builder.setSpan(
                        new StyleSpan(Typeface.ITALIC),
                        start, end,
                        spanFlags
                );
                // reset
                italic = false;
            }
            if (boldItalic) {
                builder.setSpan(
                        new StyleSpan(Typeface.BOLD_ITALIC),
                        start, end,
                        spanFlags
                );
                // reset
                boldItalic = false;
            }
            if (typeface != null) {
                builder.setSpan(
                        new TypefaceSpan(typeface),
                        start, end,
                        spanFlags
                );
                // reset
                typeface = null;
            }

            if (alignment != null) {
                builder.setSpan(
                        new AlignmentSpan.Standard(alignment),
                        start, end,
                        spanFlags
                );
                // reset
                alignment = null;
            }


            // At most one ImageSpan is added per segment, chosen in the order bitmap, drawable,
            // uri, resource id; the image is drawn in place of the segment's characters.
            if (useBitmap || useDrawable || useUri || useResId) {
                if (useBitmap) {
                    builder.setSpan(
                            new ImageSpan(context, bitmap),
                            start, end,
                            spanFlags
                    );
                    // reset
                    bitmap = null;
                    useBitmap = false;
                } else if (useDrawable) {
                    builder.setSpan(
                            new ImageSpan(drawable),
                            start, end,
                            spanFlags
                    );
                    // reset
                    drawable = null;
                    useDrawable = false;
                } else if (useUri) {
                    builder.setSpan(
                            new ImageSpan(context, uri),
                            start, end,
                            spanFlags
                    );
                    // reset
                    uri = null;
                    useUri = false;
                } else {
                    builder.setSpan(
                            new ImageSpan(context, resId),
                            start, end,
                            spanFlags
                    );
                    // reset
                    resId = 0;
                    useResId = false;
                }
            }
            // The reference is cleared so the next segment is not clickable unless a click span is
            // set again.
            if (clickSpan != null) {
                builder.setSpan(
                        clickSpan,
                        start, end,
                        spanFlags
                );
                clickSpan = null;
            }

            // URLSpan opens the url with an ACTION_VIEW intent when tapped; it is cleared after
            // use.
            if (url != null) {
                builder.setSpan(
                        new URLSpan(url),
                        start, end,
                        spanFlags
                );
                url = null;
            }

            // Only the flag is reset here; blurRadius and blurStyle keep their values for later
            // segments.
            if (useBlur) {
                builder.setSpan(
                        new MaskFilterSpan(new BlurMaskFilter(blurRadius, blurStyle)),
                        start, end,
                        spanFlags
                );
                // reset
                useBlur = false;

            }
            // reset
            spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        }
    }
}
