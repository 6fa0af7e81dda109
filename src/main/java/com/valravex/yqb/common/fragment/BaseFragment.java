/*
 * Builds each fragment's view by inflating a wrapper frame and inserting the subclass layout into
 * it at index 0, then runs the subclass hooks in a fixed order: initData, initView, status-bar
 * padding for the title bar, page-state setup, and onLoadData. It offers two loading indicators.
 * One is a wait dialog that is created and dismissed on demand. The other is a page-state manager
 * that switches between loading and content. The manager exists only when getPageStateView returns
 * a view, so the page-level methods do nothing without one.
 */
package com.valravex.yqb.common.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valravex.yqb.common.R;
import com.valravex.yqb.common.pagestate.BasePageState;
import com.valravex.yqb.common.pagestate.PageStateManager;
import com.valravex.yqb.common.util.LoadingDialogs;
import com.valravex.yqb.common.util.StatusBarUtils;

/**
 *@describe Fragment基类
 */


public abstract class BaseFragment extends Fragment implements android.view.View.OnClickListener, OnBackForwardListener {

    /**
     * Created on the first showLoading call and set back to null by hideLoading. While a dialog
     * exists, later showLoading calls reuse it, and the text passed in is ignored.
     */
    protected Dialog mWaitDialog;
    /**
     * Assigned in onAttach, so it is null before the fragment is attached.
     */
    public Context mContext;
    /**
     * Stays null unless getPageStateView returned a non-null view when initPageState ran.
     */
    protected PageStateManager mStatePageManager;
    protected View mContentView;

    public void showLoading() {
        showLoading("加载中");
    }

    public void showPageLoading() {
        if (mStatePageManager != null) {
            mStatePageManager.showLoading();
        }
    }

    /**
     * The message takes effect only when a new dialog is built, for example after hideLoading.
     */
    public void showLoading(CharSequence msg) {
        if (mWaitDialog == null) {
            mWaitDialog = LoadingDialogs.create(getContext(), msg);
        }
        mWaitDialog.show();
    }

    public void hideLoading() {
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
            // Clearing the field makes the next showLoading build a fresh dialog with the new
            // message.
            mWaitDialog = null;
        }
    }

    public void hidePageLoading() {
        if (mStatePageManager != null) {
            mStatePageManager.showContent();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The root is inflated with no parent. The cast below requires the root of getFrame() to
        // be a FrameLayout, or it throws ClassCastException.
        View v = inflater.inflate(getFrame(), null);
        View contentView = inflater.inflate(getLayoutId(), null);
        FrameLayout frameLayout = (FrameLayout) v;
        // Index 0 makes the content the first child, so any views already in the frame are drawn
        // on top of it.
        frameLayout.addView(contentView,0,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The hooks run in this order so getTitleBar and getPageStateView can return views that
        // initView looked up. BaseMvpListFragment relies on this for its refresh layout.
        initData();
        initView(v);
        setTitlePadding(getTitleBar());
        initPageState(getPageStateView(), getPageStateConfig());
        // In BaseMvpFragment subclasses the presenter is created later, in onViewCreated. On the
        // first creation this call therefore returns at its null-presenter check.
        onLoadData();
        // The field is set only after every hook has run, so the hooks must work with the view
        // passed to them.
        mContentView = v;
        return mContentView;
    }

    private void setTitlePadding(View titleBar) {
        if (titleBar != null) {
            StatusBarUtils.applyStatusBarPadding(getActivity(),titleBar);
        }
    }

    /**
     * If view is null, no manager is created, and showPageLoading and hidePageLoading become
     * no-ops.
     */
    protected void initPageState(Object view, BasePageState state) {
        if (view != null) {
            mStatePageManager = PageStateManager.create(view, state);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses any wait dialog so it does not outlive the view it was shown over.
        hideLoading();
    }

    protected abstract int getLayoutId();

    /**
     * Override to use another wrapper; its root must still be a FrameLayout.
     */
    protected int getFrame(){
        return R.layout.frag_frame;
    }

    protected void initData() {

    }

    protected void initView(View v) {

    }

    protected void onLoadData() {

    }

    /**
     * Both bind callbacks re-run onLoadData, so whatever triggers them on the page-state view
     * starts a reload.
     */
    protected BasePageState getPageStateConfig() {
        return new BasePageState() {
            @Override
            public void bind(View view) {
                super.bind(view);
                BaseFragment.this.onLoadData();
            }

            @Override
            public void onBind(View view) {
                BaseFragment.this.onLoadData();
            }
        };
    }

    @Override
    public void onClick(View view) {

    }

    protected View getTitleBar(){
        return null;
    }

    protected Object getPageStateView() {
        return null;
    }

    @Override
    public void onBackForward() {

    }
}
