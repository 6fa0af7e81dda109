/*
 * Holds two SearchKeyData lists, topList and keyword, both null until assigned.
 */
package com.garrilix.data;

import java.util.List;

public class SearchKeyListData {
    public List<SearchKeyData> topList;
    public List<SearchKeyData> keyword;

}
