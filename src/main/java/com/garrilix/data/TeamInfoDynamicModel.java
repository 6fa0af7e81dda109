/*
 * One team dynamic entry: live-room fields inherited from TeamLiveModel plus poster, commodity and
 * notice data. grade and num are typed Object, so readers must check the runtime type before using
 * them.
 */
package com.garrilix.data;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 团队动态数据
 */

public class TeamInfoDynamicModel extends TeamLiveModel implements Serializable {

public String       id;
public String       headimgurl;
public Long         assist;
public int          classify;
public List<String> commodityList;
public int          commodityNum;
public Object       grade;
public String       invitationCode;
public int          isRemind;
public String       liveName;
public String       nickname;
public String       noticeTopic;
public Object       num;
public int          praise;
public Double       sales;
}
