package com.valravex.yqb.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.util.SharedPrefs;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Following a user from the main screen through the screens each one opens, popups included. */
public abstract class FlowTestCase extends AppTestCase {

    /** The privacy agreement was accepted on an earlier start. */
    @Before
    public void agreedBefore() {
        // Saved under "isSecret" plus the app tag, before any screen is built, so the first screen
        // does not ask again.
        SharedPrefs.getInstance().putBoolean("isSecret" + DensityUtils.getAppTag(RuntimeEnvironment.getApplication()), true);
    }

    /** The screen the activity started next, which must be of the class, opened and loaded. */
    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = nextStartedFrom(from);
        // The intent is already taken, so a screen of another class fails here and is not opened.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Waits until the screen shows the text; a timeout tells what it showed instead. */
    protected void waitForText(Activity activity, String text) {
        try {
            waitUntil(() -> screenText(activity).contains(text));
        } catch (AssertionError e) {
            // Rethrown with the screen's texts, so a failure shows what was there instead.
            throw new AssertionError("no " + text + " on:\n" + screenText(activity));
        }
    }

    protected static View popupRoot() {
        // Unlike popupText, it does not check that the popup still shows; with no popup ever
        // shown, getContentView is called on null.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The texts of the popup shown last, or "" when none is showing. */
    protected static String popupText() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null || !popup.isShowing() ? "" : textOf(popup.getContentView());
    }

    /** The row of the list that shows the text. */
    protected static View row(RecyclerView list, String text) {
        // Only rows laid out as children are searched, so a row scrolled out of view is not found;
        // the first row containing the text wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (textOf(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text + " in:\n" + textOf(list));
    }

    /** The first view of the class under the root, or null. */
    protected static <V extends View> V find(View root, Class<V> cls) {
        // A hidden view of the class is not returned, but the children of a hidden group are still
        // searched.
        if (cls.isInstance(root) && root.getVisibility() == View.VISIBLE) return cls.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), cls);
                if (v != null) return v;
            }
        }
        return null;
    }
}
