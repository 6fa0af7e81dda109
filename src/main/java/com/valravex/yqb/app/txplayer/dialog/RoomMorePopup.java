/*
 * Shows a popup on a transparent background whose only wired control, a report icon, forwards its
 * clicks to whatever listener the caller set through setOnClickListener.
 */
package com.valravex.yqb.app.txplayer.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.popup.BasePopupWindow;

public class RoomMorePopup extends BasePopupWindow {

    private ImageView mIvReport;
    private View.OnClickListener mClickListener;

    public RoomMorePopup(Context context) {
        super(context);

        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_more_view);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);

        mIvReport = (ImageView) contentView.findViewById(R.id.iv_report);

        mIvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check allows a tap before any listener is set; the listener receives
                // the icon view itself, so it can identify this click by id.
                if (mClickListener != null)
                    mClickListener.onClick(v);
            }
        });
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
    }
}
