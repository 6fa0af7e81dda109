package com.valravex.yqb.common.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Base64;

/**
 * Builds share thumbnails: a picture with a mini-program code in its lower right corner.
 */
public class BitmapUtils {

    /**
     * Decodes a Base64 image, such as the code returned by commodityShare/generateWxMaQrcode.
     * Returns null when the text is not a decodable image.
     */
    public static Bitmap stringToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            // Text that is not valid Base64 throws IllegalArgumentException here. Valid Base64
            // that is not an image makes decodeByteArray return null.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Returns a new bitmap of the background's size: the background with the code drawn on a
     * white square in its lower right corner, a third of the shorter side wide. Neither input is
     * kept or changed; with no code the result is a plain copy of the background.
     */
    public static Bitmap mergeBitmap(Bitmap background, Bitmap code) {
        int width = background.getWidth();
        int height = background.getHeight();
        // ARGB_8888 whatever the background's own config, so transparent areas keep their alpha.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(background, 0, 0, paint);
        if (code != null) {
            // A 900x600 background gives side 200 and margin 20. The white frame spans x 640 to
            // 880 and y 340 to 580, and the code fills 660 to 860 and 360 to 560.
            int side = Math.min(width, height) / 3;
            int margin = side / 10;
            Rect frame = new Rect(width - side - margin * 3, height - side - margin * 3, width - margin, height - margin);
            paint.setColor(Color.WHITE);
            canvas.drawRect(frame, paint);
            Rect target = new Rect(frame.left + margin, frame.top + margin, frame.right - margin, frame.bottom - margin);
            // A null source rect scales the whole code into the target square, stretching it when
            // it is not square.
            canvas.drawBitmap(code, null, target, paint);
        }
        return result;
    }
}
