/*
 * Binds each Room to a replay card showing a cover image, a formatted visitor count, a name and a
 * time. Taps on the card's delete icon go to the adapter's item-view click listener along with the
 * row's position.
 */
package com.valravex.yqb.app.store.my.management.playback;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.util.NumberFormatUtil;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.garrilix.data.Room;

public class PlaybackListAdapter extends BaseRecyclerAdapter<Room> {

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RoomViewHolder(R.layout.item_playback_list, parent);
    }

    class RoomViewHolder extends BaseViewHolder<Room> {

        private YqbSimpleDraweeView coverImage;
        private TextView visitView;
        private TextView nameView;
        private TextView timeView;
        private ImageView deleteButton;

        public RoomViewHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent);
        }

        @Override
        public void initView(View view) {
            coverImage = view.findViewById(R.id.iv_image);
            TextView tagView = view.findViewById(R.id.tv_tag);
            visitView = view.findViewById(R.id.tv_vist);
            nameView = view.findViewById(R.id.tv_name);
            timeView = view.findViewById(R.id.tv_time);
            deleteButton = view.findViewById(R.id.btn_playback_delete);
        }

        @Override
        public void setData(Room object, final int position) {
            coverImage.setImageURI(object.getHttpAddress());
            // An empty assist string counts as 0. Any other text is parsed as an int, so
            // non-numeric text throws NumberFormatException during binding.
            int assist = TextUtils.isEmpty(object.getAssist()) ? 0 : Integer.parseInt(object.getAssist());
            // Counts above 10000 are shortened: the value goes to NumberFormatUtil.divide2 with
            // 10000 and 1, and a "w" is appended. So 10001 takes this branch, while exactly 10000
            // is shown as plain "10000".
            if (assist > 10000) {
                visitView.setText(visitView.getContext().getString(R.string.live_list_assist, NumberFormatUtil.divide2(assist, 10000d, 1) + "w"));
            } else {
                visitView.setText(visitView.getContext().getString(R.string.live_list_assist, assist + ""));
            }
            nameView.setText(object.getLiveName());
            timeView.setText(TimeUtils.formatTime(object.getAddTime()));

            // The listener captures the position from this bind, so after a removal, later rows
            // report their new positions only once they are rebound.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemViewClickListener != null) {
                        onItemViewClickListener.onItemViewClick(v, position);
                    }
                }
            });
        }
    }
}
