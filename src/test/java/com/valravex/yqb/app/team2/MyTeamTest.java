/*
 * Covers the my-team screen reached from 我的团队, for two accounts. An invited user sees the join
 * panel (ly_no_add) naming the team and joins. He then sees the info panel (ly_info) with the
 * members, while a second screen built earlier tries to join again and is refused. A partner opens
 * the create screen and is stopped first by an empty name, then by a missing avatar. He picks two
 * pictures through pick, creates the team and is sent back to the my-team screen. Server results
 * are read from the clans array.
 */
package com.valravex.yqb.app.team2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.valravex.yqb.app.FlowTestCase;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.main.MainActivity;
import com.valravex.yqb.app.team2.create.CreateTeamActivity;
import com.valravex.yqb.app.team2.my.MyTeamActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import me.iwf.photopicker.PhotoPicker;
import standin.server.BackendServer;

/** My team from the mine tab's 我的团队: joining the team one was invited to, a partner creating his. */
@Config(qualifiers = "w400dp-h2000dp")
public class MyTeamTest extends FlowTestCase {

    @Test
    public void invitedUserJoinsHisInvitersTeam() {
        logIn("13800000004", "123456");
        MainActivity main = openMineTab();
        tapText(main, "我的团队");
        MyTeamActivity team = next(main, MyTeamActivity.class);
        // Before joining, only the join panel is shown, and it names the team the user was invited
        // to.
        assertEquals(View.VISIBLE, team.findViewById(R.id.ly_no_add).getVisibility());
        assertTrue(textOf(team.findViewById(R.id.ly_no_add)).contains("周家果园战队"));
        // a second screen still offering the join, as one opened before it
        MyTeamActivity stale = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        waitUntil(() -> stale.findViewById(R.id.ly_no_add).getVisibility() == View.VISIBLE);

        // Joining swaps the join panel for the info panel on the screen that joined. The server
        // team then holds three members.
        team.findViewById(R.id.btn_add_team).performClick();
        waitUntil(() -> team.findViewById(R.id.ly_info).getVisibility() == View.VISIBLE);
        settle();
        String text = screenText(team);
        assertTrue(text, text.contains("周家果园战队") && text.contains("果园直采 新鲜到家"));
        assertTrue(text, text.contains("周合伙") && text.contains("田园阿杰") && text.contains("王小二"));
        assertEquals(3, clan("ZD6006").getAsJsonArray("members").size());

        // joining twice is refused: the server answers an error, the screen stays as it is
        stale.findViewById(R.id.btn_add_team).performClick();
        settle();
        assertEquals(3, clan("ZD6006").getAsJsonArray("members").size());
        assertEquals(View.VISIBLE, stale.findViewById(R.id.ly_no_add).getVisibility());
        assertEquals(View.GONE, stale.findViewById(R.id.ly_info).getVisibility());
    }

    @Test
    public void partnerCreatesHisTeam() throws Exception {
        logIn("13800000009", "123456");
        MainActivity main = openMineTab();
        tapText(main, "我的团队");
        MyTeamActivity team = next(main, MyTeamActivity.class);
        team.findViewById(R.id.btn_create_team).performClick();
        CreateTeamActivity create = next(team, CreateTeamActivity.class);

        // An empty name is checked first. The avatar check only comes once the name is filled.
        tapText(create, "创建战队");
        assertEquals("战队名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.edit_team_name)).setText("郑家茶园战队");
        ((EditText) create.findViewById(R.id.edit_team_slogan)).setText("一杯好茶 一份心意");
        ((EditText) create.findViewById(R.id.edit_brand_title)).setText("郑家茶园");
        create.findViewById(R.id.btn_create_team).performClick();
        assertEquals("请为战队设置头像", ShadowToast.getTextOfLatestToast());
        // The team head picture and the brand picture are picked one after the other, each through
        // its own view.
        pick(create, R.id.iv_team_head, "logo.png");
        pick(create, R.id.iv_brand, "brand.png");
        create.findViewById(R.id.btn_create_team).performClick();
        // On success the create screen finishes and starts MyTeamActivity.
        waitUntil(create::isFinishing);
        assertEquals(MyTeamActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());

        JsonObject created = BackendServer.findBy(server.array("clans"), "name", "郑家茶园战队");
        assertEquals("10009", created.get("userId").getAsString());
        // The head image is stored under the server's files/ path, and the new team starts with
        // one member.
        assertTrue(created.get("headImage").getAsString().startsWith(server.baseUrl() + "files/"));
        assertEquals(1, created.getAsJsonArray("members").size());
        // his team now shows, with him as its member
        MyTeamActivity mine = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        waitUntil(() -> mine.findViewById(R.id.ly_info).getVisibility() == View.VISIBLE);
        assertTrue(screenText(mine).contains("郑家茶园战队"));
    }

    /** Taps the picture and picks a photo in the picker. */
    private static void pick(CreateTeamActivity create, int view, String name) throws Exception {
        // Writes a tiny file with the given name into the activity's cache directory.
        File photo = new File(create.getCacheDir(), name);
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // The file's path is set on PhotoPicker as the picked list before the tap, so the picker
        // the view opens ends with that photo. idleMain then runs the main thread's pending work.
        PhotoPicker.setPickedPaths(Collections.singletonList(photo.getPath()));
        create.findViewById(view).performClick();
        idleMain();
    }

    /**
     * Finds a team record in the server's clans array by its invitation code.
     */
    private JsonObject clan(String code) {
        return BackendServer.findBy(server.array("clans"), "invitationCode", code);
    }
}
