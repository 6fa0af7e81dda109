/*
 * A title and content pair of text, both null until assigned.
 */
package com.garrilix.data;

public class MallBuyInformationModel {
    public String content;
    public String title;
}
