package com.valravex.yqb.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.valravex.yqb.app.R;

/**
 * A user's grade badge: the level as "LV" and its number, on the badge of the grade type (1 to 5,
 * the same badges the grade labels use elsewhere); another type keeps the current badge.
 */
public class UserLevelView extends AppCompatTextView {

    public UserLevelView(Context context) {
        super(context);
        init();
    }

    public UserLevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserLevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Centres the level text on the badge.
        setGravity(Gravity.CENTER);
    }

    public void setLevel(int level, int type) {
        // The text is set for every type; level 12 shows LV12.
        setText("LV" + level);
        // Types 1 to 5 each map to their own badge image.
        if (type == 1) {
            setBackgroundResource(R.mipmap.ic_level_new_powder);
        } else if (type == 2) {
            setBackgroundResource(R.mipmap.ic_level_iron_powder);
        } else if (type == 3) {
            setBackgroundResource(R.mipmap.ic_level_drill_cuttings);
        } else if (type == 4) {
            setBackgroundResource(R.mipmap.ic_level_dear);
        } else if (type == 5) {
            setBackgroundResource(R.mipmap.ic_host);
        } else {
            // Any other type removes the badge, and the text set above stays.
            setBackgroundResource(0);
        }
    }

    /**
     * Shows no level: no text and no badge.
     */
    public void clearLevel() {
        setText("");
        setBackgroundResource(0);
    }
}
