package com.valravex.yqb.app;

import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garrilix.mall.details.GoodsDetailsActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.valravex.yqb.app.login.LoginActivity;
import com.valravex.yqb.app.main.MainActivity;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.http.ConfigConstants;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.function.BooleanSupplier;

import standin.server.BackendServer;

/**
 * Starts the stand-in server on loopback and points the app at it through its own server
 * setting, as the server-switch screen saves it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Animations end at once, as with the animator duration scale off: the mall home's praise
        // icons rise for ever, and each frame would move the clock on, so no idle would return.
        ValueAnimator.setDurationScale(0);
        server = new BackendServer();
        SharedPrefs.getInstance().putString(ConfigConstants.sp_test_base_url, server.start());
        MainApplication.applySavedServerAddress();
        AccountManager.get().clearAccount();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper's due tasks (at most a bounded number, should anything post frames for ever). */
    protected static void idleMain() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000 && !looper.isIdle(); i++) looper.runOneTask();
    }

    /** Runs the main looper until the condition holds: replies come from the server's threads. */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idleMain();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The screen started next: a route starts it from the main looper once its interceptors on their own thread let it on. */
    protected Intent nextStartedFrom(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** How many of the goods the server's trolleys hold, over all users and specs. */
    protected int cartAmount(String commodityId) {
        int amount = 0;
        for (int i = 0; i < server.array("trolleys").size(); i++) {
            JsonObject line = server.array("trolleys").get(i).getAsJsonObject();
            if (commodityId.equals(line.get("commodityId").getAsString())) amount += line.get("amount").getAsInt();
        }
        return amount;
    }

    /** Lets the requests that are under way answer: half a second at least, then until the server has been quiet a while. */
    protected void settle() {
        long end = System.currentTimeMillis() + 10000;
        for (int i = 0; i < 25 || !server.quietFor(300) && System.currentTimeMillis() < end; i++) {
            idleMain();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idleMain();
    }

    /** All texts the user can see on the screen. */
    protected static String screenText(Activity activity) {
        return textOf(activity.getWindow().getDecorView());
    }

    /** Logs in through the login screen, as the user does; returns the intent of the screen it opens next. */
    protected Intent logIn(String phone, String code) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
        return shadowOf(login).getNextStartedActivity();
    }

    /** A new main screen on its mine tab (log in first to see one's own). */
    protected MainActivity openMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        tapText(main.findViewById(R.id.tab_group), "我的");
        settle();
        return main;
    }

    /**
     * Logs in as 13800000001, taps the entry on the mine tab and opens the screen it starts; the
     * user has left the main screen, so it is paused and stopped.
     */
    protected <T extends Activity> T openFromMineTab(int entryId, Class<T> screen) {
        return openFromMineTab("13800000001", "123456", entryId, screen);
    }

    /** As above, logged in as another user. */
    protected <T extends Activity> T openFromMineTab(String phone, String code, int entryId, Class<T> screen) {
        logIn(phone, code);
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        settle();
        tapText(main.findViewById(R.id.tab_group), "我的");
        settle();
        main.findViewById(entryId).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        mainController.pause().stop();
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Opened as the Flutter order pages' startPage does: ARouter with the page's URI, from the top
     * screen (logged in as 13800000001 unless someone is).
     */
    protected <T extends Activity> T openRouteFromTop(String uri, Class<T> screen) {
        if (server.tokens.isEmpty()) {
            logIn("13800000001", "123456");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ActivityNavigator.navigateToUriForResult(Uri.parse(uri), 200);
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(screen.getName()));
        T activity = Robolectric.buildActivity(screen, next[0]).setup().get();
        settle();
        return activity;
    }

    /**
     * From the mall home, the orange's details and its "进店": the host's store page, or for the
     * host himself his own store.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T openStoreOfOrangeHost() {
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        settle();
        tapText(main, "赣南脐橙 5斤装 现摘现发");
        Intent goods = shadowOf(main).getNextStartedActivity();
        // left behind (the falling hearts of the mall home would otherwise run on with every frame)
        mainController.pause().stop().destroy();
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, goods).setup().get();
        settle();
        details.findViewById(com.garrilix.mall.R.id.tv_mall_store).performClick();
        Intent next = nextStartedFrom(details);
        T store;
        try {
            store = Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        settle();
        return store;
    }

    /** Taps the first view showing the text that reacts to a tap, as a finger on it would. */
    protected static void tapText(Activity activity, String text) {
        tapText(activity.getWindow().getDecorView(), text);
    }

    protected static void tapText(View root, String text) {
        if (!tap(root, text)) throw new AssertionError("nothing to tap shows " + text);
    }

    private static boolean tap(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    v.performClick();
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The texts shown under the view, a line each. */
    protected static String textOf(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(textOf(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Where the stand-in server serves what its seed names on "http://127.0.0.1/" + path. */
    protected String served(String path) {
        return server.baseUrl().replace("service-app/", path);
    }

    /** What the stand-in server answers at the address. */
    protected static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The text of the QR code that the picture shows. */
    protected static String qrText(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
