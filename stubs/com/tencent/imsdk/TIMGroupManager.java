// Stands in for the Tencent IM SDK's (com.tencent.imsdk) TIMGroupManager: create, join, quit and
// delete groups of the in-process service (IMService) as the client's logged-in user.
package com.tencent.imsdk;

public class TIMGroupManager {

    private final TIMManager client;

    /**
     * The group manager of another client of the in-process service (see TIMManager).
     */
    public TIMGroupManager(TIMManager client) {
        this.client = client;
    }

    public static TIMGroupManager getInstance() {
        return TIMManager.getInstance().getGroupManager();
    }

    /**
     * The creator owns the group and is its first member. Creating a group id the same user
     * already owns succeeds again (the owner coming back to the room); an id owned by another user
     * is refused.
     */
    public void createGroup(CreateGroupParam param, TIMValueCallBack<String> callBack) {
        IMService.reply(callBack, IMService.createGroup(client.getLoginUser(), param.groupId, param.groupName), param.groupId);
    }

    /**
     * Joining needs no approval; the other members get a Join tip.
     */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        IMService.reply(callBack, IMService.joinGroup(client.getLoginUser(), groupId));
    }

    /**
     * The other members get a Quit tip.
     */
    public void quitGroup(String groupId, TIMCallBack callBack) {
        IMService.reply(callBack, IMService.quitGroup(client.getLoginUser(), groupId));
    }

    /**
     * Only the owner may delete a group; the other members get a delete notice message.
     */
    public void deleteGroup(String groupId, TIMCallBack callBack) {
        IMService.reply(callBack, IMService.deleteGroup(client.getLoginUser(), groupId));
    }

    public static class CreateGroupParam {

        /**
         * Never read here, so all groups act alike, unlike the SDK, where the type (such as
         * "AVChatRoom") sets the group's rules.
         */
        final String groupType;
        final String groupName;
        String groupId;

        public CreateGroupParam(String groupType, String groupName) {
            this.groupType = groupType;
            this.groupName = groupName;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }
    }
}
