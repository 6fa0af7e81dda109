/*
 * Serializable search entry with an id, a type code, a value and a title.
 */
package com.garrilix.data;

import java.io.Serializable;

public class SearchKeyData implements Serializable {
    public int id;
    public int type;//1直播间，2资讯，3商品
    public String val;
    public String title;
}
