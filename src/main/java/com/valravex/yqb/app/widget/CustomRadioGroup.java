/*
 * Acts as a single-choice group for RadioButtons that are direct children or nested inside child
 * ViewGroups. A pass-through hierarchy listener attaches a shared check listener to each added
 * button and gives it an id if it has none. When a button changes, the previously recorded one is
 * unchecked with callbacks suppressed, and checkedId and the OnRadioCheckedListener are updated.
 * Layout params default to WRAP_CONTENT, and any user hierarchy listener is chained behind the
 * internal one.
 */
package com.valravex.yqb.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组，支持嵌套在子布局中的 RadioButton。
 */

public class CustomRadioGroup extends LinearLayout{

    /**
     * -1 means nothing is checked.
     */
    private int checkedId = -1;
    /**
     * Set while the group itself changes a button's state, so the resulting onCheckedChanged calls
     * return early instead of re-entering.
     */
    private boolean suppressCheckCallback = false;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private OnRadioCheckedListener checkedListener;
    private HierarchyListener hierarchyListener;

    public CustomRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
        initListeners();
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        // Here orientation comes from XML attributes or LinearLayout's horizontal default; only
        // the code-only constructor forces VERTICAL.
        super(context, attrs);
        initListeners();
    }
    /**
     * Depth-first search that returns the last RadioButton found, because later matches overwrite
     * earlier ones. For example, a child row holding buttons A then B yields B, so only B in that
     * row is wired up.
     */
    public RadioButton findRadioButton(ViewGroup viewGroup)
    {
        int viewCount = viewGroup.getChildCount();
        RadioButton radioButton = null;
        for (int i=0;i<viewCount;i++)
        {
            if(viewGroup.getChildAt(i) instanceof RadioButton )
                radioButton = (RadioButton) viewGroup.getChildAt(i);
            else if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                RadioButton nested = findRadioButton((ViewGroup) viewGroup.getChildAt(i));
                if (nested != null)
                    radioButton = nested;
            }
        }

        return radioButton;
    }
    private void initListeners() {
        checkedChangeListener = new CheckChangeListener();
        hierarchyListener= new HierarchyListener();
        // Installed via super because this class's own setOnHierarchyChangeListener only stores a
        // delegate.
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    private class CheckChangeListener implements CompoundButton.OnCheckedChangeListener
    {

        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Runs for both checking and unchecking. When not suppressed, it quietly unchecks the
            // previously recorded button and makes buttonView's id the checked id.
            if (suppressCheckCallback) {
                return;
            } else {
                suppressCheckCallback = true;
                if (checkedId != -1) {
                    setChildChecked(checkedId, false);
                }
                suppressCheckCallback = false;
                int id = buttonView.getId();
                setCheckedId(id);
            }
        }
    }
    private void setChildChecked(int id, boolean isChecked) {
        // findViewById searches all descendants, so nested buttons are found; a view with that id
        // that is not a RadioButton is ignored.
        final View childView = findViewById(id);
        if (childView != null && childView instanceof RadioButton) {
            ((RadioButton) childView).setChecked(isChecked);
        }

    }
    private void setCheckedId(int id) {
        checkedId = id;
        if (checkedListener != null) {
            checkedListener.onCheckedChanged2(this, checkedId);
        }
    }

    /**
     * Runs before super.addView, so a button added already checked becomes the checked one before
     * the hierarchy listener attaches the shared listener. For a ViewGroup child, only the button
     * findRadioButton returns is considered.
     */
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof RadioButton) {
            final RadioButton button = (RadioButton) child;
            if (button.isChecked()) {
                suppressCheckCallback = true;
                if (checkedId != -1) {
                    setChildChecked(checkedId, false);
                }
                suppressCheckCallback = false;
                setCheckedId(button.getId());
            }
        }
        else  if(child instanceof ViewGroup)
        {
            RadioButton button = findRadioButton((ViewGroup) child);
            if (button != null && button.isChecked()) {
                suppressCheckCallback = true;
                if (checkedId != -1) {
                    setChildChecked(checkedId, false);
                }
                suppressCheckCallback = false;
                setCheckedId(button.getId());
            }
        }
        super.addView(child, index, params);
    }
    public int getCheckedRadioButtonId() {
        return checkedId;
    }
    /**
     * Re-applies a checkedId recorded while children were inflated, then notifies the listener
     * once inflation has finished.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // checks the appropriate radio button as requested in the XML file
        if (checkedId != -1) {
            suppressCheckCallback = true;
            setChildChecked(checkedId, true);
            suppressCheckCallback = false;
            setCheckedId(checkedId);
        }
    }

    public void setOnCheckedChangeListener(OnRadioCheckedListener listener) {
        checkedListener = listener;
    }

    /**
     * <p>This set of layout parameters defaults the width and the height of
     * the children to {@link #WRAP_CONTENT} when they are not specified in the
     * XML file. Otherwise, this class use the value read from the XML file.</p>
     */
    public static class RadioLayoutParams extends LinearLayout.LayoutParams {

        public RadioLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public RadioLayoutParams(int w, int h) {
            super(w, h);

        }
        @Override
        protected void setBaseAttributes(TypedArray a,
                                         int widthAttr, int heightAttr) {

            // A missing layout_width or layout_height falls back to WRAP_CONTENT instead of the
            // exception ViewGroup.LayoutParams raises for absent sizes.
            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = WRAP_CONTENT;
            }
        }

    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Any params that are not RadioLayoutParams are treated as invalid by the ViewGroup.
        return p instanceof CustomRadioGroup.RadioLayoutParams;
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new CustomRadioGroup.RadioLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public CustomRadioGroup.RadioLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new CustomRadioGroup.RadioLayoutParams(getContext(), attrs);
    }
    /**
     * Never replaces the internal listener; the given one is called after it for every add and
     * remove.
     */
    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        // the user listener is delegated to our pass-through listener
        hierarchyListener.delegate = listener;
    }
    /**
     * <p>Interface definition for a callback to be invoked when the checked
     * radio button changed in this group.</p>
     */
    public interface OnRadioCheckedListener {
        /**
         * <p>Called when the checked radio button has changed.</p>
         *
         * @param group the group in which the checked radio button has changed
         * @param checkedId the unique identifier of the newly checked radio button
         */
        public void onCheckedChanged2(CustomRadioGroup group, int checkedId);
    }

    private class HierarchyListener implements ViewGroup.OnHierarchyChangeListener
    {

        private ViewGroup.OnHierarchyChangeListener delegate;

        private HierarchyListener() {
        }
        public void onChildViewAdded(View parent, View child) {
            if (parent == CustomRadioGroup.this && child instanceof RadioButton) {
                int id = child.getId();
                // generates an id if it's missing
                if (id == View.NO_ID) {
                    // A missing id is filled from hashCode so that findViewById and checkedId can
                    // refer to the button.
                    id = child.hashCode();
                    child.setId(id);
                }
                ((RadioButton) child).setOnCheckedChangeListener(checkedChangeListener);
            }
            else  if(parent == CustomRadioGroup.this && child instanceof ViewGroup){

                // Only the last button found in the subtree gets the shared listener; other nested
                // buttons in the same child are not tracked.
                RadioButton button = findRadioButton((ViewGroup)child);

                if (button != null) {
                    int id = button.getId();
                    // generates an id if it's missing
                    if (id == View.NO_ID) {
                        id = button.hashCode();
                        button.setId(id);
                    }
                    button.setOnCheckedChangeListener(checkedChangeListener);
                }
            }


            if (delegate != null) {
                delegate.onChildViewAdded(parent, child);
            }
        }
        public void onChildViewRemoved(View parent, View child) {
            // Detaching the listener stops removed buttons from changing the group's state;
            // checkedId itself is left as it was.
            if (parent == CustomRadioGroup.this && child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(null);
            }
            else  if(parent == CustomRadioGroup.this && child instanceof ViewGroup)
            {
                RadioButton button = findRadioButton((ViewGroup) child);
                if (button != null)
                    button.setOnCheckedChangeListener(null);

            }

            if (delegate != null) {
                delegate.onChildViewRemoved(parent, child);
            }
        }

    }
}
