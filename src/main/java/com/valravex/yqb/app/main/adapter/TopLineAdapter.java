/*
 * Feeds a banner carousel with plain text lines. Each string becomes the tv_title text of an
 * item_top_line_view page. setTitles swaps the contents and redraws.
 */
package com.valravex.yqb.app.main.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class TopLineAdapter extends BannerAdapter<String, TopLineAdapter.TopLineViewHolder> {
    public TopLineAdapter(List<String> mDatas) {
        super(mDatas);
    }

    /**
     * Refills the base class's own list in place and notifies, so existing references stay valid.
     * An empty list clears every page.
     */
    public void setTitles(List<String> titles) {
        mDatas.clear();
        mDatas.addAll(titles);
        notifyDataSetChanged();
    }

    @Override
    public TopLineViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new TopLineViewHolder(BannerUtils.getView(parent, R.layout.item_top_line_view));
    }

    @Override
    public void onBindView(TopLineViewHolder holder, String data, int index, int size) {
        // The string is shown as is; index and size play no part.
        holder.title.setText(data);
    }

    class TopLineViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public TopLineViewHolder(@NonNull View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
        }

    }
}
