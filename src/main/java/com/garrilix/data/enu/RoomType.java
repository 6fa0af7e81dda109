package com.garrilix.data.enu;

public enum RoomType {
    type_enter("enter", 0, "进入直播间"),
    type_say("CustomTextMsg", 1, "直播间聊天"),
    type_tip("room_tip", 2, "直播间公告"),
    type_buy("buy", 3, "购买商品"),
    type_flow("flow", 4, "关注"),
    type_interpretation("interpretation", 5, "解说商品");

    public String typeName;
    public int typeId;
    public String describe;

    RoomType(String typeName, int typeId, String describe) {
        this.typeName = typeName;
        this.typeId = typeId;
        this.describe = describe;
    }

    /**
     * True for chat, notice and commentary messages, which are the ones that are shown in the live
     * chat list.
     */
    public static boolean isLiveChat(int typeId) {
        return typeId == type_say.typeId || typeId == type_tip.typeId || typeId == type_interpretation.typeId;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * Matches by typeName; any unknown name falls back to the chat type id 1. A null value
     * matches nothing and falls back to the chat type id as well.
     */
    public static int getTypeId(String value) {
        for (RoomType roomType : RoomType.values()) {
            if (roomType.getTypeName() == value || (value != null && value.equals(roomType.getTypeName())))
                return roomType.typeId;
        }
        return type_say.typeId;
    }
}
