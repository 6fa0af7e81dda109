/*
 * Groups the home screen's lists: rooms, banners, icons, categories, commodities, flash-sale items
 * and search keywords. Each list is null until filled.
 */
package com.garrilix.data;

import java.util.List;

public class MallHomeTopData {

    public List<Room> liveList;
    public List<MallGoodsItem> agricultureList;//农业商品
    public List<AppBanner> topBanner;//轮播图
    public List<AppBanner> iconList;//图标列表
    public List<MallClassificationData> topClassify;//热门分类
    public List<MallGoodsItem> flashList; //秒杀集合
    public List<String> searchKey; // 热门搜索


}
