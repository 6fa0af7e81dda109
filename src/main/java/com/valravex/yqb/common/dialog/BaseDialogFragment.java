/*
 * Builds a dialog fragment whose content is a subclass layout, inflated in onCreateDialog and
 * sized and placed on the dialog window there. Once the activity exists, onActivityCreated runs
 * initView on that root view and then onLoadData, so subclasses fill views before loading data.
 * Subclasses tune the dialog through hook methods for the layout, style, cancelability and bottom
 * or centered placement. show adds the fragment in a transaction that tolerates state loss, and
 * helpers start other activities from a class and an optional Bundle.
 */
package com.valravex.yqb.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.valravex.yqb.common.R;
import com.valravex.yqb.common.util.DensityUtils;

import java.lang.ref.WeakReference;

public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String SAVED_DIALOG_STATE_TAG = "android:savedDialogState";
    /**
     * Weak reference to the host activity, set in onCreateDialog and cleared and nulled in
     * onDestroy.
     */
    protected WeakReference<FragmentActivity> mContext;
    /**
     * Root of the inflated layout; it is null until onCreateDialog runs, so findViewById returns
     * null before then.
     */
    protected View mRootView;

    @Override
    public void onClick(View v) {

    }

    protected abstract int getLayoutId();


    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        if (mRootView != null)
            return (T) mRootView.findViewById(id);
        else
            return null;
    }

    protected void initView(View view) {

    }

    protected int getDialogStyle() {
        return R.style.dialog;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated comes after onCreateDialog, so mRootView is already inflated here;
        // initView runs first so views exist when onLoadData starts loading.
        initView(mRootView);
        onLoadData();
    }

    /**
     * 是否可以取消
     *
     * @return true/false
     */
    protected boolean canCancel() {
        return true;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = new WeakReference<>(getActivity());
        // Inflated with a null parent, so the root layout params in the XML are dropped; the
        // window size comes from setWindowAttributes instead.
        mRootView = LayoutInflater.from(mContext.get()).inflate(getLayoutId(), null);
        Dialog mDialog = new Dialog(mContext.get(), getDialogStyle());
        mDialog.setContentView(mRootView);
        // canCancel is read three times here, so an override should return the same value each
        // time.
        mDialog.setCancelable(canCancel());
        mDialog.setCanceledOnTouchOutside(canCancel());
        if (!canCancel()) {
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true for KEYCODE_BACK consumes the back key, so a non-cancelable
                    // dialog ignores it; every other key returns false and is handled normally.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        // Window attributes are applied after setContentView, so the width, height and gravity set
        // there take effect on the content.
        setWindowAttributes(mDialog.getWindow());
        return mDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.clear();
        mContext = null;
    }

    /**
     * 设置窗口属性,宽高,位置
     */
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // A bottom dialog spans the full width, wraps its height and slides in with
        // BottomToTopAnim; otherwise it is 280 dp wide, converted to pixels by DensityUtils.dp2px,
        // and centered.
        if (isBottom()) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            params.windowAnimations = R.style.BottomToTopAnim;
            window.setAttributes(params);
        } else {
            params.width = DensityUtils.dp2px(getContext(), 280);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    protected boolean isBottom() {
        return false;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // commitAllowingStateLoss lets show run even after the activity has saved its state, where
        // commit would throw IllegalStateException; the added fragment can then be lost on
        // restore.
        fragmentManager.beginTransaction()
                .add(this, tag)
                .commitAllowingStateLoss();
    }

    protected void onLoadData() {

    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, requestCode, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this.getContext(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this.getContext(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Started through the host activity, so the result is delivered to the activity's
        // onActivityResult rather than this fragment's.
        this.getActivity().startActivityForResult(intent, requestCode);
    }
}
