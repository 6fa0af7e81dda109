/*
 * Search screen hosted by SearchListActivity that lists live rooms with SearchListAdapter and
 * plays a room when it is tapped. onLoadData is gated by autoLoad, so nothing loads until a
 * keyword exists from the "name" argument or from a keyboard search. The presenter reads the
 * keyword through getSearchKey. A tapped Room is turned into a single-item playlist and handed to
 * TxPlayActivity.
 */
package com.valravex.yqb.app.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.txplayer.TxPlayActivity;
import com.valravex.yqb.app.txplayer.TxPlayConstants;
import com.valravex.yqb.common.fragment.BaseMvpListFragment;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.popup.keyboard.KeyboardUtils;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.util.StatusBarUtils;
import com.garrilix.data.Room;
import com.garrilix.data.TxLiveModel;
import com.garrilix.data.base.PageBean;

import java.util.ArrayList;

public class SearchListFragment1 extends BaseMvpListFragment<SearchListPresenter, SearchListView, PageBean<Room>, Room>
    implements SearchListView {
  private EditText searchEdit;
  private Button cancelButton;
  private String searchKey;
  //有搜索关键字后才允许加载
  private boolean autoLoad = false;
  /**
   * The last tapped room, kept when itemClick hands it to playRoom.
   */
  private Room selectedRoom;

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  protected int getLayoutId() {
    return R.layout.fragment_search_anchor;
  }

  protected boolean canLoadMore() {
    // Returns true, allowing more pages to load once a search has enabled loading.
    return true;
  }

  @Override
  protected BaseRecyclerAdapter<Room> getListAdapter() {
    return new SearchListAdapter();
  }

  @Override
  public String getSearchKey() {
    return searchKey;
  }

  /**
   * Takes the initial keyword from the fragment arguments under "name".
   */
  protected void initData() {
    super.initData();
    Bundle bundle = getArguments();
    if (bundle != null) {
      searchKey = bundle.getString("name");
    }
  }

  protected void initPresenter() {
    mPresenter = new SearchListPresenterImpl(new SearchListModelImpl(getContext()));
  }

  protected void initView(View view) {
    super.initView(view);
    StatusBarUtils.applyStatusBarPadding(getActivity(), view.findViewById(R.id.lay_search));

    searchEdit = (EditText) view.findViewById(R.id.edt_search);
    KeyboardUtils.showKeyboard(searchEdit);
    // Fills the field with the argument keyword.
    searchEdit.setText(searchKey);
    searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles only the keyboard's search action; an empty keyword shows a tip and the action
        // is consumed without loading.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          String keyword = searchEdit.getText().toString();
          if (TextUtils.isEmpty(keyword)) {
            showTip(R.string.search_key_empty_tip);
            return true;
          }
          // The keyword is stored and loading is enabled before onLoadData, because the presenter
          // reads the keyword and the gate is checked there.
          searchKey = keyword;
          autoLoad = true;
          KeyboardUtils.close(searchEdit);
          onLoadData();
        }
        return false;
      }
    });
    cancelButton = (Button) view.findViewById(R.id.btn_cancel);
    cancelButton.setOnClickListener(this);
    // A keyword passed as an argument starts the first search at once, without waiting for the
    // keyboard action.
    if (!TextUtils.isEmpty(searchKey)) {
      autoLoad = true;
      onLoadData();
    }
  }

  /**
   * Any click handled here finishes the activity; only the cancel button is registered.
   */
  public void onClick(View view) {
    super.onClick(view);
    getActivity().finish();
  }

  public void onLoadData() {
    // Every load, including ones the base class starts, is dropped until autoLoad becomes true.
    if (autoLoad) super.onLoadData();
  }

  @Override
  protected void itemClick(Room room) {
    super.itemClick(room);
    if (room != null) {
      this.selectedRoom = room;
      playRoom(selectedRoom);
    }
  }

  /**
   * State 3 plays as VOD and any other state as live, keyed by the room's live id, with the room's
   * HTTP address set as the model's picture URL.
   */
  private void playRoom(Room room) {
    TxLiveModel model = new TxLiveModel(room.getState() == 3 ?
        TxPlayConstants.TYPE_VOD : TxPlayConstants.TYPE_LIVE, room.getLiveId());
    model.picUrl = room.getHttpAddress();
    ArrayList<TxLiveModel> list = new ArrayList<>();
    list.add(model);
    // Passes a one-item list, so the player gets only the tapped room.
    TxPlayActivity.foword(getActivity(), list);
  }
}
