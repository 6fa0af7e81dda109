/*
 * List screen for shop-owner audit applications, built on the MVP list base with a presenter that
 * uses CheckAuditModel and loading a single page because load-more is off. The optional "type"
 * argument is read in onCreate and reaches the presenter's query through getType. Row action
 * clicks arrive in itemViewClick: reject opens a reason popup and submits audit 2 with the typed
 * cause, agree submits audit 1 with an empty cause, and onAuditUpdated patches the item at the
 * returned position and redraws that row.
 */
package com.valravex.yqb.app.promote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseMvpListFragment;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.util.ToastUtils;
import com.garrilix.data.CheckMessage;
import com.garrilix.data.base.PageBean;

public class ShopOwnerCheckListFragment extends BaseMvpListFragment<ShopOwnerCheckPresenter, ShopOwnerCheckView, PageBean<CheckMessage>, CheckMessage> implements ShopOwnerCheckView{

    /**
     * Null when no arguments or no "type" key were given; it goes into the query parameters as is.
     */
    private String type;
    /**
     * Created on the first reject and reused for later ones.
     */
    private RejectedEditPopup rejectPopup;

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        return new ShopOwnerCheckListAdapter();
    }

    @Override
    protected boolean canLoadMore() {
        return false;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ShopOwnerCheckPresenterImpl(new CheckAuditModel(getContext()));
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        if (mStatePageManager != null){
            mStatePageManager.showEmpty("您还没有相关消息哦~", R.mipmap.ic_msg_tip);
        }
        mRecyclerView.setBackgroundResource(R.color._f4f5f9);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 together with RESULT_OK reloads the list; other results are
        // ignored.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void itemClick(final CheckMessage data) {
        super.itemClick(data);

    }

    @Override
    protected void itemViewClick(final View v, final CheckMessage data, final int position) {
        super.itemViewClick(v, data, position);
        if (data == null) return;
        if(v.getId() == R.id.tv_rejected_state){
            if (rejectPopup == null){
                rejectPopup = new RejectedEditPopup(getActivity());
            }
            // The listener is set on every click so it submits for the item that was clicked
            rejectPopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty reason keeps the popup open with a prompt; otherwise the reason is
                    // read into submitAudit before dismiss clears the text.
                    if (!TextUtils.isEmpty(rejectPopup.getReason())) {
                        mPresenter.submitAudit(position,rejectPopup.getReason(),2,data.getUserId());
                        rejectPopup.dismiss();
                    }else {
                        ToastUtils.showShort("请输入拒绝原因");
                    }
                }
            });
            rejectPopup.showPopupWindow();
        }else if (v.getId() == R.id.tv_agree){
            // Agreeing needs no input, so it submits at once with an empty cause.
            mPresenter.submitAudit(position,"",1,data.getUserId());
        }
    }

    @Override
    protected void itemViewClick(final View v, final CheckMessage data) {
        super.itemViewClick(v, data);
    }

    @Override
    public void onAuditUpdated(int position, int audit,String cause) {
        // The bound check covers a list that shrank, for example after a refresh, between the
        // click and the reply.
        if (position < mAdapter.getItemDatas().size()){
            ((CheckMessage) mAdapter.getItemDatas().get(position)).setAudit(audit);
            ((CheckMessage) mAdapter.getItemDatas().get(position)).setCause(cause);
            mAdapter.notifyItemChanged(position);
        }
    }
}
