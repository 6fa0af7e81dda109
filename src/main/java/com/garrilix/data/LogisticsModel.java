/*
 * One tracking step. Action is a boxed Integer, so it may be null, while state is a primitive int.
 */
package com.garrilix.data;

public class LogisticsModel {
    public String AcceptTime;
    public String AcceptStation;
    public Integer Action;
    public String stateName;
    public int state;//1为已揽件，2为在途中，201为到达待取
}
