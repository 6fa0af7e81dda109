/*
 * Binds team ranking rows showing the team name, avatar, watch count, total play time, live
 * session count and a live tag, with a crown image on the first three positions. Only an
 * ItemClickListener is handed to the base binder, and this binder installs no click listener of
 * its own. The holder's bindData fills every text field and the tag from one TeamRankingModel, and
 * onBindViewHolder then picks the crown.
 */
package com.valravex.yqb.app.team2.main.ranking;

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

public class TeamRankingBinder extends MultiTypeBinder<TeamRankingModel, TeamRankingBinder.TeamRankingHolder> {
    public TeamRankingBinder(ItemClickListener itemClickListener) {
        super(itemClickListener);
    }


    @NonNull
    @Override
    protected TeamRankingHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        return new TeamRankingHolder(inflater.inflate(R.layout.binder_team_ranking_before_list, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull TeamRankingHolder holder, @NonNull final TeamRankingModel item, @NonNull final int position) {

        holder.bindData(item);
        // Position 0 takes ic_team_ranking_two, 1 takes ic_team_ranking_one and 2 takes
        // ic_team_ranking_three. Rows at position 3 or later keep whatever crown image they
        // already had.
        if(position<3)
        {
            if(position ==0)
            {
                holder.crownImage.setImageResource(R.mipmap.ic_team_ranking_two);
            }else if(position ==1){
                holder.crownImage.setImageResource(R.mipmap.ic_team_ranking_one);
            }
            else if(position ==2){
                holder.crownImage.setImageResource(R.mipmap.ic_team_ranking_three);
            }
        }

    }

    static class TeamRankingHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView watchNumText;
        private TextView playTimeText;
        private TextView liveNumText;
        private TextView liveTagText;
        private ImageView crownImage;
        private YqbSimpleDraweeView headerImage;

        TeamRankingHolder(@NonNull View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            watchNumText = (TextView) itemView.findViewById(R.id.tv_watch_num);
            playTimeText = (TextView) itemView.findViewById(R.id.tv_play_time);
            liveNumText = (TextView) itemView.findViewById(R.id.tv_live_num);
            liveTagText = (TextView) itemView.findViewById(R.id.tv_live_tag);
            headerImage = (YqbSimpleDraweeView) itemView.findViewById(R.id.iv_header);
            crownImage = (ImageView) itemView.findViewById(R.id.iv_crown);
        }

        /**
         * Reads name and headImage, while the host ranking binders read nickname and headimgurl
         * from the same model type.
         */
        void bindData(@NonNull TeamRankingModel model) {
            nameText.setText(model.name);
            watchNumText.setText(String.format("观看量:%s", TimeUtils.formatCountWan(model.watch)));
            playTimeText.setText(String.format("总时长:%s", model.getTotalTime()));
            // Play time comes preformatted from the model's getTotalTime, while the session count
            // is formatted with formatCountTimes.
            liveNumText.setText(String.format("直播次:%s", TimeUtils.formatCountTimes(model.play)));

            headerImage.setImageURI(model.headImage);
            // A null, zero or negative status hides the tag; only a status above zero shows it.
            if(model.status!=null && model.status>0)
            {
                liveTagText.setVisibility(View.VISIBLE);
            }else {
                liveTagText.setVisibility(View.GONE);
            }

        }
    }
}
