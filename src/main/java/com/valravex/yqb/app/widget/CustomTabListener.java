package com.valravex.yqb.app.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;

/**
 * Shows the selected tab's title bold at the given size (16sp by default), in the given colour
 * when one is passed; a tab that loses the selection goes back to its plain title.
 */
public class CustomTabListener implements TabLayout.OnTabSelectedListener {

    private Context context;
    private int textSize;
    private int colorRes;

    public CustomTabListener(Context context) {
        this(context, 16);
    }

    public CustomTabListener(Context context, int textSize) {
        this(context, textSize, 0);
    }

    /**
     * @param textSize selected title size in sp
     * @param colorRes colour resource of the selected title, 0 to keep the tab's own colour
     */
    public CustomTabListener(Context context, int textSize, int colorRes) {
        this.context = context;
        this.textSize = textSize;
        this.colorRes = colorRes;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab without a title is left as it is.
        if (tab.getText() == null) {
            return;
        }
        // Rebuilt from a plain string, so the spans of an earlier selection are dropped rather
        // than stacked.
        SpannableString title = new SpannableString(tab.getText().toString());
        title.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Sp to pixels for this display: 16sp at a scaled density of 2.0 gives 32px, and the cast
        // truncates any fraction.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                context.getResources().getDisplayMetrics());
        title.setSpan(new AbsoluteSizeSpan(size), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 0 means no colour resource, so the tab keeps its own text colour.
        if (colorRes != 0) {
            title.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), 0, title.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tab.setText(title);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getText() == null) {
            return;
        }
        // Setting the plain string drops the bold, size and colour spans.
        tab.setText(tab.getText().toString());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
