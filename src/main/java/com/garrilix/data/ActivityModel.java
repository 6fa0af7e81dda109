/*
 * Public-field holder for an activity, linking a commodityId to a double price, text conditions
 * and limits, and integer type and isOpen codes.
 */
package com.garrilix.data;

public class ActivityModel {

    public int commodityId;
    public String conditions;
    public String del;
    public String description;
    public int id;
    public String image;
    public int isOpen;
    public String limits;
    public String name;
    public double price;
    public int type;
    public String userId;

}
