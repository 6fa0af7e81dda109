/*
 * Binds each replay Room to a card in the two-column grid of VodListFragment. onCreateViewHolder
 * inflates item_vod_room into a RoomViewHolder. The holder finds its views in initView, where it
 * also sizes the cover image. setData then fills those views on every bind. A card shows the host
 * avatar and nickname, the cover, a formatted assist count, the title, and at most one goods item.
 */
package com.valravex.yqb.app.main.vod;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.util.NumberFormatUtil;
import com.valravex.yqb.common.util.ScreenUtils;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.garrilix.data.Goods;
import com.garrilix.data.Room;

import java.util.List;

/**
 * 回放列表数据适配器
 */
public class VodListAdapter extends BaseRecyclerAdapter<Room> {

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RoomViewHolder(R.layout.item_vod_room, parent);
    }

    class RoomViewHolder extends BaseViewHolder<Room> {
        //头像
        private YqbSimpleDraweeView headerImage;
        //昵称
        private TextView nicknameText;
        //回放房间背景图
        private YqbSimpleDraweeView roomImage;
        //回放数据
        private TextView assistText;
        //活动标题
        private TextView liveTitleText;
        //商品布局
        private ViewGroup goodsLayout;
        //商品图片
        private YqbSimpleDraweeView goodsImage;
        //商品标题
        private TextView goodsTitleText;
        //商品价格
        private TextView priceText;

        public RoomViewHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent);
        }

        @Override
        public void setData(Room room, int position) {
            headerImage.setImageURI(room.getHeadimgurl());
            // The same address is passed as the picture of each entry when VodListFragment starts
            // playback.
            roomImage.setImageURI(room.getHttpAddress());
            nicknameText.setText(room.getNickname());

            // The count defaults to 0 when the string is null or empty; text that is not a number
            // makes Integer.parseInt throw NumberFormatException.
            int assistNum = 0;
            if (!TextUtils.isEmpty(room.getAssist())) {
                assistNum = Integer.parseInt(room.getAssist());
            }
            // Counts above 10000 are scaled by 10000 through NumberFormatUtil.divide2 and get a
            // "w" suffix. A count of exactly 10000 or less is shown as the plain integer, so 10000
            // prints as "10000".
            if (assistNum > 10000) {
                assistText.setText(assistText.getContext().getString(R.string.live_list_assist,
                        NumberFormatUtil.divide2(assistNum, 10000.0, 1) + "w"));
            } else {
                assistText.setText(assistText.getContext().getString(R.string.live_list_assist, assistNum + ""));
            }
            liveTitleText.setText(room.getLiveName());

            // Only the first goods entry is shown. The block is hidden when the list is null,
            // empty or starts with null. It is set visible again otherwise because a recycled
            // holder may still be GONE from an earlier room.
            List<Goods> goodsList = room.getPitchList();
            if (goodsList == null || goodsList.isEmpty() || goodsList.get(0) == null) {
                goodsLayout.setVisibility(View.GONE);
            } else {
                goodsLayout.setVisibility(View.VISIBLE);
                Goods goodsBean = goodsList.get(0);
                goodsTitleText.setText(goodsBean.getCommodityName());
                priceText.setText(goodsBean.getLivePrice());
                goodsImage.setImageURI(goodsBean.getThumbnail());
            }
        }

        @Override
        public void initView(View itemView) {
            assistText = itemView.findViewById(R.id.tv_vist);
            roomImage = itemView.findViewById(R.id.iv_room);
            headerImage = itemView.findViewById(R.id.iv_header);
            nicknameText = itemView.findViewById(R.id.tv_name);
            liveTitleText = itemView.findViewById(R.id.tv_live_title);
            priceText = itemView.findViewById(R.id.tv_price);
            goodsImage = itemView.findViewById(R.id.iv_good);
            goodsTitleText = itemView.findViewById(R.id.tv_good_title);
            goodsLayout = itemView.findViewById(R.id.layout_good);

            //设置5:7显示
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) roomImage.getLayoutParams();
            // 40dp is the horizontal spacing that VodListFragment's item decoration adds per row:
            // 15+5 on the left card and 5+15 on the right. Half of the remaining width is
            // therefore one card's cover width.
            int screenWidth = ScreenUtils.getInstance().getScreenWidth() - DensityUtils.dp2px(40);
            layoutParams.width = screenWidth / 2;
            // Integer division runs before the multiply, so the height moves in whole steps. A
            // 500px width gives 500/5*7 = 700px, and a 503px width gives 100*7 = 700px as well.
            layoutParams.height = layoutParams.width / 5 * 7;
        }
    }
}
