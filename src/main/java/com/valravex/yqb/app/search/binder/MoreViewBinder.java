/*
 * Draws a fixed "find more" row in a multi-type RecyclerView list, and the Boolean item is never
 * displayed. The holder inflates the row layout and looks up its divider and title views. Binding
 * hides the divider only for the row at adapter position 0. Attaching makes the row span every
 * column when the list uses a staggered grid.
 */
package com.valravex.yqb.app.search.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;

/**
 * 查找更多view Binder, 没有数据
 */
public class MoreViewBinder extends MultiTypeBinder<Boolean, MoreViewBinder.MoreViewHolder> {

    @NonNull
    @Override
    protected MoreViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        View root = layoutInflater.inflate(R.layout.binder_more_view, viewGroup, false);
        return new MoreViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull MoreViewHolder moreViewHolder, @NonNull Boolean item, int position) {
        // Only a row bound at position 0 hides its divider line; other positions leave its
        // visibility as it already is.
        if (position == 0) {
            moreViewHolder.lineView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onViewAttached(@NonNull MoreViewHolder viewHolder) {
        super.onViewAttached(viewHolder);
        // Layout params exist once the view is attached. Under a staggered grid the row is
        // stretched across all spans; with any other layout manager the params are another type
        // and nothing changes.
        ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    static class MoreViewHolder extends RecyclerView.ViewHolder {
        private View lineView;
        private TextView titleView;

        MoreViewHolder(@NonNull View itemView) {
            super(itemView);
            lineView = itemView.findViewById(R.id.view_line);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }
}
