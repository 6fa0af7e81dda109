/*
 * Lists the user's shipping addresses as one unpaged list and handles adding, editing, deleting
 * and picking. The MVP base loads data through AddrListPresenterImpl, and row taps arrive in
 * itemViewClick keyed by view id. When the starting intent has select=true, tapping a row returns
 * that Address to the caller; otherwise it opens AddAddrActivity. Add and edit share request code
 * 100, and a RESULT_OK return reloads the list.
 */
package com.valravex.yqb.app.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.address.add.AddAddrActivity;
import com.valravex.yqb.common.fragment.BaseMvpListFragment;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.widget.SwipeItemLayout;
import com.garrilix.data.Address;
import com.garrilix.data.base.PageBean;

public class AddrListFragment extends BaseMvpListFragment<AddrListPresenter, AddrListView, PageBean<Address>, Address> implements AddrListView {
    /**
     * Shared by add and edit, so onActivityResult reloads after either one.
     */
    private int requestCode = 100;
    /**
     * Stays false unless the hosting intent has a true "select" extra.
     */
    private boolean selectMode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected boolean canLoadMore() {
        // The whole list comes in one response, so paging is turned off.
        return false;
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        return new AddrListAdapter();
    }

    @Override
    protected Object getPageStateView() {
        return mSwipRefreshLayout;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new AddrListPresenterImpl(new AddrListModelImpl(getContext()));
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        view.findViewById(R.id.btn_add).setOnClickListener(this);
        // Lets rows take part in swipe gestures inside the recycler view.
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read here and not in onCreate because it needs the hosting activity's intent; if there
        // are no extras, select mode stays off.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            selectMode = bundle.getBoolean("select");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only results that come back OK for this request code trigger a reload; a cancelled
            // add or edit leaves the list as it is.
            if (requestCode == this.requestCode) {
                onLoadData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Opens AddAddrActivity with no address extra, so it starts a new entry.
        startActivityForResult(new Intent(getContext(), AddAddrActivity.class), requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void itemViewClick(View view, Address item) {
        super.itemViewClick(view, item);
        if (view.getId() == R.id.layout_main) {
            // In select mode the tapped Address goes back as extra "address" with RESULT_OK, and
            // the picker closes.
            if (selectMode) {
                Intent intent = new Intent();
                intent.putExtra("address", item);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            } else {
                openEditAddress(item);
            }
        } else if (view.getId() == R.id.iv_edit) {
            openEditAddress(item);
        } else if (view.getId() == R.id.tv_delete) {
            // The presenter reloads the list itself once the delete succeeds.
            mPresenter.deleteAddress(item.getShippingId());
        }
    }

    private void openEditAddress(Address item) {
        Bundle bundle = new Bundle();
        // The Address is passed as a Serializable under "address" so AddAddrActivity opens
        // prefilled for editing.
        bundle.putSerializable("address", item);
        startActivityForResult(new Intent(getContext(), AddAddrActivity.class).putExtras(bundle), requestCode);
    }

    @Override
    protected void itemClick(Address item) {
        super.itemClick(item);
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        if (mStatePageManager != null) {
            mStatePageManager.showEmpty("你还没有任何地址，快去新建一个吧", R.mipmap.ic_empty_address);
        }
    }
}
