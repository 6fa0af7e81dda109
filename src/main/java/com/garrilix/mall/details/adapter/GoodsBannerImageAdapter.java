/*
 * Feeds a banner carousel with image addresses: each String in the list becomes one page whose
 * image view loads that address. The holder finds the image view once, and binding sets the URI
 * while ignoring position and size.
 */
package com.garrilix.mall.details.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;
import com.garrilix.mall.R;

import java.util.List;

/**
 * @description: 功能描述:商品的Banner图
 */
public class GoodsBannerImageAdapter extends BannerAdapter<String, GoodsBannerImageAdapter.BannerImageHolder> {

    public GoodsBannerImageAdapter(List<String> mDatas) {
        super(mDatas);
    }

    @Override
    public void onBindView(BannerImageHolder holder, String data, int position, int size) {
        holder.image.setImageURI(data);
    }

    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The page view comes from the banner library's helper for the item layout rather than
        // from a LayoutInflater handed in by the caller.
        return new BannerImageHolder(BannerUtils.getView(parent, R.layout.item_goods_banner));
    }

    class BannerImageHolder extends RecyclerView.ViewHolder {
        public YqbSimpleDraweeView image;

        public BannerImageHolder(@NonNull View view) {
            super(view);
            this.image = view.findViewById(R.id.iv_banner);
        }
    }
}
