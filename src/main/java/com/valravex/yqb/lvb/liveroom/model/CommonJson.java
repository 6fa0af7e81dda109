package com.valravex.yqb.lvb.liveroom.model;

/**
 * IM 自定义消息的外层：cmd 决定 data 的类型
 */
public class CommonJson<T> {
    public String cmd;
    public T data;
}
