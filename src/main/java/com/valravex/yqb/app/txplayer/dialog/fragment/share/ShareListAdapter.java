/*
 * Renders one share-ranking row per LivePersonnelRankingModel item in the item_share_list_view
 * layout. Each bind shows either a medal image for the top three positions or a number for the
 * rest. It also sets the nickname with a fallback, the avatar, a level badge chosen by grade type
 * and the two formatted share counts, and it marks the row that belongs to the signed-in account.
 * Both branches of each choice set the views they affect, so a recycled row does not keep an
 * earlier item's medal, owner marker or level.
 */
package com.valravex.yqb.app.txplayer.dialog.fragment.share;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.garrilix.data.Account;
import com.garrilix.data.LivePersonnelRankingModel;

public class ShareListAdapter extends BaseRecyclerAdapter<LivePersonnelRankingModel> {

    /**
     * Uses one layout for every row; the viewType argument is ignored.
     */
    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(R.layout.item_share_list_view, parent);
        return viewHolder;
    }

    /**
     * Looks up the row's views once in initView and fills them for each item in setData.
     */
    class ViewHolder extends BaseRecyclerAdapter<LivePersonnelRankingModel>.BaseViewHolder<LivePersonnelRankingModel> {

        private Context context;

        /** 排名 */
        private FrameLayout mLyRanking;

        /** 排名图标*/
        private ImageView mIvMedal;

        /** 排名 */
        private AppCompatTextView mTvMedal;


        /** 头像 */
        private YqbSimpleDraweeView mIvHeader;

        /** 昵称 */
        private TextView mTvName;

        /** 我的 */
        private TextView mTvMy;

        /** 等级 */
        private TextView mTvLevel;

        /** 单数 */
        private TextView mTvSingular;

        /** 分销数 */
        private TextView mTvNumber;


        /**
         * Keeps the parent's context.
         */
        public ViewHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent);
            context = parent.getContext();
        }

        @Override
        public void initView(View convertView) {
            mLyRanking = convertView.findViewById(R.id.ly_ranking);
            mIvMedal = convertView.findViewById(R.id.iv_medal);
            mTvMedal = convertView.findViewById(R.id.tv_medal);

            mIvHeader = convertView.findViewById(R.id.iv_header);
            mTvName = convertView.findViewById(R.id.tv_name);
            mTvMy = convertView.findViewById(R.id.tv_my);
            mTvLevel = convertView.findViewById(R.id.tv_level);
            mTvSingular = convertView.findViewById(R.id.tv_singular);
            mTvNumber = convertView.findViewById(R.id.tv_number);


        }

        @Override
        public void setData(LivePersonnelRankingModel data, int position) {
            // A null item is skipped without touching any view.
            if (data != null) {
                // Positions 0, 1 and 2 show the gold, silver and bronze medal images and hide the
                // text rank. Later positions hide the image and show a one-based rank, so position
                // 3 reads "4".
                if (position <= 2) {
                    mIvMedal.setVisibility(View.VISIBLE);
                    mTvMedal.setVisibility(View.GONE);
                    switch (position) {
                        case 0:
                            mIvMedal.setImageResource(R.mipmap.ic_gold_medal);
                            break;
                        case 1:
                            mIvMedal.setImageResource(R.mipmap.ic_silver_medal);
                            break;
                        case 2:
                            mIvMedal.setImageResource(R.mipmap.ic_bronze_medal);
                            break;
                    }
                }else {
                    mIvMedal.setVisibility(View.GONE);
                    mTvMedal.setVisibility(View.VISIBLE);
                    mTvMedal.setText(String.valueOf(position + 1));

                }

                // Falls back to a fixed placeholder name when nickName is null or empty.
                String mNickname = "游客";
                if (!TextUtils.isEmpty(data.nickName)) {
                    mNickname = data.nickName;
                }

                // With nobody signed in, an empty Account is used, so getUserId can be called
                // without a null check.
                Account account = AccountManager.get().getAccount();
                if (account == null) {
                    account = new Account();
                }
                // TextUtils.equals is null-safe; a match shows the marker that flags the signed-in
                // user's own row.
                if (TextUtils.equals(data.userId, account.getUserId())) {
                    mTvMy.setVisibility(View.VISIBLE);
                } else {
                    mTvMy.setVisibility(View.GONE);
                }

                mTvName.setText(mNickname);
                mIvHeader.setImageURI(data.headimgurl);
                // shareSale fills the order count and share fills the people count; each goes
                // through TimeUtils.formatCountWan before its unit suffix is appended.
                mTvSingular.setText(TimeUtils.formatCountWan(data.shareSale) + "单");
                mTvNumber.setText(TimeUtils.formatCountWan(data.share) + "人");

                // When userLivegrade is null the level text and background are cleared, so a
                // recycled row does not keep the previous row's level.
                if (data.userLivegrade != null) {
                    // Joins gradeName and gradeLevel with no separator, so the name "Fan" with
                    // level 3 shows "Fan3".
                    mTvLevel.setText(data.userLivegrade.gradeName + data.userLivegrade.gradeLevel);

                    // Grade types 1 to 5 pick a badge background; any other value clears the
                    // background.
                    switch (data.userLivegrade.gradeType){
                        case 1:
                            mTvLevel.setBackgroundResource(R.mipmap.ic_level_new_powder);
                            break;
                        case 2:
                            mTvLevel.setBackgroundResource(R.mipmap.ic_level_iron_powder);
                            break;
                        case 3:
                            mTvLevel.setBackgroundResource(R.mipmap.ic_level_drill_cuttings);
                            break;
                        case 4:
                            mTvLevel.setBackgroundResource(R.mipmap.ic_level_dear);
                            break;
                        case 5:
                            mTvLevel.setBackgroundResource(R.mipmap.ic_host);
                            break;
                        default:
                            mTvLevel.setBackgroundResource(0);
                            break;
                    }

                } else {
                    mTvLevel.setText("");
                    mTvLevel.setBackgroundResource(0);
                }

            }

        }


    }
}
