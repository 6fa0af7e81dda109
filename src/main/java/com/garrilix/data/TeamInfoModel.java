/*
 * Serializable team profile held in public fields. The counters are boxed Long, so they are null
 * until set, while userId defaults to 0.
 */
package com.garrilix.data;

import java.io.Serializable;

/**
 * <p>
 * 创建团队的信息
 */

public class TeamInfoModel implements Serializable {

public String brandPictures;
public String createTime;
public Long   creationNum;
public Long   fanNum;
public String headImage;
public String invitationCode;
public String name;
public Long   share;
public String shareAddress;
public String slogan;
public String topic;
public int    userId;
public Long   watch;
}
