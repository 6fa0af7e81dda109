/*
 * Binds team members to two row layouts: members with status 1 get the live row with a team image,
 * and all others get the non-live row. getItemViewType picks the layout and also records the first
 * non-live position it is asked about as the selected one. NoLiveViewHolder then shows its top
 * line only on that row. The fragment resets the selection to -1 on each first-page load so the
 * choice is made again for the new list.
 */
package com.valravex.yqb.app.team2.details;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.garrilix.data.TeamMembers;

public class TeamDetailsAdapter extends BaseRecyclerAdapter<TeamMembers> {
    private final int TYPE_LIVE = 0;
    private final int TYPE_NO_LIVE = 1;
    /**
     * Holds -1 until getItemViewType records a non-live position; only the matching non-live row
     * shows its top line.
     */
    private int selectedPosition = -1;//选中的position

    /**
     * Example: statuses [1, 1, 0, 0] asked in order give live types for 0 and 1, then position 2
     * is stored as selected and the later call for 3 leaves it alone. The choice follows the order
     * in which RecyclerView asks for types, not the smallest index.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItemDatas().get(position).status == 1)
            return TYPE_LIVE;
        if (selectedPosition == -1) {
            selectedPosition = position;
        }

        return TYPE_NO_LIVE;
    }

    /**
     * Passing -1 lets the next getItemViewType call on a non-live row claim the selection.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LIVE) {
            return new LiveViewHolder(R.layout.item_team_details_view, parent);
        }
        return new NoLiveViewHolder(R.layout.item_team_details_no_live_view, parent);
    }

    class LiveViewHolder extends BaseViewHolder<TeamMembers> {

        private YqbSimpleDraweeView avatar, teamImage;
        private TextView nameText, watchText, shareText;

        public LiveViewHolder(int layoutRes, ViewGroup parent) {
            super(layoutRes, parent);
        }

        @Override
        public void setData(TeamMembers item, int position) {
            if (item != null) {
                avatar.setImageURI(item.headimgurl);
                nameText.setText(item.nickname);
                // Both counts are converted with Long.valueOf before formatting, and watch and
                // share use different TimeUtils formatters.
                watchText.setText(TimeUtils.formatCountWan(Long.valueOf(item.watch)));
                shareText.setText(TimeUtils.formatCountTimes(Long.valueOf(item.share)));
                teamImage.setImageURI(item.httpAddress);
            }
        }

        @Override
        public void initView(View itemView) {
            FrameLayout mFrameLayout = itemView.findViewById(R.id.ly_head);
            avatar = itemView.findViewById(R.id.iv_header);
            nameText = itemView.findViewById(R.id.tv_name);
            watchText = itemView.findViewById(R.id.tv_watch_number);
            shareText = itemView.findViewById(R.id.tv_share_number);
            teamImage = itemView.findViewById(R.id.iv_team);
            View lineView = itemView.findViewById(R.id.line_view);
        }

    }

    class NoLiveViewHolder extends BaseViewHolder<TeamMembers> {

        private YqbSimpleDraweeView avatar;
        private TextView nameText, watchText, shareText;
        private View lineTopView;

        public NoLiveViewHolder(int layoutRes, ViewGroup parent) {
            super(layoutRes, parent);
        }

        @Override
        public void setData(TeamMembers item, int position) {
            if (item != null) {
                avatar.setImageURI(item.headimgurl);
                nameText.setText(item.nickname);
                watchText.setText(TimeUtils.formatCountWan(Long.valueOf(item.watch)));
                shareText.setText(TimeUtils.formatCountTimes(Long.valueOf(item.share)));
            }
            // Visibility is set both ways because holders are recycled; a holder reused from the
            // selected row would otherwise keep its line visible.
            if (selectedPosition == position) {
                lineTopView.setVisibility(View.VISIBLE);
            } else {
                lineTopView.setVisibility(View.GONE);
            }
        }

        @Override
        public void initView(View itemView) {
            avatar = itemView.findViewById(R.id.iv_header);
            nameText = itemView.findViewById(R.id.tv_name);
            watchText = itemView.findViewById(R.id.tv_watch_number);
            shareText = itemView.findViewById(R.id.tv_share_number);
            View lineView = itemView.findViewById(R.id.line_view);
            lineTopView = itemView.findViewById(R.id.line_top_view);
        }

    }

}
