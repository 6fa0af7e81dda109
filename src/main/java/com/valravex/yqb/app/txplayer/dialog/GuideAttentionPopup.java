/*
 * Shows a guide popup with a transparent background that closes itself five seconds after it is
 * shown. showPopupWindow starts an RxJava timer delivered on the main thread, and dismiss disposes
 * that timer, so closing early stops the pending callback. Outside touches pass through but do not
 * dismiss it.
 */
package com.valravex.yqb.app.txplayer.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.popup.BasePopupWindow;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * @Desc 关注引导弹窗
 */
public class GuideAttentionPopup extends BasePopupWindow {

    /**
     * Holds the running auto-close timer. It is null when no timer is pending.
     */
    Disposable mDisposable;

    public GuideAttentionPopup(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
        // Taps outside do not close the popup, while outside-touchable lets those touches reach
        // the views underneath.
        setOutSideDismiss(false);
        setOutSideTouchable(true);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_guide_attention_view);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);

    }

    @Override
    public void showPopupWindow(View v) {
        super.showPopupWindow(v);
        // 5 秒后自动关闭
        mDisposable = Flowable.timer(5L, TimeUnit.SECONDS)
                .onBackpressureBuffer()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        dismiss();
                    }
                });
    }

    @Override
    public void dismiss() {
        // When the timer itself triggers this, its subscription has already emitted, so disposing
        // it has no further effect. The field is then reset before the next show.
        super.dismiss();
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }
}
