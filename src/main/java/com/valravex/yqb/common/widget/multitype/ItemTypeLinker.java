package com.valravex.yqb.common.widget.multitype;

import androidx.annotation.NonNull;

/**
 * Picks which of the binders registered for one item class draws a given item
 * (see {@link MultiTypeAdapter#register(Class)}).
 */
public interface ItemTypeLinker<T> {

    /**
     * The class returned must equal the exact class of a binder passed to to(). Otherwise
     * getItemViewType throws IllegalStateException.
     */
    @NonNull
    Class<? extends MultiTypeBinder<T, ?>> getBinderClass(int position, @NonNull T item);
}
