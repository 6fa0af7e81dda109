/*
 * Centered popup in which a rejection reason is typed, with a live counter showing the current
 * length followed by "/20". The confirm button only forwards the click to the listener given
 * through setOnClickListener; reading the text with getReason and closing the popup are left to
 * that listener. Dismissing, from the close button or from a caller, clears the text and resets
 * the counter to 0/20 so the next rejection starts empty.
 */
package com.valravex.yqb.app.promote;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.popup.BasePopupWindow;
import com.valravex.yqb.common.util.SpanTextUtil;

//审批应用驳回理由
public class RejectedEditPopup extends BasePopupWindow {

    /**
     * Rebuilt as a new spanned string on every text change rather than edited in place.
     */
    private TextView countText;
    private EditText editReason;
    private TextView confirmButton;
    private ImageView closeButton;
    /**
     * Null until a caller sets it; until then confirm clicks do nothing.
     */
    private View.OnClickListener confirmClickListener;

    public RejectedEditPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
    }

    @Override
    public void dismiss() {
        // editReason is null if the content view was never created, so the reset is skipped then;
        // setText("") also fires the watcher, which writes the same 0/20 counter.
        super.dismiss();
        if (editReason != null) {
            editReason.setText("");
            SpanTextUtil.SpanBuilder spanBuilder = SpanTextUtil.newBuilder("0", getContext());
            spanBuilder.setForegroundColor(getContext().getResources().getColor(R.color._000000));
            spanBuilder.append("/20");
            SpannableStringBuilder spannableString = spanBuilder.build();
            countText.setText(spannableString);
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_rejected_edit);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        // Views can only be found once the content view exists; dismiss and getReason rely on
        // editReason being set here.
        editReason = findViewById(R.id.edit_reason);
        countText = findViewById(R.id.tv_edit_num);
        confirmButton = findViewById(R.id.btn_confirm);
        closeButton = findViewById(R.id.btn_dialog_down);

        SpanTextUtil.SpanBuilder spanBuilder = SpanTextUtil.newBuilder("0", getContext());
        spanBuilder.setForegroundColor(getContext().getResources().getColor(R.color._000000));
        spanBuilder.append("/20");
        SpannableStringBuilder spannableString = spanBuilder.build();
        countText.setText(spannableString);

        editReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For text "abc" the else branch builds the counter 3/20; empty or null text falls
                // back to 0/20.
                if (TextUtils.isEmpty(s)) {
                    SpanTextUtil.SpanBuilder spanBuilder = SpanTextUtil.newBuilder("0", getContext());
                    spanBuilder.setForegroundColor(getContext().getResources().getColor(R.color._000000));
                    spanBuilder.append("/20");
                    SpannableStringBuilder spannableString = spanBuilder.build();
                    countText.setText(spannableString);
                }else {
                    SpanTextUtil.SpanBuilder spanBuilder = SpanTextUtil.newBuilder(s.length()+"", getContext());
                    spanBuilder.setForegroundColor(getContext().getResources().getColor(R.color._000000));
                    spanBuilder.append("/20");
                    SpannableStringBuilder spannableString = spanBuilder.build();
                    countText.setText(spannableString);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing goes through the overridden dismiss, so the typed reason is discarded.
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup stays open here; the listener decides whether to dismiss.
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(v);
                }
            }
        });
    }

    public void setOnClickListener(View.OnClickListener listener) {
        confirmClickListener = listener;
    }

    public String getReason() {
        // Returns an empty string before the content view exists, so callers only need an
        // emptiness check.
        return editReason != null ? editReason.getText().toString() : "";
    }
}
