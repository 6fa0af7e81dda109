/*
 * Binds the top rows of a host ranking: a crown image by position, avatar, name, level, live tag,
 * fan count, a watch or growth figure and a follow button. It reads the same fields as
 * RankingListBinder but shows a text live tag instead of an animation and crowns instead of a rank
 * number. The parent's Context is captured in onCreateViewHolder and used during binding for
 * colours. Taps on the follow area are passed to the OnItemClickListener with the row position.
 */
package com.valravex.yqb.app.team2.main.ranking;

import android.content.Context;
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

public class TopRankingBinder extends MultiTypeBinder<TeamRankingModel, TopRankingBinder.TopRankingHolder> {
    /**
     * Set when the first holder is created; binding before that would pass null to bindData.
     */
    private Context context;
    /**
     * 1 shows the watch count and 2 the growth count; any other value shows the watch label with
     * "0".
     */
    private int type;
    public TopRankingBinder(OnItemClickListener onItemClickListener, ItemClickListener itemClickListener,int type) {
        super(onItemClickListener, itemClickListener);
        this.type = type;
    }

    @Override
    @NonNull
    protected TopRankingHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        context = viewGroup.getContext();
        return new TopRankingHolder(inflater.inflate(R.layout.binder_host_ranking_before_list, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull TopRankingHolder holder, @NonNull final TeamRankingModel item, @NonNull final int position) {
        // Position 0 gets ic_team_ranking_two, 1 gets ic_team_ranking_one and 2 gets
        // ic_team_ranking_three. Later positions leave the crown image untouched.
        if(position<3)
        {
            if(position ==0)
            {
                holder.crownImage.setImageResource(R.mipmap.ic_team_ranking_two);
            }else if(position ==1){
                holder.crownImage.setImageResource(R.mipmap.ic_team_ranking_one);
            }
            else if(position ==2){
                holder.crownImage.setImageResource(R.mipmap.ic_team_ranking_three);
            }
        }
        holder.bindData(item,context,type);
        // Each bind replaces the listener, so the reported position is the one captured at the
        // latest bind.
        holder.focusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an OnItemClickListener the tap is ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }

            }
        });

    }

    static class TopRankingHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView liveTagText;
        private TextView fansNumText;
        private TextView watchNumText;
        private TextView focusText;
        private ImageView crownImage;
        private YqbSimpleDraweeView headerImage;
        private LinearLayout focusLayout;
        private UserLevelView levelView;

        TopRankingHolder(@NonNull View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            fansNumText = (TextView) itemView.findViewById(R.id.tv_fans_num);
            watchNumText = (TextView) itemView.findViewById(R.id.tv_watch_num);
            focusLayout = (LinearLayout) itemView.findViewById(R.id.ly_focus);
            focusText = (TextView) itemView.findViewById(R.id.tv_focus);
            liveTagText = (TextView) itemView.findViewById(R.id.tv_live_tag);
            headerImage = (YqbSimpleDraweeView) itemView.findViewById(R.id.iv_header);
            levelView = (UserLevelView) itemView.findViewById(R.id.view_user_level);
            crownImage = (ImageView) itemView.findViewById(R.id.iv_crown);
        }

        void bindData(@NonNull TeamRankingModel model, Context context,int type) {
            nameText.setText(model.nickname);
            // These defaults remain when the type is neither 1 nor 2.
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
            // The label and number are combined into one styled string, using the _ff2a00 colour
            // resolved from the captured Context.
            SpannableStringBuilder ss = SpanTextUtil.newBuilder(topContent, context).append(number).
                    setForegroundColor(context.getResources().getColor(R.color._ff2a00)).build();
            watchNumText.setText(ss);
            headerImage.setImageURI(model.headimgurl);
            // A null, zero or negative status hides the live tag; only a status above zero shows
            // it.
            if (model.status != null && model.status > 0) {
                liveTagText.setVisibility(View.VISIBLE);
            } else {
                liveTagText.setVisibility(View.GONE);
            }
            fansNumText.setText(String.format("粉丝:%s", TimeUtils.formatCountWan(model.concernNum)));
            // Only the exact string "1" marks the user as followed; null or any other value gives
            // the follow button style. Each branch resets the background, text, icon and colour,
            // so recycled rows do not keep the old state.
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
            // Without grade data the level view is cleared, so a recycled row does not show the
            // previous user's level.
            if (yqbUserLivegrade != null) {
                levelView.setLevel(yqbUserLivegrade.gradeLevel, yqbUserLivegrade.gradeType);
            } else {
                levelView.clearLevel();
            }
        }
    }
}
