/*
 * Public fields for one commodity list entry, with prices as doubles and a list of tag names.
 */
package com.garrilix.data;

import java.util.List;

public class MallGoodsItem {
    public int id;
    public int commodityId;
    public String commodityName;
    public double livePrice;//直播价
    public double originalPrice;//原价
    public String thumbnail;
    private int anchorUserId;//生成分享链接的主播id
    private String nickname;
    public List<String> tagList;//标签名称集合
}
