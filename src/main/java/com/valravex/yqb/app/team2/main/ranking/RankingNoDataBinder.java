/*
 * Binds placeholder rows for a host ranking with no data. The only work done per row is choosing a
 * crown image by position, and the item is never read, so every row looks the same apart from its
 * crown.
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

public class RankingNoDataBinder extends MultiTypeBinder<TeamRankingModel, RankingNoDataBinder.RankingNoDataHolder> {

    @NonNull
    @Override
    protected RankingNoDataHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        return new RankingNoDataHolder(inflater.inflate(R.layout.binder_ranking_before_nodata, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull RankingNoDataHolder holder, @NonNull final TeamRankingModel item, @NonNull final int position) {
        // Position 0 gets ic_team_ranking_two, 1 gets ic_team_ranking_one and 2 gets
        // ic_team_ranking_three. Rows at position 3 or later leave the crown image as it already
        // is.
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

    static class RankingNoDataHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView crownImage;
        private YqbSimpleDraweeView headerImage;

        /**
         * The name and header views are looked up here, but onBindViewHolder does not set them, so
         * they show what the layout defines.
         */
        RankingNoDataHolder(@NonNull View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            headerImage = (YqbSimpleDraweeView) itemView.findViewById(R.id.iv_header);
            crownImage = (ImageView) itemView.findViewById(R.id.iv_crown);
        }



    }
}
