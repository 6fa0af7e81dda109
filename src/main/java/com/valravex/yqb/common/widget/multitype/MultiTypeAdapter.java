package com.valravex.yqb.common.widget.multitype;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of mixed items: each item is drawn by the binder registered
 * for its class, or, for a class registered with several binders, by the one its linker picks.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One view type: an item class, its binder and, when the class has several binders, the
     * linker that chooses between them.
     */
    private static class Type {
        final Class<?> clazz;
        final MultiTypeBinder<?, ?> binder;
        /**
         * This is not final because withLinker sets it after the types are already in the list.
         */
        ItemTypeLinker<?> linker;

        Type(Class<?> clazz, MultiTypeBinder<?, ?> binder) {
            this.clazz = clazz;
            this.binder = binder;
        }
    }

    private List<?> items;
    /**
     * A view type is an index into this list. Registering while rows are shown shifts the indices
     * of later types.
     */
    private final List<Type> types = new ArrayList<>();

    public MultiTypeAdapter() {
        this(new ArrayList<>());
    }

    public MultiTypeAdapter(List<?> items) {
        this.items = items;
    }

    /**
     * Items of this class (or a subclass) are drawn by the binder; registering a class again
     * replaces its binders.
     */
    public <T> void register(@NonNull Class<? extends T> clazz, @NonNull MultiTypeBinder<T, ?> binder) {
        // Only entries for exactly this class are removed, because classes are compared by
        // identity. A subclass's registration stays.
        unregister(clazz);
        types.add(new Type(clazz, binder));
    }

    /**
     * Starts registering several binders for one class: register(clazz).to(binders...).withLinker(linker).
     */
    public <T> OneToManyFlow<T> register(@NonNull Class<T> clazz) {
        unregister(clazz);
        return new OneToManyFlow<>(clazz);
    }

    private void unregister(Class<?> clazz) {
        // The loop walks backwards so that removing an entry does not skip the one after it.
        for (int i = types.size() - 1; i >= 0; i--) {
            if (types.get(i).clazz == clazz) {
                types.remove(i);
            }
        }
    }

    public class OneToManyFlow<T> {
        private final Class<T> clazz;
        private final List<Type> group = new ArrayList<>();

        OneToManyFlow(Class<T> clazz) {
            this.clazz = clazz;
        }

        @SafeVarargs
        public final OneToManyFlow<T> to(@NonNull MultiTypeBinder<T, ?>... binders) {
            for (MultiTypeBinder<T, ?> binder : binders) {
                Type type = new Type(clazz, binder);
                group.add(type);
                types.add(type);
            }
            return this;
        }

        public void withLinker(@NonNull ItemTypeLinker<T> linker) {
            for (Type type : group) {
                type.linker = linker;
            }
        }
    }

    /**
     * Replaces the items and redraws the list. The adapter keeps the given list itself, so later
     * changes to it show after a notify call.
     */
    public void setItems(@NonNull List<?> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Same as {@link #setItems}.
     */
    public void setData(@NonNull List<?> items) {
        setItems(items);
    }

    @NonNull
    public List<?> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getItemViewType(int position) {
        Object item = items.get(position);
        int index = indexOfClass(item.getClass());
        if (index < 0) {
            throw new IllegalStateException("No binder registered for " + item.getClass().getName());
        }
        Type first = types.get(index);
        // Without a linker, the first type registered for the class is the view type.
        if (first.linker == null) {
            return index;
        }
        Class<?> binderClass = ((ItemTypeLinker<Object>) first.linker).getBinderClass(position, item);
        // The search starts at the first type for the class, since to() adds a class's binders one
        // after another. Binders are matched by exact class; if two share a class, the first wins.
        for (int i = index; i < types.size(); i++) {
            Type type = types.get(i);
            if (type.clazz == first.clazz && type.binder.getClass() == binderClass) {
                return i;
            }
        }
        throw new IllegalStateException(binderClass.getName() + " is not registered for " + first.clazz.getName());
    }

    /**
     * The type registered for exactly this class, else the first registered for a superclass.
     */
    private int indexOfClass(Class<?> clazz) {
        // The exact class is checked first, so a subclass registered after its superclass still
        // gets its own binder. The superclass pass then goes by registration order.
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).clazz == clazz) {
                return i;
            }
        }
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).clazz.isAssignableFrom(clazz)) {
                return i;
            }
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    private MultiTypeBinder<Object, RecyclerView.ViewHolder> binderOf(int viewType) {
        // The view type is the index into types given by getItemViewType.
        return (MultiTypeBinder<Object, RecyclerView.ViewHolder>) types.get(viewType).binder;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return binderOf(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The binder is found from the holder's view type, which RecyclerView took from
        // getItemViewType.
        final MultiTypeBinder<Object, RecyclerView.ViewHolder> binder = binderOf(holder.getItemViewType());
        if (binder.itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, because the bound position goes stale
                    // after inserts, removals or moves. NO_POSITION means the row is being
                    // removed, so the click is dropped.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION && binder.itemClickListener != null) {
                        binder.itemClickListener.onItemClick(v, adapterPosition);
                    }
                }
            });
        }
        binder.onBindViewHolder(holder, items.get(position), position);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        binderOf(holder.getItemViewType()).onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        binderOf(holder.getItemViewType()).onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        binderOf(holder.getItemViewType()).onViewRecycled(holder);
    }
}
