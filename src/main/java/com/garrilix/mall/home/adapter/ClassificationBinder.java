/*
 * Binds AppBanner entries into fixed-width cells of a multi-type list, each showing the banner
 * image and its title. The cell width is computed once per binder from the screen width and handed
 * to every view holder, which writes it into its root layout's params as it is created.
 * onBindViewHolder only swaps image and text, so the width set at creation stays for the holder's
 * whole life.
 */
package com.garrilix.mall.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.util.ScreenUtils;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.AppBanner;
import com.garrilix.mall.R;

public class ClassificationBinder extends MultiTypeBinder<AppBanner, ClassificationBinder.ClassificationViewHolder> {
    /**
     * Field initializer, so it runs once per binder instance: one fifth of the screen width after
     * taking off 15dp, with integer division dropping any remainder; e.g. a 1080px screen where
     * 15dp is 45px gives (1080 - 45) / 5 = 207px per cell.
     */
    int itemWidth = (ScreenUtils.getInstance().getScreenWidth() - DensityUtils.dp2px(15)) / 5;

    public ClassificationBinder(ItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    protected ClassificationViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflating with the parent but attachToRoot false gives the root view layout params from
        // the parent without adding it, which the holder needs before it can set the width.
        return new ClassificationViewHolder(inflater.inflate(R.layout.binder_classification_home_item, parent, false), itemWidth);
    }

    @Override
    protected void onBindViewHolder(@NonNull ClassificationViewHolder holder, @NonNull AppBanner item, @NonNull int position) {
        holder.icon.setImageURI(item.imageUrl);
        holder.name.setText(item.title);
    }

    static class ClassificationViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout itemLayout;
        private YqbSimpleDraweeView icon;
        private TextView name;

        ClassificationViewHolder(@NonNull View itemView, int width) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.cy_item_view);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
            // Writes into the params the inflater created; without a parent at inflate time
            // getLayoutParams() could be null here.
            itemLayout.getLayoutParams().width = width;

        }
    }
}
