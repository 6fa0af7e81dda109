// Stands in for the Tencent IM SDK's (com.tencent.imsdk) TIMUserProfile: a user's id, nickname
// and avatar as the service keeps them (set through TIMFriendshipManager.modifySelfProfile).
package com.tencent.imsdk;

public class TIMUserProfile {

    private final String identifier;
    String nickName = "";
    String faceUrl = "";

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    TIMUserProfile copy() {
        TIMUserProfile profile = new TIMUserProfile(identifier);
        profile.nickName = nickName;
        profile.faceUrl = faceUrl;
        return profile;
    }
}
