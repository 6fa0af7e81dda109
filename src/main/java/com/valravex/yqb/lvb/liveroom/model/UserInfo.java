package com.valravex.yqb.lvb.liveroom.model;

/**
 * 群消息发送者信息：昵称、头像、等级
 */
public class UserInfo {
    public Integer gradeLevel;
    public String gradeName;
    public Integer gradeType;
    public String headPic;
    public String nickName;
}
