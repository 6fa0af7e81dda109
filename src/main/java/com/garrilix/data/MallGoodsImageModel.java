/*
 * An image address with its int height and width.
 */
package com.garrilix.data;

public class MallGoodsImageModel {
    public int id;
    public String httpAddress;
    public int height;
    public int width;
}
