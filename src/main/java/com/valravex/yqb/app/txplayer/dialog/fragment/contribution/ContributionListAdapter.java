/*
 * Binds each entry of a live stream's contribution ranking to one row, showing a rank number,
 * avatar, nickname, a formatted contribution count with a heart icon, and a level badge. The
 * adapter only inflates the row layout. initView looks up the child views into the holder's
 * fields, and setData relies on those fields being set when it writes each entry's values.
 */
package com.valravex.yqb.app.txplayer.dialog.fragment.contribution;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.garrilix.data.LivePersonnelRankingModel;

public class ContributionListAdapter extends BaseRecyclerAdapter<LivePersonnelRankingModel> {
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(R.layout.item_contribution_list_view, parent);
    }

    class ViewHolder extends BaseViewHolder<LivePersonnelRankingModel> {

        private FrameLayout mLyRanking;
        private AppCompatTextView mTvMedal;
        private YqbSimpleDraweeView mIvHeader;
        private TextView mTvName;
        private TextView mTvLevel;
        private TextView mTvLikeNumber;

        public ViewHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent);
        }

        @Override
        public void initView(View view) {
            mLyRanking = view.findViewById(R.id.ly_ranking);
            mTvMedal = view.findViewById(R.id.tv_medal);
            mIvHeader = view.findViewById(R.id.iv_header);
            mTvName = view.findViewById(R.id.tv_name);
            mTvLevel = view.findViewById(R.id.tv_level);
            mTvLikeNumber = view.findViewById(R.id.tv_like_number);
        }

        @Override
        public void setData(LivePersonnelRankingModel data, int position) {
            // A null entry returns at once, so the row keeps whatever the previous binding put in
            // its views.
            if (data != null) {
                // The rank comes from the adapter position and not from the model, so the list
                // order is the ranking: position 0 shows "1" and position 9 shows "10".
                mTvMedal.setText(String.valueOf(position+1));
                mIvHeader.setImageURI(data.headimgurl);
                // A contribution of zero or below gets the gray heart and any positive value gets
                // the red one. Either way the icon sits at the end side of the text, with no
                // start, top or bottom drawable.
                if(data.contribution>0){
                    mTvLikeNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.ic_red_love,0);
                }else{
                    mTvLikeNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.ic_gray_love,0);
                }
                mTvName.setText(data.nickName);
                mTvLikeNumber.setText(TimeUtils.formatCountWan(data.contribution));
                // The level view is cleared first, so a recycled row never keeps the previous
                // user's level text and background.
                mTvLevel.setText("");
                mTvLevel.setBackground(null);
                if(data.userLivegrade!=null) {
                    // The grade name and level are joined with no separator, so a name "X" with
                    // level 3 shows as "X3".
                    mTvLevel.setText(data.userLivegrade.gradeName + data.userLivegrade.gradeLevel);
                    // A gradeType outside 1 to 5 leaves the background cleared.
                    if(data.userLivegrade.gradeType==1){
                        mTvLevel.setBackgroundResource(R.mipmap.ic_level_new_powder);
                    } else if(data.userLivegrade.gradeType==2){
                        mTvLevel.setBackgroundResource(R.mipmap.ic_level_iron_powder);
                    } else if(data.userLivegrade.gradeType==3){
                        mTvLevel.setBackgroundResource(R.mipmap.ic_level_drill_cuttings);
                    } else if(data.userLivegrade.gradeType==4){
                        mTvLevel.setBackgroundResource(R.mipmap.ic_level_dear);
                    } else if(data.userLivegrade.gradeType==5){
                        mTvLevel.setBackgroundResource(R.mipmap.ic_host);
                    }
                }
            }
        }
    }
}
