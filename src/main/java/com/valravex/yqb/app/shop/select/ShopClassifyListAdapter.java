/*
 * Lists first-level goods categories. The selected category gets a white background, a red
 * indicator line and red text, and the rest get grey styling.
 */
package com.valravex.yqb.app.shop.select;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.garrilix.data.Classify;

/**
 * 分类-一级分类
 */
public class ShopClassifyListAdapter extends BaseRecyclerAdapter<Classify> {


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only delegates to the base adapter; the row contents come from
        // ClassifyViewHolder.setData.
        super.onBindViewHolder(holder, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new ClassifyViewHolder(R.layout.item_shop_select_cate, parent);
    }

    class ClassifyViewHolder extends BaseViewHolder<Classify> {

        private TextView nameView;
        private View lineView;

        public ClassifyViewHolder(int layoutId, ViewGroup container) {
            super(layoutId, container);
        }

        @Override
        public void setData(Classify classify, int position) {

            // The Classify select flag alone decides the style. Selected means white background,
            // red line and red text; unselected means grey background, white line and grey text.
            nameView.setText(classify.getClassifyName());

            nameView.setBackgroundResource(classify.isSelect() ? R.color._ffffff : R.color._f4f5f7);
            lineView.setBackgroundResource(classify.isSelect() ? R.color._ff2a00 : R.color._ffffff);
            nameView.setTextColor(nameView.getResources().getColor(classify.isSelect() ? R.color._ff2a00 : R.color._999999));
        }

        @Override
        public void initView(View root) {
            // setData reads both fields, so they must be looked up here before any data is shown.
            nameView = root.findViewById(R.id.tv_cate);
            lineView = root.findViewById(R.id.line);
        }

    }

}
