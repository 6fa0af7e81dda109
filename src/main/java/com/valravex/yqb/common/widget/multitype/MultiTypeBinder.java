package com.valravex.yqb.common.widget.multitype;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes and binds the rows of one item type of a {@link MultiTypeAdapter}.
 * <p>
 * A binder overrides one name of each step: onCreateViewHolder or createViewHolder,
 * onBindViewHolder or bindViewHolder, onViewAttachedToWindow or onViewAttached.
 * When an {@link ItemClickListener} is given, a click on a row reports the row's position to it;
 * an {@link OnItemClickListener} is for clicks on views inside a row, which the binder reports.
 */
public abstract class MultiTypeBinder<T, VH extends RecyclerView.ViewHolder> {

    /**
     * Click on a whole row.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Click on a view inside a row. Listeners implement one of onItemViewClick, onChildClick and
     * onItemChildClick: each default hands on to the next.
     */
    public interface OnItemClickListener {

        default void onItemViewClick(View view, int position) {
            onChildClick(view, position);
        }

        default void onChildClick(View view, int position) {
            onItemChildClick(view, position);
        }

        default void onItemChildClick(View view, int position) {
        }

        /**
         * The form binders call through their onItemClickListener field. The long position keeps
         * it apart from {@link ItemClickListener#onItemClick(View, int)}, which the same classes
         * implement for row clicks.
         */
        default void onItemClick(View view, long position) {
            // The long is cast to int, so values beyond the int range wrap.
            onItemViewClick(view, (int) position);
        }
    }

    /**
     * The adapter reads this at bind time to decide on a row click handler, and checks it again
     * for null at click time.
     */
    protected ItemClickListener itemClickListener;
    protected OnItemClickListener onItemClickListener;

    public MultiTypeBinder() {
    }

    public MultiTypeBinder(@Nullable ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public MultiTypeBinder(@Nullable OnItemClickListener onItemClickListener, @Nullable ItemClickListener itemClickListener) {
        this.onItemClickListener = onItemClickListener;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // This and createViewHolder call each other. One must be overridden, or the calls recurse
        // until the stack overflows.
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected VH createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return onCreateViewHolder(inflater, parent);
    }

    protected void onBindViewHolder(@NonNull VH holder, @NonNull T item, int position) {
        // By default binding goes to bindViewHolder, which does nothing. A binder overriding
        // neither leaves rows unbound.
        bindViewHolder(holder, item, position);
    }

    protected void bindViewHolder(@NonNull VH holder, @NonNull T item, int position) {
    }

    protected void onViewAttachedToWindow(@NonNull VH holder) {
        onViewAttached(holder);
    }

    protected void onViewAttached(@NonNull VH holder) {
    }

    /**
     * The detach and recycle steps do nothing unless overridden.
     */
    protected void onViewDetachedFromWindow(@NonNull VH holder) {
    }

    protected void onViewRecycled(@NonNull VH holder) {
    }
}
