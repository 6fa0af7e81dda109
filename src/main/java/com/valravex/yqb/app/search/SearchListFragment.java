/*
 * Search screen that mixes a fixed recommendation block with paged live-room results in one
 * two-column staggered grid. initView fills recommendItems with a title string, three
 * ContactFocusModel placeholders and a Boolean "more" marker, and copies them into displayItems,
 * the list the adapter shows. A search from the keyboard stores the keyword, clears the lists and
 * calls onLoadData; the presenter reads the keyword back through getSearchKey. Each updateView
 * call then rebuilds the search-result section after the recommendations. An item decoration
 * spaces Room cells by their index within the result section and by their grid column.
 */
package com.valravex.yqb.app.search;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.main.live.LiveRoomBinder;
import com.valravex.yqb.app.search.binder.MoreViewBinder;
import com.valravex.yqb.app.search.binder.QueryTitleBinder;
import com.valravex.yqb.app.search.binder.UserListBinder;
import com.valravex.yqb.common.fragment.BaseNewMvpListFragment;
import com.valravex.yqb.common.popup.keyboard.KeyboardUtils;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.widget.ClearEditText;
import com.valravex.yqb.common.widget.multitype.MultiTypeAdapter;
import com.garrilix.data.ContactFocusModel;
import com.garrilix.data.Room;
import com.garrilix.data.base.PageBean;

import java.util.ArrayList;
import java.util.List;

public class SearchListFragment extends BaseNewMvpListFragment<SearchListPresenter, SearchListView, PageBean<Room>, Room> implements SearchListView {
  private ClearEditText searchEdit;
  private TextView closeButton;
  private ConstraintLayout titleBarLayout;
  /**
   * Keyword sent with each request; set from the "name" argument or from the search field.
   */
  private String searchKey;

  // 推荐列表
  private List<Object> recommendItems = new ArrayList<>();
  /**
   * Search section as shown: a section title string followed by every Room loaded so far, across
   * pages.
   */
  private List<Object> searchResults = new ArrayList<>();
  //显示
  private List<Object> displayItems = new ArrayList<>();

  /**
   * Resets before a new search: the display and result lists are emptied (recommendations
   * included), the adapter is told to redraw and the loading state is shown; updateView restores
   * the recommendations on the next non-empty page.
   */
  private void clearLists() {
    displayItems.clear();
    searchResults.clear();
    adapter.notifyDataSetChanged();
    if (null != mStatePageManager) {
      mStatePageManager.showLoading();
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_search_list;
  }

  @Override
  protected RecyclerView.LayoutManager getLayoutManager() {
    // Two vertical spans; the item decoration's even/odd span check depends on this column count.
    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    return layoutManager;
  }

  @Override
  protected boolean initToLoadData() {
    // Returns false; loads are started from the keyboard search action through onLoadData.
    return false;
  }

  @Override
  protected Object getPageStateView() {
    return swipRefreshLayout;
  }

  @Override
  public String getSearchKey() {
    // Read by SearchListPresenterImpl when it builds the request parameters.
    return searchKey;
  }

  @Override
  protected View getTitleBar() {
    return titleBarLayout;
  }

  /**
   * Takes the initial keyword from the fragment arguments under "name"; it stays null when there
   * are no arguments.
   */
  @Override
  protected void initData() {
    super.initData();
    Bundle bundle = getArguments();
    if (bundle != null) {
      searchKey = bundle.getString("name");
    }
  }

  @Override
  protected void initPresenter() {
    mPresenter = new SearchListPresenterImpl(new SearchListModelImpl(getContext()));
  }

  @Override
  protected void initView(View view) {
    super.initView(view);

    SearchListFragment.this.titleBarLayout = (ConstraintLayout) view.findViewById(R.id.ly_search_title);
    SearchListFragment.this.searchEdit = (ClearEditText) view.findViewById(R.id.edit_search);
    SearchListFragment.this.closeButton = (TextView) view.findViewById(R.id.btn_destruction_page);
    closeButton.setOnClickListener(this);

    // Opens the keyboard straight away and pre-fills the field with any keyword from the
    // arguments, with the cursor at its end.
    KeyboardUtils.showKeyboard(searchEdit);
    if (!TextUtils.isEmpty(searchKey)) {
      searchEdit.setText(searchKey);
      searchEdit.setSelection(searchKey.length());
    }
    // Handles only the keyboard's search action; other actions return false and are left to the
    // system.
    searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          String keyword = searchEdit.getText().toString();
          // An empty keyword shows a tip and consumes the action without loading.
          if (TextUtils.isEmpty(keyword)) {
            showTip(R.string.search_key_empty_tip);
            return true;
          }
          // The keyword is stored before onLoadData because the presenter reads it back through
          // getSearchKey while building the request.
          SearchListFragment.this.searchKey = keyword;
          isInit = true;
          KeyboardUtils.close(searchEdit);
          // Lists are cleared first so the results of the previous keyword are not kept when the
          // new page arrives.
          clearLists();
          onLoadData();
        }
        return false;
      }
    });

    recyclerView.setBackgroundColor(getActivity().getResources().getColor(R.color._ffffff));

    // Adds spacing to Room cells only; the title, user and "more" rows get no offsets.
    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The layout position is used as an index into displayItems, so the list must match what
        // the adapter shows.
        int adapterPosition = parent.getChildLayoutPosition(view);

        if (displayItems.get(adapterPosition) instanceof Room) {
          StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
          int spanIndex = params.getSpanIndex();

          outRect.right = DensityUtils.dp2px(8);
          outRect.left = DensityUtils.dp2px(0);

          // 动态计算 adapterPosition
          adapterPosition = (null == recommendItems || (0 >= recommendItems.size())) ? (adapterPosition - 1) : (adapterPosition - recommendItems.size() - 1);

          // Indices 0 and 1 form the first grid row, so only those two cells get the 8dp top gap.
          if (1 >= adapterPosition) {
            outRect.top = DensityUtils.dp2px(8);
          } else {
            outRect.top = DensityUtils.dp2px(0);
          }
          // Even spans (the left column) get 8dp on the left and none on the right; odd spans keep
          // 8dp on the right, so there are no doubled gaps between columns.
          if (0 == (spanIndex % 2)) {
            outRect.left = DensityUtils.dp2px(8);
            outRect.right = DensityUtils.dp2px(0);
          }
        }
      }
    });

    // Pull-to-refresh is turned off; new content comes only from searches and loading more.
    swipRefreshLayout.setEnableRefresh(false);

    // Builds the recommendation block in display order: a title string, three user entries and a
    // Boolean marker; each of these classes has a binder registered in initAdapter.
    recommendItems.add("相关用户");
    recommendItems.add(new ContactFocusModel());
    recommendItems.add(new ContactFocusModel());
    recommendItems.add(new ContactFocusModel());
    // 查看更多
    recommendItems.add(true);

    displayItems.addAll(recommendItems);
  }

  @Override
  public void onClick(View view) {
    // Finishes the host activity when the close button is clicked.
    super.onClick(view);
    switch (view.getId()) {
      case R.id.btn_destruction_page:
        getActivity().finish();
        break;
    }
  }

  @Override
  public void updateView(PageBean<Room> roomPageBean, boolean isloadMore) {
    // Pages that are null or empty leave the lists unchanged; only the state view below is
    // updated.
    if (roomPageBean != null && roomPageBean.getListData() != null && roomPageBean.getListData().size() > 0) {
      // 删除搜索结果
      if (displayItems != null && displayItems.size() > 0 && searchResults != null && searchResults.size() > 0) {
        // Removes the old result section from the display so that the accumulated list can be
        // reinserted in one piece below.
        displayItems.removeAll(searchResults);
      }
      // The section title is added once, on the first page of a search; pages loaded later are
      // appended after it.
      if (!isloadMore) searchResults.add("相关直播");
      searchResults.addAll(roomPageBean.getListData());

      if (displayItems == null) {
        displayItems = new ArrayList<>();
      }

      if (recommendItems != null && recommendItems.size() > 0) {
        // Restores the recommendations when clearLists has emptied the display list, then inserts
        // all results right after them at index recommendItems.size().
        if(displayItems.size()==0)displayItems.addAll(recommendItems);
        displayItems.addAll(recommendItems.size(), searchResults);
      } else {
        displayItems.addAll(searchResults);
      }

      // With 5 recommendations and a first page of 10 rooms, displayItems holds 16 entries; a
      // second page of 10 makes 26, and positions 16 to 25 are reported.
      if (adapter.getItems() == null || adapter.getItems().size() == 0) {
        adapter.setItems(displayItems);
      } else {
        // Reports only the newly appended tail as inserted, starting at the display size minus
        // the page size.
        adapter.notifyItemRangeInserted(displayItems.size() - roomPageBean.getListData().size(), roomPageBean.getListData().size());
      }
    }

    if (null != mStatePageManager) {
      // The empty state appears only when nothing is shown at all; recommendations alone still
      // count as content.
      if ((null == displayItems) || (0 == displayItems.size())) {
        mStatePageManager.showEmpty("搜索无数据", R.mipmap.ic_all_no_data);
      } else {
        mStatePageManager.showContent();
      }
    }
  }

  @Override
  protected void initAdapter(MultiTypeAdapter adapter) {
    // Registers one binder per item class used in displayItems: Room results, String section
    // titles, the Boolean "more" marker and ContactFocusModel user entries.
    adapter.register(Room.class, new LiveRoomBinder(true, this));
    adapter.register(String.class, new QueryTitleBinder());
    adapter.register(Boolean.class, new MoreViewBinder());
    adapter.register(ContactFocusModel.class, new UserListBinder(this, this));
  }
}
