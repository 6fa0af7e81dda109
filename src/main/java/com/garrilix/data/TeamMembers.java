/*
 * One team member's live stats, held in public fields.
 */
package com.garrilix.data;

import java.io.Serializable;

public class TeamMembers implements Serializable {


public String httpAddress;
public String invitationCode;
public String headimgurl;
public String liveId;
public String nickname;
public long   play;
public long   praise;
public long   sales;
public long   share;
public int    status;
public String totalTime;
public int    userId;
public long   watch;

public String getTotalTime() {
	// Appends "h" to the stored text and gives "0h" for null or empty; for example "12" becomes
	// "12h".
	return totalTime != null && !totalTime.equals("") ? totalTime + "h" : "0h";
}
}
