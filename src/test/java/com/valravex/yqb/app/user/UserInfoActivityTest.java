/*
 * Edits the profile's nickname, sex and signature through their bottom-sheet dialogs, and checks
 * each change both in the server's user record and on screen. openProfileFromMineTab logs in,
 * builds the main screen, goes to the mine tab and builds the profile activity from the intent
 * that the header tap starts. It keeps the main controller so a test can pause and resume it
 * later. openDialog then taps a row and finds the sheet's view in the fragment manager by tag.
 */
package com.valravex.yqb.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.valravex.yqb.app.AppTestCase;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.main.MainActivity;
import com.valravex.yqb.common.http.AccountManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendServer;

public class UserInfoActivityTest extends AppTestCase {

    /**
     * Kept so the first test can pause and resume the main screen after the profile closes, and
     * then check that the mine tab shows the new nickname.
     */
    private ActivityController<MainActivity> mainController;

    @Test
    public void nameSexAndSignatureAreSavedAndShowOnTheMineTab() {
        UserInfoActivity info = openProfileFromMineTab();
        JsonObject user = BackendServer.findBy(server.array("users"), "userId", "10001");

        View nameDialog = openDialog(info, "昵称", "name");
        ((EditText) nameDialog.findViewById(R.id.edt_name)).setText("");
        tapText(nameDialog, "保存");
        // Both asserts run without waiting: the dialog itself refuses an empty name, so the stored
        // nickname stays as it was.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("李小满", user.get("nickname").getAsString());
        ((EditText) nameDialog.findViewById(R.id.edt_name)).setText("小满爱吃橙");
        tapText(nameDialog, "保存");
        waitUntil(() -> "小满爱吃橙".equals(((TextView) info.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("小满爱吃橙", user.get("nickname").getAsString());

        View sexDialog = openDialog(info, "性别", "sex");
        tapText(sexDialog, "男");
        tapText(sexDialog, "确定");
        waitUntil(() -> "男".equals(((TextView) info.findViewById(R.id.tv_sex)).getText().toString()));
        // The server stores the sex as the code "1" for the choice tapped, while the screen shows
        // the label.
        assertEquals("1", user.get("sex").getAsString());

        View signatureDialog = openDialog(info, "个性签名", "signature");
        ((EditText) signatureDialog.findViewById(R.id.edt_name)).setText("橙子季，天天开播");
        tapText(signatureDialog, "保存");
        // The server record and the label are waited on one after the other, since each updates
        // only once the save has answered.
        waitUntil(() -> "橙子季，天天开播".equals(user.get("signature").getAsString()));
        waitUntil(() -> "橙子季，天天开播".equals(((TextView) info.findViewById(R.id.tv_signature)).getText().toString()));

        // back on the mine tab
        info.finish();
        // The main screen goes through pause and resume after the profile finishes, and only then
        // is its text checked.
        mainController.pause().resume();
        settle();
        // The trailing line break pins the whole text of one view, so a longer text that merely
        // contains the name does not pass.
        assertTrue(screenText(mainController.get()).contains("小满爱吃橙\n"));
        assertEquals("1", AccountManager.get().getAccount().getSex());
    }

    @Test
    public void blankNameTheServerRefusesIsToldAndNotKept() {
        UserInfoActivity info = openProfileFromMineTab();
        View nameDialog = openDialog(info, "昵称", "name");
        ((EditText) nameDialog.findViewById(R.id.edt_name)).setText("   ");
        tapText(nameDialog, "保存");
        // spaces pass the dialog's own check; the server refuses them
        waitUntil(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // All three places keep the old name: the label, the local account and the server record.
        assertEquals("李小满", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("李小满", AccountManager.get().getAccount().getNickname());
        assertEquals("李小满", BackendServer.findBy(server.array("users"), "userId", "10001").get("nickname").getAsString());
    }

    /** Taps the row and returns the content of the bottom sheet it opens under the given tag. */
    private View openDialog(UserInfoActivity info, String row, String tag) {
        tapText(info, row);
        settle();
        // The tag is the one the row's sheet was shown under; the sheet's content sits in the
        // decor view of its dialog window.
        DialogFragment dialog = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog.requireDialog().getWindow().getDecorView();
    }

    private UserInfoActivity openProfileFromMineTab() {
        logIn("13800000001", "123456");
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        settle();
        tapText(main.findViewById(R.id.tab_group), "我的");
        settle();
        main.findViewById(R.id.iv_header).performClick();
        return Robolectric.buildActivity(UserInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }
}
