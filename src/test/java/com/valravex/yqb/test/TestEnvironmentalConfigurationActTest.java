/*
 * Opens TestEnvironmentalConfigurationAct against the test backend and drives its three forms: the
 * base address, adding a whitelist phone with its code, and deleting one. Each result is checked
 * where it lands, in SharedPrefs, the backend's whitelist array or token list, or what a later
 * login does. The last test checks that empty fields are stopped with a toast and send nothing.
 */
package com.valravex.yqb.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.valravex.yqb.app.AppTestCase;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.login.LoginActivity;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.http.ConfigConstants;
import com.valravex.yqb.common.util.SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendServer;

public class TestEnvironmentalConfigurationActTest extends AppTestCase {

    @Test
    public void customAddressIsSavedAndUsedByLaterRequests() throws Exception {
        // A second backend on its own address, so a request that reaches it can be told apart from
        // one to the default server.
        BackendServer other = new BackendServer();
        String address = other.start();
        try {
            TestEnvironmentalConfigurationAct act = open();
            // The screen first shows the address in use, the default server's.
            assertTrue(screenText(act).contains(server.baseUrl()));
            type(act, R.id.et_https, address);
            act.findViewById(R.id.btn_go).performClick();
            // The typed address is stored under sp_test_base_url; the page then opens login and
            // finishes itself.
            assertEquals(address, SharedPrefs.getInstance().getString(ConfigConstants.sp_test_base_url));
            assertEquals(LoginActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
            assertTrue(act.isFinishing());

            logIn("13800000001", "123456");
            // The login after the change got its token from the second server only: one token
            // there, none on the default.
            assertEquals(1, other.tokens.size());
            assertTrue(server.tokens.isEmpty());
        } finally {
            // Stopped in finally, so the second server goes even when an assertion fails.
            other.stop();
        }
    }

    @Test
    public void addedWhitelistPhoneLogsInWithItsCode() {
        TestEnvironmentalConfigurationAct act = open();
        type(act, R.id.et_phone, "13900000009");
        type(act, R.id.et_code, "246810");
        act.findViewById(R.id.btn_add).performClick();
        // Lets the add request finish before the backend's whitelist is read.
        settle();
        assertEquals("246810", BackendServer.findBy(server.array("whitelist"), "phone", "13900000009").get("code").getAsString());

        logIn("13900000009", "246810");
        assertEquals("13900000009", AccountManager.get().getAccount().getPhoneNumber());
    }

    @Test
    public void removedWhitelistPhoneNoLongerLogsInWithItsCode() {
        TestEnvironmentalConfigurationAct act = open();
        // Counted first, so the check after deleting proves exactly one entry went.
        int listed = server.array("whitelist").size();
        type(act, R.id.et_phone_delete, "13800000002");
        act.findViewById(R.id.btn_delete).performClick();
        settle();
        assertNull(BackendServer.findBy(server.array("whitelist"), "phone", "13800000002"));
        assertEquals(listed - 1, server.array("whitelist").size());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13800000002");
        type(login, R.id.et_code, "888888");
        login.findViewById(R.id.btn_login).performClick();
        settle();
        // Once the phone is off the list, this code is refused with "验证码错误" and nobody is logged
        // in.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountManager.get().isLogin());
    }

    @Test
    public void emptyFieldsAreCaughtBeforeAnyRequest() {
        TestEnvironmentalConfigurationAct act = open();
        int listed = server.array("whitelist").size();
        // Each missing field has its own toast, checked in turn: phone, then code, then the phone
        // to delete.
        act.findViewById(R.id.btn_add).performClick();
        assertEquals("需要填写手机号码", ShadowToast.getTextOfLatestToast());
        type(act, R.id.et_phone, "13900000009");
        act.findViewById(R.id.btn_add).performClick();
        assertEquals("需要填写验证码", ShadowToast.getTextOfLatestToast());
        act.findViewById(R.id.btn_delete).performClick();
        assertEquals("需要填写需要删除白名单的手机号码", ShadowToast.getTextOfLatestToast());
        // After settling, the count is unchanged: none of the three clicks changed the list, and
        // the page stays open.
        settle();
        assertEquals(listed, server.array("whitelist").size());
        assertFalse(act.isFinishing());
    }

    private TestEnvironmentalConfigurationAct open() {
        return Robolectric.buildActivity(TestEnvironmentalConfigurationAct.class).setup().get();
    }

    /**
     * Sets the field's text directly, in place of typing on the keyboard.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
