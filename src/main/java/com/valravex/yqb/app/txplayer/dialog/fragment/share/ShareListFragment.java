/*
 * Shows the paged share ranking of one live room, with ShareListAdapter drawing the rows and a
 * ShareListPresenter backed by ShareListModel supplying the data. The room id is read from the
 * fragment arguments in initData, and the presenter gets it through getLiveId when it builds
 * requests. When a replaced, non-empty page arrives, the avatar URLs of its first three entries
 * are posted on EventBus under KEY_LIST_HEADS; appended pages never post. An empty result shows a
 * custom empty-state message and image.
 */
package com.valravex.yqb.app.txplayer.dialog.fragment.share;

import android.view.View;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseMvpListFragment;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.pagestate.PageStateManager;
import com.garrilix.data.LivePersonnelRankingModel;
import com.garrilix.data.base.PageBean;
import com.garrilix.data.event.PlayEvent;
import com.garrilix.data.event.PlayEventKey;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ShareListFragment extends BaseMvpListFragment<ShareListContract.Presenter, ShareListContract.View, PageBean<LivePersonnelRankingModel>, LivePersonnelRankingModel> implements  ShareListContract.View{

    private String mLiveId;

    @Override
    protected BaseRecyclerAdapter<LivePersonnelRankingModel> getListAdapter() {
        return new ShareListAdapter();
    }

    @Override
    public String getLiveId() {
        return mLiveId;
    }

    @Override
    protected void initData() {
        super.initData();
        // Arguments must be set before this runs; a missing "liveId" key leaves the id null, and
        // that null then goes into every request.
        mLiveId = getArguments().getString("liveId");
    }

    @Override
    protected void initPresenter() {
        // The model is built on the host activity's context.
        mPresenter = new ShareListPresenter(new ShareListModel(getActivity()));
    }
    @Override
    protected void initView(View view) {
        super.initView(view);
        mSwipRefreshLayout.setFooterHeight(50.0F);
        mRecyclerView.setNestedScrollingEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        // Does nothing when no state manager is present.
        PageStateManager stateManager = mStatePageManager;
        if (stateManager != null) {
            stateManager.showEmpty("分享榜暂无内容，快去分享吧~", R.mipmap.ic_all_no_data);
        }
    }

    @Override
    public void updateView(PageBean<LivePersonnelRankingModel> data, boolean isAppend) {
        super.updateView(data, isAppend);

        // Only a replaced list, not an appended page, with at least one item publishes the heads.
        if(!isAppend && data != null && data.size() > 0) {
            List<String> headimgurls = new ArrayList<>();

            // Collects at most the first three URLs: ten items give three, and two items give two.
            for (int i = 0; i < data.size(); i++) {
                if(i < 3){
                    headimgurls.add(data.get(i).headimgurl);
                }
            }

            EventBus.getDefault().post(new PlayEvent(PlayEventKey.KEY_LIST_HEADS, headimgurls));
        }

    }
}
