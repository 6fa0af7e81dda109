package com.valravex.yqb.common.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.valravex.yqb.common.fragment.OnBackForwardListener;
import com.valravex.yqb.common.pagestate.BasePageState;
import com.valravex.yqb.common.pagestate.PageStateManager;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.valravex.yqb.common.titlebar.TitleBarBuilder;
import com.valravex.yqb.common.util.StatusBarUtils;

/**
 * Activity 基类：布局、标题栏、状态栏、页面状态
 * <p>
 * onCreate sets the layout, then runs initData, initView and finally the title bar, so
 * getTitleParent may return a view found in initView. Content is laid out under a transparent
 * status bar; the title bar (or getTitlePaddingView when the title is hidden) gets the status bar
 * height as top padding.
 */
public abstract class BaseAppActivity extends AppCompatActivity implements View.OnClickListener {

    protected Context mContext;
    /**
     * Null when isHideTitle returns true.
     */
    protected TitleBar mTitleBar;
    /**
     * Created by initView when getPageStateView returns a view.
     */
    protected PageStateManager mStatePageManager;

    private OnBackForwardListener backListener;
    private boolean interception;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Window flags and status bar mode are set before the layout is inflated.
        initStatusBar();
        setContentView(getLayoutId());
        // Subclasses read what their caller passed in the intent
        initData(getIntent().getExtras());
        initView();
        initTitleBar();
    }

    private void initStatusBar() {
        if (isFullScreen()) {
            // FLAG_FULLSCREEN hides the status bar, so initTitleBar then adds no top padding.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarDarkMode(this, isBlackFontWithStatusBar(), true);
    }

    private void initTitleBar() {
        if (isHideTitle()) {
            // In full screen there is no status bar height to pad for.
            if (!isFullScreen()) {
                StatusBarUtils.applyStatusBarPadding(this, getTitlePaddingView());
            }
            return;
        }
        mTitleBar = new TitleBarBuilder(this, getTitleParent()).build();
        // initTitle runs after the bar is built and before the padding is applied to it.
        initTitle(mTitleBar);
        if (!isFullScreen()) {
            StatusBarUtils.applyStatusBarPadding(this, mTitleBar.getView());
        }
    }

    protected abstract int getLayoutId();

    /**
     * Receives the intent extras, not the saved state; they are null when the page was started
     * without extras.
     */
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Sets up the page state on getPageStateView; subclasses call super first.
     */
    protected void initView() {
        View pageStateView = getPageStateView();
        // A repeat initView keeps the first manager, since create has already moved the view into
        // a new container.
        if (pageStateView != null && mStatePageManager == null) {
            mStatePageManager = PageStateManager.create(pageStateView, new BasePageState() {
                @Override
                public void onBind(View view) {
                    // Not retryable, so never bound.
                }
            });
        }
    }

    /**
     * 设置标题栏，isHideTitle 为 true 时不调用
     */
    protected abstract void initTitle(TitleBar titleBar);

    /**
     * 是否隐藏标题栏
     */
    protected boolean isHideTitle() {
        return false;
    }

    /**
     * 状态栏文字、图标是否为深色
     */
    protected boolean isBlackFontWithStatusBar() {
        return true;
    }

    /**
     * 是否全屏（隐藏状态栏）
     */
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * The view the title bar goes into, at its top; null puts it above the whole layout.
     */
    protected ViewGroup getTitleParent() {
        return null;
    }

    /**
     * With the title hidden, the view that gets the status bar height as top padding.
     */
    protected View getTitlePaddingView() {
        return null;
    }

    /**
     * The content view the page state (loading, empty, error) covers.
     */
    protected View getPageStateView() {
        return null;
    }

    /**
     * 返回键交给 listener 处理
     */
    public void setBackListener(OnBackForwardListener backListener) {
        this.backListener = backListener;
    }

    /**
     * true sends the back key to the back listener instead of closing the page.
     */
    public void setInterception(boolean interception) {
        this.interception = interception;
    }

    @Override
    public void onBackPressed() {
        // Both are needed: interception without a listener closes the page as usual.
        if (interception && backListener != null) {
            backListener.onBackForward();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

    }
}
