package com.garrilix.data;

import java.util.List;

/**
 * One category node. list holds child nodes of the same type, so the data forms a tree.
 */
public class MallClassificationData {
    public String ancestors;
    public int id;
    public String classifyName;
    public int parentId;
    public String imageUuid;
    public List<MallClassificationData> list;
    public int sort;


}
