/*
 * Shows a section title row in a multi-type RecyclerView list, with the String item as the title
 * text. The holder inflates the layout and finds its divider and title views. Binding hides the
 * divider for the row at position 0 and then sets the text. On attach the row is made full-span
 * when the list uses a staggered grid.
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
 * 查找标题
 */
public class QueryTitleBinder extends MultiTypeBinder<String, QueryTitleBinder.QueryTitleHolder> {

    @NonNull
    @Override
    protected QueryTitleHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        View root = layoutInflater.inflate(R.layout.binder_query_title, viewGroup, false);
        return new QueryTitleHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull QueryTitleHolder queryTitleHolder, @NonNull String item, int position) {
        // The first row of the list hides its divider; the title text is still set on every bind.
        if (position == 0) {
            queryTitleHolder.lineView.setVisibility(View.GONE);
        }
        queryTitleHolder.titleView.setText(item);
    }

    @Override
    protected void onViewAttached(@NonNull QueryTitleHolder viewHolder) {
        super.onViewAttached(viewHolder);
        // Under a StaggeredGridLayoutManager the title covers every column; other layout managers
        // keep their own params unchanged.
        ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    static class QueryTitleHolder extends RecyclerView.ViewHolder {
        private View lineView;
        private TextView titleView;

        QueryTitleHolder(@NonNull View itemView) {
            super(itemView);

            lineView = itemView.findViewById(R.id.view_line);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }
}
