package com.valravex.yqb.common.titlebar.base;

/**
 * @Description：Bar 标记接口
 */
public interface BarMarker {
}
