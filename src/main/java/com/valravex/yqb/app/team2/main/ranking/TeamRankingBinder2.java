/*
 * Renders one row of a team ranking list: a one-based rank, the team name, formatted watch,
 * duration and live counts, a head image, and an animated live tag that appears only when the
 * model's status is positive. The binder inflates the row layout, the view holder caches its child
 * views once, and bindData fills them on every bind. The tag's visibility, set during binding,
 * decides what the attach and detach callbacks do. The frame animation starts when the row enters
 * the window and stops, with its drawable cleared, when the row leaves.
 */
package com.valravex.yqb.app.team2.main.ranking;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.TeamRankingModel;

public class TeamRankingBinder2 extends MultiTypeBinder<TeamRankingModel, TeamRankingBinder2.TeamRankingViewHolder> {

    public TeamRankingBinder2(ItemClickListener itemClickListener) {
        super(itemClickListener);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull TeamRankingViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The drawable is set again before starting because detaching clears it, so a row scrolled
        // back in would otherwise have nothing to animate. The cast relies on live_pay_anim
        // inflating to an AnimationDrawable.
        if (holder.tagAnimView.getVisibility() == View.VISIBLE) {
            holder.tagAnimView.setImageResource(R.drawable.live_pay_anim);
            ((AnimationDrawable) holder.tagAnimView.getDrawable()).start();
        }
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull TeamRankingViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stop the animation first, then drop the drawable so an off-screen row holds no running
        // frames; a hidden tag was already cleared by bindData.
        if (holder.tagAnimView.getVisibility() == View.VISIBLE) {
            ((AnimationDrawable) holder.tagAnimView.getDrawable()).stop();
            holder.tagAnimView.setImageDrawable(null);
        }
    }

    @NonNull
    @Override
    protected TeamRankingViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new TeamRankingViewHolder(inflater.inflate(R.layout.binder_team_ranking_list, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull TeamRankingViewHolder holder, @NonNull TeamRankingModel item, @NonNull int i) {
        // The adapter position is zero-based, so position 0 shows rank "1".
        holder.numView.setText(String.valueOf(i + 1));
        holder.bindData(item);
    }

    static class TeamRankingViewHolder extends RecyclerView.ViewHolder {

        private TextView numView, nameView, watchNumView, playTimeView, liveNumView;
        private YqbSimpleDraweeView headerView;
        private ImageView tagAnimView;

        TeamRankingViewHolder(@NonNull View itemView) {
            super(itemView);
            numView = (TextView) itemView.findViewById(R.id.tv_num);
            headerView = (YqbSimpleDraweeView) itemView.findViewById(R.id.iv_header);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            tagAnimView = (ImageView) itemView.findViewById(R.id.tv_tag_anim);
            watchNumView = (TextView) itemView.findViewById(R.id.tv_watch_num);
            playTimeView = (TextView) itemView.findViewById(R.id.tv_play_time);
            liveNumView = (TextView) itemView.findViewById(R.id.tv_live_num);
        }

        void bindData(@NonNull TeamRankingModel model) {
            this.nameView.setText(model.name);
            // Each counter is shown as a labelled string. Watch counts use the wan-style formatter
            // and live counts use the times formatter.
            this.watchNumView.setText(String.format("观看量:%s", TimeUtils.formatCountWan(model.watch)));
            this.playTimeView.setText(String.format("总时长:%s", model.getTotalTime()));
            this.liveNumView.setText(String.format("直播次:%s", TimeUtils.formatCountTimes(model.play)));
            this.headerView.setImageURI(model.headImage);
            // A null, zero or negative status hides the tag. Its drawable is also cleared so a
            // recycled row that last showed a live team does not keep the old animation.
            if (model.status != null && model.status > 0) {
                this.tagAnimView.setVisibility(View.VISIBLE);
                this.tagAnimView.setImageResource(R.drawable.live_pay_anim);
            } else {
                this.tagAnimView.setImageDrawable(null);
                this.tagAnimView.setVisibility(View.GONE);
            }
        }
    }
}
