/*
 * Renders a category list in which one row is marked as selected. The selected row gets a white
 * background, a bold name and a visible label image. Every other row gets a transparent
 * background, a plain name and a gone label. The selection is an index held in this binder and
 * compared with the bind position. setSelectedPosition only stores a new index, so callers must
 * refresh the adapter themselves before the change shows. Colours are read from a Context captured
 * when a holder is created.
 */
package com.garrilix.mall.classification.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.MallClassificationData;
import com.garrilix.mall.R;

public class CategoryListBinder extends MultiTypeBinder<MallClassificationData,CategoryListBinder.CategoryListViewHolder> {
    /**
     * The value 0 makes the first row selected at start. It is a plain position, so if items are
     * inserted or removed without updating it, it points at a different row.
     */
    int selectedPosition = 0;
    public CategoryListBinder(ItemClickListener listener) {
        super(listener);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @NonNull
    @Override
    protected CategoryListViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // The Context is captured here because onBindViewHolder reads colours through it. A holder
        // is always created before it is bound, so context is set by the time any bind runs.
        context = viewGroup.getContext();
        return new CategoryListViewHolder(layoutInflater.inflate(R.layout.binder_category_list_item,viewGroup,false));
    }

    private Context context;

    @Override
    protected void onBindViewHolder(@NonNull CategoryListViewHolder mHolder, @NonNull MallClassificationData mData, @NonNull int i) {
        mHolder.name.setText(mData.classifyName);
        // Both branches set all three properties because holders are recycled. If one branch
        // skipped a property, a recycled row could keep the selected style it had for another
        // position.
        if (selectedPosition==i){
            mHolder.layout.setBackgroundColor(context.getResources().getColor(R.color._ffffff));
            mHolder.name.getPaint().setFakeBoldText(true);
            mHolder.label.setVisibility(View.VISIBLE);

        }else {
            mHolder.layout.setBackgroundColor(context.getResources().getColor(R.color._00000000));
            mHolder.name.getPaint().setFakeBoldText(false);
            mHolder.label.setVisibility(View.GONE);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    static class CategoryListViewHolder extends RecyclerView.ViewHolder{
        private ConstraintLayout layout;
        private ImageView label;
        private TextView name;
        CategoryListViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.ly_item);
            label = itemView.findViewById(R.id.iv_label);
            name = itemView.findViewById(R.id.tv_name);
        }
    }

}
