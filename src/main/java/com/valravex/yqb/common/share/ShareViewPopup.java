/*
 * A popup anchored at the bottom of the screen that offers two share targets, chat and timeline.
 * Once the layout is inflated, each target's click handler sets the held Share's mini-program
 * flag, passes the Share to WxShareHelper's sender and dismisses the popup. setShare must be
 * called before either target is tapped, because the handlers read the field directly. The
 * handlers also change the flag on the caller's Share object.
 */
package com.valravex.yqb.common.share;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.valravex.yqb.common.R;
import com.valravex.yqb.common.popup.BasePopupWindow;
import com.valravex.yqb.common.share.bean.Share;
import com.valravex.yqb.common.share.sdk.WxShareHelper;

public class ShareViewPopup extends BasePopupWindow {

    private LinearLayout wechatLayout;
    private LinearLayout timelineLayout;

    private Share share;

    public ShareViewPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_share_view);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0F, 1F, 450);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Show uses the dismiss animation's values reversed, running 1 to 0 instead of 0 to 1,
        // with the same 450 argument.
        return getTranslateVerticalAnimation(1F, 0F, 450);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        wechatLayout = contentView.findViewById(R.id.layout_wechat);
        timelineLayout = contentView.findViewById(R.id.layout_timeline);

        // Chat shares are sent as a mini-program card. The timeline handler clears the flag, so
        // timeline shares go out as a webpage or image instead.
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share.setShareMini(true);
                // getContext must return an Activity here, since forActivity takes one. No
                // callback is passed, so a failure is never reported back to the popup.
                WxShareHelper.forActivity(getContext())
                        .getSender().shareToSession(share, null);
                dismiss();
            }
        });

        timelineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share.setShareMini(false);
                WxShareHelper.forActivity(getContext())
                        .getSender().shareToTimeline(share, null);
                dismiss();
            }
        });
    }

    public void setShare(Share share) {
        this.share = share;
    }
}
