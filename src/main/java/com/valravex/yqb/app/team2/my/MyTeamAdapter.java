/*
 * Adapts a list of team members into rows of item_my_team_view, each showing a head image,
 * nickname, live duration and formatted counters. The base adapter's holder constructor receives
 * the layout id and parent. initView caches the child views once per holder, and setData fills
 * them each time a member is bound.
 */
package com.valravex.yqb.app.team2.my;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.garrilix.data.TeamMembers;

public class MyTeamAdapter extends BaseRecyclerAdapter<TeamMembers> {
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MemberViewHolder(R.layout.item_my_team_view, parent);
    }

    /**
     * Uses the same tv_members_* view ids as the fragment's own-member summary, so one member
     * layout serves both places.
     */
    class MemberViewHolder extends BaseViewHolder<TeamMembers> {

        private YqbSimpleDraweeView headView;
        private TextView liveNumView, watchNumView, shareNumView, focusNumView, salesAmountView, nameView, liveTimeView;

        public MemberViewHolder(int vId, ViewGroup viewGroup) {
            super(vId, viewGroup);
        }

        @Override
        public void initView(View itemView) {
            headView = (YqbSimpleDraweeView) itemView.findViewById(R.id.iv_members_head_item);
            nameView = (TextView) itemView.findViewById(R.id.tv_members_name);
            liveNumView = (TextView) itemView.findViewById(R.id.tv_members_live_number);
            liveTimeView = (TextView) itemView.findViewById(R.id.tv_members_live_time);
            watchNumView = (TextView) itemView.findViewById(R.id.tv_members_watch_number);
            shareNumView = (TextView) itemView.findViewById(R.id.tv_members_share_number);
            focusNumView = (TextView) itemView.findViewById(R.id.tv_members_focus_number);
            salesAmountView = (TextView) itemView.findViewById(R.id.tv_members_sales_amount);
        }

        @Override
        public void setData(TeamMembers bean, int position) {
            // A null member leaves the recycled row showing whatever it was last bound to.
            if (bean == null)
                return;
            headView.setImageURI(bean.headimgurl);
            nameView.setText(bean.nickname);
            // Each counter is converted to a Long before formatting. Live and share counts go
            // through formatCountTimes, while watch, praise and sales go through formatCountWan.
            liveNumView.setText(TimeUtils.formatCountTimes(Long.valueOf(bean.play)));
            liveTimeView.setText(bean.getTotalTime());
            watchNumView.setText(TimeUtils.formatCountWan(Long.valueOf(bean.watch)));
            shareNumView.setText(TimeUtils.formatCountTimes(Long.valueOf(bean.share)));
            focusNumView.setText(TimeUtils.formatCountWan(Long.valueOf(bean.praise)));
            salesAmountView.setText(TimeUtils.formatCountWan(Long.valueOf(bean.sales)));
        }
    }
}
