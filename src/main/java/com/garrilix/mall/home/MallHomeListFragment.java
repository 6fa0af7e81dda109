/*
 * One tab of the mall home pager. It shows a two-column staggered grid of goods, loaded lazily
 * page by page through MallGoodsListPresenterImpl. The tab type read from the fragment arguments
 * is sent with every page request. The parent fragment's refresh layout drives its refresh and
 * load-more.
 */
package com.garrilix.mall.home;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.valravex.yqb.common.fragment.BaseNewMvpListFragment;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.widget.multitype.MultiTypeAdapter;
import com.garrilix.data.MallGoodsItem;
import com.garrilix.data.base.PageBean;
import com.garrilix.mall.R;
import com.garrilix.mall.details.GoodsDetailsActivity;
import com.garrilix.mall.home.adapter.MallGoodsBinder;

public class MallHomeListFragment
    extends BaseNewMvpListFragment<MallGoodsListPresenter, MallGoodsListView, PageBean<MallGoodsItem>, MallGoodsItem>
    implements
    MallGoodsListView {

  /**
   * Stays 0 until initData reads the "type" argument; getType hands it to every page request.
   */
  private int type = 0;

  @Override
  protected void initAdapter(MultiTypeAdapter adapter) {
    adapter.register(MallGoodsItem.class, new MallGoodsBinder(this));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_mall_home_list;
  }

  @Override
  protected RecyclerView.LayoutManager getLayoutManager() {
    // Two vertical columns, so items of different heights pack without row alignment.
    return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
  }

  @Override
  protected Object getPageStateView() {
    return recyclerView;
  }

  @Override
  public int getType() {
    return type;
  }

  @Override
  protected void initData() {
    super.initData();
    Bundle bundle = getArguments();
    if (bundle != null) {
      // Bundle.getInt returns 0 if the key is missing, which keeps the default.
      type = bundle.getInt("type");
    }
  }

  @Override
  protected void initPresenter() {
    mPresenter = new MallGoodsListPresenterImpl(new MallGoodsListModelImpl(getActivity()));
  }

  @Override
  protected void initView(View view) {
    super.initView(view);
    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
          @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int itemPosition = parent.getChildLayoutPosition(view);
        // Even span index means the left column: 12dp outside and 4dp inside. The two inner edges
        // add up to an 8dp gap between columns, matching the 8dp bottom spacing.
        if (((StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams()).getSpanIndex() % 2 == 0) {
          outRect.left = DensityUtils.dp2px(12);
          outRect.right = DensityUtils.dp2px(4);
        } else {
          outRect.left = DensityUtils.dp2px(4);
          outRect.right = DensityUtils.dp2px(12);
        }
        outRect.bottom = DensityUtils.dp2px(8);
      }
    });
  }

  @Override
  protected boolean isLazyLoad() {
    // The list loads only when the page first becomes visible, not when the pager creates it ahead
    // of time.
    return true;
  }

  @Override
  public void onItemClick(View view, int position) {
    super.onItemClick(view, position);
    Bundle bundle = new Bundle();
    // The commodity id is passed to the details screen as a string.
    bundle.putString("commodityId", String.valueOf(listData.get(position).commodityId));
    ActivityNavigator.startActivityWithBundle(GoodsDetailsActivity.class, bundle);
  }
}
