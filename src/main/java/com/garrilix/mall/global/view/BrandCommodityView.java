/*
 * Compound LinearLayout that inflates view_brand_commodity into itself and shows goods in a
 * horizontally scrolling grid of three rows. Every constructor calls initBrandView after super, so
 * all inflation paths build the same tree. The grid uses a MultiTypeAdapter with
 * TimeLimitGoodsBinder. A tap reads commodityId from goodsItems at the tapped position and opens
 * GoodsDetailsActivity with it. goodsItems is the shared state between the adapter data and the
 * click handler. It is filled with three empty MallGoodsItem entries.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.valravex.yqb.common.widget.multitype.MultiTypeAdapter;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.MallGoodsItem;
import com.garrilix.mall.R;
import com.garrilix.mall.details.GoodsDetailsActivity;
import com.garrilix.mall.timelimit.binder.TimeLimitGoodsBinder;

import java.util.ArrayList;
import java.util.List;

public class BrandCommodityView extends LinearLayout{

    private RecyclerView brandList;
    private MultiTypeAdapter adapter;
    /**
     * The click handler indexes this list by adapter position, so it must hold items in the same
     * order as the adapter.
     */
    private List<MallGoodsItem> goodsItems = new ArrayList<>();

    public BrandCommodityView(Context context) {
        super(context);
        initBrandView();
    }

    private void initBrandView() {
        // Passing this as the root attaches the inflated children directly, which lets the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_brand_commodity, this);
        YqbSimpleDraweeView ivImage = findViewById(R.id.iv_image);
        TextView tvMore = findViewById(R.id.tv_more);
        TextView tvBrandName = findViewById(R.id.tv_brand_name);
        TextView tvBrandDescribe = findViewById(R.id.tv_brand_describe);
        brandList = findViewById(R.id.list_brand_view);
        // GridLayoutManager extends LinearLayoutManager. With 3 spans and HORIZONTAL orientation,
        // the spans are rows and the columns scroll sideways.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 3);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        brandList.setLayoutManager(linearLayoutManager);
        adapter = new MultiTypeAdapter();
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
        brandList.setAdapter(adapter);
        brandList.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Positions 0, 3 and 6 get no right offset. Positions such as 1, 2, 4 and 5 get
                // 12dp, converted to pixels by dp2px.
                if (parent.getChildLayoutPosition(view) % 3 != 0) {
                    outRect.right = DensityUtils.dp2px(12);
                }
            }
        });
        // Three placeholder items fill one column of the three-row grid.
        goodsItems.add(new MallGoodsItem());
        goodsItems.add(new MallGoodsItem());
        goodsItems.add(new MallGoodsItem());
        // Items are set only after the binder is registered, so each MallGoodsItem has a binder
        // when it is bound.
        adapter.setItems(goodsItems);
    }

    public BrandCommodityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBrandView();
    }

    public BrandCommodityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBrandView();
    }

    /**
     * LinearLayout's four-argument constructor exists only from API level 21.
     */
    public BrandCommodityView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initBrandView();
    }
}
