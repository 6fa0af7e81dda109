/*
 * Checks that the console route, navigated from the main screen, opens HomeConsoleActivity and
 * that its header shows the expected title. The intent the main activity started is used to build
 * the console, and shows searches the header's view tree for matching text.
 */
package com.garrilix.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valravex.yqb.app.AppTestCase;
import com.valravex.yqb.app.main.MainActivity;
import com.valravex.yqb.common.util.ActivityNavigator;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeConsoleActivityTest extends AppTestCase {

    @Test
    public void routeOpensConsoleWithTitleInItsHeader() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ActivityNavigator.navigateToPath("/console/home");
        settle();
        Intent next = nextStartedFrom(main);
        assertEquals(HomeConsoleActivity.class.getName(), next.getComponent().getClassName());
        HomeConsoleActivity console = Robolectric.buildActivity(HomeConsoleActivity.class, next).setup().get();
        // The screen text is the failure message, so a miss shows what was on screen.
        assertTrue(screenText(console), shows(console.findViewById(R.id.fy_title), "工作台"));
    }

    private static boolean shows(View view, String text) {
        // contentEquals compares characters, so styled text still matches; the search goes
        // depth-first through every child group.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
