/*
 * Feeds a list of AppBanner entries to a banner carousel adapter, inflating one page per entry
 * from item_mall_banner and loading the banner's image URL into that page's image view on each
 * bind.
 */
package com.garrilix.mall.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;
import com.garrilix.data.AppBanner;
import com.garrilix.mall.R;

import java.util.List;

public class MallBannerImageAdapter extends BannerAdapter<AppBanner, MallBannerImageAdapter.BannerViewHolder> {

    public MallBannerImageAdapter(List<AppBanner> banners) {
        super(banners);
    }

    @Override
    public void onBindView(BannerViewHolder holder, AppBanner data, int position, int size) {
        // Only the image is bound; position and the total page count passed in are not used.
        holder.image.setImageURI(data.getImageUrl());
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(BannerUtils.getView(parent, R.layout.item_mall_banner));
    }

    /**
     * Inner, non-static class, so each holder keeps an implicit reference to its adapter.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        public YqbSimpleDraweeView image;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            image = (YqbSimpleDraweeView) itemView.findViewById(R.id.iv_banner);

        }
    }
}
