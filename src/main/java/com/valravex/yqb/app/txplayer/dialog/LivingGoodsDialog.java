/*
 * Bottom dialog that lists the goods of a live room. The goods, play type, room id and user id
 * come from the fragment arguments: initView reads them and shows the count, and onLoadData gives
 * the list straight to the adapter, with load-more turned off. Item buttons open the purchase
 * dialog, book a good through the presenter, or post an interpretation event, and tapping a whole
 * row opens the goods details page. The adapter's timers are cancelled on dismiss, on view
 * destruction and on destruction.
 */
package com.valravex.yqb.app.txplayer.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.txplayer.TxPlayConstants;
import com.valravex.yqb.app.txplayer.dialog.goods.LivingGoodsAdapter;
import com.valravex.yqb.app.txplayer.dialog.goods.LivingGoodsConstract;
import com.valravex.yqb.app.txplayer.dialog.goods.LivingGoodsListPresenter;
import com.valravex.yqb.app.txplayer.dialog.goods.LivingListModel;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.SpanTextUtil;
import com.valravex.yqb.common.dialog.BaseMvpDialogFragment;
import com.valravex.yqb.common.dialog.BaseMvpListDialogFragment;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.fragment.EmptyLayout;
import com.garrilix.data.LivingGoodsE;
import com.garrilix.data.RoomGood;
import com.garrilix.data.base.PageBean;
import com.garrilix.data.event.PlayEvent;
import com.garrilix.data.event.PlayEventKey;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播中彈窗
 */
public class LivingGoodsDialog extends BaseMvpListDialogFragment<LivingGoodsConstract.Presenter,
        LivingGoodsConstract.View, PageBean<RoomGood>, RoomGood> implements LivingGoodsConstract.View {
    private EmptyLayout emptyLayout;
    private TextView mTvGoodsNum;
    private ImageView mBtnDialogDown;
    private int playType;
    private String liveRoomId;
    private String liveUserId;
    /**
     * Taken from the goodsList argument. It is null when that argument is absent.
     */
    private List<RoomGood> goodsList;

    @Override
    protected void initPresenter() {
        mPresenter = new LivingGoodsListPresenter(new LivingListModel(getContext()));
    }

    @Override
    protected void initView(View view) {
        // Read before super.initView, so liveUserId is already set if the base class builds the
        // adapter there; getListAdapter passes it to LivingGoodsAdapter.
        liveUserId = getArguments().getString("liveUserId");
        super.initView(view);
        playType = getArguments().getInt("playType");
        liveRoomId = getArguments().getString("liveRoomId");
        goodsList = (List<RoomGood>) getArguments().getSerializable("goodsList");

        emptyLayout = (EmptyLayout) findViewById(R.id.empty);
        mTvGoodsNum = (TextView) findViewById(R.id.tv_goods_num);
        mBtnDialogDown = (ImageView) findViewById(R.id.btn_dialog_down);
        // A null list and an empty list both give 0. A list of 3 builds 共, then 3 in the orange
        // color, then 件.
        int num = 0;
        if (goodsList != null && goodsList.size() > 0) {
            num = goodsList.size();
        }
        SpanTextUtil.SpanBuilder builder = SpanTextUtil.newBuilder("共", getContext());
        builder.append("" + num);
        builder.setForegroundColor(getContext().getResources().getColor(R.color._ff8a00));
        builder.append("件");
        mTvGoodsNum.setText(builder.build());
        mBtnDialogDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        return new LivingGoodsAdapter(liveUserId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_living_goods_list;
    }

    @Override
    protected boolean isBottom() {
        return true;
    }

    @Override
    protected boolean canLoadMore() {
        return false;
    }

    /**
     * Shows the argument list directly. When that list is null or empty, the empty layout shows
     * its error state instead. The presenter is only checked for null here and is not called.
     */
    @Override
    public void onLoadData() {
        if (mPresenter != null) {
            if (goodsList != null && goodsList.size()>0){
                emptyLayout.hide();
                mAdapter.setData(goodsList);
            }else{
                emptyLayout.hide();
                emptyLayout.showErrorState();
            }
        }
    }

    @Override
    public String getType() {
        // Returns "1" for the push play type and "2" for any other type.
        return playType == TxPlayConstants.TYPE_LIVE_PUSH? "1":"2";
    }

    @Override
    public void ResultGoodsList(List<LivingGoodsE> data) {
    }

    @Override
    protected void itemViewClick(View view, RoomGood data, int position) {
        super.itemViewClick(view, data, position);
        // Chooses by the id of the tapped child view. Purchase opens the purchase dialog. Booking
        // calls chooseGood with type 1 and the row position, so salesSuccessful can update that
        // same row. Interpretation posts the position with the interpretation command and closes
        // this dialog.
        if (view.getId() == R.id.btn_purchase_goods) {
            //进入支付页面
            showGuigeDialog(data);
        } else if (view.getId() == R.id.tv_my_booking_take) {
            //进行预约操作
            mPresenter.chooseGood(data.getCommodityId()+"", 1, position);
        }else if(view.getId() == R.id.btn_interpretation){
            EventBus.getDefault().post(new PlayEvent(PlayEventKey.CMD.CMD_INTERPRETATION, position));
            //直接关闭窗口
            dismiss();
        }
    }

    @Override
    protected void itemClick(RoomGood data) {
        // 进入详情页面
        Bundle bundle = new Bundle();
        bundle.putString("commodityId", String.valueOf(data.getCommodityId()));
        bundle.putString("liveUserId", liveUserId);
        bundle.putString("liveId", liveRoomId);
        // Seconds goods get discountType 1 and all other goods get 3. showGuigeDialog uses the
        // same rule.
        if(data.isSecondsGood())
            bundle.putInt("discountType", 1);
        else
            bundle.putInt("discountType", 3);
        ActivityNavigator.navigateToPathWithBundle("/mall/goods/details", bundle);
    }

    @Override
    public void salesSuccessful(int position) {
        //某个預購操作成功
        if (mAdapter != null && position < mAdapter.getItemDatas().size()) {
            // The bounds check ignores a position beyond the current data. Only that row is marked
            // with isSelf "0" and redrawn.
            mAdapter.getItemDatas().get(position).setIsSelf("0");
            mAdapter.notifyItemChanged(position);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Timer cancellation is repeated in onDestroyView, onDestroy and dismiss, so the adapter's
        // timers stop whichever of these runs. When several run, cancelAllTimers is called more
        // than once.
        if (mAdapter != null) {
            ((LivingGoodsAdapter) mAdapter).cancelAllTimers();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            ((LivingGoodsAdapter) mAdapter).cancelAllTimers();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mAdapter != null) {
            ((LivingGoodsAdapter) mAdapter).cancelAllTimers();
        }
    }

    /**
     * Builds the same arguments as the details page, then opens the dialog that ARouter resolves
     * for /mall/goods/buy, cast to BaseMvpDialogFragment and shown under the tag guige.
     */
    private void showGuigeDialog(RoomGood goodInfo) {
        Bundle bundle = new Bundle();
        if(goodInfo.isSecondsGood())
            bundle.putInt("discountType", 1);
        else
            bundle.putInt("discountType", 3);
        bundle.putString("commodityId", goodInfo.getCommodityId());
        bundle.putString("liveUserId",liveUserId);
        bundle.putString("liveId", liveRoomId);
        BaseMvpDialogFragment dialog =
                (BaseMvpDialogFragment) ARouter.getInstance().build("/mall/goods/buy").navigation();
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "guige");
        // This dialog closes after the purchase dialog has been shown on the same fragment
        // manager.
        dismiss();
    }
}
