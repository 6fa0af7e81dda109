/*
 * Groups cart lines for one supplier: a name, a supplierId, a selection flag and the trolleys list
 * of MallShopCarGoodsModel entries. isSelected has no accessor and is read through the public
 * field. Nothing here keeps it in step with the lines' own isSelected flags.
 */
package com.garrilix.data;

import java.util.List;

public class MallShopCartData {
    public boolean isSelected;
    public String name;
    public int supplierId;
    public List<MallShopCarGoodsModel> trolleys;

    public String getName() {
        return name;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public List<MallShopCarGoodsModel> getTrolleys() {
        return trolleys;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public void setTrolleys(List<MallShopCarGoodsModel> trolleys) {
        this.trolleys = trolleys;
    }
}
