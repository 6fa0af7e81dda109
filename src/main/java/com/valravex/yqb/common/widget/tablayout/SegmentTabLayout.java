/*
 * Shows string titles as equal-width tabs with a block indicator. Before the base class draws the
 * block, it strokes a rounded outline in the indicator colour around the visible width. Titles
 * come from setTabData, which rebuilds the tabs.
 */
package com.valravex.yqb.common.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Segmented switch: equal tabs inside a rounded outline, the selected one filled with the
 * indicator colour.
 */
public class SegmentTabLayout extends BaseTabLayout {

    private String[] titles = new String[0];
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        // A block indicator whose -1 dp default height makes it fill the height inside the stroke.
        super(context, attrs, true, -1, true);
        barPaint.setStyle(Paint.Style.STROKE);
    }

    public void setTabData(String[] titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    protected int getTabCount() {
        return titles.length;
    }

    @Override
    protected View createTab(int position) {
        return newTitle();
    }

    @Override
    protected void updateTab(View tab, int position, boolean selected) {
        TextView title = (TextView) tab;
        title.setText(titles[position]);
        styleTitle(title, selected);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = barStrokeWidth / 2;
        // Adding the scroll offset keeps the outline on the visible area, and the half-stroke
        // inset keeps the whole line inside the view.
        barRect.set(getScrollX() + half, half, getScrollX() + getWidth() - half, getHeight() - half);
        float radius = indicatorCornerRadius >= 0 ? indicatorCornerRadius : barRect.height() / 2;
        barPaint.setColor(indicatorColor);
        barPaint.setStrokeWidth(barStrokeWidth);
        canvas.drawRoundRect(barRect, radius, radius, barPaint);
        // Calling the base last draws the block over the outline; both sit under the titles, which
        // are drawn after onDraw.
        super.onDraw(canvas);
    }
}
