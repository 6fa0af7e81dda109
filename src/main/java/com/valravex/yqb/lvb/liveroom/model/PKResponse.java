package com.valravex.yqb.lvb.liveroom.model;

/**
 * PK应答（type "response"，result "accept"/"reject"），timestamp 为毫秒
 */
public class PKResponse {
    public String accelerateURL;
    public String reason;
    public String result;
    public String roomID;
    public long timestamp;
    public String type;
}
