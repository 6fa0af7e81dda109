package com.valravex.yqb.common.widget.certificateCamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a photo of one side of an ID card. There is no camera device here, so the capture is a
 * stand-in: a placeholder card-shaped JPEG written to this side's file, returned at once with
 * RESULT_CODE and the file's path.
 */
public class CameraActivity extends Activity {

    /**
     * Callers must compare resultCode with RESULT_CODE, not RESULT_OK. A failed write returns
     * RESULT_CANCELED and no path.
     */
    public static final int REQUEST_CODE = 19;
    public static final int RESULT_CODE = 20;
    /** 1 the front of the card, 2 the back */
    private static final String EXTRA_SIDE = "side";
    private static final String EXTRA_RESULT_PATH = "resultPath";

    public static void start(Activity activity, int side) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(EXTRA_SIDE, side);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * The path of the photo in a result from this activity, or null.
     */
    public static String getResultPath(Intent data) {
        return data == null ? null : data.getStringExtra(EXTRA_RESULT_PATH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no side extra the front is assumed. Any value other than 1 is drawn as the back.
        int side = getIntent().getIntExtra(EXTRA_SIDE, 1);
        // one file per side, so a retake replaces the earlier photo
        File file = new File(getCacheDir(), "id_card_" + side + ".jpg");
        try {
            writePhoto(file, side);
            Intent data = new Intent();
            data.putExtra(EXTRA_RESULT_PATH, file.getAbsolutePath());
            setResult(RESULT_CODE, data);
        } catch (IOException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
        }
        // finish() runs on both branches, so the activity returns at once and never shows a screen
        // of its own.
        finish();
    }

    /**
     * The stand-in capture: a card-sized picture, light blue for the front and light grey for
     * the back, with a frame where the card's edge would be.
     */
    private void writePhoto(File file, int side) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(856, 540, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(side == 1 ? 0xffdcebf7 : 0xffeeeeee);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.GRAY);
        // The frame sits 20 px in from every edge: 836 = 856 − 20 and 520 = 540 − 20.
        canvas.drawRect(20, 20, 836, 520, paint);
        // The stream is closed in finally, so the file handle is released even when compress
        // throws. The bitmap is recycled only after the write is done.
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
    }
}
