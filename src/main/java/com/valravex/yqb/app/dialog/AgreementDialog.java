/*
 * Shows a modal agreement dialog whose body text embeds two bold, clickable titles that open web
 * pages, and reports the user's choice through a Callback. initView builds the styled text and
 * wires both buttons to onClick, which calls the callback and then dismisses; dismiss drops the
 * callback reference. setCallback has to be called before a button is tapped for the choice to be
 * delivered, since a null callback is skipped silently.
 */
package com.valravex.yqb.app.dialog;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.config.WebUrls;
import com.valravex.yqb.app.web.WebViewAppActivity;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.util.ScreenUtils;
import com.valravex.yqb.common.util.SpanTextUtil;
import com.valravex.yqb.common.dialog.BaseDialogFragment;

public class AgreementDialog extends BaseDialogFragment {

    private TextView agreeButton;
    private TextView disagreeButton;
    private TextView contentView;
    /**
     * Receiver of the agree or disagree choice; it may be null, and it is cleared on dismiss.
     */
    private Callback callback;

    public interface Callback{
        void onAgree();
        void onDisagree();
    }
    public static AgreementDialog newInstance() {
        AgreementDialog fragment = new AgreementDialog();
        return fragment;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared after dismissing so the fragment keeps no reference to the receiver; any later
        // tap finds null and skips it.
        callback = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_agree;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The Back key and touches outside cannot close the dialog, so only the two buttons end
        // it.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        agreeButton =  view.findViewById(R.id.btn_agree);
        agreeButton.setOnClickListener(this);
        disagreeButton =  view.findViewById(R.id.btn_no_agree);
        disagreeButton.setOnClickListener(this);

        contentView = (TextView) view.findViewById(R.id.tv_content);
        // Without LinkMovementMethod the TextView would not route taps to the clickable spans
        // built below.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        // The text is assembled in order: intro string, first title, separator, second title,
        // closing string; each title gets bold, black color and its own click span right after it
        // is appended.
        SpanTextUtil.SpanBuilder spanBuilder = SpanTextUtil.newBuilder(getString(R.string.app_agreement), getContext());
        spanBuilder.append("《用户协议》");
        spanBuilder.setBold();
        spanBuilder.setForegroundColor(getResources().getColor(R.color._000000));
        spanBuilder.setClickSpan(new ColorClickableSpan() {
            @Override
            protected int getTextColor(TextPaint ds) {
                return getResources().getColor(R.color._000000);
            }

            @Override
            public void onClick(@NonNull View view) {
                // Opens the in-app web page with the agreement URL under the "webUrl" key and its
                // title under "TITLE_NAME"; the second span does the same with the privacy URL.
                Bundle bundle = new Bundle();
                bundle.putString("webUrl", WebUrls.userAgreementUrl);
                bundle.putString("TITLE_NAME", getString(R.string.login_agreement_user));
                startActivity(WebViewAppActivity.class, bundle);
            }
        });

        spanBuilder.append("、");
        spanBuilder.append("《隐私政策》");
        spanBuilder.setBold();
        spanBuilder.setForegroundColor(getResources().getColor(R.color._000000));
        spanBuilder.setClickSpan(new ColorClickableSpan() {
            @Override
            protected int getTextColor(TextPaint ds) {
                return getResources().getColor(R.color._000000);
            }

            @Override
            public void onClick(@NonNull View view) {
                Bundle bundle = new Bundle();
                bundle.putString("webUrl", WebUrls.secretAgreementUrl);
                bundle.putString("TITLE_NAME", getString(R.string.login_agreement_secret));
                startActivity(WebViewAppActivity.class, bundle);
            }
        });

        spanBuilder.append(getString(R.string.app_agreement1));
        SpannableStringBuilder spannableStringBuilder = spanBuilder.build();
        contentView.setText(spannableStringBuilder);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.btn_agree) {
            // The callback runs before dismiss() because dismiss() sets it to null.
            if(callback!=null)
            callback.onAgree();
            dismiss();
        } else if (i == R.id.btn_no_agree) {
            if(callback!=null)
                callback.onDisagree();
            dismiss();
        }
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams p = window.getAttributes();
        // Width is the screen width minus dp2px(context, 60), and the window is centered, so equal
        // margins remain on each side; height follows the content.
        p.width = ScreenUtils.getInstance().getScreenWidth() - DensityUtils.dp2px(getContext(), 60);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.gravity=Gravity.CENTER;
        window.setAttributes(p);
    }

    @Override
    protected boolean canCancel() {
        return true;
    }
}
