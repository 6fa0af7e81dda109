/*
 * Shows goods description images at full screen width, resizing each row so its height keeps the
 * image's aspect ratio when the image width is known, then loading the image address.
 */
package com.garrilix.mall.details.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.common.util.ScreenUtils;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.MallGoodsImageModel;
import com.garrilix.mall.R;

/**
 * @description: 功能描述:   商品的描述图片
 */
public class GoodsImageBinder extends MultiTypeBinder<MallGoodsImageModel, GoodsImageBinder.GoodsImageHolder> {

    /**
     * Read once in the constructor; this binder does not pick up later screen width changes.
     */
    private int screenWidth;

    public GoodsImageBinder() {
        screenWidth = ScreenUtils.getInstance().getScreenWidth();
    }

    @NonNull
    @Override
    protected GoodsImageHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new GoodsImageHolder(inflater.inflate(R.layout.binder_goods_image_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull GoodsImageHolder holder, @NonNull MallGoodsImageModel item, @NonNull int index) {
        // Example: screen 1080, image 750 x 1500 gives 1080 / 750 = 1.44, times 1500 = 2160 px;
        // the float cast avoids integer division and the int cast truncates. A width of zero or
        // less skips the division and leaves the layout params as they were.
        if (item.width > 0) {
            int imageHeight = (int) (screenWidth / (float) item.width * item.height);
            holder.image.getLayoutParams().width = screenWidth;
            holder.image.getLayoutParams().height = imageHeight;
        }
        holder.image.setImageURI(item.httpAddress);
    }

    static class GoodsImageHolder extends RecyclerView.ViewHolder {
        private YqbSimpleDraweeView image;

        GoodsImageHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_good);
        }
    }
}
