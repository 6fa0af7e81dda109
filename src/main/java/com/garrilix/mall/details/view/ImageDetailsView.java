/*
 * Tabbed goods detail section with two vertical lists: the first tab shows goods parameters
 * followed by description images, the second shows purchase notices. bindData rebuilds both
 * backing lists, showing at most six parameters and parking the rest behind a "more" row that,
 * when tapped, is swapped for them. Items reach binders by class: Boolean to the more row, Integer
 * to a divider.
 */
package com.garrilix.mall.details.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.common.widget.multitype.MultiTypeAdapter;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.valravex.yqb.common.widget.tablayout.SegmentTabLayout;
import com.valravex.yqb.common.widget.tablayout.listener.OnTabSelectListener;
import com.garrilix.data.GoodPreference;
import com.garrilix.data.MallBuyInformationModel;
import com.garrilix.data.MallGoodsImageModel;
import com.garrilix.mall.R;
import com.garrilix.mall.details.adapter.DividerBinder;
import com.garrilix.mall.details.adapter.GoodPreferenceBinder;
import com.garrilix.mall.details.adapter.GoodsImageBinder;
import com.garrilix.mall.details.adapter.GoodsInstructionBinder;
import com.garrilix.mall.details.adapter.MoreIntroduceBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 功能描述: 商品的图文详情
 */
public class ImageDetailsView extends LinearLayout {
    private SegmentTabLayout tabLayout;
    private RecyclerView dataList;
    private RecyclerView instructionList;

    private MultiTypeAdapter dataAdapter;
    private MultiTypeAdapter instructionAdapter;

    /**
     * Raw list because it mixes GoodPreference, Boolean, Integer and MallGoodsImageModel entries.
     */
    private List dataItems = new ArrayList();
    private List instructionItems = new ArrayList();
    /**
     * Parameters past the sixth, held back until the more row is tapped.
     */
    private List<GoodPreference> moreItems = new ArrayList<>();

    private boolean expanded = false;

    private String[] tabTitles = new String[]{"商品介绍", "购买须知"};

    public ImageDetailsView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_image_details, this);
        tabLayout = findViewById(R.id.tab_view);
        dataList = findViewById(R.id.list_data);
        instructionList = findViewById(R.id.list_instructions);

        tabLayout.setTabData(tabTitles);
        // Turns off nested scrolling so neither list runs its own nested scroll with a scrolling
        // parent.
        dataList.setNestedScrollingEnabled(false);
        instructionList.setNestedScrollingEnabled(false);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 1 is the purchase notice tab; any other position shows the parameter
                // list.
                if (position == 1) {
                    instructionList.setVisibility(VISIBLE);
                    dataList.setVisibility(GONE);
                } else {
                    instructionList.setVisibility(GONE);
                    dataList.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        //配置商品参数数据布局显示
        dataAdapter = new MultiTypeAdapter();
        dataAdapter.register(Boolean.class, new MoreIntroduceBinder(new MultiTypeBinder.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //用剩余的商品参数替换"更多"项
                dataItems.remove(6);
                // Index 6 is the more row's slot right after the six shown parameters. Example:
                // with 9 parameters, p0..p5, true, 8, images becomes p0..p8, 8, images; the
                // Boolean is gone, so no more row remains until bindData runs again.
                dataItems.addAll(6, moreItems);
                dataAdapter.notifyDataSetChanged();
            }
        }));
        // Keyed on Integer, so the 8 that bindData appends after the parameters shows as a
        // divider.
        dataAdapter.register(Integer.class, new DividerBinder());
        dataAdapter.register(GoodPreference.class, new GoodPreferenceBinder());
        dataAdapter.register(MallGoodsImageModel.class, new GoodsImageBinder());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        dataList.setLayoutManager(manager);
        dataList.setAdapter(dataAdapter);
        //配置购买须知布局显示
        instructionAdapter = new MultiTypeAdapter();
        instructionAdapter.register(MallBuyInformationModel.class, new GoodsInstructionBinder());
        LinearLayoutManager instructionLayoutManager = new LinearLayoutManager(getContext());
        instructionLayoutManager.setOrientation(RecyclerView.VERTICAL);
        instructionList.setLayoutManager(instructionLayoutManager);
        instructionList.setAdapter(instructionAdapter);
        // Both lists start visible; only a tab selection hides one of them.
        instructionList.setVisibility(VISIBLE);
        dataList.setVisibility(VISIBLE);
    }


    public ImageDetailsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImageDetailsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ImageDetailsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Clears all three backing lists, fills notices, splits parameters and appends images, then
     * hands the lists to the adapters. A null or empty parameter list adds neither parameter rows
     * nor divider. goodImages is added without a null check, so it must be non-null.
     */
    public void bindData(List<MallGoodsImageModel> goodImages, List<MallBuyInformationModel> buyInstructions, List<GoodPreference> integers) {
        //配置购买须知显示
        instructionItems.clear();
        dataItems.clear();
        moreItems.clear();
        if (null != buyInstructions) {
            instructionItems.addAll(buyInstructions);
        }
        //配置商品参数显示
        if (null != integers && integers.size() > 6) {
            // subList returns views of the caller's list; addAll copies their elements into this
            // view's own lists.
            moreItems.addAll(integers.subList(6, integers.size()));
            List<GoodPreference> dataGoods = integers.subList(0, 6);
            dataItems.addAll(dataGoods);
            expanded = true;
            // expanded is true here, so a Boolean enters the list at index 6 and maps to the more
            // row.
            dataItems.add(expanded);
            dataItems.add(8);
        } else if (null != integers && integers.size() > 0) {
            // Six or fewer parameters show in full, with no more row.
            dataItems.addAll(integers);
            expanded = false;
            dataItems.add(8);
        }

        dataItems.addAll(goodImages);
        dataAdapter.setItems(dataItems);
        instructionAdapter.setItems(instructionItems);
    }
}
