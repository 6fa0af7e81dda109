/*
 * Adapts a paged result of Goods to BasePageInfo. getListData returns records, getTotalPage
 * returns pages, and isEmpty is true when records is null or has no items.
 */
package com.garrilix.data;

import java.util.List;

public class CommodityRecommend implements BasePageInfo<Goods> {

    public int current;
    public boolean hitCount;
    public boolean optimizeCountSql;
    public int pages;
    public List<Goods> records;
    public boolean searchCount;
    public int size;
    public int total;

    @Override
    public List<Goods> getListData() {
        return records;
    }

    @Override
    public int getPageIndex() {
        // Always returns 0, and setPageIndex ignores its argument, so the current field is never
        // exposed through the interface.
        return 0;
    }

    @Override
    public void setPageIndex(int pageIndex) {

    }

    @Override
    public int getTotalPage() {
        // Returns pages, the total page count.
        return pages;
    }

    @Override
    public boolean isEmpty() {
        return records == null || records.isEmpty();
    }
}
