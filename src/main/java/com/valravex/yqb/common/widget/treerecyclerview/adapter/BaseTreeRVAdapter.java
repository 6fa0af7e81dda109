package com.valravex.yqb.common.widget.treerecyclerview.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.garrilix.data.Tree;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of tree nodes as rows: each node, then the children of an expanded node below it,
 * depth first. The data set is the list of top-level nodes; positions, items and view types (the
 * node's level) refer to the shown rows.
 */
public abstract class BaseTreeRVAdapter<T extends Tree> extends BaseRecyclerAdapter<T> {

    private List<T> shownNodes = new ArrayList<>();
    protected OnItemClickListener onItemClickListener;
    protected int clickPosition = -1;

    public BaseTreeRVAdapter() {
        // every change to the top-level list is announced, so the rows are rebuilt then
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                buildShownNodes();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                buildShownNodes();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                buildShownNodes();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                buildShownNodes();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                buildShownNodes();
            }
        });
    }

    private void buildShownNodes() {
        shownNodes.clear();
        List<T> roots = getItemDatas();
        if (roots != null) {
            addNodes(roots);
        }
    }

    @SuppressWarnings("unchecked")
    private void addNodes(List<T> nodes) {
        for (T node : nodes) {
            if (node == null) {
                continue;
            }
            shownNodes.add(node);
            List<T> children = node.getChilds();
            if (node.isExpand() && children != null) {
                addNodes(children);
            }
        }
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < shownNodes.size() ? shownNodes.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return shownNodes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return shownNodes.get(position).getLevel();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder(getItemViewType(position), getItem(position), position, holder);
    }

    /**
     * Binds the row at position; type is the node's level.
     */
    public abstract void bindViewHolder(int type, T bean, int position, RecyclerView.ViewHolder holder);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Remembers the row whose action was last clicked.
     */
    public void setClickPosition(int position) {
        this.clickPosition = position;
    }

    public interface OnItemClickListener {
        void onItemClick2(Tree item);

        void onTrailerAction(View view, Tree item);
    }
}
