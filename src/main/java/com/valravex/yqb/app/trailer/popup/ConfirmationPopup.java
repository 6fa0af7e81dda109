/*
 * Shows a centred confirmation popup with a cancel button, a confirm button and a countdown that
 * closes the popup when time runs out. startCountdown updates three text views once per second on
 * the main thread. dismiss disposes that countdown, so no tick runs against a closed popup.
 * Confirm calls the registered listener, if any, before dismissing, while cancel only dismisses.
 */
package com.valravex.yqb.app.trailer.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.popup.BasePopupWindow;
import com.valravex.yqb.common.util.TimeUtils;

import java.util.concurrent.TimeUnit;

/**
 * 带倒计时的确认弹窗
 */
public class ConfirmationPopup extends BasePopupWindow implements View.OnClickListener {
    private OnConfirmListener listener;
    private TextView whenText,pointsText,secondsText,cancelButton,confirmButton;
    /**
     * Subscription to the running countdown; null when none has started or after dismiss.
     */
    private Disposable countdownTask;
    /**
     * Total countdown length in milliseconds, read by every tick.
     */
    private long deadline;

    public ConfirmationPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
    }

    @Override
    public void dismiss() {
        if (countdownTask != null) {
            countdownTask.dispose();
            countdownTask = null;
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.popup_cancel) {
            dismiss();
        } else if (v.getId() == R.id.popup_confirm) {
            if (listener != null) {
                listener.onConfirm();
            }
            // Dismissing here also stops the countdown, so no later tick or automatic dismiss
            // follows a confirm.
            dismiss();
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_confirmation_view);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);

        whenText = contentView.findViewById(R.id.tv_when);
        pointsText = contentView.findViewById(R.id.tv_points);
        secondsText = contentView.findViewById(R.id.tv_seconds);
        cancelButton = contentView.findViewById(R.id.popup_cancel);
        confirmButton = contentView.findViewById(R.id.popup_confirm);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    public void startCountdown(long time) {
        // The deadline is stored before subscribing because each tick computes the remaining time
        // from it.
        this.deadline = time;
        //每秒刷新一次倒计时
        countdownTask = Flowable.intervalRange(0, time/1000, 0, 1, TimeUnit.SECONDS)
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long count) throws Exception {
                        // intervalRange emits counts 0 to time/1000 - 1, so for a time of 5000 the
                        // remaining values are 5000, 4000, 3000, 2000 and 1000 ms. Zero is never
                        // shown, and a time under 1000 emits nothing and completes at once.
                        long remainTime = (ConfirmationPopup.this.deadline/1000 - count) * 1000;
                        // Only entries 1 to 3 of the split duration reach the screen; entry 0 is
                        // not used.
                        long[] times = TimeUtils.splitDuration(remainTime);
                        whenText.setText(times[1] + "");
                        pointsText.setText(times[2]+"");
                        secondsText.setText(times[3]+"");
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Completion follows the last tick and closes the popup through dismiss,
                        // which also clears countdownTask.
                        dismiss();
                    }
                })
                .subscribe();
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
