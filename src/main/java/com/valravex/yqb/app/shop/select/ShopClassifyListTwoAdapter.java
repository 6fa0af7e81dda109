/*
 * Lists second-level goods categories in a single row layout, with the category name in red when
 * its select flag is set and in grey when it is not.
 */
package com.valravex.yqb.app.shop.select;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.garrilix.data.Classify;

public class ShopClassifyListTwoAdapter extends BaseRecyclerAdapter<Classify> implements View.OnClickListener {


    @NonNull
    @Override
    public ClassifyTwoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ClassifyTwoViewHolder(R.layout.item_shop_select_cate2, parent);
    }


    /**
     * Has no body; selection reaches the fragment through the item click listener set on the
     * adapter.
     */
    @Override
    public void onClick(View v) {
    }

    class ClassifyTwoViewHolder extends BaseViewHolder<Classify> {

        private TextView nameView;

        public ClassifyTwoViewHolder(int layoutId, ViewGroup container) {
            super(layoutId, container);
        }

        @Override
        public void setData(Classify classify, int position) {

            nameView.setText(classify.getClassifyName());

            // Only the text color marks the selection here; there is no background or indicator
            // line.
            nameView.setTextColor(nameView.getResources().getColor(classify.isSelect() ? R.color._ff2a00 : R.color._999999));
        }

        @Override
        public void initView(View root) {
            nameView = root.findViewById(R.id.tv_cate);
        }

    }

}
