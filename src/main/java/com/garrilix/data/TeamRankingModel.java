/*
 * A ranking row: inherited live-room data plus the team's name, images and totals.
 */
package com.garrilix.data;

public class TeamRankingModel extends TeamLiveModel {

public String brandPictures;
public String createTime;
public String headImage;
public String headimgurl;
public String invitationCode;
public String name;
public String nickname;
public Long   num;
public String slogan;
public String topic;
public String total;

//团队直播时长
public String getTotalTime() {
	// Formats the inherited totalTime: "3" gives "3h", and null or empty gives "0h".
	return totalTime != null && !"".equals(totalTime) ? totalTime + "h" : "0h";
}

}
