/*
 * Search model that reuses the shared OkGoMainModel HTTP loading, typed to return a page of Room
 * entries.
 */
package com.valravex.yqb.app.search;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;
import com.garrilix.data.Room;
import com.garrilix.data.base.PageBean;

public class SearchListModelImpl extends OkGoMainModel<PageBean<Room>> implements SearchListModel {
  public SearchListModelImpl(Context context) {
    super(context);
  }
}
