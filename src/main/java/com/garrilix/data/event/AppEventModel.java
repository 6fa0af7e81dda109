/*
 * Carries an app-wide event as a string key plus an optional payload. The static constants name
 * the known events, and a receiver compares eventKey against them to decide how to read
 * eventValue.
 */
package com.garrilix.data.event;

public class AppEventModel {
    /**
     * 首页直播间的指令
     */
    public static final String HOME_LIVE = "HOME_LIVE";

    public static final String REFRESH_PERSONAL_INFORMATION = "REFRESH_PERSONAL_INFORMATION";

    //登录成功
    public static final String LOGIN_SUCCESSFULLY_EVENT = "LOGIN_SUCCESSFULLY";

    /*刷新关注列表*/
    public static final String FOCUS_EVENT = "FOCUS_EVENT";

    public String eventKey;
    public Object eventValue;

    /*通知购物车删除事件*/
    public static final String SHOPPING_CART_DELETE = "SHOPPING_CART_DELETE";

    /**
     * eventValue stays null with this constructor, which suits events that carry only their key.
     */
    public AppEventModel( String eventKey) {
        this.eventKey = eventKey;
    }

    public AppEventModel( String eventKey, Object eventValue) {
        this.eventKey = eventKey;
        this.eventValue = eventValue;
    }



    //开团提醒通知
    public static final String TRAILER_REMIND_EVENT = "TRAILER_REMIND_EVENT";
}
