/*
 * Recycler adapter for the shop-owner audit list, using one row layout for every item. Each row
 * shows the applicant and the inviter, each named by real name, else nickname, else a masked phone
 * number, plus the application time. The audit value picks the row state: 0 shows the reject and
 * agree actions, 1 shows the reviewed label, and any other value shows the rejected label with its
 * cause. Only rows with audit 0 pass clicks on the two actions to onItemViewClickListener.
 */
package com.valravex.yqb.app.promote;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.garrilix.data.CheckMessage;

public class ShopOwnerCheckListAdapter extends BaseRecyclerAdapter<CheckMessage>{

    @Override
    public int getItemViewType(int position) {
        // A single view type means every row is a CheckViewHolder, whatever the position.
        return 0;
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CheckViewHolder(R.layout.item_message_check, parent);
    }

    /**
     * Views are looked up once in initView and reused, so setData must reset every visibility it
     * changes because a recycled row still shows its previous item.
     */
    class CheckViewHolder extends BaseViewHolder<CheckMessage> {

        private YqbSimpleDraweeView avatarView;
        private TextView nameText;
        private TextView timeText;
        private YqbSimpleDraweeView inviterAvatarView;
        private TextView inviterNameText;
        private TextView rejectedStateText;
        private TextView agreeText;
        private TextView rejectReasonText;

        public CheckViewHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent);
        }

        @Override
        public void initView(View itemView) {
            avatarView = itemView.findViewById(R.id.iv_header);
            nameText = itemView.findViewById(R.id.tv_nickname);
            timeText = itemView.findViewById(R.id.tv_time);
            inviterAvatarView = itemView.findViewById(R.id.iv_invite_head);
            inviterNameText = itemView.findViewById(R.id.tv_invite_nickname);
            rejectedStateText = itemView.findViewById(R.id.tv_rejected_state);
            agreeText = itemView.findViewById(R.id.tv_agree);
            rejectReasonText = itemView.findViewById(R.id.tv_rejectio_reason);
        }

        @Override
        public void setData(CheckMessage message, int position) {
            // Each branch sets all three state views so no earlier state leaks through; for
            // example audit 2 hides agree, shows the rejected label and shows the cause.
            if (message.getAudit() == 0){
                rejectedStateText.setText("驳回");
                rejectedStateText.setVisibility(View.VISIBLE);
                agreeText.setVisibility(View.VISIBLE);
                rejectReasonText.setVisibility(View.GONE);
            }else if (message.getAudit() == 1){
                rejectedStateText.setText("已审核");
                rejectedStateText.setVisibility(View.VISIBLE);
                agreeText.setVisibility(View.GONE);
                rejectReasonText.setVisibility(View.GONE);
            }else {
                rejectedStateText.setText("已驳回");
                rejectedStateText.setVisibility(View.VISIBLE);
                agreeText.setVisibility(View.GONE);
                rejectReasonText.setVisibility(View.VISIBLE);
                rejectReasonText.setText("驳回理由："+message.getCause());
            }
            // The state label stays visible in every state, so the audit check inside the click is
            // what keeps reviewed and rejected rows from reporting clicks.
            rejectedStateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (message.getAudit() == 0) {
                        if(onItemViewClickListener != null){
                            // The bound position is what the fragment passes to submitAudit and
                            // later gets back in onAuditUpdated to find the row.
                            onItemViewClickListener.onItemViewClick(v, position);
                        }
                    }
                }
            });
            agreeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (message.getAudit() == 0) {
                        if(onItemViewClickListener != null){
                            onItemViewClickListener.onItemViewClick(v, position);
                        }
                    }
                }
            });
            avatarView.setImageURI(message.getHeadimgurl());
            // Example: an empty real name and the nickname "Lee" give "Lee"; if both are empty the
            // masked phone number is shown.
            String realName = "";
            if (!TextUtils.isEmpty(message.getRealName())){
                realName = message.getRealName();
            }
            if (TextUtils.isEmpty(realName)){
                realName = message.getNickname();
            }
            if (TextUtils.isEmpty(realName)){
                realName = TimeUtils.maskPhoneNumber(message.getPhoneNumber());
            }
            nameText.setText(realName);
            timeText.setText(TimeUtils.formatDateMinute(message.getAddTime()));
            inviterAvatarView.setImageURI(message.getInviteHeadImgUrl());
            String inviterName = "";
            if (!TextUtils.isEmpty(message.getInviteRealName())){
                inviterName = message.getInviteRealName();
            }
            if (TextUtils.isEmpty(inviterName)){
                inviterName = message.getInviteNickName();
            }
            if (TextUtils.isEmpty(inviterName)){
                inviterName = TimeUtils.maskPhoneNumber(message.getInvitePhoneNumber());
            }
            inviterNameText.setText(inviterName);
        }
    }
}
