/*
 * Shows one ranking board as a three-column grid: the team board, the host board or the fan-growth
 * board, chosen by the pageType argument. The first three cells form a podium row, and every later
 * row spans the full width. The presenter built in initPresenter delivers data through updateView,
 * which records the server's remaining time, pads and reorders the list, and then hands it to the
 * base list fragment. The remaining time drives one CountDownTimer that is started and stopped
 * with visibility and refreshes the board when the period ends. Follow toggles change rows in
 * place, and a FOCUS_EVENT updates the row that was last opened.
 */
package com.valravex.yqb.app.team2.main;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.config.WebUrls;
import com.valravex.yqb.app.login.LoginActivity;
import com.valravex.yqb.app.store.StoreActivity;
import com.valravex.yqb.app.store.my.MyUserStoreActivity;
import com.valravex.yqb.app.team2.brand.TeamOrBrandInfoActivity;
import com.valravex.yqb.app.team2.main.ranking.EmptyDataBinder;
import com.valravex.yqb.app.team2.main.ranking.RankingListBinder;
import com.valravex.yqb.app.team2.main.ranking.RankingNoDataBinder;
import com.valravex.yqb.app.team2.main.ranking.TeamRankingBinder;
import com.valravex.yqb.app.team2.main.ranking.TeamRankingBinder2;
import com.valravex.yqb.app.team2.main.ranking.TeamRankingNoDataBinder;
import com.valravex.yqb.app.team2.main.ranking.TopRankingBinder;
import com.valravex.yqb.app.txplayer.TxPlayActivity;
import com.valravex.yqb.app.txplayer.TxPlayConstants;
import com.valravex.yqb.app.web.WebViewAppActivity;
import com.valravex.yqb.common.fragment.BaseNewMvpListFragment;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.widget.multitype.ItemTypeLinker;
import com.valravex.yqb.common.widget.multitype.MultiTypeAdapter;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.Account;
import com.garrilix.data.TeamRankingData;
import com.garrilix.data.TeamRankingModel;
import com.garrilix.data.TxLiveModel;
import com.garrilix.data.event.AppEventModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeamRankingListFragment extends BaseNewMvpListFragment<TeamRankingPresenter, TeamRankingView, TeamRankingData, TeamRankingModel> implements TeamRankingView {


    /**
     * Login state seen at the last load. onResume and setUserVisibleHint reload the board when the
     * current state differs from it.
     */
    private boolean loggedIn;
    private int pageType = 0; //0 战队榜，1 主播榜，2 粉丝增长榜
    private TextView rulesView;
    private LinearLayout contentLayout;
    /**
     * Ranking period: 0 is monthly and 1 is daily. The page fragment sets it through
     * setRankingType, and getType reads it back.
     */
    private int rankingType = 0; // 0 月，1日
    /**
     * Set by onItemClick and reset to -1 in onResume, so a FOCUS_EVENT only updates a row while
     * the opened screen is in front.
     */
    private int clickedPosition = -1; // 关注的的下标

    private TextView countDownView;
    /**
     * Keyed by countDownView.hashCode(), so this fragment holds at most one live entry.
     */
    private SparseArray<CountDownTimer> countDownTimers; // 倒计时器的map

    /**
     * Incremented on each expiry and not reset anywhere in this class, so expiry triggers at most
     * two refreshes.
     */
    private int refreshCount = 0; // 刷新次數，避免無限刷新

    /**
     * Time left as reported by the server at the moment loadTimeMillis was stamped in updateView.
     */
    private long remainingMillis; // 剩餘毫秒

    /**
     * A value of 0 means nothing has loaded yet, and startCountDown then uses remainingMillis
     * unchanged.
     */
    private long loadTimeMillis = 0; // 數據加載時間毫秒


    /**
     * Time left is remainingMillis minus the time since the load. For example, if 90000 ms were
     * reported 30000 ms ago, the timer runs for 60000 ms. The method does nothing until initData
     * and initView have created the map and the view.
     */
    public void startCountDown(){
        if (countDownTimers == null || countDownView == null) {
            return;
        }
        long millisUntilFinished = remainingMillis;
        if (loadTimeMillis > 0) {
            long seconds = (System.currentTimeMillis() - loadTimeMillis);
            millisUntilFinished = remainingMillis - seconds;
        }
        // 取出map里的countDownVie的倒计时器，重新记时
        CountDownTimer countDownTimer = countDownTimers.get(countDownView.hashCode());
        // Any existing timer for this view is cancelled before visibility is checked, so a hidden
        // fragment never keeps a timer running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (!this.mIsVisibleToUser) {
            return;
        }
        if (millisUntilFinished > 0) {
            // Ticks once a second. Because elapsed time is counted from the load, reopening the
            // tab resumes from the true remaining time rather than the full server value.
            countDownTimer = new CountDownTimer(millisUntilFinished, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each of the four parts is zero-padded to two digits. The first part is
                    // followed by a day label and the rest are joined by colons, so parts 3, 5, 7,
                    // 9 print as 03, the label, then 05:07:09. The prefix names the month or day
                    // board according to rankingType at tick time.
                    long[] times = TimeUtils.splitDuration(millisUntilFinished);
                    StringBuffer sb = new StringBuffer().append("距" + (rankingType == 0 ? "月" : "日") + "榜截止：")
                            .append(times[0] < 10 ? "0" + times[0] : times[0] + "").append("天")
                            .append(times[1] < 10 ? "0" + times[1] : times[1] + "").append(":")
                            .append(times[2] < 10 ? "0" + times[2] : times[2] + "").append(":")
                            .append(times[3] < 10 ? "0" + times[3] : times[3] + "");
                    countDownView.setText(sb);
                }

                @Override
                public void onFinish() {
                    // Expiry reloads the board. The count is incremented before being compared
                    // with 3, which allows only two refreshes.
                    refreshCount++;
                    if (refreshCount < 3) {
                        onRefresh();
                    }
                }
            }.start();
            // Stored so that a later start, stop or destroy can find this timer and cancel it.
            countDownTimers.put(countDownView.hashCode(), countDownTimer);
        } else {
            refreshCount++;
            if (refreshCount < 3) {
                onRefresh();
            }
        }
    }

    /**
     * Cancels this view's timer but leaves remainingMillis and loadTimeMillis unchanged, so
     * startCountDown can later resume from the load time.
     */
    public void stopCountDown(){
        if (countDownTimers != null) {
            CountDownTimer countDownTimer = countDownTimers.get(countDownView.hashCode());
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_team_ranking_list_new;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Three spans: positions 0 to 2 take one span each to form the podium row, and every later
        // position takes all three.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(position < 3 ) return 1;
                return 3;
            }
        });
        return manager;
    }

    @Override
    protected Object getPageStateView() {
        return swipRefreshLayout;
    }

    @Override
    public int getType() {
        return rankingType;
    }

    @Override
    protected boolean isLazyLoad() {
        // Lazy loading means setUserVisibleHint triggers the load when the page becomes visible.
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        // Created here because startCountDown returns early and stopCountDown does nothing while
        // the map is null.
        countDownTimers = new SparseArray<>();
        loggedIn = AccountManager.get().isLogin();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Board type from the tab's arguments. Missing arguments or a missing key leave 0,
            // which is the team board.
            pageType = bundle.getInt("pageType",0);
        }
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initPresenter() {
        TeamRankingModelImpl model = new TeamRankingModelImpl(getActivity());
        mPresenter = new TeamRankingPresenter2(model);
    }

    @Override
    protected void initView(View mRootView) {
        super.initView(mRootView);
        countDownView = mRootView.findViewById(R.id.tv_count_down_timer);
        contentLayout = mRootView.findViewById(R.id.ly_content_view);
        rulesView = mRootView.findViewById(R.id.tv_team_rules);
        rulesView = mRootView.findViewById(R.id.tv_team_rules);
        rulesView.setOnClickListener(this);
        // Adds 4 dp on every side of each cell, which leaves 8 dp between neighbouring cells.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = DensityUtils.dp2px(4);
                outRect.right = DensityUtils.dp2px(4);
                outRect.top = DensityUtils.dp2px(4);
                outRect.bottom = DensityUtils.dp2px(4);
            }
        });
        // Only the team board shows the rules link.
        if(pageType != 0) rulesView.setVisibility(View.GONE);
        else rulesView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getPageType() {
        return pageType;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppEventModel(AppEventModel event) {
        // Applies a follow state posted from elsewhere to the row last opened. eventValue is cast
        // to String, so the posted value must be a string.
        if (TextUtils.equals("FOCUS_EVENT", event.eventKey)) {
            if(clickedPosition >= 0){
                listData.get(clickedPosition).isConcerns = (String) event.eventValue;
                adapter.notifyItemChanged(clickedPosition);
            }
        }
    }

    @Override
    public void onFlowSuccess(String message) {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view.getId() == R.id.tv_team_rules){
            Bundle bundle = new Bundle();
            bundle.putString("webUrl", WebUrls.zhanduiUrl);
            bundle.putString("TITLE_NAME", "战队规则");
            ActivityNavigator.startActivityWithBundle(WebViewAppActivity.class, bundle);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // 取出map里的countDown view的倒计时器，取消倒计时
        CountDownTimer countDownTimer = countDownTimers.get(countDownView.hashCode());
        if(countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        if(!AccountManager.get().isLogin()){
            ActivityNavigator.startActivity(LoginActivity.class);
            return;
        }
        clickedPosition = position;
        if(pageType == 0 ){
            Bundle bundle = new Bundle();
            bundle.putString("invitationCode", listData.get(position).invitationCode);
            ActivityNavigator.startActivityWithBundle(TeamOrBrandInfoActivity.class, bundle);
        }else {
            TeamRankingModel model = listData.get(position);
            if(model.status == 1){
                TxLiveModel txLiveModel = new TxLiveModel(TxPlayConstants.TYPE_LIVE,model.liveId);
                txLiveModel.picUrl = model.httpAddress;
                ArrayList<TxLiveModel> models = new ArrayList<>();
                models.add(txLiveModel);
                TxPlayActivity.foword(getActivity(),models);
            }else {
                Bundle bundle = new Bundle();
                bundle.putString("liveUserId", String.valueOf(model.userId));
                Account account = AccountManager.get().getAccount();
                if(account==null){
                    // A blank Account stands in when none is stored, so the comparison below can
                    // call getUserId.
                    account = new Account();
                }
                if(TextUtils.equals(String.valueOf(model.userId), account.getUserId())){
                    ActivityNavigator.startActivityWithBundle(MyUserStoreActivity.class, bundle);
                }else {
                    ActivityNavigator.startActivityWithBundle(StoreActivity.class, bundle);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty list gets a full refresh. Otherwise data is reloaded only when login state
        // changed while the fragment was away, for example after the login screen opened from
        // onItemClick.
        if(listData == null || listData.size() == 0){
            onRefresh();
        }else {
            if(loggedIn != AccountManager.get().isLogin()){
                loggedIn = AccountManager.get().isLogin();
                mPresenter.onLoadData();
            }
        }
        // Returning here closes the window in which a FOCUS_EVENT applies to the opened row.
        clickedPosition = -1;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Sets the visibility flag directly rather than calling super. startCountDown and
        // setRankingType both read this flag.
        this.mIsVisibleToUser = isVisibleToUser;
        if (isLazyLoad() && isVisibleToUser) {
            // With rows already shown and a changed login state, reload through the presenter.
            // Otherwise fall back to the base class's onLoadData.
            if(!listData.isEmpty() && loggedIn != AccountManager.get().isLogin()){
                loggedIn = AccountManager.get().isLogin();
                mPresenter.onLoadData();
            }else onLoadData();
        }
        // Countdown timers run only while the page is visible.
        if (!isVisibleToUser) {
            stopCountDown();
        }else if (isVisibleToUser){
            startCountDown();
        }
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        // Switches to the plain white background and shows the ranking-specific empty message and
        // image.
        if(contentLayout!=null&&mStatePageManager!=null){
            contentLayout.setBackgroundResource(R.drawable.bg_radius_white_10);
            mStatePageManager.showEmpty("暂无任何排名", R.mipmap.ic_all_no_data);
        }
    }

    @Override
    public void showError(String errorMessage, int errorCode) {
        super.showError(errorMessage, errorCode);
        // Errors change the screen only when no rows exist, and then show the empty state instead.
        // With rows present, only the base handling runs.
        if((listData == null || listData.size() == 0) && mStatePageManager!=null){
            if(contentLayout!=null){
                contentLayout.setBackgroundResource(R.drawable.bg_radius_white_10);
                mStatePageManager.showEmpty("暂无任何排名", R.mipmap.ic_all_no_data);
            }
        }
    }

    @Override
    protected void initAdapter(MultiTypeAdapter adapter) {
        // Each board registers four binders and chooses among them by position and by whether the
        // row has a userId. Positions 0 to 2 get a filled or placeholder podium cell, and later
        // positions get a filled or empty row. The padding models from updateView are built with
        // the no-argument constructor and rely on an empty userId to reach the placeholder
        // binders.
        if(pageType == 0){
            adapter.register(TeamRankingModel.class)
                    .to(
                            new TeamRankingBinder(this),
                            new TeamRankingNoDataBinder(),
                            new EmptyDataBinder(pageType),
                            new TeamRankingBinder2(this)
                    ).withLinker(new ItemTypeLinker<TeamRankingModel>() {
                @NonNull
                @Override
                public Class<? extends MultiTypeBinder<TeamRankingModel, ?>> getBinderClass(int position, @NonNull TeamRankingModel data) {
                    if(position<3) {
                        if(TextUtils.isEmpty(data.userId)) return TeamRankingNoDataBinder.class;
                        return TeamRankingBinder.class;
                    }
                    if(TextUtils.isEmpty(data.userId))  return EmptyDataBinder.class;
                    return TeamRankingBinder2.class;
                }
            });
        }else {
            adapter.register(TeamRankingModel.class)
                    .to(
                            new RankingNoDataBinder(),
                            new EmptyDataBinder(pageType),
                            new TopRankingBinder(this,this,pageType),
                            new RankingListBinder(this,this,pageType)
                    ).withLinker(new ItemTypeLinker<TeamRankingModel>() {
                @NonNull
                @Override
                public Class<? extends MultiTypeBinder<TeamRankingModel, ?>> getBinderClass(int position, @NonNull TeamRankingModel data) {
                    if(position<3) {
                        if(TextUtils.isEmpty(data.userId)) return RankingNoDataBinder.class;
                        return TopRankingBinder.class;
                    }
                    if(TextUtils.isEmpty(data.userId))  return EmptyDataBinder.class;
                    return RankingListBinder.class;
                }
            });
        }
    }

    public void setRankingType(int rankingType) {
        this.rankingType = rankingType;
        // This only shows the loading state. The caller must still refresh, as refreshRankingType
        // does.
        if(this.mIsVisibleToUser) showLoading("加载中");
    }

    @Override
    public void onItemViewClick(View view, int position) {
        super.onItemViewClick(view, position);
        if(!AccountManager.get().isLogin()){
            ActivityNavigator.startActivity(LoginActivity.class);
            return;
        }
        // Follow state toggles optimistically: "1" becomes "0" and any other value becomes "1".
        // The presenter is sent the new value and the row redraws at once.
        TeamRankingModel model = listData.get(position);
        if(view.getId() == R.id.ly_focus){
            model.isConcerns = TextUtils.equals("1",model.isConcerns) ? "0" : "1";
            mPresenter.updateConcern(model.isConcerns,model.userId);
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void updateView(TeamRankingData teamRankingData, boolean isLoadMore) {
        // Load-more results skip all of this and go straight to the base class.
        if(!isLoadMore){
            // Stamping the load time alongside the remaining time lets startCountDown subtract the
            // time spent since the response.
            if(teamRankingData!=null && teamRankingData.remainingTime!=null){
                loadTimeMillis = System.currentTimeMillis();
                // 初始化剩餘毫秒
                remainingMillis = teamRankingData.remainingTime;
            }
            if(teamRankingData!=null && teamRankingData.getListData()!=null && teamRankingData.getListData().size()>0){
                if(contentLayout!=null){
                    contentLayout.setBackgroundResource(R.drawable.bg_radius_top_gray_f0f0f0_10);
                }
                // Pads and reorders so the podium row has three cells with the first entry in the
                // middle. For example, [A] becomes [empty, A, empty, empty], [A, B] becomes [B, A,
                // empty, empty] and [A, B, C] becomes [B, A, C, empty]. Lists of four or more only
                // swap the first two entries.
                int size = teamRankingData.getListData().size();
                if(size == 1) {
                    teamRankingData.getListData().add(new TeamRankingModel());
                    teamRankingData.getListData().add(new TeamRankingModel());
                } else if (size == 2) {
                    teamRankingData.getListData().add(new TeamRankingModel());
                }
                if(teamRankingData.getListData().size()>1){
                    TeamRankingModel cache = teamRankingData.getListData().get(0);
                    teamRankingData.getListData().set(0,teamRankingData.getListData().get(1));
                    teamRankingData.getListData().set(1,cache);
                }
                // Uses the size from before padding. Lists of up to three entries get a trailing
                // empty row at position 3, which the linker renders with EmptyDataBinder.
                if(size<=3){
                    teamRankingData.getListData().add(new TeamRankingModel());
                }
            }else {
                // An empty or missing list shows the ranking empty state before the base class
                // receives the data.
                if(mStatePageManager!=null){
                    if(contentLayout!=null){
                        contentLayout.setBackgroundResource(R.drawable.bg_radius_white_10);
                        mStatePageManager.showEmpty("暂无任何排名", R.mipmap.ic_all_no_data);
                    }
                }
            }
        }
        super.updateView(teamRankingData, isLoadMore);
    }
}
