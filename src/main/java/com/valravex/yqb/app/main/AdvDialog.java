/*
 * Shows an ad image in a dialog that cannot be cancelled, loading the image from the "advurl"
 * argument. Tapping the image runs an optional caller listener and then closes the dialog, while
 * the close button only closes it.
 */
package com.valravex.yqb.app.main;

import android.annotation.SuppressLint;
import android.view.View;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.dialog.BaseDialogFragment;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;

@SuppressLint("ValidFragment")
public class AdvDialog extends BaseDialogFragment {

    /**
     * Set through setOnClickListener before the image is tapped. If it stays null, a tap on the
     * image only closes the dialog.
     */
    private View.OnClickListener clickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_adv;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // getArguments() must not be null here, so callers set the argument bundle before showing
        // the dialog.
        String advurl = getArguments().getString("advurl");
        String gotourl = getArguments().getString("gotourl");
        YqbSimpleDraweeView ivAdv = (YqbSimpleDraweeView) findViewById(R.id.iv_adv);
        ivAdv.setImageURI(advurl);
        ivAdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
                dismiss();
            }
        });
        findViewById(R.id.iv_close_adv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

}
