/*
 * Opens the camera in a barcode scanner view and hands the first decoded text back to the caller
 * as the "result" extra with RESULT_OK, then finishes. The scanner view is built in onCreate with
 * its own viewfinder, which draws a text hint below the scan frame. The camera runs only between
 * onResume and onPause, and the activity registers itself as the result handler on each resume.
 */
package com.valravex.yqb.app.code_scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.google.zxing.Result;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valravex.yqb.app.R;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

@Route(path = "/app/page/qrcode_scan")
public class QRCodeScanActivity extends Activity implements ZXingScannerView.ResultHandler {

    private ZXingScannerView scannerView;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        ViewGroup root = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_qrcode, null);
        setContentView(root);

        // The anonymous subclass swaps the library's default viewfinder for ScanViewFinder; the
        // view is added to the inflated root after that root is set as content.
        scannerView = new ZXingScannerView(this) {
            @Override
            protected IViewFinder createViewFinderView(Context context) {
                return new ScanViewFinder(context);
            }
        };
        root.addView(scannerView);
    }

    /**
     * Stopping here and starting in onResume means the camera is held only while the activity is
     * in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void handleResult(Result result) {
        String content = result.toString();

        Intent intent = new Intent();
        // Null or empty text is stored as an empty string, so the caller always finds a non-null
        // string under "result".
        if (TextUtils.isEmpty(content)) {
            intent.putExtra("result", "");
        } else {
            intent.putExtra("result", content);
        }
        setResult(RESULT_OK, intent);
        finish();

        // Wait 2 seconds to resume the preview.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scannerView.resumeCameraPreview(QRCodeScanActivity.this);
            }
        }, 2000);
    }

    /**
     * Viewfinder that keeps the library's frame drawing and adds one line of white text on top in
     * each onDraw pass.
     */
    private static class ScanViewFinder extends ViewFinderView {

        public final Paint paint = new Paint();

        public ScanViewFinder(Context context) {
            super(context);
            initPaint();
        }

        private void initPaint() {
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);
            // The 40 is in sp, so it scales with the font setting; at a scaled density of 3 it
            // becomes 120 pixels.
            float textDimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, getResources().getDisplayMetrics());
            paint.setTextSize(textDimension);
        }

        private void drawHint(Canvas canvas) {
            Rect frame = getFramingRect();
            float top = 10;
            float left;
            if (frame != null) {
                // drawText places the text baseline at top, so adding the text size moves the text
                // below the frame. With a frame bottom of 800 and a 120-pixel text size, top is 10
                // + 800 + 120 = 930.
                top += frame.bottom + paint.getTextSize();
                left = frame.left;
            } else {
                // Without a framing rect, top stays at 10 and left comes from the canvas height
                // minus the text size minus 10.
                left = canvas.getHeight() - paint.getTextSize() - 10;
            }
            canvas.drawText("scan url", left, top, paint);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            drawHint(canvas);
        }
    }
}
