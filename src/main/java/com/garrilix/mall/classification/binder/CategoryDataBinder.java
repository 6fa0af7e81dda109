/*
 * Displays one category cell by inflating the item layout once for each holder, then setting the
 * entry's image from imageUuid and its name from classifyName on every bind. The click listener
 * given to the constructor is passed on to the MultiTypeBinder base. CategoryTitleBinder uses this
 * binder for the three-column grid under each heading.
 */
package com.garrilix.mall.classification.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.MallClassificationData;
import com.garrilix.mall.R;

public class CategoryDataBinder extends MultiTypeBinder<MallClassificationData,CategoryDataBinder.CategoryDataViewHolder> {
    public CategoryDataBinder(ItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    protected CategoryDataViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new CategoryDataViewHolder(layoutInflater.inflate(R.layout.binder_category_data_item,viewGroup,false));
    }

    @Override
    protected void onBindViewHolder(@NonNull CategoryDataViewHolder mHolder, @NonNull MallClassificationData mData, @NonNull int i) {
        // Holders are recycled, so the image and the name are both set on every bind. This keeps a
        // row from showing the image or name of an entry it held before.
        mHolder.image.setImageURI(mData.imageUuid);
        mHolder.name.setText(mData.classifyName);
    }

    static class CategoryDataViewHolder extends RecyclerView.ViewHolder{
        private YqbSimpleDraweeView image;
        private TextView name;
        /**
         * The two views are looked up once when the holder is created, so binding a recycled row
         * does not repeat findViewById.
         */
        CategoryDataViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
