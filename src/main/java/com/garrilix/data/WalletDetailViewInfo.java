package com.garrilix.data;

/**
 * One wallet history row; amount and num are kept as Strings for display.
 */
public class WalletDetailViewInfo {
public String amount;
public String content;
public String time;
//操作类型 0-提现到平台 1-提现到零钱,2-兑换豆芽/粉丝,41-粉丝礼物，42豆芽礼物
public int     type;
public String orderNo;
public String nickname;
public String num;

public String imgurl;
//1已使用 2未使用 3未成功提现
public Integer  status;

//	  1点赞  2关注  3 分享  4 礼物  5   观看时长 6 观看人数
public int label;
}
