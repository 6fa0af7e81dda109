/*
 * Integer codes for the three play modes the pager switches on.
 */
package com.valravex.yqb.app.txplayer;

public class TxPlayConstants {

    public static  int TYPE_LIVE = 1;//直播
    public static  int TYPE_VOD = 2;//点播，回放
    public static  int TYPE_LIVE_PUSH = 0;//直播推流
}
