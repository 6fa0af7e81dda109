/*
 * Shows a paged list of goods and lets the user tick any number of them. Goods passed in under the
 * "goods" argument come back pre-ticked when their commodityId appears in a loaded page.
 * selectedCount tracks the ticks and is shown on the confirm button. Pressing confirm returns
 * every ticked item from the loaded pages as the activity result.
 */
package com.valravex.yqb.app.create.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseMvpListFragment;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.garrilix.data.Goods;
import com.garrilix.data.base.PageBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsListFragment extends BaseMvpListFragment<GoodsListPresenter, GoodsListView, PageBean<Goods>, Goods> implements GoodsListView {

    private Button selectButton;
    /**
     * Goods chosen earlier; only read for matching ids and null when no arguments were given.
     */
    private List<Goods> checkedGoods;
    /**
     * Running tick total: +1 or -1 per toggle, and +1 for each id match during loading.
     */
    private int selectedCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_good;
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        return new GoodsListAdapter();
    }

    @Override
    protected void initData() {
        super.initData();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Unchecked cast; the caller must put a serializable list of Goods under "goods".
            this.checkedGoods = (List<Goods>) bundle.getSerializable("goods");
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new GoodsListPresenterImpl(new GoodsListModelImpl(getContext()));
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        selectButton = view.findViewById(R.id.btn_select);
        // The fragment itself is the listener, so onClick below handles this button.
        selectButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // With no loaded data the click does nothing: no result is set and the screen stays open.
        if(null!=mListData&&!mListData.isEmpty()) {
            ArrayList<Goods> checkeGoodsList = new ArrayList<>();
            for (Goods goods : mListData) {
                if (goods.isCheck()) {
                    checkeGoodsList.add(goods);
                }
            }

            // Reuses the activity's launch intent as the result carrier, putting the ticked list
            // under the same "goods" key the input used.
            Intent intent = getActivity().getIntent();
            intent.putExtra("goods", checkeGoodsList);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    protected void itemClick(Goods item) {
        // The tick state lives on the Goods object, and the adapter redraws every row from it.
        item.setCheck(!item.isCheck());
        mAdapter.notifyDataSetChanged();

        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Runs on a later UI pass and reads the already-toggled flag: clicking an unticked
                // item makes isCheck true, so the count goes up by 1.
                updateSelectedCount(item.isCheck() ? 1 : -1);
            }
        });

    }

    private void updateSelectedCount(int i) {
        // 加入几个商品
        selectedCount += i;
        // For example, a count of 2 reads "已加入2个商品 | 确认".
        selectButton.setText("已加入" + selectedCount + "个商品 | 确认");
    }

    @Override
    public void updateView(PageBean<Goods> data, boolean isLoadMore) {
        // Skips matching entirely when either list is null or empty.
        if (null != checkedGoods && checkedGoods.size() > 0 && data.getListData() != null && data.getListData().size() > 0) {
            for (Goods checkedGood : checkedGoods) {
                for (Goods goods : data.getListData()) {
                    // TextUtils.equals also matches two null ids. Each matching pair both sets the
                    // flag and adds one to the count.
                    if (TextUtils.equals(checkedGood.getCommodityId(), goods.getCommodityId())) {
                        goods.setCheck(true);
                        updateSelectedCount(1);
                    }
                }
            }
        }
        // Flags are set before the page goes to super, so the list it receives already carries
        // them.
        super.updateView(data, isLoadMore);
    }
}
