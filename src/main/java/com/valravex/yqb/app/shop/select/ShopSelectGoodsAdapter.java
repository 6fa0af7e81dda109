/*
 * Adapter for the goods the user can pick. Each row shows the image, name, live price, servants
 * price and a check toggle. The toggle's state comes from the item's isCheck value. User changes
 * to the toggle are reported through GoodsCheckListener with the commodity id and a state code.
 * The listener is passed in through the constructor and may be null, in which case toggle changes
 * are dropped.
 */
package com.valravex.yqb.app.shop.select;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.garrilix.data.Goods;

/**
 * 选择商品
 */
public class ShopSelectGoodsAdapter extends BaseRecyclerAdapter<Goods> {
    /**
     * Receives toggle changes from every row; a null value means changes are ignored.
     */
    private GoodsCheckListener goodsCheckListener;

    public ShopSelectGoodsAdapter(GoodsCheckListener goodsCheckListener){
        this.goodsCheckListener = goodsCheckListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new GoodsViewHolder(R.layout.item_shop_select_goods, parent);
    }

    /**
     * checkState is 1 when the toggle turns on and 2 when it turns off.
     */
    interface GoodsCheckListener{
        void onCheckChanged(String id,int checkState);
    }

    class GoodsViewHolder extends BaseViewHolder<Goods> {

        private YqbSimpleDraweeView imageView;
        private TextView titleView;
        private TextView priceView;
        private TextView servantsPriceView;
        private ToggleButton checkToggle;

        public GoodsViewHolder(int layoutId, ViewGroup container) {
            super(layoutId, container);
        }

        @Override
        public void setData(final Goods data, int position) {

            // The prices are shown as the strings the Goods model returns, with no formatting
            // here.
            imageView.setImageURI(data.getThumbnail());
            titleView.setText(data.getCommodityName());
            priceView.setText(data.getLivePrice());
            servantsPriceView.setText(data.getServantsPrice());

            //列表中选中状态可能发生变化，所以要先移除监听再设置
            checkToggle.setOnCheckedChangeListener(null);
            // Only the string "1" counts as checked; null or any other value leaves the toggle
            // off.
            checkToggle.setChecked("1".equals(data.getIsCheck()));
            checkToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (goodsCheckListener != null){
                        // The id comes from the Goods captured at bind time, so turning a row's
                        // toggle on reports (commodityId, 1) for that row's item.
                        goodsCheckListener.onCheckChanged(data.getCommodityId(),isChecked?1:2);
                    }
                }
            });

        }

        @Override
        public void initView(View root) {
            imageView = root.findViewById(R.id.iv_good);
            titleView = root.findViewById(R.id.tv_title);
            priceView = root.findViewById(R.id.tv_price);
            servantsPriceView = root.findViewById(R.id.tv_servantsPrice);
            checkToggle = root.findViewById(R.id.toggle);
        }

    }

}
