/*
 * Two-column staggered grid of recommended goods that hides itself when there is nothing to show.
 * setRecommendGoodsData replaces the backing list, appendGoods adds to its end, and a tap opens
 * the details screen for the tapped item's commodity id. An item decoration spaces the two
 * columns.
 */
package com.garrilix.mall.details.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.widget.multitype.MultiTypeAdapter;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.MallGoodsItem;
import com.garrilix.mall.R;
import com.garrilix.mall.details.GoodsDetailsActivity;
import com.garrilix.mall.home.adapter.MallGoodsBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 功能描述:   猜你喜欢商品
 */
public class RecommendGoodsView extends LinearLayout {
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    /**
     * Backing list handed to the adapter; the click handler reads items from it by adapter
     * position.
     */
    private List<MallGoodsItem> goodsItems = new ArrayList<>();
    
    public RecommendGoodsView(Context context) {
        super(context);
        initView();
    }
    
    /**
     * Null or empty input clears the list and hides the view (GONE); otherwise the view is shown
     * and the adapter gets the refilled list.
     */
    public void setRecommendGoodsData(List<MallGoodsItem> mallGoodsItems) {
        goodsItems.clear();
        if (null != mallGoodsItems && mallGoodsItems.size() > 0) {
            setVisibility(VISIBLE);
            goodsItems.addAll(mallGoodsItems);
            adapter.setItems(goodsItems);
        } else {
            setVisibility(GONE);
        }
    }
    
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_recommend_goods, this);
        recyclerView = findViewById(R.id.list_data);
        recyclerView.setNestedScrollingEnabled(false);
        // Two spans with vertical scrolling; the staggered manager packs cards of different
        // heights without aligning rows.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        
        adapter = new MultiTypeAdapter();
        adapter.register(MallGoodsItem.class, new MallGoodsBinder(new MultiTypeBinder.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The id is converted to a String before going into the bundle under the
                // "commodityId" key.
                bundle.putString("commodityId", String.valueOf(goodsItems.get(position).commodityId));
                ActivityNavigator.startActivityWithBundle(GoodsDetailsActivity.class, bundle);
            }
        }));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView recyclerView,
                                       @NonNull RecyclerView.State state) {
                int position = recyclerView.getChildLayoutPosition(view);
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                // Span 0 is the left column: 12 dp on the outer edge, 4 dp toward the middle; span
                // 1 mirrors it. The gap between columns is 4 + 4 = 8 dp, matching the 8 dp bottom
                // spacing.
                if (layoutParams.getSpanIndex() % 2 == 0) {
                    outRect.left = DensityUtils.dp2px(12);
                    outRect.right = DensityUtils.dp2px(4);
                } else {
                    outRect.left = DensityUtils.dp2px(4);
                    outRect.right = DensityUtils.dp2px(12);
                }
                outRect.bottom = DensityUtils.dp2px(8);
            }
        });
    }
    
    public RecommendGoodsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    public RecommendGoodsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    
    public RecommendGoodsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }
    
    /**
     * Adds to the end without clearing; null or empty input does nothing and leaves visibility as
     * it is.
     */
    public void appendGoods(List<MallGoodsItem> mallGoodsItems) {
        if (null != mallGoodsItems && mallGoodsItems.size() > 0) {
            setVisibility(VISIBLE);
            goodsItems.addAll(mallGoodsItems);
            // The range starts at the old size. Example: 10 items plus 4 new makes 14, so the
            // insert starts at 14 - 4 = 10 with count 4; a ranged notice lets existing cards stay
            // in place instead of a full refresh.
            adapter.notifyItemRangeInserted(goodsItems.size() - mallGoodsItems.size(), mallGoodsItems.size());
        }
    }
}
