package com.valravex.yqb.common.widget.multitype;

import androidx.annotation.NonNull;

/**
 * Picks which of the binders registered for one item class draws a given item
 * (see {@link MultiTypeAdapter#register(Class)}). Implement getBinderClass or index: each
 * default hands on to the other.
 */
public interface ItemTypeLinker<T> {

    @NonNull
    default Class<? extends MultiTypeBinder<T, ?>> getBinderClass(int position, @NonNull T item) {
        return index(position, item);
    }

    @NonNull
    default Class<? extends MultiTypeBinder<T, ?>> index(int position, @NonNull T item) {
        return getBinderClass(position, item);
    }
}
