/*
 * A leaf tree node at level 1 describing one notice or short video, with its topic, cover, times,
 * owner and the commodity ids it features.
 */
package com.garrilix.data;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 预告
 */

public class TrailerModel extends TreeItem implements Serializable {

public List<Long> commodityIdList;
public String     files;
public String     headimgurl;
//预告
public String     id;
//是否是今日
public boolean    isTime;
//是否是直播
public boolean    isTrailerLive;
public String     liveId;
public String     liveTime;
//剩余直播时间(单位:毫秒)
public long       remainingTime;
public String     noticeCover;
//预告会有多少场，如果是0的话，点击预告时只能跳到对应的直播间。如果是>0,则点击预告可以跳到预告列表
public int        noticeDetailsCount;
//直播id
public String     noticeDetailsId;
//预告状态，预告超过liveTime时就应该过期了。
public int        noticeStatus;
public String     noticeTopic;
//预告类型，3-预告   4-短视频
public String     noticeType;
public String     noticeViceTopic;
public String     userId;
public String     userName;
public String     videoUrl;//短视频地址

@Override
public List getChilds() {
	// Returns null rather than an empty list, so tree walkers must null-check the children.
	return null;
}

@Override
public int getLevel() {
	return 1;
}
}
