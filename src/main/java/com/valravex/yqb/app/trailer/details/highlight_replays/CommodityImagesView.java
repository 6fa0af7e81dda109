/*
 * Shows a horizontal row of up to three square product thumbnails, or a single placeholder cell
 * when there is nothing to show. Every constructor sets the orientation and computes the cell size
 * once, and both setters then reuse that size. Each setter clears the row first, so calling it
 * again on a recycled list row rebuilds the row rather than adding to it. setCommodityImagesData
 * works out the "+N" overflow from the size of the Goods list. setCommodityImageUrls takes URL
 * strings plus a separate total count for the overflow.
 */
package com.valravex.yqb.app.trailer.details.highlight_replays;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.util.ScreenUtils;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.garrilix.data.Goods;

import java.util.List;

public class CommodityImagesView extends LinearLayout {
    /**
     * Side length in pixels of each square cell, used for both thumbnails and overlays. Both start
     * as MATCH_PARENT, and every constructor replaces them through initItemSize.
     */
    int itemWidth, itemHeight;

    {
        itemWidth = itemHeight = LayoutParams.MATCH_PARENT;
    }

    public CommodityImagesView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        initItemSize();
    }

    public CommodityImagesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        initItemSize();
    }

    public CommodityImagesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        initItemSize();
    }

    public CommodityImagesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(HORIZONTAL);
        initItemSize();
    }

    /**
     * Integer division truncates the result. For example, if dp2px(205) gives 615 and dp2px(56)
     * gives 168, a 1080 px screen gives (1080-615)/3 = 155, which is kept. A 1440 px screen gives
     * 275, which is clamped to 168.
     */
    private void initItemSize() {
        // 每项宽度按屏幕宽度三等分计算，且不超过 56
        itemWidth = (ScreenUtils.getInstance().getScreenWidth() - DensityUtils.dp2px(205)) / 3;
        if (itemWidth > DensityUtils.dp2px(56)) {
            itemWidth = DensityUtils.dp2px(56);
        }
        // Height copies width, so every cell is square.
        itemHeight = itemWidth;
    }

    public void setCommodityImagesData(List<Goods> data) {
        // Clearing first keeps cells from piling up when the same view is bound again.
        removeAllViews();
        if (data != null && data.size() > 0) {
            View mImageView;
            // The i <= 2 bound caps the row at three cells, whatever the list length.
            for (int i = 0; i < data.size() && i <= 2; i++) {
                mImageView = LayoutInflater.from(getContext()).inflate(R.layout.item_commodity_images, null);
                addView(mImageView);
                YqbSimpleDraweeView image = mImageView.findViewById(R.id.iv_commodity_images);
                image.getLayoutParams().width = itemWidth;
                image.getLayoutParams().height = itemHeight;
                // A null entry still gets a cell, only without an image, so the overlay still
                // falls on the third cell.
                if (data != null && data.get(i) != null)
                    image.setImageURI(data.get(i).getThumbnail());
                // The overlay shows only on the third cell and only when items are hidden. For
                // example, five goods give three thumbnails, and the third is covered by "+2".
                if (data.size() > 3) {
                    if (i == 2) {
                        TextView mPrompt = mImageView.findViewById(R.id.tv_prompt);
                        mPrompt.setVisibility(VISIBLE);
                        mPrompt.getLayoutParams().width = itemWidth;
                        mPrompt.getLayoutParams().height = itemHeight;
                        mPrompt.setText("+" + (data.size() - 3));
                    }
                }
            }

        } else {
            // A null or empty list gets a single placeholder, sized to the same square as a normal
            // cell.
            View mImageView = LayoutInflater.from(getContext()).inflate(R.layout.item_no_data_commodity_images, null);
            TextView mPrompt = mImageView.findViewById(R.id.tv_prompt);
            addView(mImageView);
            mPrompt.getLayoutParams().width = itemWidth;
            mPrompt.getLayoutParams().height = itemHeight;

        }
    }


    /**
     * goodSize is the total item count and may be larger than the number of URLs. For example, 3
     * URLs with goodSize 8 show "+5" on the third cell. If fewer than three URLs are given, no
     * overlay appears, because i never reaches 2.
     */
    public void setCommodityImageUrls(List<String> data, int goodSize) {
        removeAllViews();
        if (data != null && data.size() > 0) {
            View mImageView;
            for (int i = 0; i < data.size() && i <= 2; i++) {
                mImageView = LayoutInflater.from(getContext()).inflate(R.layout.item_commodity_images, null);
                addView(mImageView);
                YqbSimpleDraweeView image = (YqbSimpleDraweeView) mImageView.findViewById(R.id.iv_commodity_images);
                image.getLayoutParams().width = itemWidth;
                image.getLayoutParams().height = itemHeight;
                if (data != null && data.get(i) != null)
                    image.setImageURI(data.get(i));
                if (goodSize > 3) {
                    if (i == 2) {
                        TextView mPrompt = mImageView.findViewById(R.id.tv_prompt);
                        mPrompt.setVisibility(VISIBLE);
                        mPrompt.getLayoutParams().width = itemWidth;
                        mPrompt.getLayoutParams().height = itemHeight;
                        mPrompt.setText("+" + (goodSize - 3));
                    }
                }
            }

        } else {
            View mImageView = LayoutInflater.from(getContext()).inflate(R.layout.item_no_data_commodity_images, null);
            TextView mPrompt = mImageView.findViewById(R.id.tv_prompt);
            addView(mImageView);
            mPrompt.getLayoutParams().width = itemWidth;
            mPrompt.getLayoutParams().height = itemHeight;

        }
    }

}
