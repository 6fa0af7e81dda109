/*
 * LinearLayout that inflates a layout with a loading section and an error section and switches
 * between them. showEmptyState and showErrorState make the layout and its error section visible,
 * hide loading and set the message text, while hide removes the whole layout. Clicks on the layout
 * or the error image reach onClick, which, while clickEnabled, calls the layout click listener and
 * then the child-click listener.
 */
package com.valravex.yqb.common.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valravex.yqb.common.R;

public class EmptyLayout extends LinearLayout implements View.OnClickListener {

    private View.OnClickListener onLayoutClickListener;
    /**
     * Read each time a state is shown, so a change takes effect on the next showEmptyState or
     * showErrorState.
     */
    public String noDataText = "暂无数据";
    public ImageView errorImage;
    private TextView errorText;
    private ViewGroup loadingLayout;
    private ViewGroup errorLayout;

    private EmptyLayout.OnEmptyChildClickListener emptyOnChildClick;
    private boolean clickEnabled = true;

    public EmptyLayout(Context context) {
        super(context);
        this.initViews();
    }

    private void initViews() {
        // Inflated against this layout for its layout params but not attached, then added by
        // addView below.
        View contentView = LayoutInflater.from(this.getContext()).inflate(R.layout.empty_layout, (ViewGroup) this, false);
        errorImage = contentView.findViewById(R.id.img_error_layout);
        errorText = contentView.findViewById(R.id.tv_error_layout);
        loadingLayout = contentView.findViewById(R.id.layout_loading);
        errorLayout = contentView.findViewById(R.id.layout_error);
        TextView btnEmpty = contentView.findViewById(R.id.btn_empty);
        // Both the whole layout and the error image route to onClick, so a tap on either fires the
        // listeners.
        this.setOnClickListener(this);
        errorImage.setOnClickListener(this);
        addView(contentView);
    }

    public void hide() {
        // GONE also frees the layout's space, unlike INVISIBLE.
        this.setVisibility(GONE);
    }

    public void onAttached() {

    }

    public void setNoDataContent(String text) {

    }

    public void showEmptyState() {
        setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        // TextUtils.isEmpty covers null and the empty string, so the default text is used and the
        // message is never blank.
        errorText.setText(TextUtils.isEmpty(this.noDataText)?"暂无数据":this.noDataText);
    }

    public void showErrorState() {
        setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        errorText.setText(TextUtils.isEmpty(this.noDataText)?"暂无数据":this.noDataText);
    }

    /**
     * XML inflation constructor; both constructors build the same child views.
     */
    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    public EmptyLayout.OnEmptyChildClickListener getEmptyOnChildClick() {
        return this.emptyOnChildClick;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Calls the onAttached hook on every attach to a window.
        this.onAttached();
    }

    public void onClick(View view) {
        if (this.clickEnabled) {
            if (this.onLayoutClickListener != null) {
                this.onLayoutClickListener.onClick(view);
            }

            // Runs after the layout listener when both are set.
            if (this.emptyOnChildClick != null) {
                this.emptyOnChildClick.onChildClick();
            }
        }

    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setEmptyOnChildClick(EmptyLayout.OnEmptyChildClickListener emptyOnChildClickListener) {
        this.emptyOnChildClick = emptyOnChildClickListener;
    }

    public void setOnLayoutClickListener(View.OnClickListener onLayoutClickListener) {
        this.onLayoutClickListener = onLayoutClickListener;
    }

    public interface OnEmptyChildClickListener {
        void onChildClick();
    }
}
