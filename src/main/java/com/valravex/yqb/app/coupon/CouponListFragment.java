/*
 * Shows the user's coupons as a paged list built on the shared MVP list fragment. The presenter,
 * given a model built with this fragment's context, loads pages of Coupon, and CouponListAdapter
 * renders the rows. The fragment also sets the empty-state message and image for when there are no
 * coupons.
 */
package com.valravex.yqb.app.coupon;

import android.view.View;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseMvpListFragment;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.garrilix.data.Coupon;
import com.garrilix.data.base.PageBean;

public class CouponListFragment extends BaseMvpListFragment<CouponListPresenter, CouponListView, PageBean<Coupon>, Coupon> implements CouponListView {


    @Override
    protected void itemClick(Coupon coupon) {
        super.itemClick(coupon);

    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        return new CouponListAdapter();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initPresenter() {
        // The model is built with getContext(), so the fragment must be attached when
        // initPresenter runs.
        mPresenter = new CouponListPresenterImpl(new CouponListModelImpl(getContext()));
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // The state page manager may be null, so the empty message is set only when it exists, and
        // only after the base initView has run.
        if (null != mStatePageManager) {
            mStatePageManager.showEmpty("\u60a8\u8fd8\u6ca1\u6709\u4f18\u60e0\u5238\u54e6~~", R.mipmap.ic_all_no_data);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

}
