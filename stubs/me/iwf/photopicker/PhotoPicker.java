// Stand-in for the photo picker library's me.iwf.photopicker.PhotoPicker (with its builder). There
// is no gallery or camera here, so start() shows nothing: it answers the activity's
// onActivityResult at once with the paths a test's own call set through setPickedPaths, or as
// cancelled when none were set.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PhotoPicker {

    /**
     * Result extra: the picked paths, an ArrayList of String.
     */
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    /**
     * Result extra when cropping: the path of the cropped photo.
     */
    public static final String KEY_CAMEAR_PATH = "CAMEAR_PATH";

    private static ArrayList<String> pickedPaths;

    /**
     * Test hook: the photos the next picker returns; null makes it cancelled again.
     */
    public static synchronized void setPickedPaths(List<String> paths) {
        pickedPaths = paths == null ? null : new ArrayList<>(paths);
    }

    private static synchronized ArrayList<String> takePickedPaths() {
        ArrayList<String> paths = pickedPaths;
        pickedPaths = null;
        return paths;
    }

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {

        private int photoCount = 9;
        private boolean showGif;
        private boolean showCamera;
        private boolean previewEnabled;
        private boolean crop;
        private int aspectX = 1;
        private int aspectY = 1;

        /**
         * Most photos that can be picked.
         */
        public PhotoPickerBuilder a(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        /**
         * Whether the picked photo is cropped.
         */
        public PhotoPickerBuilder a(boolean crop) {
            this.crop = crop;
            return this;
        }

        /**
         * Aspect ratio of the crop.
         */
        public PhotoPickerBuilder a(int aspectX, int aspectY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            return this;
        }

        public PhotoPickerBuilder b(boolean showGif) {
            this.showGif = showGif;
            return this;
        }

        public PhotoPickerBuilder c(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        public PhotoPickerBuilder d(boolean previewEnabled) {
            this.previewEnabled = previewEnabled;
            return this;
        }

        public void start(final Activity activity, final int requestCode) {
            final ArrayList<String> paths = takePickedPaths();
            // Answered after the caller's click returns, as a picker screen closing would be.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (paths == null || paths.isEmpty()) {
                        deliver(activity, requestCode, Activity.RESULT_CANCELED, null);
                        return;
                    }
                    ArrayList<String> picked = new ArrayList<>(paths.subList(0, Math.min(photoCount, paths.size())));
                    Intent data = new Intent();
                    data.putExtra(KEY_SELECTED_PHOTOS, picked);
                    if (crop) {
                        // Nothing is cut here; the picked photo stands for its crop.
                        data.putExtra(KEY_CAMEAR_PATH, picked.get(0));
                    }
                    deliver(activity, requestCode, Activity.RESULT_OK, data);
                }
            });
        }
    }

    /**
     * Calls the activity's protected onActivityResult, as the system does when a started
     * activity returns.
     */
    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (NoSuchMethodException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
