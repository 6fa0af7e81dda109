package com.garrilix.data;

/**
 * One entry of the message list.
 */
public class Message {

    /**
     * All fields stay strings as received; addTime is not parsed into a date here.
     */
    public String type;//消息类型
    public String addTime;//时间
    public String title;//标题
    public String content;//内容
    public String imageUrl;//图片地址

    public String getType() {
        return type;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
