/*
 * Shows a countdown in a clickable text view. start disables the view and runs a Timer every
 * intervalSeconds, posting each tick through a Handler so text changes happen on the thread that
 * built the view. When the count reaches zero, or on stop or detach, the timer is cancelled and
 * initAttributes re-reads the XML attributes. That restores the total, the normal text and the
 * enabled state.
 */
package com.valravex.yqb.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.valravex.yqb.app.R;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTextView extends AppCompatTextView {
    //正常显示的文字
    private String normalText;
    //按钮点击之后变化的文字
    private String countdownText;
    //倒计时总时长
    private int remainingSeconds;
    //倒计时每次减去的间隔时长
    private int intervalSeconds=1;

    /**
     * Created on the thread that builds the view, so posted ticks run on that thread's looper and
     * not on the Timer thread.
     */
    private Handler handler = new Handler();
    private Timer timer;
    private AttributeSet attributes;

    public CountdownTextView(Context context) {
        this(context, null);
    }

    public CountdownTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept so stop can re-read the same attributes and reset remainingSeconds for the next
        // start.
        this.attributes = attrs;
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.CountdownTextView);
        // Defaults are 60 seconds in total and a 1-second step when the attributes are absent.
        remainingSeconds = array.getInteger(R.styleable.CountdownTextView_countdownTime, 60);
        intervalSeconds = array.getInteger(R.styleable.CountdownTextView_intervalTime,1);
        normalText = array.getString(R.styleable.CountdownTextView_normalText);
        countdownText = array.getString(R.styleable.CountdownTextView_countdownText);
        if (TextUtils.isEmpty(normalText)) {
            normalText = "";
        }
        if (TextUtils.isEmpty(countdownText)) {
            countdownText = "";
        }

        setText(normalText);
        setClickable(true);
        array.recycle();
    }

    public void start() {
        stop();
        setEnabled(false);
        timer = new Timer();
        // The first tick fires at once, with delay 0. A step of 0 or less gives a non-positive
        // period, which Timer.schedule rejects with IllegalArgumentException.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example with 60 and step 1: the text shows countdownText followed by 59
                        // at once, and normalText after 60 ticks.
                        remainingSeconds = remainingSeconds - intervalSeconds;

                        if (remainingSeconds == 0) {
                            setText(normalText);
                            stop();
                        } else {
                            setText(countdownText + remainingSeconds + "");
                        }
                    }
                });
            }
        }, 0, intervalSeconds * 1000);//每intervalSeconds秒执行一次
    }

    public void stop() {
        if (timer != null) {

            timer.cancel();
            initAttributes(getContext(), attributes);
            setEnabled(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }
}
