/*
 * Binds one store block of the order confirmation list: store name, a nested vertical list of that
 * store's goods, freight, taxes, subtotal and a buyer message box. Each view holder builds its own
 * MultiTypeAdapter with a GoodsBinder, so GoodsBinder draws the goods rows inside the store row.
 * Typing in the message box writes straight back into the bound OrderSettlementE, which is how the
 * buyer's note reaches the settlement data.
 */
package com.garrilix.mall.confirm.binder;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.common.widget.SwipeItemLayout;
import com.valravex.yqb.common.widget.TextViewPrice;
import com.valravex.yqb.common.widget.multitype.MultiTypeAdapter;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.MallShopCarGoodsModel;
import com.garrilix.data.OrderSettlementE;
import com.garrilix.mall.R;

public class OrderTitleBinder extends MultiTypeBinder<OrderSettlementE, OrderTitleBinder.OrderTitleViewHolder> {
    static class OrderTitleViewHolder extends RecyclerView.ViewHolder {
        private TextView storeNameView;
        private RecyclerView goodsList;
        /**
         * The holder's constructor creates these three, so every store row owns a separate goods
         * binder, adapter and layout manager.
         */
        private GoodsBinder goodsBinder;
        private MultiTypeAdapter adapter;
        private LinearLayoutManager layoutManager;
        private TextViewPrice freightView;
        private TextViewPrice taxesView;
        private TextViewPrice subtotalView;
        private EditText messageEdit;
        /**
         * Kept so that the next bind can remove the listener added by the last one.
         */
        private TextWatcher messageWatcher;

        OrderTitleViewHolder(@NonNull View view, Context context) {
            super(view);
            storeNameView = view.findViewById(R.id.tv_store_name);
            goodsList = view.findViewById(R.id.list_goods);
            freightView = view.findViewById(R.id.tv_freight);
            taxesView = view.findViewById(R.id.tv_taxes_fees);
            subtotalView = view.findViewById(R.id.tv_subtotal);
            TextView messageView = view.findViewById(R.id.tv_message);
            messageEdit = view.findViewById(R.id.edit_message);
            goodsBinder = new GoodsBinder();
            adapter = new MultiTypeAdapter();
            // The adapter sends items to GoodsBinder by their class, MallShopCarGoodsModel.
            adapter.register(MallShopCarGoodsModel.class, goodsBinder);
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            goodsList.setLayoutManager(layoutManager);
            goodsList.setAdapter(adapter);
            goodsList.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(context));
        }
    }

    /**
     * Taken from the parent each time a holder is created, then passed to that holder for its
     * layout manager and swipe touch listener.
     */
    private Context context;

    @NonNull
    @Override
    protected OrderTitleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        context = parent.getContext();
        return new OrderTitleViewHolder(inflater.inflate(R.layout.binder_order_title_item, parent, false), context);
    }

    @Override
    protected void onBindViewHolder(@NonNull OrderTitleViewHolder holder, @NonNull OrderSettlementE data, @NonNull int position) {
        // Replaces the nested adapter's items with this store's goods, so a recycled holder shows
        // the new store's rows.
        holder.adapter.setItems(data.commoditys);
        holder.storeNameView.setText(data.businessName);
        holder.freightView.setText(String.valueOf(data.freightAmount));
        // Taxes are always shown as 0.0. Only freight and subtotal come from the data.
        holder.taxesView.setText("0.0");
        holder.subtotalView.setText(String.valueOf(data.totalSum));
        // The watcher from an earlier bind is removed before a new one is added, so typing only
        // updates the message of the store currently bound to this holder.
        if (holder.messageWatcher != null) {
            holder.messageEdit.removeTextChangedListener(holder.messageWatcher);
        }
        holder.messageWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // Every change stores the full current text. When the box is cleared,
                    // including a null sequence, the message becomes an empty string instead of
                    // keeping the last text.
                    data.message = s.toString();
                } else {
                    data.message = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.messageEdit.addTextChangedListener(holder.messageWatcher);
    }
}
