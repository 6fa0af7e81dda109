package com.valravex.yqb.app.txplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMValueCallBack;
import com.valravex.yqb.app.AppTestCase;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.login.LoginActivity;
import com.valravex.yqb.app.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Opens a live room from the app's start and runs the clock for the room's tests; the other IM clients of a room. */
public abstract class LiveRoomTestCase extends AppTestCase {

    /** Another IM client of the room (the host, another viewer), logged in as userId. */
    static TIMManager imClient(String userId, List<TIMMessage> received) {
        TIMManager client = new TIMManager();
        client.init(RuntimeEnvironment.getApplication(), new TIMSdkConfig(1400231866));
        // Messages are added to the caller's list; the test reads that list later.
        client.addMessageListener(msgs -> received.addAll(msgs));
        // A failed login fails the test through callBack().
        client.login(userId, "sig-" + userId, callBack());
        return client;
    }

    /**
     * Any IM error fails the test with its code and description.
     */
    static TIMCallBack callBack() {
        return new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(code + " " + desc);
            }

            @Override
            public void onSuccess() {
            }
        };
    }

    /**
     * Same as callBack(), for sent messages.
     */
    static TIMValueCallBack<TIMMessage> sent() {
        return new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(code + " " + desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
            }
        };
    }

    /** The host is living: his client made the room's IM group. */
    static TIMManager hostGoesLive(String hostId, String liveId, List<TIMMessage> received) {
        TIMManager host = imClient(hostId, received);
        // The room's IM group uses the liveId as its id; the room and getConversation(Group,
        // liveId) both find it under that id.
        TIMGroupManager.CreateGroupParam param = new TIMGroupManager.CreateGroupParam("AVChatRoom", liveId);
        param.setGroupId(liveId);
        new TIMGroupManager(host).createGroup(param, new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(code + " " + desc);
            }

            @Override
            public void onSuccess(String s) {
            }
        });
        // Idling lets the group be created before the room tries to join it.
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** Logs in through the login screen and opens the main screen. */
    ActivityController<MainActivity> mainAfterLogIn(String phone, String code) {
        // Frames run only as the clock moves on (pump, waitFor): the endless animations of the
        // mall home and of the room (falling likes, the loading spinner) would otherwise keep one
        // idle of the looper busy for ever.
        ShadowChoreographer.setPaused(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        login.findViewById(R.id.btn_login).performClick();
        // After a successful login, the login screen finishes itself.
        waitFor(login::isFinishing);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        pump();
        return controller;
    }

    /** From the start: log in, the live tab, tap the room's card. */
    TxPlayActivity openRoom(String roomName) {
        return openRoom(roomName, () -> {
        });
    }

    /** As above; meanwhile runs on the server once the live list is shown, before the tap. */
    TxPlayActivity openRoom(String roomName, Runnable meanwhile) {
        // The same phone number and code every time, so the room tests all run as viewer 10001.
        ActivityController<MainActivity> controller = mainAfterLogIn("13800000001", "123456");
        MainActivity main = controller.get();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_group)).getChildAt(0)).getChildAt(1).performClick();
        waitFor(() -> screenText(main).contains(roomName));
        // Runs after the live list is on screen but before the tap, so the list shows the room's
        // earlier state.
        meanwhile.run();
        tapText(main, roomName);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TxPlayActivity.class.getName(), intent.getComponent().getClassName());
        // the room covers the main screen, which pauses and stops it
        controller.pause().stop();
        return Robolectric.buildActivity(TxPlayActivity.class, intent).setup().get();
    }

    /** Lets half a second pass on the clock, frame by frame, and the requests under way answer. */
    static void pump() {
        // 30 steps of 17 ms each: 510 ms of clock, about 30 frames at 60 fps.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            // The 15 ms of real sleep gives requests on other threads time to answer before the
            // next step.
            sleep();
        }
    }

    /** Runs the clock on, frame by frame, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        // The deadline is real time, 20 s, not looper time.
        long end = System.currentTimeMillis() + 20000;
        // The condition is checked before the first step, so one that already holds does not move
        // the clock.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(15);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static String text(TxPlayActivity room, int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    static String screenOf(View view) {
        StringBuilder sb = new StringBuilder();
        // A view that is INVISIBLE or GONE adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) return "";
        // Each text ends with '\n', so contains("x\n") matches a view whose text ends with x. The
        // order follows the child views, which the indexOf comparisons rely on.
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(screenOf(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}
