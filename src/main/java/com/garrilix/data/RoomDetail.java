/*
 * Serializable bean for a room's details, holding ChatMsg and RoomGood lists, a UserLiveGrade
 * object, sharing paths and playback fields. Values pass through the accessors unchanged, except
 * that getPraise turns the stored praise text into an int. setConcerns takes an int for a long
 * field, and state and duration are boxed, so call sites must allow for null. Serializing an
 * instance also writes the talkList and pitchList elements and the userLivegrade object.
 */
package com.garrilix.data;

import java.io.Serializable;
import java.util.List;

/**
 * 获取直播间详情
 */
public class RoomDetail implements Serializable {

    /**
     * A long field whose only setter takes an int. The argument widens implicitly, so every int
     * value is stored as the same long.
     */
    private long concerns;//关注量
    /**
     * Public and boxed, so it can be null whether read directly or through getDuration. Unboxing a
     * null into a long throws NullPointerException.
     */
    public Long duration;//直播开播时长
    private String headimgurl;//主播头像
    private String httpAddress;
    private String isConcerns;//是否关注
    private String isOpen;//是否开播(0-未开播，1-已开播)
    private String isPraise;//是否赞


    private String liveId;// 直播Id
    private String liveName;// 直播名称
    private String liveNumber;//直播房间号
    private String liveUserId;//SDK用户id

    private String minaPath;//分享页面路径
    private String minaPicUrl;//分享小程序示例图

    private String nickname;// 昵称
    private String password;//直播密码

    /**
     * Null until setTalkList runs; the getter returns the same List reference.
     */
    private List<ChatMsg> talkList;


    /**
     * Holds RoomGood items, while Room uses Goods for its pitchList, so the two classes' lists are
     * not interchangeable.
     */
    private List<RoomGood> pitchList;//说明会推送的商品






    /**
     * Stored as text but read back as an int by getPraise. It has no setter, so it is filled only
     * by whatever assigns the private field directly, such as Java deserialization.
     */
    private String praise;//点赞
    private String roomId;//群组Id
    private String roomPic;//房间封面图

    private String transmitStream;
    /**
     * Boxed, so getState may return null; check for null before unboxing, or compare with equals.
     */
    private Integer state;// 0预告 1正在直播 2回放
    private String videoUrl;

    private UserLiveGrade userLivegrade;//是否会员的标识

    /**
     * A primitive int that reads 0 until setPlayType runs.
     */
    private int playType;
    private String playUrl;




    public long getConcerns() {
        return concerns;
    }

    public Long getDuration() {
        return duration;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getHttpAddress() {
        return httpAddress;
    }

    public String getIsConcerns() {
        return isConcerns;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public String getIsPraise() {
        return isPraise;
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

    public String getMinaPath() {
        return minaPath;
    }

    public String getMinaPicUrl() {
        return minaPicUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPassword() {
        return password;
    }

    public List<RoomGood> getPitchList() {
        return pitchList;
    }

    public int getPlayType() {
        return playType;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    /**
     * Returns 0 for null or "", and otherwise returns Integer.parseInt of the text, so "37" gives
     * 37. " 37" or "1.5" throws NumberFormatException. A value above 2147483647 also throws,
     * because it is outside the int range.
     */
    public int getPraise() {
        if(praise!= null && !"".equals(praise)){
           return Integer.parseInt(praise);
        }else{
            return 0;
        }

    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomPic() {
        return roomPic;
    }

    public Integer getState() {
        return state;
    }

    public List<ChatMsg> getTalkList() {
        return talkList;
    }

    public String getTransmitStream() {
        return transmitStream;
    }

    public UserLiveGrade getUserLivegrade() {
        return userLivegrade;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setConcerns(int concerns) {
        this.concerns = concerns;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setIsConcerns(String isConcerns) {
        this.isConcerns = isConcerns;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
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

    public void setMinaPath(String minaPath) {
        this.minaPath = minaPath;
    }

    public void setMinaPicUrl(String minaPicUrl) {
        this.minaPicUrl = minaPicUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPitchList(List<RoomGood> pitchList) {
        this.pitchList = pitchList;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setTalkList(List<ChatMsg> talkList) {
        this.talkList = talkList;
    }

    public void setTransmitStream(String transmitStream) {
        this.transmitStream = transmitStream;
    }

    public void setUserLivegrade(UserLiveGrade userLivegrade) {
        this.userLivegrade = userLivegrade;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }


}
