package com.garrilix.data;

/**
 * <p>
 * 购物车商品数量
 */

public class ShoppingCartNumModel {
/**
 * Total quantity of goods, not the number of distinct lines.
 */
public int count;//购物车商品总数量
}
