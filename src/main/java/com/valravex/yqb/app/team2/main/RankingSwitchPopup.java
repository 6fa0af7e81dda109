/*
 * Popup that offers day and month choices for the ranking period. Its content comes from a layout
 * resource, and its two text views share one click listener.
 */
package com.valravex.yqb.app.team2.main;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.popup.BasePopupWindow;

public class RankingSwitchPopup extends BasePopupWindow {
    private TextView monthText;
    private TextView dayText;

    public RankingSwitchPopup(Context context) {
        super(context);
        setBackground(0);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_ranking_switch);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        dayText = findViewById(R.id.tv_day);
        monthText = findViewById(R.id.tv_month);
    }

    /**
     * This has effect only after onViewCreated has found the views, because before that both
     * fields are null and nothing is attached. Both choices get the same listener, so the listener
     * must tell them apart by view id.
     */
    public void setOnScreeningClickListener(View.OnClickListener listener) {
        if(dayText!=null) dayText.setOnClickListener(listener);
        if(monthText!=null) monthText.setOnClickListener(listener);
    }
}
