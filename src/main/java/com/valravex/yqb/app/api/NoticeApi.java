/*
 * Relative server paths for trailer requests: the home, full and own lists, the publish check,
 * delete, details, and booking or cancelling a reminder.
 */
package com.valravex.yqb.app.api;

/**
 * Server paths of the trailer (notice) requests.
 */
public class NoticeApi {

    /**
     * 首页直播预告列表
     */
    public static final String getHomeNoticePageList = "notice/homeNoticePageList";
    /**
     * 预告列表
     */
    public static final String getNoticePageList = "notice/noticePageList";
    /**
     * 我的预告列表
     */
    public static final String getNoticeByUserIdPageList = "notice/noticeByUserIdPageList";
    /**
     * 是否可以发布预告
     */
    public static final String isAddNotice = "notice/isAddNotice";
    /**
     * 删除预告
     */
    public static final String removeNotice = "notice/removeNotice";
    /**
     * 预告详情
     */
    public static final String DETAILS = "notice/noticeDetails";
    /**
     * 预约提醒
     */
    public static final String addNoticeDetails = "notice/addNoticeDetails";
    /**
     * 取消提醒
     */
    public static final String removeNoticeDetails = "notice/removeNoticeDetails";
    /**
     * REMIND and CANCEL_REMIND are second names for the two reminder paths above, so each pair of
     * names reaches the same endpoint.
     */
    public static final String REMIND = addNoticeDetails;
    public static final String CANCEL_REMIND = removeNoticeDetails;
}
