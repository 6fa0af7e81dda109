/*
 * Checks the avatar upload from the profile screen end to end. A photo file written to the cache
 * is handed to the photo picker, the avatar tap picks it, and the upload is followed on the server
 * side. The success case checks the stored file, its address and its bytes, then the local
 * account. The expired-session case clears the server's tokens first, then checks that nothing is
 * stored and that the app sends the user to log in.
 */
package com.valravex.yqb.app.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.valravex.yqb.app.AppTestCase;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.login.LoginActivity;
import com.valravex.yqb.app.main.MainActivity;
import com.valravex.yqb.common.http.AccountManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

import me.iwf.photopicker.PhotoPicker;
import standin.server.BackendServer;

public class UserInfoAvatarUploadTest extends AppTestCase {

    @Test
    public void pickedPhotoIsUploadedAndBecomesTheAvatar() throws Exception {
        UserInfoActivity info = openProfileFromMineTab();
        byte[] photo = photoBytes();
        pickPhoto(info, photo);

        JsonObject user = BackendServer.findBy(server.array("users"), "userId", "10001");
        // The new address appears in the user record only after the upload, so its prefix under
        // the server's base address marks that the upload has been handled.
        waitUntil(() -> user.get("headimgurl").getAsString().startsWith(server.baseUrl() + "files/head/"));
        String url = user.get("headimgurl").getAsString();
        assertTrue(url, url.endsWith(".png"));
        // Exactly one file under head/ means that a single pick stored a single file.
        assertEquals(1, server.storedFiles.keySet().stream().filter(k -> k.startsWith("head/")).count());
        // Fetching the address over HTTP and comparing the bytes proves that the multipart body
        // reached storage unaltered.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
        waitUntil(() -> url.equals(AccountManager.get().getAccount().getHeadimgurl()));
    }

    @Test
    public void expiredSessionStoresNothingAndOpensLogin() throws Exception {
        UserInfoActivity info = openProfileFromMineTab();
        // Clearing every token makes the app's session invalid on the server while the app still
        // holds its local login.
        server.tokens.clear();
        pickPhoto(info, photoBytes());

        waitUntil(() -> "上传失败：登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.storedFiles.keySet().stream().noneMatch(k -> k.startsWith("head/")));
        assertEquals(served("img/avatar_10001.png"),
                BackendServer.findBy(server.array("users"), "userId", "10001").get("headimgurl").getAsString());
        assertFalse(AccountManager.get().isLogin());
        assertEquals(LoginActivity.class.getName(), nextStartedFrom(info).getComponent().getClassName());
    }

    private UserInfoActivity openProfileFromMineTab() {
        logIn("13800000001", "123456");
        MainActivity main = openMineTab();
        main.findViewById(R.id.iv_header).performClick();
        return Robolectric.buildActivity(UserInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Taps the avatar and picks the photo in the picker. */
    private static void pickPhoto(UserInfoActivity info, byte[] bytes) throws Exception {
        File photo = new File(info.getCacheDir(), "avatar.png");
        Files.write(photo.toPath(), bytes);
        // The picker is given this one path in advance, so the tap that opens it gets this file.
        PhotoPicker.setPickedPaths(Collections.singletonList(photo.getPath()));
        info.findViewById(R.id.iv_header).performClick();
    }

    /** Every byte value, and line breaks and dashes as in a multipart body. */
    private static byte[] photoBytes() {
        // The array has 512 bytes, so the cast from i wraps and each value from 0 to 255 appears
        // twice; for example, index 300 holds 44, and index 511 holds 255 read unsigned.
        byte[] bytes = new byte[512];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
        byte[] breaks = "\r\n--\r\n\r\n".getBytes();
        // The 8 break bytes land at indexes 300 to 307. Their first two, a CR LF, end the array at
        // 510 and 511, right where a multipart boundary follows. The other copy of each
        // overwritten value keeps every byte value present.
        System.arraycopy(breaks, 0, bytes, 300, breaks.length);
        System.arraycopy(breaks, 0, bytes, bytes.length - 2, 2);
        return bytes;
    }
}
