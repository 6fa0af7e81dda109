/*
 * Recycler adapter that shows search results as anchor rows. Every position uses one view type and
 * one holder, which inflates the anchor item layout and fills its header image, live name,
 * nickname and state label from a Room.
 */
package com.valravex.yqb.app.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.garrilix.data.Room;

public class SearchListAdapter extends BaseRecyclerAdapter<Room> {
  @NonNull
  @Override
  public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // One holder type for every position, matching the constant view type below.
    return new AnchorViewHolder(R.layout.item_search_anchor, parent);
  }

  @Override
  public int getItemViewType(int position) {
    // A single view type of 0 means every row shares the anchor layout.
    return 0;
  }

  /**
   * Holder whose fields are looked up in initView and read in setData, so initView must run before
   * setData.
   */
  class AnchorViewHolder extends BaseViewHolder<Room> {
    YqbSimpleDraweeView headerImage;
    TextView nameView, nicknameView, stateView;

    public AnchorViewHolder(int layoutId, ViewGroup parent) {
      super(layoutId, parent);
    }

    @Override
    public void setData(Room room, int position) {
      nameView.setText(room.getLiveName());
      // Loads the header image from the room's URL string.
      headerImage.setImageURI(room.getHeadimgurl());
      nicknameView.setText(room.getNickname());
      // State 3 shows the replay label; any other state shows the live label, matching
      // SearchListFragment1.playRoom, which picks VOD playback for state 3.
      stateView.setText(3 == room.getState() ? "回放" : "直播中");
    }

    @Override
    public void initView(View view) {
      headerImage = (YqbSimpleDraweeView) view.findViewById(R.id.iv_header);
      nameView = (TextView) view.findViewById(R.id.tv_name);
      nicknameView = (TextView) view.findViewById(R.id.tv_nickname);
      stateView = (TextView) view.findViewById(R.id.tv_state);
    }
  }
}
