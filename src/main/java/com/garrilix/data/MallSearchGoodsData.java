/*
 * Exposes search result rows through BasePageInfo, and isEmpty covers both null and empty rows.
 * The page methods are fixed at 0 and setPageIndex stores nothing, so total is the only count
 * kept.
 */
package com.garrilix.data;

import java.util.List;

public class MallSearchGoodsData implements BasePageInfo<MallGoodsItem> {
    public List<MallGoodsItem> rows;
    public int total;

    @Override
    public List<MallGoodsItem> getListData() {
        return rows;
    }

    @Override
    public boolean isEmpty() {
        return rows == null || rows.isEmpty();
    }

    @Override
    public int getPageIndex() {
        return 0;
    }

    @Override
    public void setPageIndex(int pageIndex) {

    }

    @Override
    public int getTotalPage() {
        return 0;
    }
}
