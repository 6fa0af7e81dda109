/*
 * One tab entry with an id, name, sort order, remark, creation time and isDelete int.
 */
package com.garrilix.data;

public class MallSelectionTabModel {
    public int id;
    public String name;
    public int sort;
    public String remark;
    public String createTime;
    public int isDelete;
}
