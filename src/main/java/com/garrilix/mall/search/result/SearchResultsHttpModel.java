/*
 * Gives the search results screen its data loading by reusing the main HTTP model for a page of
 * goods items, with nothing added.
 */
package com.garrilix.mall.search.result;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;
import com.garrilix.data.MallGoodsItem;
import com.garrilix.data.base.PageBean;

public class SearchResultsHttpModel extends OkGoMainModel<PageBean<MallGoodsItem>> implements SearchResultsModel {
    public SearchResultsHttpModel(Context context) {
        super(context);
    }
}
