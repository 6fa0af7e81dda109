/*
 * Fills list rows from Room records with a cover image, a strip of up to three products, a count
 * from getAssist, a name and a formatted time. The adapter makes a single holder type from a fixed
 * layout. The holder looks up its views once in initView and fills them on each setData call.
 */
package com.valravex.yqb.app.trailer.details.highlight_replays;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.util.NumberFormatUtil;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.garrilix.data.Room;

public class HighlightReplaysListAdapter extends BaseRecyclerAdapter<Room> {

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HighlightReplaysViewHolder(R.layout.item_highlight_replays_view, parent);
    }


    class HighlightReplaysViewHolder extends BaseViewHolder<Room> {

        private TextView assistText;
        private YqbSimpleDraweeView coverImage;
        private TextView nameText;
        private TextView timeText;
        /**
         * Rebuilt on every bind from the room's pitch list, which holds up to three thumbnails.
         */
        private CommodityImagesView commodityImagesView;

        public HighlightReplaysViewHolder(int layoutResId, ViewGroup parent) {
            super(layoutResId, parent);
        }

        @Override
        public void initView(View itemView) {
            coverImage = itemView.findViewById(R.id.iv_trailer_image);
            TextView vistText = itemView.findViewById(R.id.tv_tag);
            assistText = itemView.findViewById(R.id.tv_vist);
            nameText = itemView.findViewById(R.id.tv_name);
            timeText = itemView.findViewById(R.id.tv_time);
            commodityImagesView = itemView.findViewById(R.id.view_commodity_images);
        }

        /**
         * The product strip clears itself before each rebuild, so binding a recycled holder does
         * not carry over the previous room's thumbnails.
         */
        @Override
        public void setData(Room data, int position) {
            commodityImagesView.setCommodityImagesData(data.getPitchList());
            coverImage.setImageURI(data.getHttpAddress());
            // An empty or null assist string leaves the count at 0. A non-numeric string makes
            // Integer.parseInt throw NumberFormatException.
            int assist = 0;
            if (!TextUtils.isEmpty(data.getAssist()))
                assist = Integer.parseInt(data.getAssist());
            // Only counts strictly above 10000 are scaled and given a "w" suffix. 10000 itself is
            // shown in full, and 25300 is divided by 10000.0 to one digit before "w" is added.
            if (assist > 10000) {
                assistText.setText(assistText.getContext().getString(R.string.live_list_assist, NumberFormatUtil.divide2(assist, 10000.0, 1) + "w"));
            } else {
                assistText.setText(assistText.getContext().getString(R.string.live_list_assist, "" + assist));
            }
            nameText.setText(data.getLiveName());
            timeText.setText(TimeUtils.formatTime(data.getAddTime()));
        }
    }
}
