/*
 * Lays out one TextView per data item in rows that wrap at the available width, and keeps a
 * selection of them. setLabels builds or reuses the child views and stores the items, so child
 * index, item index and position are the same number throughout. Selection state lives both in
 * each child's selected flag and in selectPositions; setLabelSelected is the single place that
 * changes both together and notifies the selection listener, and clearSelects, setSelects and
 * onClick all go through it. onMeasure and onLayout apply the same wrapping rule, the first to
 * size the view and the second to place the children.
 */
package com.valravex.yqb.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valravex.yqb.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list as text labels that wrap onto new lines. With a select type set in the layout
 * (app:selectType) a tap selects labels: SINGLE (a second tap clears it), SINGLE_IRREVOCABLY
 * (stays selected) or MULTI (up to app:maxSelect, 0 for no limit).
 */
public class LabelsView extends ViewGroup implements View.OnClickListener {

    /**
     * Values for app:selectType; NONE is the default, under which taps select nothing.
     */
    public static final int SELECT_NONE = 1;
    public static final int SELECT_SINGLE = 2;
    public static final int SELECT_SINGLE_IRREVOCABLY = 3;
    public static final int SELECT_MULTI = 4;

    /**
     * Style values are read once in the constructor and applied to each label when it is created,
     * so changing them later would not reach existing labels.
     */
    private ColorStateList textColors;
    private float textSize;
    private int backgroundResId;
    private int paddingHorizontal;
    private int paddingVertical;
    private int wordMargin;
    private int lineMargin;
    private int selectType;
    private int maxSelect;

    /**
     * Items given to setLabels, indexed like the child views; the listeners receive entries from
     * here.
     */
    private List<Object> labels = new ArrayList<>();
    /**
     * Positions currently selected, in the order they were selected; setLabelSelected keeps it
     * free of duplicates.
     */
    private List<Integer> selectPositions = new ArrayList<>();
    private OnLabelClickListener onLabelClickListener;
    private OnLabelSelectChangeListener onLabelSelectChangeListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LabelsView);
        textColors = array.getColorStateList(R.styleable.LabelsView_labelTextColor);
        // Dimensions come back in pixels; the defaults are converted from sp and dp against the
        // current display metrics.
        textSize = array.getDimension(R.styleable.LabelsView_labelTextSize, sp(13));
        backgroundResId = array.getResourceId(R.styleable.LabelsView_labelBackground, 0);
        paddingHorizontal = array.getDimensionPixelSize(R.styleable.LabelsView_labelTextPaddingHorizontal, dp(10));
        paddingVertical = array.getDimensionPixelSize(R.styleable.LabelsView_labelTextPaddingVertical, dp(4));
        wordMargin = array.getDimensionPixelSize(R.styleable.LabelsView_wordMargin, dp(8));
        lineMargin = array.getDimensionPixelSize(R.styleable.LabelsView_lineMargin, dp(8));
        selectType = array.getInt(R.styleable.LabelsView_selectType, SELECT_NONE);
        // 0 or a negative value means no limit in MULTI mode, matching the checks in setSelects
        // and onClick.
        maxSelect = array.getInt(R.styleable.LabelsView_maxSelect, 0);
        array.recycle();
        if (textColors == null) {
            // A ColorStateList uses the first entry whose states match, so a disabled label takes
            // the first color even when it is also selected, and the empty set last is the
            // fallback.
            textColors = new ColorStateList(new int[][]{
                    new int[]{-android.R.attr.state_enabled},
                    new int[]{android.R.attr.state_selected},
                    new int[]{}
            }, new int[]{0xffcccccc, 0xffff2a00, 0xff333333});
        }
    }

    private int dp(float value) {
        // The cast truncates the pixel value, so dp(4) at a 2.625 density gives 10, not 10.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /**
     * Labels showing the strings themselves.
     */
    public void setLabels(List<String> labels) {
        setLabels(labels, new LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });
    }

    /**
     * One label per item, its text from the provider. Existing label views are reused and the
     * selection is cleared.
     */
    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        // Deselecting runs before the old items are cleared, because the selection listener is
        // passed labels.get(position) for each label it deselects.
        clearSelects();
        this.labels.clear();
        int size = labels == null ? 0 : labels.size();
        // Surplus views are removed from the end, so the remaining children keep their indices
        // matching the new items.
        while (getChildCount() > size) {
            removeViewAt(getChildCount() - 1);
        }
        for (int i = 0; i < size; i++) {
            T data = labels.get(i);
            this.labels.add(data);
            TextView label;
            if (i < getChildCount()) {
                // A reused label keeps the colors, background and click listener it was created
                // with; only its text is set again.
                label = (TextView) getChildAt(i);
            } else {
                label = createLabel();
                addView(label);
            }
            // The provider also gets the label view and position, so it can style the label
            // besides returning the text.
            label.setText(provider.getLabelText(label, i, data));
        }
        updateClickable();
    }

    /**
     * Labels that are neither selected nor listened to leave taps to the view around them, e.g. a
     * goods card's tags open the goods.
     */
    private void updateClickable() {
        // Both the select type and the click listener count, which is why setOnLabelClickListener
        // calls this again.
        boolean clickable = selectType != SELECT_NONE || onLabelClickListener != null;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setClickable(clickable);
        }
    }

    private TextView createLabel() {
        TextView label = new TextView(getContext());
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        label.setTextColor(textColors);
        label.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        if (backgroundResId != 0) {
            label.setBackgroundResource(backgroundResId);
        } else {
            label.setBackground(createLabelBackground());
        }
        // A single listener, this view, serves every label and finds the position with
        // indexOfChild.
        label.setOnClickListener(this);
        return label;
    }

    private Drawable createLabelBackground() {
        GradientDrawable selected = new GradientDrawable();
        selected.setCornerRadius(dp(4));
        selected.setColor(0xfffff0ee);
        selected.setStroke(dp(1), 0xffff2a00);
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(dp(4));
        normal.setColor(0xfff4f5f9);
        StateListDrawable drawable = new StateListDrawable();
        // The first matching state wins, so the selected entry must come before the empty
        // fallback.
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    /**
     * The items given to setLabels, in label order.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getLabels() {
        // The cast is unchecked: the caller picks T, and a type differing from the items given to
        // setLabels only fails later, when an element is used.
        return (List<T>) labels;
    }

    /**
     * Selects the labels at the positions (only the first one for a single select type). Ignored
     * when the select type is NONE.
     */
    public void setSelects(int... positions) {
        if (selectType == SELECT_NONE || positions == null) {
            return;
        }
        // Positions outside the current children are skipped. For SINGLE types the first valid
        // position is selected after clearing and the rest ignored: (-1, 2, 3) selects only 2.
        // MULTI adds to the existing selection without clearing it.
        for (int position : positions) {
            if (position < 0 || position >= getChildCount()) {
                continue;
            }
            if (selectType != SELECT_MULTI) {
                clearSelects();
                setLabelSelected(position, true);
                return;
            }
            // With maxSelect 2, one label already selected and positions (4, 5, 6), 4 is selected
            // and the loop then stops. Re-selecting a selected position is a no-op that does not
            // raise the count.
            if (maxSelect > 0 && selectPositions.size() >= maxSelect) {
                return;
            }
            setLabelSelected(position, true);
        }
    }

    public void clearSelects() {
        // Iterates a copy because setLabelSelected removes from selectPositions, which would break
        // iteration over the list itself.
        List<Integer> selected = new ArrayList<>(selectPositions);
        for (Integer position : selected) {
            setLabelSelected(position, false);
        }
    }

    private void setLabelSelected(int position, boolean select) {
        TextView label = (TextView) getChildAt(position);
        // Returns when the position has no child or the state is unchanged, so selectPositions
        // gets no duplicates and the listener fires only for real changes.
        if (label == null || label.isSelected() == select) {
            return;
        }
        label.setSelected(select);
        if (select) {
            selectPositions.add(position);
        } else {
            // Integer.valueOf makes this remove by value; remove(int) would remove by index.
            selectPositions.remove(Integer.valueOf(position));
        }
        if (onLabelSelectChangeListener != null) {
            onLabelSelectChangeListener.onLabelSelectChange(label, labels.get(position), select, position);
        }
    }

    @Override
    public void onClick(View v) {
        // A view that is no longer a child gives -1 and is ignored.
        int position = indexOfChild(v);
        if (position < 0) {
            return;
        }
        TextView label = (TextView) v;
        switch (selectType) {
            case SELECT_SINGLE:
                if (label.isSelected()) {
                    setLabelSelected(position, false);
                } else {
                    clearSelects();
                    setLabelSelected(position, true);
                }
                break;
            case SELECT_SINGLE_IRREVOCABLY:
                if (!label.isSelected()) {
                    clearSelects();
                    setLabelSelected(position, true);
                }
                break;
            case SELECT_MULTI:
                if (label.isSelected()) {
                    setLabelSelected(position, false);
                } else if (maxSelect <= 0 || selectPositions.size() < maxSelect) {
                    setLabelSelected(position, true);
                }
                break;
            default:
                break;
        }
        // The click listener runs for every select type, including NONE, and after the selection
        // has changed, so it sees the new state.
        if (onLabelClickListener != null) {
            onLabelClickListener.onLabelClick(label, labels.get(position), position);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.onLabelClickListener = listener;
        updateClickable();
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        this.onLabelSelectChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Under an UNSPECIFIED width there is no limit and everything is measured onto one line.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int maxLineWidth = widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int contentWidth = 0;
        int contentHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild subtracts this view's padding, so labels are sized against the content
            // area.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // A line breaks only when it already holds a label, so a label wider than the line
            // sits alone on its own line. With a 300px line, wordMargin 8 and labels 100, 120 and
            // 90: 100, then 100+8+120 = 228, then 228+8+90 = 326 > 300, so 90 starts a second line
            // and the content width is 228.
            if (lineWidth > 0 && !unbounded && lineWidth + wordMargin + childWidth > maxLineWidth) {
                contentWidth = Math.max(contentWidth, lineWidth);
                contentHeight += lineHeight + lineMargin;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? wordMargin : 0) + childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        contentWidth = Math.max(contentWidth, lineWidth);
        // The last line never wrapped, so its height is added here with no lineMargin after it.
        contentHeight += lineHeight;
        // resolveSize caps each size to an AT_MOST bound and uses an EXACTLY size as given.
        setMeasuredDimension(
                resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right limit comes from the final width, not from the measure spec.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // The same rule as onMeasure: x already includes the previous label and its trailing
            // wordMargin, so x + childWidth > maxRight matches lineWidth + wordMargin + childWidth
            // > maxLineWidth.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + lineMargin;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            // The trailing margin added after each label is what the test above counts on.
            x += childWidth + wordMargin;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }
}
