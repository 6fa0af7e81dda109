/*
 * Describes one supplier's part of a cart submission: the business name, a supplierId and a list
 * of CommoditysBean lines. Each line names a commodity, its amount and spec, plus anchor, share,
 * discount and live details. All fields are public and also have getters and setters, apart from
 * the exceptions noted below.
 */
package com.garrilix.data;

import java.util.List;

public class CartSubmitE  {

    public String businessName;
    public int supplierId;
    public List<CommoditysBean> commoditys;

    public String getBusinessName() {
        return businessName;
    }

    public List<CommoditysBean> getCommoditys() {
        return commoditys;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setCommoditys(List<CommoditysBean> commoditys) {
        this.commoditys = commoditys;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    /**
     * One line item; anchorUserId and tempSpecId are long while commodityId and amount are int.
     */
    public static class CommoditysBean {

        public int amount;
        public long anchorUserId;
        public int commodityId;
        public long tempSpecId;
        /**
         * shareId, discountType and liveId have no getters or setters, so they are reached only as
         * public fields.
         */
        public String shareId;
        public String discountType;
        public String liveId;
        

        public int getAmount() {
            return amount;
        }

        public long getAnchorUserId() {
            return anchorUserId;
        }

        public int getCommodityId() {
            return commodityId;
        }

        public long getTempSpecId() {
            return tempSpecId;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setAnchorUserId(long anchorUserId) {
            this.anchorUserId = anchorUserId;
        }

        public void setCommodityId(int commodityId) {
            this.commodityId = commodityId;
        }

        public void setTempSpecId(long tempSpecId) {
            this.tempSpecId = tempSpecId;
        }
    }
}
