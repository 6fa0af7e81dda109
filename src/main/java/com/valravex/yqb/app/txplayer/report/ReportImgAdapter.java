package com.valravex.yqb.app.txplayer.report;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ReportImgAdapter extends RecyclerView.Adapter<ReportImgAdapter.ViewHolder> {
    /**
     * This default is replaced by the constructor argument, which may be null.
     */
    private List<String> itemDatas = new ArrayList<>();

    public ReportImgAdapter(List<String> itemDatas) {
        this.itemDatas = itemDatas;
    }

    public void addItem(String itemData) {
        itemDatas.add(itemData);
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero rows.
        return itemDatas == null ? 0 : itemDatas.size();
    }


    public List<String> getItemDatas() {
        return itemDatas;
    }

    /**
     * Replaces the list reference, so the old list no longer affects what is shown.
     */
    public void setItemDatas(List<String> itemDatas) {
        this.itemDatas = itemDatas;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mIvGood.setImageURI("file://" + itemDatas.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_create_goods, parent, false));
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private YqbSimpleDraweeView mIvGood;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvGood = (YqbSimpleDraweeView) itemView.findViewById(R.id.iv_good);
        }
    }


}
