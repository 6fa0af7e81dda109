/*
 * Compound LinearLayout that inflates view_time_limit_seconds_goods into itself and shows a
 * horizontally scrolling row of goods. Each constructor calls initTimeLimitView after super. That
 * method sets up the list with a MultiTypeAdapter and TimeLimitGoodsBinder, adds 12dp of spacing
 * to the right of every item and fills the list with seven empty MallGoodsItem entries. A tap
 * looks up the item at the tapped position in goodsItems and opens GoodsDetailsActivity with its
 * commodityId.
 */
package com.garrilix.mall.global.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.widget.multitype.MultiTypeAdapter;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.valravex.yqb.common.widget.roundview.RoundTextView;
import com.garrilix.data.MallGoodsItem;
import com.garrilix.mall.R;
import com.garrilix.mall.details.GoodsDetailsActivity;
import com.garrilix.mall.timelimit.binder.TimeLimitGoodsBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-限时秒杀商品
 */

public class TimeLimitSecondsGoodsView extends LinearLayout {

    private RecyclerView goodsList;
    private MultiTypeAdapter adapter;
    /**
     * The click handler indexes this list by adapter position, so its order must match the
     * adapter's items.
     */
    private List<MallGoodsItem> goodsItems = new ArrayList<>();

    public TimeLimitSecondsGoodsView(Context context) {
        super(context);
        initTimeLimitView();
    }

    private void initTimeLimitView() {
        // Passing this as the root attaches the inflated children directly, so the lookups below
        // resolve against them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_time_limit_seconds_goods, this);
        ConstraintLayout cyTitleView = findViewById(R.id.cy_title_view);
        TextView tvTitle = findViewById(R.id.tv_title);
        RoundTextView tvWhen = findViewById(R.id.tv_when);
        RoundTextView tvPoints = findViewById(R.id.tv_points);
        RoundTextView tvSeconds = findViewById(R.id.tv_seconds);
        goodsList = findViewById(R.id.list_view);
        // HORIZONTAL orientation makes the goods a single row that scrolls sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        goodsList.setLayoutManager(linearLayoutManager);
        adapter = new MultiTypeAdapter();
        // The anonymous listener captures this view's goodsItems, so clicks depend on that list
        // holding the tapped position.
        adapter.register(MallGoodsItem.class, new TimeLimitGoodsBinder(new MultiTypeBinder.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Bundle bundle = new Bundle();
                // commodityId is turned into a String with String.valueOf and passed under the key
                // "commodityId".
                bundle.putString("commodityId", String.valueOf(goodsItems.get(position).commodityId));
                ActivityNavigator.startActivityWithBundle(GoodsDetailsActivity.class, bundle);
            }
        }));
        goodsList.setAdapter(adapter);
        goodsList.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                parent.getChildLayoutPosition(view);
                // Every item gets 12dp on its right, including the last one. This differs from the
                // grid in BrandCommodityView, which skips every third position.
                outRect.right = DensityUtils.dp2px(12);
            }
        });
        // Seven placeholder items fill the row.
        goodsItems.add(new MallGoodsItem());
        goodsItems.add(new MallGoodsItem());
        goodsItems.add(new MallGoodsItem());
        goodsItems.add(new MallGoodsItem());
        goodsItems.add(new MallGoodsItem());
        goodsItems.add(new MallGoodsItem());
        goodsItems.add(new MallGoodsItem());
        // Called after register so each MallGoodsItem resolves to TimeLimitGoodsBinder when bound.
        adapter.setItems(goodsItems);
    }

    public TimeLimitSecondsGoodsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTimeLimitView();
    }

    public TimeLimitSecondsGoodsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTimeLimitView();
    }

    /**
     * LinearLayout's four-argument constructor exists only from API level 21.
     */
    public TimeLimitSecondsGoodsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initTimeLimitView();
    }
}
