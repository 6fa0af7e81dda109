/*
 * Renders a tree-shaped trailer list in a RecyclerView. View type 0 is a date header built from
 * TrailerDataModel, and every other type inflates a trailer card bound from TrailerModel. The
 * myMode flag is fixed at construction and decides what each card shows: the user name or a
 * reservation count, the cancel button's label, and which action buttons appear for each
 * noticeStatus. Every click goes through the base adapter's onItemClickListener, and cancel and
 * delete first record the row position with setClickPosition.
 */
package com.valravex.yqb.app.trailer.list;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.widget.SlantedTextView;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.valravex.yqb.common.widget.roundview.RoundTextView;
import com.valravex.yqb.common.widget.treerecyclerview.adapter.BaseTreeRVAdapter;
import com.garrilix.data.TrailerDataModel;
import com.garrilix.data.TrailerModel;
import com.garrilix.data.TreeItem;

/**
 * 直播列表数据Adapter
 */
public class TrailerListAdapter extends BaseTreeRVAdapter<TreeItem> {


    /**
     * Set only by the constructor; the fragment passes true for the reservation list.
     */
    boolean myMode = false;

    public TrailerListAdapter(boolean isMyMode) {
        myMode = isMyMode;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Unknown view types fall back to the card layout, so a header holder is only ever made
        // for type 0.
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trailer_titel_list, parent, false);
                holder = new TitleViewHolder(view);
                break;
            case 1:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trailer_list, parent, false);
                holder = new ItemViewHolder(view1);
                break;
            default:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trailer_list, parent, false);
                holder = new ItemViewHolder(view2);
                break;

        }
        return holder;
    }

    @Override
    public void bindViewHolder(int type, TreeItem bean, int position, RecyclerView.ViewHolder holder) {
        // The casts rely on type 0 always carrying a TrailerDataModel and type 1 a TrailerModel;
        // rows of any other type are left unbound.
        switch (type) {
            case 0:
                TrailerDataModel model1 = (TrailerDataModel) bean;
                ((TitleViewHolder) holder).bindDate(model1.time, 0);
                break;
            case 1:
                TrailerModel model = (TrailerModel) bean;
                ((ItemViewHolder) holder).bind(model, position);
                break;
        }
    }


    /**
     * 日期标题样式
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView dateView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            itemView.getContext();
            initView(itemView);
        }


        /**
         * The header text is timeTamp passed through TimeUtils.formatChineseDate.
         */
        public void bindDate(String timeTamp, int position) {
            String tempData = TimeUtils.formatChineseDate(timeTamp);
            dateView.setText(tempData);
        }

        public void initView(View itemView) {
            dateView = itemView.findViewById(R.id.tv_date);
        }
    }

    /**
     * 直播数据样式
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private YqbSimpleDraweeView coverImage;
        private SlantedTextView statusLabel;
        private TextView topicView, timeView, reservationCountView;
        private RoundTextView beginLiveButton, replayButton, cancelButton, deleteButton;

        public ItemViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            initView(itemView);
        }

        /**
         * Holders are recycled, so every call resets each view and listener it touches; the
         * listeners capture this call's model and position.
         */
        public void bind(TrailerModel model, int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick2(model);
                    }
                }
            });
            if (myMode) {
                String uName = model.userName;
                // Names longer than 7 characters are cut to their first 7 plus "...", so a
                // 10-character name shows as 7 characters followed by the ellipsis.
                if (uName.length() > 7) {
                    uName = uName.substring(0, 7) + "...";
                }
                reservationCountView.setText(uName);
            } else {


                // The count is followed by 人 and the reservation-number string, which is parsed as
                // HTML.
                reservationCountView.setText(model.noticeDetailsCount + "人" +
                        Html.fromHtml(context.getString(R.string.trailer_reservation_number)));
            }
            coverImage.setImageURI(model.noticeCover);

            //默认全部隐藏
            beginLiveButton.setVisibility(View.GONE);
            replayButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);

            // The cancel label depends only on the mode, not on the status.
            if (myMode) {
                cancelButton.setText(context.getResources()
                        .getString(R.string.trailer_cancel_make));
            } else {
                cancelButton.setText(context.getResources()
                        .getString(R.string.trailer_cancel));
            }
            // Status codes per the inline comments are 1 live, 2 waiting, 3 reserved, 4 ended and
            // 5 expired. Any other code leaves all buttons hidden and the label as the recycled
            // view last showed it.
            switch (model.noticeStatus) {
                case 1://直播
                    statusLabel.setSlantedBackgroundColor(context.getResources().getColor(R.color._ff2a00));
                    statusLabel.setText("直播中");
                    statusLabel.setTextColor(context.getResources().getColor(R.color._ffffff));
                    // In reservation mode a live notice offers entering and cancelling; the
                    // publisher list shows no buttons for it.
                    if (myMode) {
                        beginLiveButton.setText("立即进入");
                        beginLiveButton.setVisibility(View.VISIBLE);
                        cancelButton.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2://等待中
                    statusLabel.setText("等待中");
                    statusLabel.setSlantedBackgroundColor(context.getResources().getColor(R.color._ff8a00));
                    statusLabel.setTextColor(context.getResources().getColor(R.color._ffffff));
                    // Only the publisher list can start a waiting notice; reservation mode shows
                    // no button.
                    if (!myMode) {
                        beginLiveButton.setText("开始直播");
                        beginLiveButton.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3://预约
                    statusLabel.setSlantedBackgroundColor(context.getResources().getColor(R.color._00d231));
                    statusLabel.setTextColor(context.getResources().getColor(R.color._ffffff));
                    // Reservation mode offers only cancel, while the publisher can either start
                    // the live or cancel the notice.
                    if (myMode) {
                        statusLabel.setText("已预约");
                        cancelButton.setVisibility(View.VISIBLE);
                    } else {
                        statusLabel.setText("预约中");
                        beginLiveButton.setText("开始直播");
                        beginLiveButton.setVisibility(View.VISIBLE);
                        cancelButton.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4://已结束
                    statusLabel.setText("已结束");
                    statusLabel.setSlantedBackgroundColor(context.getResources().getColor(R.color._b1b1b1));
                    statusLabel.setTextColor(context.getResources().getColor(R.color._ffffff));
                    // Ended notices offer delete and replay in both modes.
                    deleteButton.setVisibility(View.VISIBLE);
                    replayButton.setVisibility(View.VISIBLE);
                    break;
                case 5://已过期
                    statusLabel.setText("已过期");
                    statusLabel.setSlantedBackgroundColor(context.getResources().getColor(R.color._f4f5f9));
                    statusLabel.setTextColor(context.getResources().getColor(R.color._999999));
                    // Expired notices offer only delete.
                    deleteButton.setVisibility(View.VISIBLE);
                    break;
            }

            topicView.setText(model.noticeTopic);
            timeView.setText(TimeUtils.formatTime(model.liveTime));
            // Start and replay pass the clicked view, and the fragment tells the actions apart by
            // its id.
            beginLiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onTrailerAction(v, model);
                    }
                }
            });
            replayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onTrailerAction(v, model);
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row position is stored on the adapter before the listener is notified.
                    TrailerListAdapter.this.setClickPosition(position);
                    if (onItemClickListener != null) {
                        onItemClickListener.onTrailerAction(v, model);
                    }
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrailerListAdapter.this.setClickPosition(position);
                    if (onItemClickListener != null) {
                        onItemClickListener.onTrailerAction(v, model);
                    }
                }
            });
        }

        /**
         * Looks up the card's views once per holder so bind can reuse them.
         */
        public void initView(View itemView) {
            coverImage = itemView.findViewById(R.id.iv_trailer_image);
            statusLabel = itemView.findViewById(R.id.left_text);
            topicView = itemView.findViewById(R.id.tv_theme);
            timeView = itemView.findViewById(R.id.tv_date);
            reservationCountView = itemView.findViewById(R.id.tv_reservation_number);
            timeView = itemView.findViewById(R.id.tv_time);
            beginLiveButton = itemView.findViewById(R.id.btn_begin_to_live);
            replayButton = itemView.findViewById(R.id.btn_trailer_replay);
            cancelButton = itemView.findViewById(R.id.btn_cancel_trailer);
            deleteButton = itemView.findViewById(R.id.btn_delete_trailer);
        }
    }
}
