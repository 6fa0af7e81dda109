/*
 * Shows toast messages through one shared Toast; each show cancels the previous toast first, so a
 * new message replaces the old one instead of queuing behind it. It prefers a custom layout
 * inflated once with the application context and held weakly. If that view has been collected, it
 * falls back to Toast.makeText and colors the text with a span when textColor was changed. The
 * static background, gravity and offset settings are applied to every toast. showShort builds the
 * toast on the calling thread, while the post methods first move to the main thread through
 * mainHandler.
 */
package com.valravex.yqb.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.valravex.yqb.common.R;
import com.valravex.yqb.common.BaseApplication;

import java.lang.ref.WeakReference;

/**
 * Toast 提示
 */
public class ToastUtils {

    /**
     * Bound to the main looper, so posted toasts run on the UI thread whatever thread calls
     * postShort or postLong.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The toast currently shown; cancel dismisses it and sets it to null.
     */
    private static Toast toast;
    /**
     * Held weakly so the inflated view can be collected; once it has been, the reference object
     * stays non-null, so the layout is not inflated again and later calls take the makeText path.
     */
    private static WeakReference<View> toastViewRef;
    private static int gravity = Gravity.CENTER;
    private static int xOffset = 0;
    private static int yOffset = 0;
    /**
     * 0x99000000 serves as the unchanged default for both color fields, and -1 means no background
     * resource; showToast compares against these values.
     */
    private static int backgroundColor = 0x99000000;
    private static int backgroundRes = -1;
    private static int textColor = 0x99000000;

    /**
     * Builds the toast on the calling thread, so it must be called from a thread with a Looper,
     * normally the main thread.
     */
    public static void showShort(@NonNull CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void postShort(@NonNull final CharSequence text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showToast(text, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void postLong(@NonNull final CharSequence text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showToast(text, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * 显示Toast信息
     *
     */
    private static void showToast(CharSequence text, int duration) {
        boolean isSucceed = false;
        // The previous toast is cancelled before a new one is built, so rapid calls show only the
        // latest text.
        cancel();
        //如果是默认的，或者自定义layout成功
        if (toastViewRef == null) {
            LayoutInflater inflater = (LayoutInflater) BaseApplication.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            toastViewRef = new WeakReference<>(inflater.inflate(R.layout.view_toast, null));
        }
        View toastLayout;
        if (toastViewRef != null && (toastLayout = toastViewRef.get()) != null) {
            isSucceed = true;
            toast = new Toast(BaseApplication.appContext);
            toast.setView(toastLayout);
            toast.setDuration(duration);
            toast.setText(text);
        }
        //如果上面失败了，还是需要初始化toast
        if (!isSucceed) {
            //如果默认颜色不一样就自定义
            if (textColor != 0x99000000) {
                SpannableString spanTxt = new SpannableString(text);
                spanTxt.setSpan(new ForegroundColorSpan(textColor), 0, spanTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // makeText gets null and the spanned text is set afterwards, so the color span is
                // kept on the message.
                toast = Toast.makeText(BaseApplication.appContext, null, duration);
                toast.setText(spanTxt);
            } else {
                toast = Toast.makeText(BaseApplication.appContext, text, duration);
            }
        }
        //设置背景
        View toastView = toast.getView();
        // A background resource takes priority over a background color; if neither was changed,
        // the toast keeps its own background.
        if (backgroundRes != -1) {
            toastView.setBackgroundResource(backgroundRes);
        } else if (backgroundColor != 0x99000000) {
            toastView.setBackgroundColor(backgroundColor);
        }

        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    /**
     * 取消当前Toast的显示
     */
    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

}
