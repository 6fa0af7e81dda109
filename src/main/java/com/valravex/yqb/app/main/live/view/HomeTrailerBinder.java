/*
 * Binds each TrailerModel to a trailer card. createViewHolder inflates the card layout into a
 * holder that looks up its cover, avatar, time and name views once. bindViewHolder passes the
 * model to the holder's bind, which fills those four views. The listener given to the constructor
 * is only passed on to MultiTypeBinder.
 */
package com.valravex.yqb.app.main.live.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.TrailerModel;

public class HomeTrailerBinder extends MultiTypeBinder<TrailerModel, HomeTrailerBinder.HomeTrailerViewHolder> {

    public HomeTrailerBinder(MultiTypeBinder.ItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    protected HomeTrailerViewHolder createViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false; the RecyclerView attaches the card itself when it lays it out.
        return new HomeTrailerViewHolder(inflater.inflate(R.layout.binder_home_trailer_item, parent, false));
    }

    @Override
    protected void bindViewHolder(
            @NonNull HomeTrailerViewHolder holder, @NonNull TrailerModel item, @NonNull int position) {
        holder.bind(item);
    }

    static class HomeTrailerViewHolder extends RecyclerView.ViewHolder {
        private YqbSimpleDraweeView coverView;
        private YqbSimpleDraweeView avatarView;
        private TextView timeView;
        private TextView nameView;

        HomeTrailerViewHolder(@NonNull View containerView) {
            super(containerView);
            coverView = containerView.findViewById(R.id.iv_image);
            avatarView = containerView.findViewById(R.id.iv_head);
            timeView = containerView.findViewById(R.id.tv_time);
            nameView = containerView.findViewById(R.id.tv_name);
        }

        /**
         * Both images load from URI strings; liveTime goes through TimeUtils.formatTime before
         * display, so its unit and format follow that helper.
         */
        void bind(@NonNull TrailerModel trailerModel) {
            coverView.setImageURI(trailerModel.noticeCover);
            avatarView.setImageURI(trailerModel.headimgurl);
            nameView.setText(trailerModel.userName);
            timeView.setText(TimeUtils.formatTime(trailerModel.liveTime));
        }
    }
}
