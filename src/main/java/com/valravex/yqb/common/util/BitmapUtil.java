/*
 * Bitmap helpers for sharing. They draw a measured view into a bitmap, save a bitmap as a JPEG
 * under the public Pictures directory, and shrink JPEG bytes by stepping down quality. The last
 * helper draws a QR code with ZXing and puts a scaled image in its centre. All methods are static
 * and share no state.
 */
package com.valravex.yqb.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public class BitmapUtil {

    public static Bitmap captureView(View view) {
        Bitmap bitmap;
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        // A view that has not been measured reports 0, so nothing is drawn and null is returned;
        // the white fill beforehand makes transparent parts come out white.
        if (width > 0 && height > 0) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            if (bitmap == null) {
                return null;
            }
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            return bitmap;
        } else {
            // don't draw bitmap if width or height is 0.
            return null;
        }
    }

    /**
     * 将图片保存为本地磁盘图片
     */
    public static String saveBitmap(Bitmap mBitmap) {
        String sDirectory = "yqb/share/";
        String sFileName = null;
        FileOutputStream fos = null;
        try {
            sDirectory = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + sDirectory;
            File directory = new File(sDirectory);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            // The file name is the current time in milliseconds, so saves made in different
            // milliseconds get different files.
            sFileName = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "yqb/share/"
                    + System.currentTimeMillis() + ".jpg";
            fos = new FileOutputStream(sFileName);

            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            ToastUtils.showShort("保存到本地==》" + sFileName);
            return sFileName;
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null on any failure, so a missing or partial file is never reported as saved.
            return null;
        } finally {
            // The bitmap is recycled in every case, success or failure, so callers must not use it
            // after this call.
            if (mBitmap != null && !mBitmap.isRecycled()) {
                mBitmap.recycle();
            }
            closeQuietly(fos);
        }
    }

    static void closeQuietly(Closeable... closeables) {
        if (closeables == null || closeables.length == 0) return;
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Returns JPEG bytes whose size in KB, counted by integer division by 1024, is at most size,
     * or the quality-10 result if even that is larger.
     */
    public static byte[] compressToSize(Bitmap bmp, int size) {

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
        // getByteCount is the uncompressed pixel memory, not the JPEG length.
        Log.d("bmp", "CompressFormat before ===== " + (bmp.getByteCount() / 1000) + "kb");
        int options = 90;
        // Quality goes 100, then 90, 80 and on down to 10; after the 10 attempt, options becomes 0
        // and the loop stops. Integer division lets up to 1023 extra bytes pass: with size 100,
        // 103,423 bytes counts as 100 KB and ends the loop.
        while (os.toByteArray().length / 1024 > size) {
            os.reset();// 清空baos内容
            bmp.compress(Bitmap.CompressFormat.JPEG, options, os);
            options -= 10;
            if (options < 10) {
                break;
            }
        }
        byte[] result = os.toByteArray();
        return result;
    }

    public static Bitmap createQrCode(String url, Bitmap bitmap) throws WriterException {

        //获取截图的像素
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        //设置中间截图缩放后的尺寸
        int qrWidth = bitmapWidth >= 440 ? 44 : 88;
        int qrHeight = bitmapHeight >= 440 ? 44 : 88;

        //按比例放大或缩小图片
        Matrix matrix = new Matrix();
        float scaleWidth = (float) qrWidth / bitmapWidth;
        float scaleHeight = (float) qrHeight / bitmapHeight;
        matrix.setScale(scaleWidth, scaleHeight);
        Bitmap bitmapR = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
        //获取缩放后截图的像素
        int width = bitmapR.getWidth();
        int height = bitmapR.getHeight();
        Hashtable hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // H is the highest error-correction level, which helps the code stay readable with its
        // centre covered by the image.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MAX_SIZE, 88);
        hints.put(EncodeHintType.MIN_SIZE, 44);
        // 设置二维码边的空度，非负数
        hints.put(EncodeHintType.MARGIN, 2);
        BitMatrix bitMatrix = new MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE, 440, 440, hints);
        int[] pixels = new int[bitMatrix.getWidth() * bitMatrix.getHeight()];
        int QRWidth = bitMatrix.getWidth();
        int QRHeight = bitMatrix.getHeight();
        int x_width = QRWidth / 2;
        int y_height = QRHeight / 2;
        for (int y = 0; y < QRHeight; y++) {
            for (int x = 0; x < QRWidth; x++) {
                // The centre test uses strict bounds: with a 440-wide matrix and an 88-wide image,
                // x from 177 to 263 takes image column x - 176, that is 1 to 87, so the image's
                // first column and row are not drawn.
                if (x > x_width - (width / 2) && x < x_width + (width / 2) && y > y_height - (height / 2) && y < y_height + (height / 2)) {
                    pixels[y * QRWidth + x] = bitmapR.getPixel(x - (x_width - (width / 2)), y - (y_height - (height / 2)));
                } else {
                    // Outside the centre, set modules become black and the rest white.
                    pixels[y * QRWidth + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
        }
        Bitmap bitmap1 = Bitmap.createBitmap(QRWidth, QRHeight, Bitmap.Config.ARGB_8888);
        bitmap1.setPixels(pixels, 0, QRWidth, 0, 0, QRWidth, QRHeight);

        return bitmap1;
    }
}
