/*
 * Tests the viewer's extras in a live room: the password dialog, the rankings popup, reporting,
 * the goods bag with its buy dialog, and the saved share poster. Each test first edits or reads
 * the backend's arrays, makes a host go live with hostGoesLive and opens the room by its title
 * with openRoom. Dialogs are read through ShadowDialog and popups through the application shadow,
 * mostly by their joined screen text. The share test draws under native graphics so the poster's
 * code can be decoded from real pixels.
 */
package com.valravex.yqb.app.txplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.txplayer.report.ReportActivity;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import standin.server.BackendServer;

public class LiveRoomExtrasTest extends LiveRoomTestCase {

    @Test
    public void passwordRoomRankingsAndReport() {
        // a room with a password and, as the server may send it, no cover
        JsonObject living = BackendServer.findBy(server.array("rooms"), "liveId", "20003");
        // The room's password is set on the server record before the room is opened.
        living.addProperty("password", "6688");
        living.remove("httpAddress");
        hostGoesLive("10003", "20003", new ArrayList<>());
        TxPlayActivity room = openRoom("夏日补水护肤课堂");
        // The password dialog comes before the room's content, so the test waits for the dialog
        // with its field.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.edt_password) != null);
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.edt_password)).setText("1234");
        pwd.findViewById(R.id.btn_ok).performClick();
        assertEquals("密码不正确", ShadowToast.getTextOfLatestToast());
        // A wrong password shows a toast and keeps the dialog open for another try.
        assertTrue(pwd.isShowing());
        ((EditText) pwd.findViewById(R.id.edt_password)).setText("6688");
        pwd.findViewById(R.id.btn_ok).performClick();
        // The host's name shows once the right password lets the room load.
        waitFor(() -> screenText(room).contains("小雅美妆"));

        // the rankings: shares first, then likes, then the prizes
        room.findViewById(R.id.view_live_rank_head).performClick();
        pump();
        View members = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> screenOf(members).contains("田园阿杰"));
        String shares = screenOf(members);
        // Checks order within the shares tab: the sharer with more shares is listed first.
        assertTrue(shares, shares.indexOf("田园阿杰") < shares.indexOf("李小满"));
        TabLayout tabs = members.findViewById(R.id.indicator);
        tabs.getTabAt(1).select();
        // Tab 1 is likes; the test waits for a like count to load.
        waitFor(() -> screenOf(members).contains("120"));
        tabs.getTabAt(2).select();
        // Tab 2 lists prizes, which are goods names.
        waitFor(() -> screenOf(members).contains("玻尿酸补水面膜"));
        assertTrue(screenOf(members).contains("氨基酸温和洁面乳 120g"));
        members.findViewById(R.id.btn_popover_close).performClick();

        // report from the more menu: another reason than the first
        room.findViewById(R.id.iv_room_more).performClick();
        pump();
        // The report entry sits in the popup that the more button opens.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_report).performClick();
        Intent intent = shadowOf(room).getNextStartedActivity();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        pump();
        tapText(report, "虚假宣传");
        // Calls the screen's submit method directly with a null view, so report must not use its
        // argument.
        report.report(null);
        waitFor(report::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // The server stored the report with the room id and the chosen reason.
        JsonObject sent = server.array("reports").get(0).getAsJsonObject();
        assertEquals("20003", sent.get("liveId").getAsString());
        assertEquals("虚假宣传", sent.get("content").getAsString());
    }

    @Test
    public void goodsBagOpensTheBuyDialog() {
        hostGoesLive("10002", "20001", new ArrayList<>());
        TxPlayActivity room = openRoom("赣南果园 脐橙采摘现场");
        waitFor(() -> screenText(room).contains("田园阿杰"));
        // The bag badge shows the host's goods count.
        assertEquals("3", text(room, R.id.tv_bags_num));
        room.findViewById(R.id.fy_room_shop).performClick();
        // The bag is a dialog whose goods load later, so the test waits for a goods name in it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && screenOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("农家散养土鸡蛋 30枚"));
        Dialog bag = ShadowDialog.getLatestDialog();
        // the prize on offer now comes first, then the host's goods
        String goods = screenOf(bag.getWindow().getDecorView());
        assertTrue(goods, goods.indexOf("赣南脐橙") < goods.indexOf("五常稻花香大米"));
        bag.getWindow().getDecorView().findViewById(R.id.btn_purchase_goods).performClick();
        // Buying opens a different dialog, so the wait compares against the bag dialog itself.
        waitFor(() -> ShadowDialog.getLatestDialog() != bag && ShadowDialog.getLatestDialog() != null);
        pump();
        // The bag closes when the buy dialog opens.
        assertFalse(bag.isShowing());
        String buy = screenOf(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The buy dialog shows the price and asks for a size or variant.
        assertTrue(buy, buy.contains("¥29.9") && buy.contains("请选择规格"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareSheetSavesThePosterWithItsCode() throws Exception {
        hostGoesLive("10002", "20001", new ArrayList<>());
        TxPlayActivity room = openRoom("赣南果园 脐橙采摘现场");
        waitFor(() -> screenText(room).contains("田园阿杰"));
        // the share poster: the room, who invites, and the mini-program code made for him
        room.findViewById(R.id.iv_room_share).performClick();
        // Opening the share sheet asks the server for one mini-program code.
        waitFor(() -> server.array("shares").size() == 1);
        Dialog poster = ShadowDialog.getLatestDialog();
        View sheet = poster.getWindow().getDecorView();
        assertTrue(screenOf(sheet).contains("李小满邀请您观看直播\n"));
        String scene = server.array("shares").get(0).getAsJsonObject().get("scene").getAsString();
        // The scene ends with the room id and the viewer's id 10001.
        assertTrue(scene.endsWith("?id=20001&shareId=10001"));
        // the code image decodes and, drawn frame by frame as the screen does, fades in
        YqbSimpleDraweeView code = sheet.findViewById(R.id.iv_miniprogram);
        // Width is checked first because drawsBlack cannot make a bitmap of a view with no size.
        waitFor(() -> code.getWidth() > 0 && drawsBlack(code));
        // WeChat is not installed here, so nothing is sent and the sheet stays
        sheet.findViewById(R.id.btn_wx_friends).performClick();
        assertTrue(poster.isShowing());
        // The init tip toast is not shown either.
        assertFalse(ShadowToast.showedToast(room.getString(R.string.share_init_wxmini_tip)));
        // saved: the poster as a picture, its code readable, and the sheet closes
        sheet.findViewById(R.id.btn_conver_save).performClick();
        assertFalse(poster.isShowing());
        // The saved poster goes into the public pictures directory, in yqb/share.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "yqb/share").listFiles();
        assertEquals(1, saved.length);
        byte[] picture = Files.readAllBytes(saved[0].toPath());
        // Decoding the saved picture's code gives back the scene the server was asked for.
        assertEquals(scene, qrText(BitmapFactory.decodeByteArray(picture, 0, picture.length)));
    }

    /** Draws the view as the screen does; whether any of it comes out black. */
    private static boolean drawsBlack(View view) {
        // createBitmap throws on zero width or height, so the view must already be laid out.
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        // Only exactly opaque black counts; grey or partly transparent pixels from the fade do
        // not.
        return Arrays.stream(pixels).anyMatch(pixel -> pixel == Color.BLACK);
    }
}
