/*
 * Shows the paged trailer list in one of two modes, chosen by the isMyReservation argument: the
 * user's reservations, or the trailers they publish. initData takes the flag from the arguments,
 * and initView, getListAdapter and getType all read it; getType exposes it as 2 or 1. A row click
 * opens the detail screen. Button clicks dispatch by view id to playback or to the presenter's
 * start-live, cancel and delete requests. startLivePush and onCreateAllowed are view callbacks,
 * and any activity result reloads the list.
 */
package com.valravex.yqb.app.trailer.list;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.trailer.CreateTrailerActivity;
import com.valravex.yqb.app.trailer.details.TrailerDetailsActivity;
import com.valravex.yqb.app.txplayer.TxPlayActivity;
import com.valravex.yqb.app.txplayer.TxPlayConstants;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.StatusBarUtils;
import com.valravex.yqb.common.util.ToastUtils;
import com.valravex.yqb.common.fragment.BaseMvpListFragment;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.widget.treerecyclerview.adapter.BaseTreeRVAdapter;
import com.valravex.yqb.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.garrilix.data.TrailerDataModel;
import com.garrilix.data.TrailerModel;
import com.garrilix.data.Tree;
import com.garrilix.data.TxLiveModel;
import com.garrilix.data.base.PageBean;

import java.util.ArrayList;
import java.util.List;

public class TrailerListFragment extends BaseMvpListFragment<TrailerListPresenter,
        TrailerListView, PageBean<TrailerDataModel>, TrailerDataModel>
        implements TrailerListView, BaseTreeRVAdapter.OnItemClickListener {
    /**
     * 返回
     */
    private ImageView backButton;
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 创建按钮
     */
    private TextView createButton;

    /**
     * Stays false when there are no arguments or the key is absent.
     */
    private boolean isMyReservation;

    @Override
    public void onDataLoadedEmpty() {
        // The empty page is shown only when no rows are held, so an empty result does not hide
        // rows that are already loaded.
        if (mListData != null && mListData.size() == 0) {
            showEmpty();
        }
    }



    @Override
    protected Object getPageStateView() {
        return mSwipRefreshLayout;
    }

    @Override
    protected void initPresenter() {
        // The presenter gets a model bound to this fragment's context.
        mPresenter = new TrailerListPresenter2(new TrailerListModelImpl(getContext()));
    }

    @Override
    public int getType() {
        // Reservation mode gives 2 and the publisher list gives 1.
        return isMyReservation ? 2 : 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trailer_list;
    }


    @Override
    protected void initData() {
        super.initData();
        Bundle arguments = getArguments();
        if (arguments != null) {
            isMyReservation = arguments.getBoolean("isMyReservation", false);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        StatusBarUtils.applyStatusBarPadding(getActivity(), view.findViewById(R.id.layout_title));
        backButton = view.findViewById(R.id.iv_back);
        titleView = view.findViewById(R.id.tv_title);
        createButton = view.findViewById(R.id.btn_trailer_create);
        createButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // The create button exists only in the publisher list.
        if (isMyReservation) {
            createButton.setVisibility(View.GONE);
            titleView.setText(getString(R.string.trailer_title_my));
        } else {
            createButton.setVisibility(View.VISIBLE);
            titleView.setText(getString(R.string.trailer_title_live));
        }
        ((BaseTreeRVAdapter) mAdapter).setOnItemClickListener(this);
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        // The adapter gets the mode flag, so the flag must already be read from the arguments or
        // cards render in publisher mode.
        return new TrailerListAdapter(isMyReservation);
    }


    /**
     * 回调进入
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reloads the list, whatever its request code or outcome, for example after
        // CreateTrailerActivity started with request code 2000 returns.
        onLoadData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int i = v.getId();
        if (i == R.id.iv_back) {
            getActivity().finish();

        } else if (i == R.id.btn_trailer_create) {
            mPresenter.createTrailer();

        }
    }

    @Override
    public void onRefreshEmpty() {
        if (mListData != null && mListData.size() == 0) {
            showEmpty();
        }
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        if (mStatePageManager != null) {
            if (isMyReservation) {
                mStatePageManager.showEmpty("您还没预约过直播~", R.mipmap.ic_all_no_data);
            } else {
                mStatePageManager.showEmpty("您还没有发布过预告~", R.mipmap.ic_all_no_data);
            }
        }
    }

    @Override
    public void updateView(PageBean<TrailerDataModel> result, boolean isFirstPage) {
        super.updateView(result, isFirstPage);
    }

    @Override
    public void onItemClick2(Tree trailerModel) {
        if (trailerModel != null) {
            Bundle bundle = new Bundle();
            // The detail screen gets the notice id under the key noticeId.
            bundle.putString("noticeId", ((TrailerModel) trailerModel).id);
            ActivityNavigator.startActivityWithBundle(TrailerDetailsActivity.class, bundle);

        }
    }

    @Override
    public void onTrailerAction(View view, Tree trailerModel) {
        final TrailerModel model = (TrailerModel) trailerModel;

        // In reservation mode the start button opens the live stream as a viewer; otherwise it
        // asks the presenter to start the live.
        if (view.getId() == R.id.btn_begin_to_live) {
            if (isMyReservation) {
                TxLiveModel recordInfo = new TxLiveModel(TxPlayConstants.TYPE_LIVE, model.liveId);
                recordInfo.picUrl = model.noticeCover;
                ArrayList<TxLiveModel> list = new ArrayList<>();
                list.add(recordInfo);
                TxPlayActivity.foword(getContext(), list);
            } else {
                // Joins the commodity ids with commas and no trailing comma, so [3, 7, 9] gives
                // "3,7,9"; a null or empty list gives an empty string.
                StringBuilder builder = new StringBuilder();
                List<Long> commodityIdList = model.commodityIdList;
                if (commodityIdList != null && commodityIdList.size() > 0) {
                    int size = model.commodityIdList.size();
                    for (int i = 0; i < size; i++) {
                        builder.append(model.commodityIdList.get(i));
                        builder.append(i == size - 1 ? "" : ",");
                    }
                }
                mPresenter.requestStartLive(model.noticeCover, model.id, builder.toString(), model.noticeType, model.noticeTopic);
            }

        } else if (view.getId() == R.id.btn_trailer_replay) {
            // Replay needs a non-empty videoUrl and liveId. The player is opened in VOD mode by
            // liveId; videoUrl is only checked, not passed.
            if (TextUtils.isEmpty(model.videoUrl)) {
                ToastUtils.showShort("回看地址无效");
            } else if (!TextUtils.isEmpty(model.liveId)) {
                TxLiveModel recordInfo = new TxLiveModel(TxPlayConstants.TYPE_VOD, model.liveId);
                recordInfo.picUrl = model.noticeCover;
                ArrayList<TxLiveModel> list = new ArrayList<>();
                list.add(recordInfo);
                TxPlayActivity.foword(getContext(), list);
            } else {
                ToastUtils.showShort("无效的直播间");
            }
        } else if (view.getId() == R.id.btn_cancel_trailer) {
            // Cancel and delete are handled the same way: reservation mode cancels the
            // reservation, and the publisher list deletes the trailer.
            if (isMyReservation) {
                mPresenter.cancelReservation(model.id);
            } else {
                mPresenter.deleteTrailer(model.id);
            }
        } else if (view.getId() == R.id.btn_delete_trailer) {
            if (isMyReservation) {
                mPresenter.cancelReservation(model.id);
            } else {
                mPresenter.deleteTrailer(model.id);
            }
        }
    }

    @Override
    public void startLivePush(LoginInfo loginInfo) {
        // Opens the player in push mode using the live id and push URL carried by loginInfo.
        TxLiveModel recordInfo = new TxLiveModel(TxPlayConstants.TYPE_LIVE_PUSH, loginInfo.liveId);
        recordInfo.pushURL = loginInfo.pushURL;
        ArrayList<TxLiveModel> list = new ArrayList<>();
        list.add(recordInfo);
        TxPlayActivity.foword(getActivity(), list);
    }

    @Override
    public void onCreateAllowed(boolean isAllowed) {
        if (isAllowed) {
            // Request code 2000; onActivityResult reloads the list when this screen returns.
            ActivityNavigator.startActivityForResult(CreateTrailerActivity.class, 2000);
        } else {
            ToastUtils.showShort("当前您的预告创建次数已满，请先开播完成现有的预告");
        }
    }
}
