package com.garrilix.data;

import java.util.List;

/**
 * The same type serves as a spec group and as its buttons, so list nests one level.
 */
public class GoodSpecificationsTypeModel {
    public String name;//规格名称
    public boolean isChoose = true;//是否被选中 默认本身不能点击
    public List<GoodSpecificationsTypeModel> list;//规格按钮集合
    /**
     * -1 means nothing is selected yet; valid picks are indexes into list.
     */
    public int selectNum = -1;//选中的第几个
}
