/*
 * Empty class with no fields or methods; it only supplies a type name.
 */
package com.garrilix.data;

public class CommoditySkuVOModel {
}
