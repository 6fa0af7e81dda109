/*
 * Bundles a commodity's spec type groups, SKU variants and spec type names.
 */
package com.garrilix.data;

import java.util.List;

public class MallSpecificationsModel {
    public List<GoodSpecificationsTypeModel> specItemVOList;
    public List<GoodSpecificationsModel> skuList;
    public List<String> specList;//规格类型 集合
}
