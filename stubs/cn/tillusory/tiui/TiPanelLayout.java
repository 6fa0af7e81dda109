// Stand-in for the Tillusory beauty SDK's cn.tillusory.tiui.TiPanelLayout: the beauty settings panel
// over the pusher's preview. A plain FrameLayout whose panel toggle() shows and hides.
package cn.tillusory.tiui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import cn.tillusory.sdk.TiSDKManager;

public class TiPanelLayout extends FrameLayout {

    private final View panel;
    private TiSDKManager tiSDKManager;

    public TiPanelLayout(Context context) {
        this(context, null);
    }

    public TiPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        panel = new FrameLayout(context);
        panel.setBackgroundColor(Color.parseColor("#99000000"));
        panel.setVisibility(View.GONE);
        int height = (int) (200 * getResources().getDisplayMetrics().density);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
    }

    /**
     * Binds the panel to the renderer its settings go to.
     */
    public void init(TiSDKManager manager) {
        tiSDKManager = manager;
    }

    public void toggle() {
        panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
