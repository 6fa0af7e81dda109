/*
 * A page of results that is itself the item list: getListData returns this same object, so filling
 * the page fills the list. The page index is stored alongside for callers to set and read.
 */
package com.garrilix.data.base;

import com.garrilix.data.BasePageInfo;

import java.util.ArrayList;
import java.util.List;

public class PageBean<T> extends ArrayList<T> implements BasePageInfo<T> {
    private int mPageIndex;

    @Override
    public int getPageIndex() {
        return mPageIndex;
    }

    @Override
    public int getTotalPage() {
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public void setPageIndex(int pageIndex) {
        this.mPageIndex = pageIndex;
    }

    @Override
    public List<T> getListData() {
        return this;
    }
}
