/*
 * Goods picking screen with a vertical first-level category list, a horizontal second-level strip,
 * a search box and a paged list of goods with check toggles. Loading runs as a chain.
 * onViewCreated asks the presenter for the first level, and showFirstLevel selects item 0 and
 * requests its second level. showSecondLevel then selects item 0, sets classifyId, clears keyword
 * and calls onLoadData, and the presenter reads the filter back through getClassifyId and
 * getKeyword. Category clicks restart the chain from their level. A search replaces the keyword
 * but keeps classifyId, and toggle changes go to presenter.updateGoodsCheck.
 */
package com.valravex.yqb.app.shop.select;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseMvpListFragment;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.StatusBarUtils;
import com.garrilix.data.Classify;
import com.garrilix.data.Goods;
import com.garrilix.data.base.PageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择商品Fragment
 */
public class ShopSelectListFragment extends BaseMvpListFragment<ShopSelectPresenter, ShopSelectView, PageBean<Goods>, Goods> implements ShopSelectView {

    /**
     * Each selected index points at the item whose Classify select flag is set. The click
     * listeners and show methods keep the two in step.
     */
    private RecyclerView secondRecycler;

    private ShopClassifyListTwoAdapter secondAdapter;
    private List<Classify> secondLevelClassifies = new ArrayList<>();
    private int secondSelectedIndex = 0;

    private RecyclerView firstRecycler;
    private ShopClassifyListAdapter firstAdapter;
    private List<Classify> firstLevelClassifies = new ArrayList<>();
    private int firstSelectedIndex = 0;

    private ImageView backButton;

    private EditText searchEdit;

    /**
     * Adds commodityId to the fragment's own arguments bundle when one exists, so the other
     * arguments travel to the details page as well.
     */
    private BaseRecyclerAdapter.OnItemClickListener goodsClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            Bundle args = getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putString("commodityId", mAdapter.getItem(position).getCommodityId());
            ActivityNavigator.navigateToPathWithBundle("/mall/goods/details", args);
        }
    };

    /**
     * A click on the selected category does nothing. Otherwise the old flag is cleared and the new
     * one set before the full refresh, and the second level is reloaded for the new category.
     */
    private BaseRecyclerAdapter.OnItemClickListener firstClassifyClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            if (firstSelectedIndex == position) {
                return;
            }
            firstAdapter.getItem(firstSelectedIndex).setSelect(false);
            firstSelectedIndex = position;
            firstAdapter.getItem(firstSelectedIndex).setSelect(true);

            firstAdapter.notifyDataSetChanged();

            mPresenter.loadSecondLevel(firstAdapter.getItem(firstSelectedIndex).getCommodityClassifyId());
        }
    };

    /**
     * Choosing a second-level category sets classifyId and clears keyword, so the next load
     * filters by category only.
     */
    private BaseRecyclerAdapter.OnItemClickListener secondClassifyClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            if (secondSelectedIndex == position) {
                return;
            }
            secondAdapter.getItem(secondSelectedIndex).setSelect(false);
            secondSelectedIndex = position;
            secondAdapter.getItem(secondSelectedIndex).setSelect(true);
            secondAdapter.notifyDataSetChanged();

            classifyId = secondAdapter.getItem(secondSelectedIndex).getCommodityClassifyId();
            keyword = "";
            onLoadData();
        }
    };

    /**
     * classifyId and keyword are read by the presenter through getClassifyId and getKeyword when
     * goods load. Both stay null until the first category or search sets them.
     */
    private String classifyId;

    private String keyword;

    private ShopSelectGoodsAdapter.GoodsCheckListener goodsCheckListener = new ShopSelectGoodsAdapter.GoodsCheckListener() {
        @Override
        public void onCheckChanged(String id, int checkState) {
            mPresenter.updateGoodsCheck(id,checkState);

        }
    };
    /**
     * An empty query shows a tip and consumes the action. A non-empty one sets isInit, clears the
     * box, stores the text as keyword and loads with classifyId unchanged, then returns false.
     */
    private TextView.OnEditorActionListener searchActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String key = searchEdit.getText().toString();
                if (TextUtils.isEmpty(key)) {
                    showTip(R.string.search_key_empty_tip);
                    return true;
                }

                isInit = true;
                searchEdit.setText("");
                keyword = key;

                onLoadData();


            }
            return false;
        }
    };

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        // The base class holds this adapter as mAdapter, and initView later sets its item click
        // listener.
        return new ShopSelectGoodsAdapter(goodsCheckListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_select_good;
    }

    @Override
    protected void initPresenter() {
        // The presenter gets a model built from this fragment's context.
        mPresenter = new GoodsSelectPresenter(new GoodsSelectModel(getContext()));
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        // Pads the title area by the status bar height, since the activity hides the title bar.
        StatusBarUtils.applyStatusBarPadding(getActivity(), rootView.findViewById(R.id.ly_title));

        backButton = rootView.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        firstAdapter = new ShopClassifyListAdapter();
        firstRecycler = rootView.findViewById(R.id.recyclerViewClassify);
        LinearLayoutManager manager1 = new LinearLayoutManager(getContext());
        firstRecycler.setLayoutManager(manager1);
        firstAdapter = new ShopClassifyListAdapter();
        firstRecycler.setAdapter(firstAdapter);
        firstAdapter.setOnItemClickListener(firstClassifyClickListener);

        secondRecycler = rootView.findViewById(R.id.recyclerViewClassify2);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // The second-level categories scroll sideways.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        secondRecycler.setLayoutManager(manager);
        secondAdapter = new ShopClassifyListTwoAdapter();
        secondRecycler.setAdapter(secondAdapter);
        secondAdapter.setOnItemClickListener(secondClassifyClickListener);

        searchEdit = rootView.findViewById(R.id.edit_search);
        searchEdit.setOnEditorActionListener(searchActionListener);

        // Taps on a goods row open the details page; the toggle reports through
        // goodsCheckListener.
        mAdapter.setOnItemClickListener(goodsClickListener);
    }


    @Override
    public String getClassifyId() {
        return classifyId;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.iv_back) {
            // The back icon sets RESULT_OK with the activity's own intent and then finishes the
            // activity.
            getActivity().setResult(Activity.RESULT_OK,getActivity().getIntent());
            getActivity().finish();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts the chain that ends in the first goods load, because initToLoadData returns
        // false.
        mPresenter.loadFirstLevel();
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public void showFirstLevel(PageBean<Classify> classifyList, boolean loadMore) {
        // Marks the first item of the incoming page as selected and resets the index to 0. With
        // loadMore false and three categories A, B and C, A is selected and its second level is
        // requested.
        firstSelectedIndex = 0;
        if (!classifyList.isEmpty()) {
            classifyList.getListData().get(firstSelectedIndex).setSelect(true);
        }
        if (!loadMore) {
            firstLevelClassifies.clear();
        }

        firstLevelClassifies.addAll(classifyList.getListData());

        firstAdapter.setData(firstLevelClassifies);
        // With no categories, no second-level request is made and the goods list is never loaded.
        if (firstAdapter.getItemCount() != 0) {
            mPresenter.loadSecondLevel(firstAdapter.getItem(firstSelectedIndex).getCommodityClassifyId());
        }
    }

    /**
     * Goods stay unloaded at start until showSecondLevel has a category to filter by.
     */
    @Override
    protected boolean initToLoadData() {
        return false;
    }

    @Override
    protected void itemClick(Goods data) {
        super.itemClick(data);


    }

    @Override
    protected boolean canLoadMore() {
        return true;
    }

    @Override
    public void showSecondLevel(PageBean<Classify> classifyList, boolean loadMore) {
        // Resets the selection to item 0 in the same way as showFirstLevel. For a non-empty list,
        // that item's id becomes classifyId and the keyword is cleared before the goods load.
        secondSelectedIndex = 0;
        if (!classifyList.isEmpty()) {
            classifyList.getListData().get(secondSelectedIndex).setSelect(true);
        }
        if (!loadMore) {
            secondLevelClassifies.clear();
        }

        secondLevelClassifies.addAll(classifyList.getListData());

        secondAdapter.setData(secondLevelClassifies);
        if (secondAdapter.getItemCount() != 0) {
            classifyId = secondAdapter.getItem(0).getCommodityClassifyId();
            keyword = "";
            onLoadData();
        }
        // An empty second level loads nothing, so an empty page is pushed to clear the goods from
        // the previous category.
        if (classifyList.isEmpty()) {
            updateView(new PageBean<Goods>(), false);

        }
    }
}
