package com.valravex.yqb.common.widget.image;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The app's Fresco image view; it remembers the address it was last given.
 */
public class YqbSimpleDraweeView extends SimpleDraweeView {

    private Uri uri;

    public YqbSimpleDraweeView(Context context) {
        super(context);
    }

    public YqbSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YqbSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageURI(Uri uri, @Nullable Object callerContext) {
        // A null uri is stored too, so getUriString then returns null.
        this.uri = uri;
        super.setImageURI(uri, callerContext);
    }

    /**
     * The address last given to setImageURI, or null.
     */
    @Nullable
    public String getUriString() {
        // This returns the stored Uri's string form, or null when nothing was given.
        return uri == null ? null : uri.toString();
    }
}
