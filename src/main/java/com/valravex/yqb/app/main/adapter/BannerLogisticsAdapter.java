/*
 * Feeds a banner carousel with logistics entries, each page showing a goods image and the newest
 * logistics message. The entries live in the banner base class's mDatas list. setLogisticsList
 * refills that list in place and notifies the adapter. onCreateHolder inflates
 * item_my_user_logistics, and onBindView fills the holder's cached views.
 */
package com.valravex.yqb.app.main.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;
import com.garrilix.data.MyUserLogistics;

import java.util.List;

public class BannerLogisticsAdapter extends BannerAdapter<MyUserLogistics, BannerLogisticsAdapter.BannerLogisticsViewHolder> {
    public BannerLogisticsAdapter(List<MyUserLogistics> datas) {
        super(datas);
    }

    /**
     * The adapter's own list is cleared and refilled rather than replaced, so the base class keeps
     * the same list object. An empty list leaves the carousel with no pages.
     */
    public void setLogisticsList(List<MyUserLogistics> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public BannerLogisticsViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new BannerLogisticsViewHolder(BannerUtils.getView(parent, R.layout.item_my_user_logistics));
    }

    @Override
    public void onBindView(BannerLogisticsViewHolder holder, MyUserLogistics mUserLogistics, int position, int size) {
        // httpAddress becomes the image URI and newMessage the text; position and size are not
        // used.
        holder.image.setImageURI(mUserLogistics.httpAddress);
        holder.logisticsInfo.setText(mUserLogistics.newMessage);
    }

    class BannerLogisticsViewHolder extends RecyclerView.ViewHolder {
        //商品图
        private YqbSimpleDraweeView image;
        //物流信息
        private TextView logisticsInfo;

        public BannerLogisticsViewHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.iv_goods);
            //订单状态
            TextView orderState = view.findViewById(R.id.tv_order_state);
            logisticsInfo = view.findViewById(R.id.tv_logistics_info);
        }


    }
}
