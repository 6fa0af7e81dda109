/*
 * Binds a placeholder row for an empty ranking list and stretches it to fill the screen height
 * left below the header area. The height is computed once in the constructor and written into the
 * row's layout params on every bind.
 */
package com.valravex.yqb.app.team2.main.ranking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.util.ScreenUtils;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.TeamRankingModel;

public class EmptyDataBinder extends MultiTypeBinder<TeamRankingModel, EmptyDataBinder.EmptyDataHolder>   {
    private int itemHeight;

    /**
     * Type 0 subtracts 370 dp and every other type subtracts 395 dp. For example, if dp2px(370)
     * returns 1110 on a 2000-pixel-high screen, the row is 890 pixels tall.
     */
    public EmptyDataBinder( int type) {
        if(type ==0)
        {
            //减去头部导航和头部视图的高度
            itemHeight = ScreenUtils.getInstance().getScreenHeight()- DensityUtils.dp2px(370);
        }else
        {
            itemHeight = ScreenUtils.getInstance().getScreenHeight()- DensityUtils.dp2px(395);
        }

    }

    @Override
    @NonNull
    protected EmptyDataHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {

        return new EmptyDataHolder(inflater.inflate(R.layout.binder_item_no_data, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull EmptyDataHolder holder, @NonNull final TeamRankingModel item, @NonNull final int position) {
        // Writes into the existing layout params, so the inflated ly_item_view must already have
        // params when the row is bound.
        holder.itemLayout.getLayoutParams().height = itemHeight;

    }

    static class EmptyDataHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;

        EmptyDataHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ly_item_view);
        }

    }
}
