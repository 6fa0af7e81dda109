/*
 * Shows one category of messages as a paged list: onCreate reads the "type" argument,
 * initPresenter wires MsgListPresenterImpl to a MsgListModelImpl, the presenter calls back getType
 * when building each page request, and MsgListAdapter renders the loaded Message items.
 */
package com.valravex.yqb.app.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseMvpListFragment;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.garrilix.data.Message;
import com.garrilix.data.base.PageBean;

public class MsgListFragment extends BaseMvpListFragment<MsgListPresenter,MsgListView, PageBean<Message>,Message> implements MsgListView {
    /**
     * Stays null when the fragment has no arguments or they lack a "type" key.
     */
    private String type;

    @Override
    protected void itemClick(Message bean) {
        super.itemClick(bean);
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        return new MsgListAdapter();
    }

    @Override
    protected boolean canLoadMore() {
        return true;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MsgListPresenterImpl(new MsgListModelImpl(getContext()));
    }

    @Override
    protected void initView(View itemView) {
        super.initView(itemView);
        if (mStatePageManager != null){
            // Sets the text and icon shown when the list has no messages.
            mStatePageManager.showEmpty("您还没有相关消息哦~", R.mipmap.ic_msg_tip);
        }
        mRecyclerView.setBackgroundResource(R.color._f4f5f9);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments come from MsgListActivity.createTypeBundle; type is set here in onCreate,
        // and getType returns it to the presenter's requests.
        Bundle arguments = getArguments();
        if (arguments != null){
            type = arguments.getString("type");
        }
    }
}
