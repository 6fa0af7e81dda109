/*
 * Shows the replays of one channel as a two-column staggered grid and opens the player when a card
 * is tapped. The channel id arrives in the fragment arguments under liveColumnId, which
 * VodPagerFragment.showChannels writes. VodListPresenterImpl reads the id back through
 * getLiveColumnId when it builds each page request. Loading is lazy. updateView records the page
 * index of each result, so a later tap can pass it to TxPlayActivity together with the whole
 * loaded list.
 */
package com.valravex.yqb.app.main.vod;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.login.LoginActivity;
import com.valravex.yqb.app.txplayer.TxPlayActivity;
import com.valravex.yqb.app.txplayer.TxPlayConstants;
import com.valravex.yqb.common.fragment.BaseMvpListFragment;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.DensityUtils;
import com.garrilix.data.LivePageBean;
import com.garrilix.data.Room;
import com.garrilix.data.TxLiveModel;

import java.util.ArrayList;

/**
 * 回放列表fragment
 */
public class VodListFragment extends BaseMvpListFragment<VodListPresenter, VodListView, LivePageBean<Room>, Room>
        implements VodListView {
    //回放专区ID
    private String liveColumnId;
    //当前页
    private int currentPage;

    @Override
    protected void initView(View itemView) {
        super.initView(itemView);
        if (mStatePageManager != null) {
            mStatePageManager.showEmpty("暂无回放~", R.mipmap.ic_all_no_data);
        }
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The span index, not the adapter position, picks the side, so a card's margins
                // follow its column even when staggered heights reorder items.
                int position = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                //设置间距
                outRect.top = DensityUtils.dp2px(10);
                // Span 0 gets 15dp outside and 5dp inside, and span 1 gets the mirror. The two 5dp
                // inner margins make a 10dp gutter, and the 40dp total per row matches what
                // VodListAdapter subtracts when it sizes covers.
                if (position % 2 == 0) {
                    outRect.left = DensityUtils.dp2px(15);
                    outRect.right = DensityUtils.dp2px(5);
                } else {
                    outRect.right = DensityUtils.dp2px(15);
                    outRect.left = DensityUtils.dp2px(5);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments leave liveColumnId null.
            liveColumnId = bundle.getString("liveColumnId");
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        return new VodListAdapter();
    }

    @Override
    protected boolean isLazyLoad() {
        //加入懒加载逻辑
        return true;
    }

    @Override
    protected void itemClick(Room item, int position) {
        super.itemClick(item);
        //判断是否登录
        if (!AccountManager.get().isLogin()) {
            ActivityNavigator.startActivity(LoginActivity.class);
            return;
        }
        if (item != null) {
            startPlayback(item, position);
        }
    }

    private void startPlayback(Room item, int position) {
        //回放直接观看
        ArrayList<TxLiveModel> list = new ArrayList<>();
        // Every non-null loaded room becomes a VOD entry keyed by its live id, with its cover as
        // the picture. The player therefore receives the whole loaded list, not just the tapped
        // item.
        if (mListData != null) {
            for (Room room : mListData) {
                if (room != null) {
                    TxLiveModel model = new TxLiveModel(TxPlayConstants.TYPE_VOD, room.getLiveId());
                    model.picUrl = room.getHttpAddress();
                    list.add(model);
                }
            }
        }
        // currentPage is the page index of the last result passed to updateView, and position is
        // the tapped adapter position.
        TxPlayActivity.foword(getActivity(), list, currentPage, 0, liveColumnId, position);
    }

    /**
     * VodPagerFragment uses this to refresh a tab only when the tab has nothing loaded yet.
     */
    public boolean hasData() {
        return mListData != null && mListData.size() > 0;
    }

    @Override
    public void updateView(LivePageBean<Room> result, boolean isRefresh) {
        super.updateView(result, isRefresh);
        // The index is stored after the base class has applied the result, so it reflects the most
        // recent page fetched.
        currentPage = result.getPageIndex();
    }

    @Override
    protected void initPresenter() {
        // The presenter gets the concrete HTTP model, built with this fragment's context.
        mPresenter = new VodListPresenterImpl(new VodListHttpModel(getContext()));
    }

    @Override
    public String getLiveColumnId() {
        return liveColumnId;
    }
}
