/*
 * Live-room fields that team dynamics and ranking entries share through inheritance. status and
 * the counters are boxed and may be null, and userId here is a String.
 */
package com.garrilix.data;

import java.io.Serializable;

/**
 * <p>
 * 直播间数据
 */

public class TeamLiveModel implements Serializable {
public String          httpAddress;
public Long            concernNum;
public String          isConcerns;
public String          liveId;
public Long            liveTime;
public Long            play;
public UserLiveGrade   yqbUserLivegrade;
public Integer         status;
public Long            share;
public String          totalTime;
public String          userId;
public Long            watch;
}
