package com.valravex.yqb.lvb.liveroom.model;

/**
 * 直播间自定义群消息（CustomCmdMsg）的内容：发送者信息、等级和 cmd/msg
 */
public class CustomMessage {
    public String cmd;
    public Integer gradeLevel;
    public String gradeName;
    public Integer gradeType;
    public String msg;
    public String userAvatar;
    public String userName;
}
