/*
 * Describes one commodity's detail view: price, images, description, stock, shelf and discount
 * flags, key-value preferences in the nested PreferencesBean, and specification entries. Most
 * getters return the stored value as is. getDiscount and getIsShelves replace a missing value with
 * a default, so callers of those two always get a non-null Integer. toString prints only some of
 * the fields.
 */
package com.garrilix.data;

import java.util.List;

public class LivingGoodsListDetailsE {

    private double livePrice;
    private String thumbnail;
    private String descrip;
    private int commodityId;
    private int isSpec;
    private int repertory;
    /**
     * isShelves and discount are boxed Integers, so an absent value stays null here. Their getters
     * supply the defaults.
     */
    private Integer isShelves;
    private Integer discount;
    private String commodityName;
    private List<PreferencesBean> preferences;
    private List<String> backdrop;
    private List<SpecificationE> specification;
    private List<String> details;


    /**
     * Declared as List<?> even though the field is List<String>. Callers can read elements only as
     * Object and cannot add to the list, while setBackdrop still takes List<String>.
     */
    public List<?> getBackdrop() {
        return backdrop;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getDescrip() {
        return descrip;
    }

    public List<String> getDetails() {
        return details;
    }

    /**
     * A null discount reads as 0. A stored value is unboxed for the conditional and reboxed on
     * return, so a stored 8 returns 8.
     */
    public Integer getDiscount() {
        return discount == null ? 0 : discount;
    }

    /**
     * A null isShelves reads as 1, not 0, so an unset shelf flag looks the same as a stored 1.
     */
    public Integer getIsShelves() {
        return isShelves == null ? 1 : isShelves;
    }

    public int getIsSpec() {
        return isSpec;
    }

    public double getLivePrice() {
        return livePrice;
    }

    public List<PreferencesBean> getPreferences() {
        return preferences;
    }

    public int getRepertory() {
        return repertory;
    }

    public List<SpecificationE> getSpecification() {
        return specification;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setBackdrop(List<String> backdrop) {
        this.backdrop = backdrop;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    public void setDetails(List<String> details) {
        this.details = details;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public void setIsShelves(Integer isShelves) {
        this.isShelves = isShelves;
    }

    public void setIsSpec(int isSpec) {
        this.isSpec = isSpec;
    }

    public void setLivePrice(double livePrice) {
        this.livePrice = livePrice;
    }

    public void setPreferences(List<PreferencesBean> preferences) {
        this.preferences = preferences;
    }

    public void setRepertory(int repertory) {
        this.repertory = repertory;
    }

    public void setSpecification(List<SpecificationE> specification) {
        this.specification = specification;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public String toString() {
        // Omits isSpec, repertory, isShelves and discount. Lists print through their own toString,
        // and PreferencesBean has no toString, so its entries appear as class name and hash code.
        return "LivingGoodsListDetailsE{" +
                "livePrice=" + livePrice +
                ", thumbnail='" + thumbnail + '\'' +
                ", descrip='" + descrip + '\'' +
                ", commodityId=" + commodityId +
                ", commodityName='" + commodityName + '\'' +
                ", preferences=" + preferences +
                ", backdrop=" + backdrop +
                ", specification=" + specification +
                ", details=" + details +
                '}';
    }

    /**
     * Static nested pair of paramText and paramValue that needs no enclosing instance. It matches
     * GoodPreference field for field but is a separate type, so neither can be assigned to the
     * other.
     */
    public static class PreferencesBean {

        private String paramText;
        private String paramValue;

        public String getParamText() {
            return paramText;
        }

        public String getParamValue() {
            return paramValue;
        }

        public void setParamText(String paramText) {
            this.paramText = paramText;
        }

        public void setParamValue(String paramValue) {
            this.paramValue = paramValue;
        }

    }

}
