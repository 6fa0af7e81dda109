/*
 * Renders one ranked hot-search row per keyword: the rank number, the keyword title and its count
 * text. The first three ranks take their colours from a fixed table, and every later rank shares
 * one colour.
 */
package com.garrilix.mall.search.hotsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.valravex.yqb.common.widget.roundview.RoundTextView;
import com.garrilix.data.SearchKeyData;
import com.garrilix.mall.R;

public class HotSearchAdapter extends MultiTypeBinder<SearchKeyData, HotSearchAdapter.ViewHolder> {
    /**
     * Indexed by zero-based position, so it must hold at least three entries for the position < 3
     * branch.
     */
    private int[] rankColors = new int[]{R.color._fb9f1b, R.color._aaa9a9, R.color._b47c46};
    private Context context;

    public HotSearchAdapter(ItemClickListener itemClickListener) {
        super(itemClickListener);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        // The context is captured here because binding needs it to resolve colour resources, and a
        // row is created before it is bound.
        context = parent.getContext();
        View view = layoutInflater.inflate(R.layout.binder_hot_search_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SearchKeyData data, @NonNull int position) {
        // Positions are zero-based, so position 0 shows rank 1 with the first table colour, and
        // position 3 shows rank 4 in the shared colour.
        holder.sortView.setText((position + 1) + "");
        if (position < 3) {
            //前3名颜色重点标出
            holder.sortView.setTextColor(context.getResources().getColor(rankColors[position]));
        } else {
            holder.sortView.setTextColor(context.getResources().getColor(R.color._f5323c));
        }
        holder.nameView.setText(data.title);
        //搜索次数
        holder.numberView.setText(data.val);

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView sortView, nameView,  numberView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            sortView = itemView.findViewById(R.id.tv_sorting);
            nameView = itemView.findViewById(R.id.tv_name);
            numberView = itemView.findViewById(R.id.tv_search_number);
            RoundTextView hotView = itemView.findViewById(R.id.tv_hot);
        }
    }
}
