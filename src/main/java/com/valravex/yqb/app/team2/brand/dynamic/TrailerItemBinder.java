/*
 * Binds trailer rows: cover, topic, time and a remind button whose label follows isRemind.
 * Clicking the button calls onItemViewClick on the first listener with the row's position. The
 * fragment toggles isRemind there and refreshes the row, and rebinding updates the label. The
 * second listener is handed to the base binder with the first.
 */
package com.valravex.yqb.app.team2.brand.dynamic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.valravex.yqb.common.widget.roundview.RoundTextView;
import com.garrilix.data.TeamInfoDynamicModel;

public class TrailerItemBinder extends MultiTypeBinder<TeamInfoDynamicModel, TrailerItemBinder.TrailerViewHolder> {

    public TrailerItemBinder(@Nullable OnItemClickListener onItemClickListener, @Nullable ItemClickListener clickListener) {
        super(onItemClickListener, clickListener);
    }

    @NonNull
    @Override
    protected TrailerViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new TrailerViewHolder(inflater.inflate(R.layout.binder_dynamic_trailer_list_view, parent, false));
    }

    @Override
    protected void bindViewHolder(@NonNull TrailerViewHolder holder, @NonNull TeamInfoDynamicModel teamInfoDynamicModel, int position) {
        holder.coverImage.setImageURI(teamInfoDynamicModel.httpAddress);
        holder.nameText.setText(teamInfoDynamicModel.noticeTopic);
        holder.timeText.setText(TimeUtils.formatChineseDateTime(teamInfoDynamicModel.liveTime));
        // Only exactly 0 counts as not reminded, which matches the fragment's toggle. For example,
        // 0 shows 开播提醒, and 1 or any other value shows 已提醒.
        if (teamInfoDynamicModel.isRemind == 0) {
            holder.remindButton.setText("开播提醒");
        } else {
            holder.remindButton.setText("已提醒");
        }
        // A new listener is set on every bind because the holder is reused for other rows. It
        // captures the position given to this bind.
        holder.remindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The constructor allows a null listener, in which case the click does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemViewClick(view, position);
                }
            }
        });
    }

    /**
     * Holds the trailer row's views, found once when the layout is inflated.
     */
    static class TrailerViewHolder extends RecyclerView.ViewHolder {
        private YqbSimpleDraweeView coverImage;
        private TextView nameText;
        private TextView timeText;
        private RoundTextView remindButton;

        TrailerViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_image);
            nameText = itemView.findViewById(R.id.tv_name);
            timeText = itemView.findViewById(R.id.tv_time);
            remindButton = itemView.findViewById(R.id.btn_remind);
        }
    }
}
