/*
 * Binds host ranking rows showing a rank number, avatar, name, level, fan count, a watch or growth
 * figure, a live indicator animation and a follow button. onCreateViewHolder saves the parent's
 * Context, and onBindViewHolder passes it to the holder for colours and styled text, so binding
 * depends on a holder having been created first. Taps on the follow area go to the
 * OnItemClickListener with the row position. The attach and detach callbacks start and stop the
 * live animation, so it runs only while the row is on screen.
 */
package com.valravex.yqb.app.team2.main.ranking;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.widget.UserLevelView;
import com.valravex.yqb.common.util.SpanTextUtil;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.TeamRankingModel;
import com.garrilix.data.UserLiveGrade;

public class RankingListBinder extends MultiTypeBinder<TeamRankingModel, RankingListBinder.RankingListHolder> {
    /**
     * Taken from the parent in onCreateViewHolder; it stays null until the first holder is
     * created.
     */
    private Context context;
    /**
     * Chooses the figure shown in each row: 1 gives the watch count and 2 the growth count. Any
     * other value shows the watch label with "0".
     */
    private int type;
    public RankingListBinder(OnItemClickListener onItemClickListener, ItemClickListener itemClickListener,int type) {
        super(onItemClickListener, itemClickListener);
        this.type = type;
    }


    @NonNull
    @Override
    protected RankingListHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        context = viewGroup.getContext();
        return new RankingListHolder(inflater.inflate(R.layout.binder_host_ranking_list, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull RankingListHolder holder, @NonNull final TeamRankingModel item, @NonNull final int position) {
        // Positions are zero-based, so the first row displays 1.
        holder.numText.setText(String.valueOf(position+1));
        holder.bindData(item,context,type);
        // A new listener replaces the old one on every bind, so the position it reports is the one
        // captured at this bind.
        holder.focusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull RankingListHolder holder) {
        super.onViewAttachedToWindow(holder);
        //开始播放动画
        if (holder.tagAnimImage.getVisibility()==View.VISIBLE) {
            holder.tagAnimImage.setImageResource(R.drawable.live_pay_anim);
            ((AnimationDrawable) holder.tagAnimImage.getDrawable()).start();
        }

    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull RankingListHolder holder) {
        super.onViewDetachedFromWindow(holder);
        //停止播放动画
        if(holder.tagAnimImage.getVisibility()==View.VISIBLE)
        {
            ((AnimationDrawable) holder.tagAnimImage.getDrawable()).stop();
            // Clearing the drawable after stopping it makes the attach callback load it anew the
            // next time the row appears.
            holder.tagAnimImage.setImageDrawable(null);
        }
    }



    static class RankingListHolder extends RecyclerView.ViewHolder {
        private TextView numText;
        private TextView nameText;
        private TextView fansNumText;
        private TextView watchNumText;
        private TextView focusText;
        private ImageView tagAnimImage;
        private LinearLayout focusLayout;
        private YqbSimpleDraweeView headerImage;
        private UserLevelView levelView;

        RankingListHolder(@NonNull View itemView) {
            super(itemView);
            numText = (TextView) itemView.findViewById(R.id.tv_num);
            headerImage = (YqbSimpleDraweeView) itemView.findViewById(R.id.iv_header);
            levelView = (UserLevelView) itemView.findViewById(R.id.view_user_level);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            tagAnimImage = (ImageView) itemView.findViewById(R.id.tv_tag_anim);
            fansNumText = (TextView) itemView.findViewById(R.id.tv_fans_num);
            watchNumText = (TextView) itemView.findViewById(R.id.tv_watch_num);
            focusLayout = (LinearLayout) itemView.findViewById(R.id.ly_focus);
            focusText = (TextView) itemView.findViewById(R.id.tv_focus);
        }

        /**
         * Every view this method touches is set on both branches of each condition, so a recycled
         * holder keeps nothing from its previous item.
         */
        void bindData(@NonNull TeamRankingModel model, Context context,int type) {
            nameText.setText(model.nickname);
            // These defaults remain for any type other than 1 or 2.
            String topContent = "观看量:";
            String number = "0";
            if(type ==1)
            {
                topContent = "观看量:";
                number = TimeUtils.formatCountWan(model.watch);
            }else if(type ==2)
            {
                 topContent = "增长量：";
                 number = TimeUtils.formatCountWan(model.num);
            }
            nameText.setText(model.nickname);
            // Combines the label and the formatted number into one styled string, using the
            // _ff2a00 colour resolved from the row's Context.
            SpannableStringBuilder ss = SpanTextUtil.newBuilder(topContent, context).append(number).
                    setForegroundColor(context.getResources().getColor(R.color._ff2a00)).build();
            watchNumText.setText(ss);
            fansNumText.setText(String.format("粉丝:%s", TimeUtils.formatCountWan(model.concernNum)));
            headerImage.setImageURI(model.headimgurl);

            // A null, zero or negative status counts as not live, which hides the tag and drops
            // its drawable.
            if(model.status!=null && model.status>0)
            {
                tagAnimImage.setImageResource(R.drawable.live_pay_anim);
                tagAnimImage.setVisibility(View.VISIBLE);
            }else {
                tagAnimImage.setImageDrawable(null);
                tagAnimImage.setVisibility(View.GONE);
            }
            // TextUtils.equals accepts a null isConcerns, which falls to the not-followed style.
            // Only the exact string "1" shows as followed.
            if (TextUtils.equals("1", model.isConcerns)) {
                focusLayout.setBackgroundResource(R.drawable.bg_radius_pink_ffeff0_12);
                focusText.setText("已关注");
                focusText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_has_focus, 0, 0, 0);
                focusText.setTextColor(context.getResources().getColor(R.color._ff2a00));
            } else {
                focusLayout.setBackgroundResource(R.drawable.bg_radius_red_shape_ff5400_ff2a00_12);
                focusText.setText("关注");
                focusText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_white_add, 0, 0, 0);
                focusText.setTextColor(context.getResources().getColor(R.color._ffffff));
            }

            UserLiveGrade yqbUserLivegrade = model.yqbUserLivegrade;
            // Without grade data the level view is cleared, so a recycled row keeps no old level.
            if (yqbUserLivegrade != null) {
                levelView.setLevel(yqbUserLivegrade.gradeLevel, yqbUserLivegrade.gradeType);
            } else {
                levelView.clearLevel();
            }
        }
    }
}
