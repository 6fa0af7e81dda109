/*
 * Public fields for one ranking entry: user and live ids, contribution, share counts, grade text
 * and a UserLiveGrade object.
 */
package com.garrilix.data;

/**
 * 直播间 人员排行榜
 */
public class LivePersonnelRankingModel {

    public String userId;
    public String liveId;
    public long contribution;
    public String nickName;
    public String headimgurl;
    public long share;
    public String grade;
    public UserLiveGrade userLivegrade;
    public long shareSale;

}
