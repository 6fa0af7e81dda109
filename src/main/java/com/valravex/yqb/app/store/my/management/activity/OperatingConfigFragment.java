/*
 * Shows a paged list of activity settings, each row with an on/off switch. The adapter reports a
 * switch tap through the item-view click path. This fragment then flips the row's isOpen flag and
 * asks the presenter to send it to the server. The base list fragment loads pages through the
 * presenter and model built in initPresenter.
 */
package com.valravex.yqb.app.store.my.management.activity;

import android.view.View;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseMvpListFragment;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.garrilix.data.ActivityModel;
import com.garrilix.data.base.PageBean;

/**
 * @Description: 运营配置-活动
 */
public class OperatingConfigFragment extends BaseMvpListFragment<OperatingConfigPresenter, OperatingConfigView, PageBean<ActivityModel>, ActivityModel> implements OperatingConfigView {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_viewpager_list;
    }

    @Override
    protected Object getPageStateView() {
        return mRecyclerView;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new OperatingConfigPresenterImpl(new OperatingConfigModelImpl(getActivity()));
    }

    @Override
    protected BaseRecyclerAdapter<ActivityModel> getListAdapter() {
        return new OperatingConfigListAdapter();
    }

    @Override
    protected void itemViewClick(View view, ActivityModel data, int position) {
        super.itemViewClick(view, data, position);
        if (view.getId() == R.id.btn_switch) {
            // An isOpen of 1 becomes 0, and any other value, including 0, becomes 1. The row
            // object is changed in place before the request is sent.
            data.isOpen = (data.isOpen == 1) ? 0 : 1;
            mPresenter.updateStatus(data.id, data.isOpen);
        }
    }

    @Override
    public void showEmpty() {
        // After the base empty handling, this screen's own message and icon are shown, but only
        // when a state page manager exists.
        super.showEmpty();
        if (mStatePageManager != null) {
            mStatePageManager.showEmpty("你还没有配置活动哦~", R.mipmap.ic_all_no_data);
        }
    }
}
