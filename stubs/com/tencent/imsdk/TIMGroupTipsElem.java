// Stands in for the Tencent IM SDK's (com.tencent.imsdk) TIMGroupTipsElem: the tip the other
// members of a group get when a user joins or quits it.
package com.tencent.imsdk;

import java.util.Map;

public class TIMGroupTipsElem {

    private final TIMGroupTipsType tipsType;
    private final String groupId;
    private final TIMUserProfile opUserInfo;
    private final Map<String, TIMUserProfile> changedUserInfo;

    TIMGroupTipsElem(TIMGroupTipsType tipsType, String groupId, TIMUserProfile opUserInfo, Map<String, TIMUserProfile> changedUserInfo) {
        this.tipsType = tipsType;
        this.groupId = groupId;
        this.opUserInfo = opUserInfo;
        this.changedUserInfo = changedUserInfo;
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }

    public String getGroupId() {
        return groupId;
    }

    public TIMUserProfile getOpUserInfo() {
        return opUserInfo;
    }

    public Map<String, TIMUserProfile> getChangedUserInfo() {
        return changedUserInfo;
    }

    @Override
    public String toString() {
        return "TIMGroupTipsElem{" + tipsType + ", groupId=" + groupId + ", user=" + opUserInfo.getIdentifier() + "}";
    }
}
