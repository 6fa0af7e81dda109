/*
 * Serializable grade record with public fields: grade value, level, name, type and ids.
 */
package com.garrilix.data;

import java.io.Serializable;

public class UserLiveGrade implements Serializable {

public long   grade;
public int    gradeLevel;
public String gradeName;
public int    gradeType;
public int    id;
public int    liveUserId;
public int    userId;
}
