/*
 * Renders each ToolMenuModel as one row of a multi-type RecyclerView list. onCreateViewHolder
 * inflates the row layout, and the holder looks up its views once. onBindViewHolder then copies
 * the model's icon, name and description into those views on every bind.
 */
package com.valravex.yqb.app.wallet.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.ToolMenuModel;

/**
 * ClassName: ToMakeMoneyItemBinder
 */
public class ToMakeMoneyItemBinder extends MultiTypeBinder<ToolMenuModel, ToMakeMoneyItemBinder.ToolViewHolder> {

    /**
     * Keeps the listener in the itemClickListener field that MultiTypeBinder declares.
     */
    public ToMakeMoneyItemBinder(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    protected ToolViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // lets the row XML's layout params be resolved against the list.
        return new ToolViewHolder(inflater.inflate(R.layout.binder_to_make_money_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ToolViewHolder viewHolder, @NonNull ToolMenuModel data, @NonNull int position) {
        viewHolder.bind(data);
    }

    /**
     * Caches the views of one inflated row, so rebinding a recycled row does not repeat
     * findViewById.
     */
    static class ToolViewHolder extends RecyclerView.ViewHolder {
        private YqbSimpleDraweeView image;
        private TextView title;
        private TextView titleHint;

        ToolViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            title = itemView.findViewById(R.id.tv_title);
            titleHint = itemView.findViewById(R.id.tv_title_hint);
            TextView promoteButton = itemView.findViewById(R.id.btn_to_promote);
        }

        /**
         * Every view is overwritten on each call, so a recycled row keeps no image or text from
         * the item it showed before.
         */
        void bind(@NonNull ToolMenuModel data) {
            image.setImageURI(data.icon);
            title.setText(data.name);
            titleHint.setText(data.description);
        }

    }

}
