/*
 * Serializable record of a user name, a notice id and a reminder flag, all set together by its
 * only constructor.
 */
package com.garrilix.data;

import java.io.Serializable;

public class Noticer implements Serializable {
    public String userName;
    public String noticeId;
    public int isRemind=0;
    public Noticer(String userName, String noticeId, int isRemind){
        this.userName=userName;
        this.noticeId=noticeId;
        this.isRemind=isRemind;
    }
}
