/*
 * Bottom sheet that shows a live room's share ranking, contribution ranking and prizes as three
 * tabs over a ViewPager2. setHostInfo fills the header and builds the three fragments with the
 * room id. onShowing attaches an adapter over that list and a TabLayoutMediator that takes tab
 * titles from mStringTab, and onDismiss detaches the mediator and clears the fragment list. The
 * list is emptied on every dismiss, so setHostInfo must be called before each show or the pager
 * opens with no pages. Tapping the name opens a ranking prompt popup.
 */
package com.valravex.yqb.app.txplayer.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.txplayer.dialog.fragment.contribution.ContributionListFragment;
import com.valravex.yqb.app.txplayer.dialog.fragment.prize.PrizeListFragment;
import com.valravex.yqb.app.txplayer.dialog.fragment.share.ShareListFragment;
import com.valravex.yqb.app.widget.ScreenSlidePager2Adapter;
import com.valravex.yqb.common.popup.BasePopupWindow;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间成员列表弹窗
 *
 */
public class LiveRoomMembersListPopup extends BasePopupWindow {

    private YqbSimpleDraweeView mIvHeader;
    private ImageView mBtnPopoverClose;
    private TextView mTvName;
    private TextView mTvHint;
    private TabLayout mIndicator;
    private ViewPager2 mViewPager;
    /**
     * Created in onShowing and detached in onDismiss, so each show attaches a new one.
     */
    private TabLayoutMediator mMediator;
    /**
     * Built on the first name tap and reused after that.
     */
    private RoomRankingPromptPopup mPromptPopup;

    /**
     * The order must match mStringTab: index 0 is share, 1 is contribution, 2 is prize.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> mStringTab = new ArrayList<>();

    private String[] tabHint = {"您的分享为本直播间带来的观看量与成交量","您对本直播间的点赞贡献值","满足主播设置要求可以免费获取特价商品，红包，优惠券"};

    public LiveRoomMembersListPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        iniData();
    }

    /**
     * Tab titles, in the same order as the fragments added in setHostInfo. The mediator looks them
     * up by page position.
     */
    private void iniData() {
        mStringTab.add("分享榜");
        mStringTab.add("贡献榜");
        mStringTab.add("奖品");
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_live_room_members_view);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from one full height below to its resting place over 200 ms. The dismiss
        // animation reverses this.
        return getTranslateVerticalAnimation(1f, 0f, 200);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 200);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Detaching unlinks the TabLayout from the pager, so the next onShowing can attach a new
        // mediator to the same views.
        if (mMediator != null) {
            mMediator.detach();
            mMediator = null;
        }
        // Clearing the list lets the next setHostInfo build new fragment instances.
        if (fragments != null)
            fragments.clear();
    }

    @Override
    public void onShowing() {
        super.onShowing();
        // The context is cast to FragmentActivity, so the popup must be created with an activity
        // context. The adapter is given the current fragments list.
        mViewPager.setAdapter(new ScreenSlidePager2Adapter((FragmentActivity) getContext(), fragments));

        // The true argument turns on auto-refresh, so the tabs are rebuilt when the adapter's data
        // changes.
        mMediator = new TabLayoutMediator(mIndicator, mViewPager, true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(mStringTab.get(position));
            }
                }
        );
        mMediator.attach();
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);

        mIvHeader = contentView.findViewById(R.id.iv_header);
        mBtnPopoverClose = contentView.findViewById(R.id.btn_popover_close);
        mTvName = contentView.findViewById(R.id.tv_name);
        mTvHint = contentView.findViewById(R.id.tv_hint);
        mIndicator = contentView.findViewById(R.id.indicator);
        mViewPager = contentView.findViewById(R.id.viewPager);

        mBtnPopoverClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPromptPopup == null)
                    mPromptPopup = new RoomRankingPromptPopup(getContext());
                mPromptPopup.showPopupWindow();
            }
        });
    }

    public void setHostInfo(String liveUserId, String headUrl, String userName) {
        if (mIvHeader != null) {
            mIvHeader.setImageURI(headUrl);
        }
        if (mTvName != null) {
            mTvName.setText(userName);
        }

        // Fragments are built only when the list is empty. A second call while the popup is
        // showing updates the header but keeps the existing pages and their room id.
        if (fragments == null || fragments.size() == 0) {
            // One Bundle, holding the liveId key, serves as the arguments for all three fragments.
            Bundle bundle = new Bundle();
            bundle.putString("liveId", liveUserId);
            Fragment fragment = new ShareListFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);

            Fragment fragment1 = new ContributionListFragment();
            fragment1.setArguments(bundle);
            fragments.add(fragment1);

            Fragment fragment2 = new PrizeListFragment();
            fragment2.setArguments(bundle);
            fragments.add(fragment2);
        }


    }
}
