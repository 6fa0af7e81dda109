package com.valravex.yqb.common.pagestate;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valravex.yqb.common.R;

/**
 * 页面状态管理：在内容 view 上方显示加载中、空数据、出错状态
 * <p>
 * create puts a FrameLayout in the content view's place (taking its position and layout params)
 * and moves the content view into it, under the state view. The content view keeps its id, so it
 * is still found by findViewById.
 */
public class PageStateManager {

    public static final int LOADING = 1;
    public static final int HAS_CONTENT = 2;
    public static final int ERROR = 3;
    public static final int EMPTY = 4;

    private final BasePageState pageState;
    private final View stateView;
    private final View loadingView;
    private final View hintLayout;
    private final ImageView hintImage;
    private final TextView hintText;
    /**
     * Starts as HAS_CONTENT, matching the state view that the constructor hides.
     */
    private int state = HAS_CONTENT;

    private PageStateManager(View contentView, BasePageState pageState) {
        this.pageState = pageState;
        ViewGroup parent = (ViewGroup) contentView.getParent();
        int index = parent.indexOfChild(contentView);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // Index and params are read before removal, so the container takes exactly the content's
        // slot.
        parent.removeViewAt(index);

        FrameLayout container = new FrameLayout(contentView.getContext());
        parent.addView(container, index, params);
        // The content fills the container, which has taken its old layout params.
        container.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        stateView = LayoutInflater.from(contentView.getContext()).inflate(R.layout.common_page_state, container, false);
        // Added after the content, so it draws on top and gets touches first.
        container.addView(stateView);
        loadingView = stateView.findViewById(R.id.common_page_state_loading);
        hintLayout = stateView.findViewById(R.id.common_page_state_hint);
        hintImage = stateView.findViewById(R.id.common_page_state_image);
        hintText = stateView.findViewById(R.id.common_page_state_text);
        hintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });
        stateView.setVisibility(View.GONE);
    }

    /**
     * @param view  the content view; it must already be in a parent
     * @param state decides the state ids and whether an error can be retried
     */
    public static PageStateManager create(Object view, BasePageState state) {
        // A view that is not a View fails the cast with ClassCastException.
        return new PageStateManager((View) view, state);
    }

    public void showLoading() {
        // The state id comes from the page state; switchState acts only on LOADING, ERROR and
        // EMPTY and hides the state view for any other id.
        switchState(pageState.getLoadingState());
    }

    public void showContent() {
        switchState(pageState.getContentState());
    }

    /**
     * Shows the message; when the page state is retryable a tap on it loads again.
     */
    public void showError(String message) {
        hintImage.setImageResource(R.mipmap.common_ic_page_error);
        hintText.setText(TextUtils.isEmpty(message) ? "加载失败" : message);
        switchState(pageState.getErrorState());
    }

    /**
     * 显示空数据提示
     */
    public void showEmpty(String tip, int imageRes) {
        hintImage.setImageResource(imageRes);
        hintText.setText(tip);
        // Empty always uses the fixed EMPTY id, not one taken from the page state.
        switchState(EMPTY);
    }

    private void switchState(int newState) {
        state = newState;
        if (newState == LOADING) {
            stateView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            hintLayout.setVisibility(View.GONE);
        } else if (newState == ERROR || newState == EMPTY) {
            stateView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            hintLayout.setVisibility(View.VISIBLE);
        } else {
            // HAS_CONTENT and any unknown id show the content alone.
            stateView.setVisibility(View.GONE);
        }
    }

    private void retry() {
        // Taps are ignored while loading or empty, and when the page state cannot retry.
        if (state == ERROR && pageState.isRetryable()) {
            // Loading is shown before bind, so it appears while the page state reloads.
            showLoading();
            pageState.bind(stateView);
        }
    }
}
