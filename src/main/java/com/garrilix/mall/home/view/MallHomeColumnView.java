/*
 * Builds a home-page panel with three sections: two limited-offer goods slots, two live-room slots
 * and three product slots, plus a praise animation view. Callers push data through three setters,
 * which store the list and fill the matching image and price slots by index. onClick later reads
 * the same stored lists, so a click only navigates when the setter for that section has run with
 * enough items; before that, or with too few items, the click does nothing. The animation is
 * started and stopped by callers and also stopped when the view leaves its window.
 */
package com.garrilix.mall.home.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valravex.yqb.common.plugin.AppFlutterActivity;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.widget.TextViewPrice;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.garrilix.data.MallGoodsItem;
import com.garrilix.data.Room;
import com.garrilix.data.TxLiveModel;
import com.garrilix.data.event.AppEventModel;
import com.garrilix.mall.R;
import com.garrilix.mall.details.GoodsDetailsActivity;
import com.garrilix.mall.search.result.SearchResultsActivity;
import com.garrilix.mall.widget.LiveChristmasView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * ================================================
 * 商城首页组合控件
 * <p>
 * ================================================
 */
public class MallHomeColumnView extends LinearLayout implements View.OnClickListener {
    /**
     * Tapping the whole left section opens the limited-offer route, while its two goods images
     * open single product details.
     */
    private ConstraintLayout leftLayout;
    private YqbSimpleDraweeView leftGoodsImage, rightGoodsImage;
    private TextViewPrice leftGoodsPrice,rightGoodsPrice;

    private ConstraintLayout rightLayout;

    private ConstraintLayout agriculturalLayout;

    private YqbSimpleDraweeView liveLeftImage, liveRightImage;

    private YqbSimpleDraweeView productOneImage, productTwoImage, productThreeImage;
    private TextViewPrice productOnePrice, productTwoPrice, productThreePrice;

    private LiveChristmasView praiseAnimation;

    /**
     * Kept from setSecondsKillGoodsData; indexes 0 and 1 back the left and right goods slots both
     * for display and for clicks.
     */
    private List<MallGoodsItem> secondsKillGoods;
    /**
     * Kept from setProductData; indexes 0 to 2 back the three product slots.
     */
    private List<MallGoodsItem> products;
    /**
     * Kept from setLiveData; indexes 0 and 1 back the left and right live slots.
     */
    private List<Room> liveRooms;

    /**
     * Every constructor calls initViews, so the child views exist whether the panel is created in
     * code or inflated from XML.
     */
    public MallHomeColumnView(Context context) {
        super(context);
        initViews();
    }

    public MallHomeColumnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MallHomeColumnView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public MallHomeColumnView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's views directly under this
        // LinearLayout, which is why findViewById works on this view right afterwards.
        LayoutInflater.from(getContext()).inflate(R.layout.view_mall_home_column_view, this);
        leftLayout = findViewById(R.id.ly_left);
        ImageView leftTagImage = findViewById(R.id.iv_text_daily_activities);
        TextView goodsPrompt = findViewById(R.id.tv_goods_prompt);
        leftGoodsImage = findViewById(R.id.iv_goods_left);
        rightGoodsImage = findViewById(R.id.iv_goods_right);
        leftGoodsPrice = findViewById(R.id.tv_goods_left);
        rightGoodsPrice = findViewById(R.id.tv_goods_right);

        rightLayout = findViewById(R.id.ly_right);
        agriculturalLayout = findViewById(R.id.cy_agricultural_product);
        ImageView rightTagImage = findViewById(R.id.iv_text_live);
        TextView livePromptText = findViewById(R.id.tv_live_prompt);
        liveLeftImage = findViewById(R.id.iv_live_left);
        liveRightImage = findViewById(R.id.iv_live_right);
        LinearLayout textLayout = findViewById(R.id.ly_text);
        productOneImage = findViewById(R.id.iv_product_one);
        productTwoImage = findViewById(R.id.iv_product_two);
        productThreeImage = findViewById(R.id.iv_product_three);
        productOnePrice = findViewById(R.id.tv_product_one);
        productTwoPrice = findViewById(R.id.tv_product_two);
        productThreePrice = findViewById(R.id.tv_product_three);
        praiseAnimation = findViewById(R.id.view_praise_animation);

        // Ten views share this listener and onClick tells them apart by id. Child images inside a
        // clickable section take the tap themselves, so tapping a goods image opens its details
        // rather than the section's action.
        leftLayout.setOnClickListener(this);
        agriculturalLayout.setOnClickListener(this);
        liveLeftImage.setOnClickListener(this);
        liveRightImage.setOnClickListener(this);
        productOneImage.setOnClickListener(this);
        productTwoImage.setOnClickListener(this);
        productThreeImage.setOnClickListener(this);
        leftGoodsImage.setOnClickListener(this);
        rightGoodsImage.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
    }

    /**
     * The null check keeps this a no-op if the layout has no view with that id.
     */
    public void startAnimation(){
        if(praiseAnimation != null){
            praiseAnimation.start();
        }
    }

    public void stopAnimation(){
        if(praiseAnimation != null){
            praiseAnimation.stop();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ly_left) {
            // Opens the Flutter screen at a fixed initial route; this branch needs no data and
            // works even before any setter has run.
            getContext().startActivity(AppFlutterActivity.createIntentBuilder(AppFlutterActivity.class)
                    .initialRoute("mall/limited/seconds/goods")
                    .build(getContext()));
        } else if (id == R.id.cy_agricultural_product) {
            Bundle bundle = new Bundle();
            // Search results open with a fixed search key and classify id; no data from the lists
            // is used here.
            bundle.putString("searchKey", "三农产品");
            bundle.putInt("commodityClassifyId", 137);
            ActivityNavigator.startActivityWithBundle(SearchResultsActivity.class, bundle);
        } else if (id == R.id.iv_live_left) {
            // Guard on size > 0 so a tap before data arrives, or with an empty list, is ignored.
            if (liveRooms != null && liveRooms.size() > 0) {
                Room room = liveRooms.get(0);
                // The first argument is 2 when the room state is 3 and 1 for every other state;
                // e.g. state 3 gives 2, state 1 gives 1.
                TxLiveModel txLiveModel = new TxLiveModel(room.getState() == 3 ? 2 : 1, room.getLiveId());
                // Uses the same address that setLiveData loaded as the slot's image.
                txLiveModel.picUrl = room.getHttpAddress();
                ArrayList<TxLiveModel> playerInfos = new ArrayList<>();
                playerInfos.add(txLiveModel);
                Bundle args = new Bundle();
                // The studio route gets a one-element list, so pageIndex 0 is the only index that
                // points at an entry.
                args.putSerializable("playerInfos", playerInfos);
                args.putInt("pageIndex", 0);
                args.putBoolean("isSlidingScreen", false);
                ActivityNavigator.navigateToPathWithBundle("/app/live/studio", args);
            }
        } else if (id == R.id.iv_live_right) {
            // Index 1 needs at least two rooms; with a single room the right slot ignores taps.
            if (liveRooms != null && liveRooms.size() > 1) {
                Room room = liveRooms.get(1);
                TxLiveModel txLiveModel = new TxLiveModel(room.getState() == 3 ? 2 : 1, room.getLiveId());
                txLiveModel.picUrl = room.getHttpAddress();
                ArrayList<TxLiveModel> playerInfos = new ArrayList<>();
                playerInfos.add(txLiveModel);
                Bundle args = new Bundle();
                args.putSerializable("playerInfos", playerInfos);
                args.putInt("pageIndex", 0);
                args.putBoolean("isSlidingScreen", false);
                ActivityNavigator.navigateToPathWithBundle("/app/live/studio", args);
            }
        } else if (id == R.id.iv_product_one) {
            if (products != null && products.size() > 0) {
                Bundle bundle = new Bundle();
                // The id is sent as a String even though it is converted from the item's field.
                bundle.putString("commodityId", String.valueOf(products.get(0).commodityId));
                ActivityNavigator.startActivityWithBundle(GoodsDetailsActivity.class, bundle);
            }
        } else if (id == R.id.iv_product_two) {
            // Each product branch checks size > its index, so e.g. with two products the third
            // slot ignores taps.
            if (products != null && products.size() > 1) {
                Bundle bundle = new Bundle();
                bundle.putString("commodityId", String.valueOf(products.get(1).commodityId));
                ActivityNavigator.startActivityWithBundle(GoodsDetailsActivity.class, bundle);
            }
        } else if (id == R.id.iv_product_three) {
            if (products != null && products.size() > 2) {
                Bundle bundle = new Bundle();
                bundle.putString("commodityId", String.valueOf(products.get(2).commodityId));
                ActivityNavigator.startActivityWithBundle(GoodsDetailsActivity.class, bundle);
            }
        } else if (id == R.id.iv_goods_left) {
            if (secondsKillGoods != null && secondsKillGoods.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("commodityId", String.valueOf(secondsKillGoods.get(0).commodityId));
                // discountType is added only for the limited-offer goods; the product slots open
                // details without it.
                bundle.putInt("discountType", 5);
                ActivityNavigator.startActivityWithBundle(GoodsDetailsActivity.class, bundle);
            }
        } else if (id == R.id.iv_goods_right) {
            if (secondsKillGoods != null && secondsKillGoods.size() > 1) {
                Bundle bundle = new Bundle();
                bundle.putString("commodityId", String.valueOf(secondsKillGoods.get(1).commodityId));
                bundle.putInt("discountType", 5);
                ActivityNavigator.startActivityWithBundle(GoodsDetailsActivity.class, bundle);
            }
        } else if (id == R.id.ly_right) {
            // This section does not navigate itself; it posts a HOME_LIVE event on the default
            // EventBus for whatever subscriber handles it.
            EventBus.getDefault().post(new AppEventModel("HOME_LIVE"));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animation once the view leaves the window; nothing here restarts it on
        // reattach, so the caller must call startAnimation again.
        if(praiseAnimation != null){
            praiseAnimation.stop();
        }
    }

    /**
     * The list is stored even when null or empty; in that case images from an earlier call stay on
     * screen while taps on the live slots are ignored.
     */
    public void setLiveData(List<Room> rooms) {
        this.liveRooms = rooms;
        if (liveRooms != null && liveRooms.size() > 0) {
            // Every room is visited but only indexes 0 and 1 change a view; further rooms are kept
            // in the list and not shown.
            for (int i = 0; i < liveRooms.size(); i++) {
                if (i == 0) {
                    liveLeftImage.setImageURI(liveRooms.get(i).getHttpAddress());
                } else if (i == 1) {
                    liveRightImage.setImageURI(liveRooms.get(i).getHttpAddress());
                }
            }
        }
    }

    /**
     * Same pattern as setLiveData for three slots: index i fills slot i + 1 with thumbnail and
     * price, and a shorter list leaves the remaining slots as they were.
     */
    public void setProductData(List<MallGoodsItem> data) {
        this.products = data;
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (i == 0) {
                    productOneImage.setImageURI(data.get(i).thumbnail);
                    productOnePrice.setText(String.valueOf(data.get(i).livePrice));
                } else if (i == 1) {
                    productTwoImage.setImageURI(data.get(i).thumbnail);
                    productTwoPrice.setText(String.valueOf(data.get(i).livePrice));
                } else if (i == 2) {
                    productThreeImage.setImageURI(data.get(i).thumbnail);
                    productThreePrice.setText(String.valueOf(data.get(i).livePrice));
                }
            }
        }
    }

    /**
     * Fills the left and right goods slots from indexes 0 and 1; the stored list is what onClick
     * later reads to pick the commodity id.
     */
    public void setSecondsKillGoodsData(List<MallGoodsItem> secondsKillGoods) {
        this.secondsKillGoods = secondsKillGoods;
        if (secondsKillGoods != null && secondsKillGoods.size() > 0) {
            for (int i = 0; i < secondsKillGoods.size(); i++) {
                if (i == 0) {
                    leftGoodsImage.setImageURI(secondsKillGoods.get(i).thumbnail);
                    leftGoodsPrice.setText(String.valueOf(secondsKillGoods.get(i).livePrice));
                } else if (i == 1) {
                    rightGoodsImage.setImageURI(secondsKillGoods.get(i).thumbnail);
                    rightGoodsPrice.setText(String.valueOf(secondsKillGoods.get(i).livePrice));
                }
            }
        }

    }
}
