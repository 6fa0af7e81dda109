/*
 * Binds the live and playback rows of the dynamic list. bindViewHolder fills the cover, watch
 * count, name, time and commodity thumbnails, then switches on classify. A playback (3) shows the
 * playback label and pay button and hides the animated tag. Any other value shows the tag with its
 * frame animation resource. The animation is started in onViewAttached and stopped and cleared in
 * onViewRecycled, and both act only when the tag is visible, so playback rows never touch it.
 */
package com.valravex.yqb.app.team2.brand.dynamic;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.trailer.details.highlight_replays.CommodityImagesView;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.TeamInfoDynamicModel;

public class LiveItemBinder extends MultiTypeBinder<TeamInfoDynamicModel, LiveItemBinder.LiveViewHolder> {

    public LiveItemBinder(@Nullable ItemClickListener clickListener) {
        super(clickListener);
    }

    @NonNull
    @Override
    protected LiveViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new LiveViewHolder(inflater.inflate(R.layout.binder_dynamic_live_list_view, parent, false));
    }

    @Override
    protected void onViewAttached(@NonNull LiveViewHolder holder) {
        super.onViewAttached(holder);
        // The visibility check guards the cast and start, because playback rows leave the tag with
        // a null drawable.
        if (holder.tagAnimView.getVisibility() == View.VISIBLE) {
            holder.tagAnimView.setImageResource(R.drawable.live_pay_anim2);
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.tagAnimView.getDrawable();
            animationDrawable.start();
        }
    }

    @Override
    protected void onViewRecycled(@NonNull LiveViewHolder holder) {
        super.onViewRecycled(holder);
        // Stopping and clearing the drawable keeps a recycled holder from animating. When the
        // holder is reused, bind and attach set the drawable again.
        if (holder.tagAnimView.getVisibility() == View.VISIBLE) {
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.tagAnimView.getDrawable();
            animationDrawable.stop();
            holder.tagAnimView.setImageDrawable(null);
        }
    }

    @Override
    protected void bindViewHolder(@NonNull LiveViewHolder holder, @NonNull TeamInfoDynamicModel teamInfoDynamicModel, int position) {
        holder.coverImage.setImageURI(teamInfoDynamicModel.httpAddress);
        // The assist count is formatted by TimeUtils.formatCountTimes and followed by 观看.
        holder.watchCountText.setText(String.format("%s观看", TimeUtils.formatCountTimes(teamInfoDynamicModel.assist)));
        holder.nameText.setText(teamInfoDynamicModel.liveName);
        holder.timeText.setText(TimeUtils.formatChineseDateTime(teamInfoDynamicModel.liveTime));
        // Passes both the commodity list and the commodity count to the thumbnail view.
        holder.commodityImages.setCommodityImageUrls(teamInfoDynamicModel.commodityList, teamInfoDynamicModel.commodityNum);
        // classify 3 is a playback
        if (teamInfoDynamicModel.classify == 3) {
            holder.playbackLabel.setVisibility(View.VISIBLE);
            holder.payButton.setVisibility(View.VISIBLE);
            holder.tagAnimView.setVisibility(View.GONE);
            holder.tagAnimView.setImageDrawable(null);
        } else {
            // Live rows only get the animation resource here. Starting it is left to
            // onViewAttached, which runs after binding.
            holder.tagAnimView.setImageResource(R.drawable.live_pay_anim2);
            holder.payButton.setVisibility(View.GONE);
            holder.playbackLabel.setVisibility(View.GONE);
            holder.tagAnimView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the row's views, found once for each inflated layout, so binding does no lookups.
     */
    static class LiveViewHolder extends RecyclerView.ViewHolder {
        private YqbSimpleDraweeView coverImage;
        private TextView watchCountText;
        private ImageView payButton;
        private TextView nameText;
        private TextView playbackLabel;
        private TextView timeText;
        private CommodityImagesView commodityImages;
        private ImageView tagAnimView;

        LiveViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_image);
            watchCountText = itemView.findViewById(R.id.tv_watch);
            FrameLayout flState = itemView.findViewById(R.id.fy_state);
            tagAnimView = itemView.findViewById(R.id.tv_tag_anim);
            playbackLabel = itemView.findViewById(R.id.tv_playback);
            nameText = itemView.findViewById(R.id.tv_name);
            timeText = itemView.findViewById(R.id.tv_time);
            payButton = itemView.findViewById(R.id.iv_pay_btn);
            commodityImages = itemView.findViewById(R.id.view_commodity_images);
        }
    }
}
