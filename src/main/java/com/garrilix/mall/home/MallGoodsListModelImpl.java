/*
 * Binds the paged goods loader contract to the OkGo-based main model, which supplies all loading
 * behavior; only construction is added here.
 */
package com.garrilix.mall.home;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;
import com.garrilix.data.MallGoodsItem;
import com.garrilix.data.base.PageBean;

public class MallGoodsListModelImpl extends OkGoMainModel<PageBean<MallGoodsItem>> implements MallGoodsListModel {

  public MallGoodsListModelImpl(Context context) {
    super(context);
  }
}
