/*
 * RecyclerView adapter that keeps items in a list and offers append, prepend and replace
 * operations, each sending the matching change notification. Binding handles only holders
 * extending the inner BaseViewHolder: it passes the item and its position to setData and installs
 * an item click listener that forwards to onItemClickListener. Subclasses create the holders; each
 * holder inflates its layout and calls initView from its constructor.
 */
package com.valravex.yqb.common.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<Data> extends RecyclerView.Adapter {
    /**
     * setData stores the caller's list itself, so later changes to that list show through here; a
     * null list makes getItemCount return 0.
     */
    private List<Data> itemDatas = new ArrayList();
    private LayoutInflater layoutInflater;
    protected BaseRecyclerAdapter.OnItemChildClickListener onItemChildClickListener;
    protected BaseRecyclerAdapter.OnItemClickListener onItemClickListener;
    protected BaseRecyclerAdapter.OnItemViewClickListener onItemViewClickListener;

    public BaseRecyclerAdapter() {
    }

    /**
     * Appends one item and notifies the new last position as inserted.
     */
    public void addData(Data data) {
        this.itemDatas.add(data);
        this.notifyItemInserted(this.itemDatas.size() - 1);
    }

    public void addDatas(List<Data> list) {
        if (list != null && list.size() > 0) {
            this.itemDatas.addAll(list);
            // New items start at the old size: 5 existing plus 3 added gives size 8, so positions
            // 5 to 7 are notified.
            this.notifyItemRangeInserted(this.itemDatas.size() - list.size(), list.size());
        }

    }

    public Data getItem(int position) {
        // Returns null for an empty list instead of throwing; an out-of-range position on a
        // non-empty list still throws.
        return this.itemDatas != null && !this.itemDatas.isEmpty() ? this.itemDatas.get(position) : null;
    }

    public int getItemCount() {
        return this.itemDatas == null ? 0 : this.itemDatas.size();
    }

    public List<Data> getItemDatas() {
        // Returns the live list, not a copy.
        return this.itemDatas;
    }

    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public BaseRecyclerAdapter.OnItemChildClickListener getOnItemChildClickListener() {
        return this.onItemChildClickListener;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Prepends the items and notifies them as inserted from position zero.
     */
    public void insertDatasForward(List<Data> list) {
        if (list != null && !list.isEmpty()) {
            this.itemDatas.addAll(0, list);
            // Existing items shift down by list.size() positions.
            this.notifyItemRangeInserted(0, list.size());
        }

    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int adapterPosition) {
        if(holder instanceof BaseViewHolder) {
            // The position captured at bind time is what the click reports, and a click on a null
            // item is ignored.
            final int position = adapterPosition;
            ((BaseViewHolder)holder).setData(this.getItem(adapterPosition), adapterPosition);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (onItemClickListener != null && getItem(position) != null) {
                        onItemClickListener.onItemClick(view, position);
                    }
                }
            });
        }
    }

    public void setData(List<Data> itemDatas) {
        this.itemDatas = itemDatas;
        // Invalidates every row, since the new list may differ entirely.
        this.notifyDataSetChanged();
    }

    public void setOnItemChildClickListener(BaseRecyclerAdapter.OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemViewClickListener(BaseRecyclerAdapter.OnItemViewClickListener listener) {
        this.onItemViewClickListener = listener;
    }

    /**
     * Inner, non-static class, so holders are created from an adapter instance; subclasses must
     * use the layout-id constructor.
     */
    public abstract class BaseViewHolder<Data> extends RecyclerView.ViewHolder {
        private BaseViewHolder(View itemView) {
            super(itemView);
            // initView runs inside this constructor, before subclass field initializers, so fields
            // set in initView must not have initializers or they would be overwritten.
            this.initView(itemView);
        }

        public BaseViewHolder(@LayoutRes int layoutId, ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the item view itself.
            this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        }

        public abstract void initView(View itemView);

        public abstract void setData(Data data, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(ImageView view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemViewClickListener {
        void onItemViewClick(View view, int position);
    }
}
