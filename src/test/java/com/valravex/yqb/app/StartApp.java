/*
 * Opens the app's launcher screen from the package's launch intent, with AppTestCase's server
 * behind it. It settles, then prints the visible texts, or the count of visible images when there
 * are no texts. Native graphics mode makes the decor view draw real pixels into a bitmap, which is
 * saved as a PNG.
 */
package com.valravex.yqb.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test suite): launches the manifest's launcher
 * activity through its launcher intent against the stand-in server, prints what the first screen
 * shows and saves a picture of it in target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent's component names the manifest's launcher activity class, which is
        // loaded by name below.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, launcher).setup().get();
        settle();
        String text = screenText(activity);
        // With no visible text, the count of visible ImageViews shows the screen is not blank.
        System.out.println("== " + cls.getName() + " shows:\n" + (text.isEmpty() ? "(pictures only: " + images(root(activity)) + " images)" : text));
        View root = root(activity);
        // Math.max(1, …) keeps the size above zero, since createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if target is missing, the stream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static int images(View view) {
        // Only each ImageView's own visibility is checked, so images inside a hidden group still
        // count.
        int n = view instanceof android.widget.ImageView && view.getVisibility() == View.VISIBLE ? 1 : 0;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) n += images(((android.view.ViewGroup) view).getChildAt(i));
        }
        return n;
    }
}
