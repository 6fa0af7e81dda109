/*
 * Serializable bean describing a room, with private fields behind getters and setters that pass
 * values through unchanged. Counts arrive in mixed types: assist is a String, praise is a boxed
 * Long, and isOpen is a String flag. Java serialization of an instance also writes every element
 * of pitchList. No serialVersionUID is declared, so the runtime derives one from the class shape,
 * and adding or removing fields changes it.
 */
package com.garrilix.data;

import java.io.Serializable;
import java.util.List;

public class Room implements Serializable {
    private String addTime;//开播时间
    private String assist;//点赞数量
    private String headimgurl;//主播头像
    private String httpAddress;
    /**
     * Held as a String, so callers must compare it against text, not against an int.
     */
    private String isOpen;//是否开播(0-未开播，1-已开播)
    private String liveId;// 直播Id
    private String liveName;// 直播名称
    private String liveNumber;//直播房间号
    private String liveUserId;//SDK用户id
    private String nickname;// 昵称
    private String password;
    private String videoUrl;
    private String transmitStream;
    /**
     * Null until set. getPitchList and setPitchList pass the same List reference without copying
     * it.
     */
    private List<Goods> pitchList;//推送的商品
    /**
     * Boxed, so getPraise can return null, and unboxing that into a long throws
     * NullPointerException.
     */
    private Long praise;//点赞数量
    /**
     * A primitive int, so it reads 0 until setState runs.
     */
    private int state;

    /**
     * Public and also reachable through getDuration and setDuration, so both routes change the
     * same value. It reads 0 until set.
     */
    public long duration;//直播开播时长


    public String getAddTime() {
        return addTime;
    }

    public String getAssist() {
        return assist;
    }

    public long getDuration() {
        return duration;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getHttpAddress() {
        return httpAddress;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getLiveName() {
        return liveName;
    }

    public String getLiveNumber() {
        return liveNumber;
    }

    public String getLiveUserId() {
        return liveUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPassword() {
        return password;
    }

    public List<Goods> getPitchList() {
        return pitchList;
    }

    public Long getPraise() {
        return praise;
    }

    public int getState() {
        return state;
    }

    public String getTransmitStream() {
        return transmitStream;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAssist(String assist) {
        this.assist = assist;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setHttpAddress(String httpAddress) {
        this.httpAddress = httpAddress;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public void setLiveNumber(String liveNumber) {
        this.liveNumber = liveNumber;
    }

    public void setLiveUserId(String liveUserId) {
        this.liveUserId = liveUserId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPitchList(List<Goods> pitchList) {
        this.pitchList = pitchList;
    }

    public void setPraise(Long praise) {
        this.praise = praise;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTransmitStream(String transmitStream) {
        this.transmitStream = transmitStream;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
