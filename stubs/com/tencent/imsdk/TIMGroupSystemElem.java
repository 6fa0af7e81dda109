// Stands in for the Tencent IM SDK's (com.tencent.imsdk) TIMGroupSystemElem: a notice the service
// sends to a group's members, here when the owner deletes the group.
package com.tencent.imsdk;

public class TIMGroupSystemElem extends TIMElem {

    private final TIMGroupSystemElemType subtype;
    private final String groupId;
    private final byte[] userData;

    TIMGroupSystemElem(TIMGroupSystemElemType subtype, String groupId, byte[] userData) {
        this.subtype = subtype;
        this.groupId = groupId;
        this.userData = userData;
    }

    public TIMGroupSystemElemType getSubtype() {
        return subtype;
    }

    public String getGroupId() {
        return groupId;
    }

    public byte[] getUserData() {
        return userData;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupSystem;
    }
}
