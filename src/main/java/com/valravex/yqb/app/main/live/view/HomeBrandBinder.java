/*
 * Turns each ToolMenuModel into a brand cell: createViewHolder inflates the item layout into a new
 * holder, and bindViewHolder passes the model to that holder, which writes its icon URI and name
 * into the cell's image and text views. The click listener is only handed on to the
 * MultiTypeBinder constructor.
 */
package com.valravex.yqb.app.main.live.view;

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

public class HomeBrandBinder extends MultiTypeBinder<ToolMenuModel, HomeBrandBinder.HomeBrandViewHolder> {

    public HomeBrandBinder(MultiTypeBinder.ItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    protected HomeBrandViewHolder createViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the item itself; parent is passed so
        // the layout root keeps the layout params from its XML.
        return new HomeBrandViewHolder(inflater.inflate(R.layout.binder_home_brand_item, parent, false));
    }

    @Override
    protected void bindViewHolder(
            @NonNull HomeBrandViewHolder holder, @NonNull ToolMenuModel item, @NonNull int position) {
        holder.bind(item);
    }

    static class HomeBrandViewHolder extends RecyclerView.ViewHolder {
        private YqbSimpleDraweeView iconView;
        private TextView nameView;

        HomeBrandViewHolder(@NonNull View containerView) {
            super(containerView);
            iconView = containerView.findViewById(R.id.iv_image);
            nameView = containerView.findViewById(R.id.tv_name);
        }

        void bind(@NonNull ToolMenuModel toolMenuModel) {
            iconView.setImageURI(toolMenuModel.icon);
            nameView.setText(toolMenuModel.name);
        }
    }
}
