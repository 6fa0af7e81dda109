/*
 * Binds placeholder rows for the team ranking when there is no data. It inflates its own no-data
 * layout and only sets a crown image per position; the item itself is never read.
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
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.TeamRankingModel;

public class TeamRankingNoDataBinder extends MultiTypeBinder<TeamRankingModel, TeamRankingNoDataBinder.TeamRankingNoDataHolder> {

    @NonNull
    @Override
    protected TeamRankingNoDataHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {


        return new TeamRankingNoDataHolder(inflater.inflate(R.layout.binder_team_ranking_before_nodata, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull TeamRankingNoDataHolder holder, @NonNull final TeamRankingModel item, @NonNull final int position) {
        // Position 0 shows ic_team_ranking_two, 1 shows ic_team_ranking_one and 2 shows
        // ic_team_ranking_three. From position 3 on the crown image is not touched, so it stays as
        // inflated or as last bound.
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

    static class TeamRankingNoDataHolder extends RecyclerView.ViewHolder {
        private TextView nameText;

        private ImageView crownImage;
        private YqbSimpleDraweeView headerImage;

        /**
         * Only crownImage is written during binding; the name and header keep the layout's
         * content.
         */
        TeamRankingNoDataHolder(@NonNull View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            headerImage = (YqbSimpleDraweeView) itemView.findViewById(R.id.iv_header);
            crownImage = (ImageView) itemView.findViewById(R.id.iv_crown);
        }



    }
}
