package com.valravex.yqb.common.pagestate;

/**
 * @description 页面状态回调
 */
public interface PageStateCallback {

}
