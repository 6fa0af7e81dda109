// Stand-in for the Luban image compression library's top.zibin.luban.Luban: a small replacement on
// Android's Bitmap compression. The image is decoded scaled down (inSampleSize) so its longer side
// fits MAX_SIDE, then written as JPEG into the app's cache dir; images no bigger than the ignore
// size are passed on as they are. The work runs off the main thread and the listener is called on
// the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 60;
    private static final String CACHE_DIR = "luban_disk_cache";

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context context;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private String path;
        private int ignoreSizeKb = 100;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /**
         * The image file to compress.
         */
        public Builder a(String path) {
            this.path = path;
            return this;
        }

        /**
         * Images up to this size in KB are not compressed.
         */
        public Builder a(int ignoreSizeKb) {
            this.ignoreSizeKb = ignoreSizeKb;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Starts the compression.
         */
        public void a() {
            if (listener != null) {
                listener.onStart();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final File file = compress();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onSuccess(file);
                                }
                            }
                        });
                    } catch (final Exception e) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onError(e);
                                }
                            }
                        });
                    }
                }
            }, "luban").start();
        }

        private File compress() throws IOException {
            File source = new File(path);
            if (!source.isFile()) {
                throw new IOException("image not found: " + path);
            }
            if (source.length() <= ignoreSizeKb * 1024L) {
                return source;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("not an image: " + path);
            }

            File dir = new File(context.getCacheDir(), CACHE_DIR);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("can't create " + dir);
            }
            File target = new File(dir, System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(target);
            try {
                // The bitmap is written without applying the source JPEG's EXIF orientation in
                // this stub, unlike Luban, which rotates JPEG input to match that orientation
                // before compressing.
                bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            } finally {
                out.close();
                bitmap.recycle();
            }
            return target;
        }

        /**
         * Power of two that brings the longer side down to MAX_SIDE or less.
         */
        private static int sampleSize(int width, int height) {
            int side = Math.max(width, height);
            int sample = 1;
            while (side / sample > MAX_SIDE) {
                sample *= 2;
            }
            return sample;
        }
    }
}
