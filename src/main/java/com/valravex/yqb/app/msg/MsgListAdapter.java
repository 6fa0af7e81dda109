/*
 * Binds Message items into recycler rows for the message list: the view type comes from each
 * message's type parsed through TimeUtils.parseInt, but onCreateViewHolder ignores it and always
 * inflates item_message, and MessageViewHolder fills the time, title, content and image from the
 * item.
 */
package com.valravex.yqb.app.msg;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.garrilix.data.Message;

public class MsgListAdapter extends BaseRecyclerAdapter<Message> {

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's view type is the message type as an int; since onCreateViewHolder ignores
        // viewType, it only splits rows into separate recycling pools.
        return TimeUtils.parseInt((Object) getItem(position).getType());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same item_message layout and the same holder class.
        return new MessageViewHolder(R.layout.item_message, parent);
    }

    class MessageViewHolder extends BaseRecyclerAdapter<Message>.BaseViewHolder<Message> {
        private TextView timeView;
        private YqbSimpleDraweeView imageView;
        private TextView titleView;
        private TextView contentView;

        public MessageViewHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent);
        }

        @Override
        public void setData(Message item, int position) {
            timeView.setText(TimeUtils.formatTime(item.getAddTime()));
            contentView.setText(item.getContent());
            titleView.setText(item.getTitle());
            imageView.setImageURI(item.getImageUrl());
        }

        @Override
        public void initView(View view) {
            timeView = (TextView) view.findViewById(R.id.tv_time);
            imageView = (YqbSimpleDraweeView) view.findViewById(R.id.iv_message);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            contentView = (TextView) view.findViewById(R.id.tv_content);
            YqbSimpleDraweeView imageView2 = (YqbSimpleDraweeView) view.findViewById(R.id.iv_message_2);
        }
    }
}
