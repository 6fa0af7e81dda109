/*
 * Contract for a view that loads paged goods through DataLoader. It also asks for a page of
 * categories and submits a goods choice, each with server parameters and an RxJava observer that
 * receives the result.
 */
package com.valravex.yqb.app.shop.select;

import com.valravex.yqb.common.fragment.DataLoader;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.garrilix.data.Classify;
import com.garrilix.data.Goods;
import com.garrilix.data.base.PageBean;
import io.reactivex.Observer;

/**
 * 商品列表
 */

public interface GoodsListView extends DataLoader<PageBean<Goods>> {
    void requestClassify(Observer<PageBean<Classify>> observer, BaseYqbServer httpParams);
    void chooseGood(Observer<String> observer, BaseYqbServer httpParams);
}
