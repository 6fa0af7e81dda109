package com.valravex.yqb.common.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valravex.yqb.common.R;

/**
 * 加载中对话框
 */
public class LoadingDialogs {

    /**
     * Builds the dialog without showing it. An empty message hides the text under the spinner.
     * Back cancels it, a touch outside does not.
     */
    public static Dialog create(Context context, CharSequence msg) {
        // With a null root the layout's own size params are dropped, and the dialog style decides
        // the size.
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_loading, null);
        TextView msgText = view.findViewById(R.id.common_tv_loading_msg);
        if (TextUtils.isEmpty(msg)) {
            // GONE, not INVISIBLE, so the empty text takes no space.
            msgText.setVisibility(View.GONE);
        } else {
            msgText.setText(msg);
        }
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
