/*
 * Supplies a banner carousel with image-only pages. onCreateHolder inflates item_banner, the
 * holder caches its one image view, and onBindView loads each AppBanner's image URL into it.
 */
package com.valravex.yqb.app.main.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;
import com.garrilix.data.AppBanner;

import java.util.List;

public class ImageAdapter extends BannerAdapter<AppBanner, ImageAdapter.ImageViewHolder> {
    public ImageAdapter(List<AppBanner> mDatas) {
        super(mDatas);
    }

    @Override
    public void onBindView(ImageViewHolder holder, AppBanner data, int position, int size) {
        // Only the image URL is read from each AppBanner; position and size are ignored.
        holder.image.setImageURI(data.getImageUrl());
    }

    @Override
    public ImageViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(BannerUtils.getView(parent, R.layout.item_banner));
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once from iv_banner when the holder is built, then reused on every bind.
         */
        public YqbSimpleDraweeView image;

        public ImageViewHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.iv_banner);
        }

    }
}
