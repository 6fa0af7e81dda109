/*
 * Shows a category heading with its subcategories laid out beneath it in a three-column grid. Each
 * title holder owns a nested RecyclerView and its own MultiTypeAdapter, and registers a
 * CategoryDataBinder on that adapter. Binding only sets the heading text and swaps in the entry's
 * child list. Tapping a child opens SearchResultsActivity with the child's name as "searchKey" and
 * its id as "commodityClassifyId".
 */
package com.garrilix.mall.classification.binder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.widget.multitype.MultiTypeAdapter;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.MallClassificationData;
import com.garrilix.mall.R;
import com.garrilix.mall.search.result.SearchResultsActivity;

public class CategoryTitleBinder extends MultiTypeBinder<MallClassificationData, CategoryTitleBinder.CategoryTitleViewHolder> {

    @NonNull
    @Override
    protected CategoryTitleViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new CategoryTitleViewHolder(layoutInflater.inflate(R.layout.binder_category_data_title_item,viewGroup,false));
    }

    @Override
    protected void onBindViewHolder(@NonNull CategoryTitleViewHolder mHolder, @NonNull MallClassificationData mData, @NonNull int i) {
        mHolder.title.setText(mData.classifyName);
        // The nested adapter is created once for each holder and reused after that. When the
        // holder is recycled, setItems replaces the previous heading's children with this entry's
        // list.
        mHolder.adapter.setItems(mData.list);

    }

    static class CategoryTitleViewHolder extends RecyclerView.ViewHolder{
        private TextView title;
        private RecyclerView list;
        private MultiTypeAdapter adapter;
        CategoryTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            list = itemView.findViewById(R.id.list_data);
            title = itemView.findViewById(R.id.tv_title_name);
            // The span count of 3 sets how many subcategory cells share one row.
            list.setLayoutManager(new GridLayoutManager(itemView.getContext(),3));
            adapter = new MultiTypeAdapter();
            adapter.register(MallClassificationData.class,new CategoryDataBinder(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The item is read from the nested adapter when the click happens. The
                    // position therefore refers to the list most recently set in onBindViewHolder,
                    // not to the list present when the holder was built.
                    MallClassificationData mallClassificationData = (MallClassificationData) adapter.getItems().get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("searchKey", mallClassificationData.classifyName);
                    bundle.putInt("commodityClassifyId", mallClassificationData.id);
                    ActivityNavigator.startActivityWithBundle(SearchResultsActivity.class,bundle);
                }
            }));
            list.setAdapter(adapter);
        }
    }
}
