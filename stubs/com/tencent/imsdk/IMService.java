// Part of the stand-in for the Tencent IM SDK (com.tencent.imsdk): the service the SDK talks to,
// kept in this process since the cloud service is not reachable. It holds who is logged in on which
// client (TIMManager), the groups with their owner and members, and the user profiles, and routes
// messages and group tips to the receiving clients. Every operation changes the state at once and
// reports its result, and every delivery, on the main thread.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds every login, group and profile in static fields of this process, shared by each TIMManager
 * here and lost when the process ends, unlike the SDK's cloud service, where groups and profiles
 * outlast the app.
 */
final class IMService {

    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    /** Not logged in; the app handles it like being forced offline. */
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NO_PERMISSION = 10007;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_GROUP_ID_IN_USE = 10021;

    private static final class Group {
        final String owner;
        final String name;
        final Set<String> members = new LinkedHashSet<>();

        Group(String owner, String name) {
            this.owner = owner;
            this.name = name;
        }
    }

    private static final Map<String, Group> groups = new HashMap<>();
    private static final Map<String, TIMUserProfile> profiles = new HashMap<>();
    private static final List<TIMManager> online = new ArrayList<>();
    private static Handler mainHandler;

    private IMService() {
    }

    static synchronized void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    static String describe(int code) {
        switch (code) {
            case ERR_SDK_NOT_INITIALIZED:
                return "sdk not initialized";
            case ERR_NOT_LOGGED_IN:
                return "not logged in";
            case ERR_INVALID_PARAMETERS:
                return "invalid parameters";
            case ERR_NO_PERMISSION:
                return "no permission (not a member or not the owner)";
            case ERR_GROUP_NOT_FOUND:
                return "group not found";
            case ERR_GROUP_ID_IN_USE:
                return "group id in use";
            default:
                return "";
        }
    }

    static void reply(final TIMCallBack callBack, final int code) {
        post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) callBack.onSuccess();
                else callBack.onError(code, describe(code));
            }
        });
    }

    static <T> void reply(final TIMValueCallBack<T> callBack, final int code, final T value) {
        post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) callBack.onSuccess(value);
                else callBack.onError(code, describe(code));
            }
        });
    }

    static synchronized int login(TIMManager client, boolean initialized, String identifier, String userSig) {
        if (!initialized) return ERR_SDK_NOT_INITIALIZED;
        // Only checks that the user id and signature are non-empty and never verifies the
        // signature, unlike the SDK, whose server rejects a signature that does not match the user
        // and app.
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) return ERR_INVALID_PARAMETERS;
        online.remove(client);
        for (final TIMManager other : new ArrayList<>(online)) {
            if (identifier.equals(other.loginUser)) {
                online.remove(other);
                other.loginUser = "";
                post(new Runnable() {
                    @Override
                    public void run() {
                        TIMUserStatusListener listener = other.getUserConfig().getUserStatusListener();
                        if (listener != null) listener.onForceOffline();
                    }
                });
            }
        }
        online.add(client);
        client.loginUser = identifier;
        if (!profiles.containsKey(identifier)) profiles.put(identifier, new TIMUserProfile(identifier));
        return 0;
    }

    static synchronized void logout(TIMManager client) {
        online.remove(client);
        client.loginUser = "";
    }

    static synchronized int modifyProfile(String user, Map<String, Object> profileMap) {
        if (TextUtils.isEmpty(user)) return ERR_NOT_LOGGED_IN;
        TIMUserProfile profile = profiles.get(user);
        // Only the nickname and avatar tags are read, and any other profile tag in the map is
        // dropped without an error, unlike the SDK, which also stores further standard profile
        // fields.
        Object nick = profileMap.get("Tag_Profile_IM_Nick");
        Object image = profileMap.get("Tag_Profile_IM_Image");
        if (nick != null) profile.nickName = String.valueOf(nick);
        if (image != null) profile.faceUrl = String.valueOf(image);
        return 0;
    }

    static synchronized int createGroup(String user, String groupId, String name) {
        if (TextUtils.isEmpty(user)) return ERR_NOT_LOGGED_IN;
        if (TextUtils.isEmpty(groupId)) return ERR_INVALID_PARAMETERS;
        Group group = groups.get(groupId);
        if (group != null) {
            return user.equals(group.owner) ? 0 : ERR_GROUP_ID_IN_USE;
        }
        group = new Group(user, name);
        group.members.add(user);
        groups.put(groupId, group);
        return 0;
    }

    static synchronized int joinGroup(String user, String groupId) {
        if (TextUtils.isEmpty(user)) return ERR_NOT_LOGGED_IN;
        Group group = groups.get(groupId);
        if (group == null) return ERR_GROUP_NOT_FOUND;
        if (group.members.add(user)) {
            sendTips(group, groupId, TIMGroupTipsType.Join, user);
        }
        return 0;
    }

    static synchronized int quitGroup(String user, String groupId) {
        if (TextUtils.isEmpty(user)) return ERR_NOT_LOGGED_IN;
        Group group = groups.get(groupId);
        if (group == null) return ERR_GROUP_NOT_FOUND;
        if (!group.members.remove(user)) return ERR_NO_PERMISSION;
        sendTips(group, groupId, TIMGroupTipsType.Quit, user);
        return 0;
    }

    static synchronized int deleteGroup(String user, String groupId) {
        if (TextUtils.isEmpty(user)) return ERR_NOT_LOGGED_IN;
        Group group = groups.get(groupId);
        if (group == null) return ERR_GROUP_NOT_FOUND;
        if (!user.equals(group.owner)) return ERR_NO_PERMISSION;
        groups.remove(groupId);
        TIMMessage notice = new TIMMessage();
        notice.addElement(new TIMGroupSystemElem(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE, groupId, null));
        notice.stamp(user, null);
        for (String member : group.members) {
            if (!member.equals(user)) deliver(member, TIMConversationType.Group, groupId, notice);
        }
        return 0;
    }

    /**
     * A group message goes to every member of the group, the sender too (its own line comes
     * back to it as the room's other members see it); a one-to-one message to the peer.
     */
    static synchronized int send(TIMManager client, TIMConversationType type, String peer, TIMMessage msg) {
        String user = client.loginUser;
        if (TextUtils.isEmpty(user)) return ERR_NOT_LOGGED_IN;
        if (TextUtils.isEmpty(peer) || msg.getElementCount() == 0) return ERR_INVALID_PARAMETERS;
        if (type == TIMConversationType.Group) {
            Group group = groups.get(peer);
            if (group == null) return ERR_GROUP_NOT_FOUND;
            if (!group.members.contains(user)) return ERR_NO_PERMISSION;
            msg.stamp(user, new TIMConversation(client, type, peer));
            for (String member : group.members) {
                deliver(member, type, peer, msg);
            }
        } else {
            msg.stamp(user, new TIMConversation(client, type, peer));
            deliver(peer, type, user, msg);
        }
        return 0;
    }

    /**
     * Hands a copy of msg to each client the user is logged in on, in the conversation the
     * receiver sees: the group, or for one-to-one the sender.
     */
    private static void deliver(String user, TIMConversationType type, String peer, TIMMessage msg) {
        for (final TIMManager client : online) {
            if (user.equals(client.loginUser)) {
                final List<TIMMessage> msgs = Collections.singletonList(msg.receivedIn(new TIMConversation(client, type, peer)));
                post(new Runnable() {
                    @Override
                    public void run() {
                        client.dispatch(msgs);
                    }
                });
            }
        }
    }

    private static void sendTips(Group group, String groupId, TIMGroupTipsType type, String user) {
        TIMUserProfile profile = profiles.get(user).copy();
        Map<String, TIMUserProfile> changed = new HashMap<>();
        changed.put(user, profile);
        final TIMGroupTipsElem elem = new TIMGroupTipsElem(type, groupId, profile, changed);
        for (final TIMManager client : online) {
            if (!user.equals(client.loginUser) && group.members.contains(client.loginUser)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        TIMGroupEventListener listener = client.getUserConfig().getGroupEventListener();
                        if (listener != null) listener.onGroupTipsEvent(elem);
                    }
                });
            }
        }
    }
}
