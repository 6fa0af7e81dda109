package com.valravex.yqb.app.widget.recycling;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A PagerAdapter of plain views that reuses the views of destroyed pages: getView receives one as
 * convertView when there is one, else null.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final Deque<View> scrapViews = new ArrayDeque<>();

    /**
     * The returned view must have no parent, since instantiateItem adds it to the container.
     */
    public abstract View getView(int position, View convertView, ViewGroup container);

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // poll returns null when no view is waiting, so getView must then create one; a reused
        // view still shows its last page until getView rebinds it.
        View view = getView(position, scrapViews.poll(), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        // push and poll both work at the front, so the most recently destroyed view is reused
        // first.
        scrapViews.push(view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page key.
        return view == object;
    }
}
