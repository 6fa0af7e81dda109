package com.valravex.yqb.app.txplayer.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import c.a.f_2;
import c.a.x.b_2;
import c.a.z.g_2;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.popup.BasePopupWindow;

import io.reactivex.android.b.a_2;

import java.util.concurrent.TimeUnit;

/**
 * @Desc 关注引导弹窗
 */
public class GuideAttentionPopup extends BasePopupWindow {

    b_2 mDisposable;

    public GuideAttentionPopup(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
        // Touches outside pass through to the content below, but they do not close the guide.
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
        mDisposable = f_2.a(5L, TimeUnit.SECONDS)
                .b()
                .b(a_2.a())
                .a(a_2.a())
                .b(new g_2<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        dismiss();
                    }
                });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }
}
