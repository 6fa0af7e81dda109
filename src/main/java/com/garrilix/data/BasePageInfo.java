/*
 * Interface for one page of list results: the items, the current page index, the total page count
 * and an empty check.
 */
package com.garrilix.data;

import java.util.List;

public interface BasePageInfo<ItemData> {

    List<ItemData> getListData();

    int getPageIndex();

    int getTotalPage();

    boolean isEmpty();

    void setPageIndex(int pageIndex);

}
