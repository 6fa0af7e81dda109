/*
 * Renders CheckMessage items as review rows: every position reports view type 0 and gets a
 * CheckViewHolder on item_message_check, whose initView looks up the row views and setData fills
 * them, showing the add time twice, once as a labelled invite date and once as a date-and-minute
 * stamp.
 */
package com.valravex.yqb.app.msg.check;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.garrilix.data.CheckMessage;

public class CheckListAdapter extends BaseRecyclerAdapter<CheckMessage> {
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CheckViewHolder(R.layout.item_message_check,parent);
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so all rows share one recycling pool.
        return 0;
    }

    class CheckViewHolder extends BaseViewHolder<CheckMessage>{
        TextView timeView;
        YqbSimpleDraweeView avatarView;
        TextView nicknameView;
        TextView mobileView;
        TextView inviteTimeView;
        public CheckViewHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent);
        }

        @Override
        public void setData(CheckMessage item, int position) {
            // The labels here are literal strings, unlike CheckActivity, which formats the same
            // fields through string resources.
            inviteTimeView.setText("邀请时间："+ TimeUtils.formatDate(item.getAddTime()));
            nicknameView.setText(item.getNickname());
            timeView.setText(TimeUtils.formatDateMinute(item.getAddTime()));
            avatarView.setImageURI(item.getHeadimgurl());
            // The phone number goes through TimeUtils.maskPhoneNumber before display, as in
            // CheckActivity.
            mobileView.setText("手机号码："+TimeUtils.maskPhoneNumber(item.getPhoneNumber()));
        }

        @Override
        public void initView(View view) {
            // setData reads all five fields assigned in this method.
            timeView = (TextView) view.findViewById(R.id.tv_time);
            TextView titleView = (TextView) view.findViewById(R.id.tv_title);
            avatarView = (YqbSimpleDraweeView) view.findViewById(R.id.iv_message);
            nicknameView = (TextView) view.findViewById(R.id.tv_nickname);
            TextView levelView = (TextView) view.findViewById(R.id.tv_level);
            mobileView = (TextView) view.findViewById(R.id.tv_mobile);
            inviteTimeView = (TextView) view.findViewById(R.id.tv_invite_time);
        }
    }
}
