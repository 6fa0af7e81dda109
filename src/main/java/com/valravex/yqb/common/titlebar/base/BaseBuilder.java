/*
 * Collects a bar's settings. build creates the bar through the subclass's createBar and shows it
 * at once, so all settings must already be in place. texts and clickListeners are keyed by view id
 * and replayed by BaseBar.show.
 */
package com.valravex.yqb.common.titlebar.base;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseBuilder<B extends BaseBar> {

    protected SparseArray<CharSequence> texts = new SparseArray<>();

    protected SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();

    public Activity activity;

    protected ViewGroup parent;

    public B build() {
        B b = createBar();
        if (b != null) {
            b.show();
        }
        return b;
    }

    public BaseBuilder(Activity activity, ViewGroup parent) {
        this.parent = parent;
        this.activity = activity;
    }

    //创建与之对应的Bar类的实例
    protected abstract B createBar();
}
