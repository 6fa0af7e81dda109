/*
 * Draws one live room card in a multi-type list. onCreateViewHolder keeps the parent's Context for
 * later binds. bind fills the cover, host, viewer count, heat and the first pitched goods. It also
 * picks the replay controls or the live tag animation based on the room state. Attach and detach
 * events start and stop that animation, so only cards on screen animate. The highlighted flag
 * chooses between a grey and a white card background.
 */
package com.valravex.yqb.app.main.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.util.NumberFormatUtil;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.widget.TextViewPrice;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.valravex.yqb.common.widget.roundview.RoundConstraintLayout;
import com.garrilix.data.Goods;
import com.garrilix.data.Room;

import java.util.List;

public class LiveRoomBinder extends MultiTypeBinder<Room, LiveRoomBinder.LiveRoomViewHolder> {
    /**
     * Taken from the parent the first time a holder is created. onBindViewHolder needs it, which
     * works because RecyclerView always creates a holder before binding it.
     */
    private Context context;
    /**
     * Defaults to false when the one-argument constructor is used, which gives every card the
     * white background.
     */
    private boolean highlighted;

    public LiveRoomBinder(ItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    public LiveRoomBinder(boolean highlighted, ItemClickListener onItemClickListener) {
        super(onItemClickListener);
        this.highlighted = highlighted;
    }

    @NonNull
    @Override
    protected LiveRoomViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        context = parent.getContext();
        return new LiveRoomViewHolder(layoutInflater.inflate(R.layout.binder_live_list_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull LiveRoomViewHolder holder, @NonNull Room data, @NonNull int position) {
        holder.bind(data, context);
        // Both branches set the background, so a recycled holder never keeps another binder's
        // colour.
        if (highlighted) {
            holder.layout.getDelegate().setBackgroundColor(context.getResources().getColor(R.color._f0f0f0));
        } else {
            holder.layout.getDelegate().setBackgroundColor(context.getResources().getColor(R.color._ffffff));
        }
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull LiveRoomViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // bind sets the frame resource but does not start it. This step reloads the drawable and
        // starts it for visible live tags. The cast assumes live_pay_anim2 is an animation list.
        if (holder.tagAnim.getVisibility() == View.VISIBLE) {
            holder.tagAnim.setImageResource(R.drawable.live_pay_anim2);
            AnimationDrawable anim = (AnimationDrawable) holder.tagAnim.getDrawable();
            anim.start();
        }
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull LiveRoomViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops the frames and drops the drawable once the card leaves the screen, so off-screen
        // cards hold no running animation.
        if (holder.tagAnim.getVisibility() == View.VISIBLE) {
            AnimationDrawable anim = (AnimationDrawable) holder.tagAnim.getDrawable();
            anim.stop();
            holder.tagAnim.setImageDrawable(null);
        }
    }

    static class LiveRoomViewHolder extends RecyclerView.ViewHolder {
        //房间封面
        private YqbSimpleDraweeView image;
        //主播头像
        private YqbSimpleDraweeView headImage;
        //商品的图片
        private YqbSimpleDraweeView goodsImage;
        //观看人数
        private TextView watchCount;
        //房间名称
        private TextView liveName;
        //主播昵称
        private TextView nickname;
        //热度
        private TextView heatNum;
        //商品的价格
        private TextViewPrice goodsPrice;

        /**
         * Replay label, shown only for rooms in state 3.
         */
        private TextView playback;

        private RoundConstraintLayout layout;

        /**
         * Shown alongside the replay label for state 3 rooms.
         */
        private ImageView payButton;

        /**
         * Animated live tag, shown for every state other than 3.
         */
        private ImageView tagAnim;

        LiveRoomViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.ly_item_view);
            image = itemView.findViewById(R.id.iv_image);
            watchCount = itemView.findViewById(R.id.tv_watch);
            FrameLayout stateLayout = itemView.findViewById(R.id.fy_state);
            playback = itemView.findViewById(R.id.tv_playback);
            heatNum = itemView.findViewById(R.id.tv_heat_num);
            liveName = itemView.findViewById(R.id.tv_live_name);
            headImage = itemView.findViewById(R.id.iv_head);
            nickname = itemView.findViewById(R.id.tv_name);
            goodsImage = itemView.findViewById(R.id.iv_goods_image);
            goodsPrice = itemView.findViewById(R.id.tv_goods_price);
            payButton = itemView.findViewById(R.id.iv_pay_btn);
            tagAnim = itemView.findViewById(R.id.tv_tag_anim);
        }

        @SuppressLint("SetTextI18n")
        void bind(@NonNull Room data, Context context) {
            headImage.setImageURI(data.getHeadimgurl());
            image.setImageURI(data.getHttpAddress());
            nickname.setText(data.getNickname());
            liveName.setText(data.getLiveName());
            // An empty assist value counts as zero viewers. A value that is not numeric makes
            // parseLong throw.
            long userCount = 0;
            if (!TextUtils.isEmpty(data.getAssist())) {
                userCount = Long.parseLong(data.getAssist());
            }
            // Counts above 10000 are divided by 10000 to one decimal and given a w suffix. For
            // example, 12345 becomes divide2(12345, 10000.000, 1) followed by w. A count of
            // exactly 10000 is shown in full.
            if (userCount > 10000) {
                watchCount.setText(context.getString(R.string.live_list_assist, NumberFormatUtil.divide2(userCount, 10000.000, 1) + "w"));
            } else {
                watchCount.setText(context.getString(R.string.live_list_assist, userCount + ""));
            }
            // For state 3, the tag is hidden and its drawable cleared, so a recycled live card
            // does not keep animating.
            if (data.getState() == 3) {
                playback.setVisibility(View.VISIBLE);
                payButton.setVisibility(View.VISIBLE);
                tagAnim.setVisibility(View.GONE);
                tagAnim.setImageDrawable(null);
            } else {
                // The frame resource is set here, but the animation only starts when the view is
                // attached.
                tagAnim.setImageResource(R.drawable.live_pay_anim2);
                payButton.setVisibility(View.GONE);
                playback.setVisibility(View.GONE);
                tagAnim.setVisibility(View.VISIBLE);
            }
            // Praise is passed through TimeUtils.formatCountWan for the heat label.
            heatNum.setText(TimeUtils.formatCountWan(data.getPraise()));
            List<Goods> list = data.getPitchList();
            // Only the first pitched item is shown. The goods views are hidden when the list is
            // null or empty, or when its first entry is null.
            if (list == null || list.isEmpty() || list.get(0) == null) {
                goodsImage.setVisibility(View.GONE);
                goodsPrice.setVisibility(View.GONE);
            } else {
                goodsImage.setVisibility(View.VISIBLE);
                goodsPrice.setVisibility(View.VISIBLE);
                Goods data1 = list.get(0);
                // The live price and thumbnail both come from that first goods entry.
                goodsPrice.setText(data1.getLivePrice());
                goodsImage.setImageURI(data1.getThumbnail());
            }
        }
    }

}
