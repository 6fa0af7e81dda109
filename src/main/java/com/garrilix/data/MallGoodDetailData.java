/*
 * Public fields for a commodity detail page: prices, stock, preference pairs, sized images,
 * purchase notes, a specification model and flash-sale data. The three timestamps share
 * milliseconds as their unit, so subtracting two of them gives a span in milliseconds; for
 * example, 90000 is 90 seconds. flashPromotionPrice is a String, unlike the double prices.
 */
package com.garrilix.data;

import java.util.List;

public class MallGoodDetailData {
    public String anchorUserId;
    public int commodityId;
    public String commodityName;
    public String descrip;
    public String thumbnail;
    public double livePrice;
    public double originalPrice;
    public int isSpec;
    public int isShelves;
    public String userPhone;
    public int repertory;
    public List<GoodPreference> preferences;
    public List<String> backdrop;
    public List<MallBuyInformationModel> buyShouldKnow;
    public List<MallGoodsImageModel> detailsWithHeight;
    public MallSpecificationsModel commoditySkuVO;
    public long startTimeStamp;//秒杀开始时间时间戳 单位：毫秒
    public long endTimeStamp;//秒杀结束时间时间戳 单位：毫秒
    public long currentTimeStamp;//服务器当前时间戳 单位：毫秒
    public String flashPromotionPrice;//秒杀价
    public int flashPromotionLimit;//秒杀抢购数量
    public int flashStatus;//秒杀状态 0未开始 1进行中 -1已结束
    public int isMultiSpec;//是否多规格，1是，0否
}
