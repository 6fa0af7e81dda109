/*
 * Wraps a generic list for the BasePageInfo interface. getListData returns liveingList, and
 * isEmpty treats a null list and a zero-size list alike. The page index is only stored as set, and
 * getTotalPage always returns 0.
 */
package com.garrilix.data;

import java.util.List;

public class LivePageBean<T> implements BasePageInfo<T> {
    private String addTime;
    private List<T> liveingList;
    public int mPageIndex;

    public String getAddTime() {
        return addTime;
    }

    @Override
    public List<T> getListData() {
        return liveingList;
    }

    @Override
    public int getPageIndex() {
        return mPageIndex;
    }

    @Override
    public void setPageIndex(int pageIndex) {
mPageIndex=pageIndex;
    }

    @Override
    public int getTotalPage() {
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return liveingList == null || liveingList.size() == 0;
    }

}
