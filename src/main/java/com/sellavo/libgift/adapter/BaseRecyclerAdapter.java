/*
 * Generic RecyclerView adapter that owns a mutable List<T> and leaves layout choice and binding to
 * subclasses through getItemLayoutId and convert. Each mutator changes the list and then fires the
 * matching fine-grained notify call so RecyclerView can animate the change. removeItem and
 * setItems also refresh the empty view, which swaps visibility between an optional placeholder and
 * the RecyclerView. Click listeners are attached only when a holder is created, so they take
 * effect only on holders created after they are set.
 */
package com.sellavo.libgift.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.screen.util.ScreenUtils;
import app.user.UserManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View v, int position);
    }

    /**
     * Never null after construction, because the constructor substitutes an empty list for null.
     */
    public List<T> data;
    public View emptyView;
    public RecyclerView recyclerView;
    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener itemLongClickListener;

    public BaseRecyclerAdapter(RecyclerView recyclerView) {
        this(recyclerView, null);
    }

    public BaseRecyclerAdapter(RecyclerView recyclerView, List<T> data) {
        // A non-null list is kept by reference, so later changes through the adapter also change
        // the caller's list.
        this.data = data == null ? new ArrayList<>(0) : data;
        this.recyclerView = recyclerView;
    }

    public abstract int getItemLayoutId(int viewType);

    public abstract void convert(RecyclerViewHolder holder, T item, int position, int itemViewType);

    /**
     * An empty list shows the placeholder and hides the RecyclerView (GONE); a non-empty one does
     * the reverse, and either view may be null.
     */
    private void updateEmptyView() {
        boolean isEmpty = getData() == null || getData().isEmpty();
        if (isEmpty) {
            if (null != emptyView) {
                emptyView.setVisibility(View.VISIBLE);
            }
            if (null != recyclerView) {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            if (null != emptyView) {
                emptyView.setVisibility(View.GONE);
            }
            if (null != recyclerView) {
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }


    private boolean isValidPosition(int position) {
        return position >= 0 && position < data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Out-of-range positions still bind, with a null item, so convert implementations must
        // accept null.
        if (position >= 0 && position < data.size()) {
            convert(holder, data.get(position), position, getItemViewType(position));
        } else {
            convert(holder, null, position, getItemViewType(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Builds the item view from the layout id that getItemLayoutId returns for this view type.
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(ScreenUtils.inflate(UserManager.getInstance().getAppContext(), getItemLayoutId(viewType), parent, false));
        if (null != itemClickListener) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects the current layout rather
                    // than the position at bind time.
                    itemClickListener.onItemClick(viewHolder.itemView, viewHolder.getLayoutPosition());
                }
            });
        }
        if (null != itemLongClickListener) {
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemLongClickListener.onItemLongClick(viewHolder.itemView, viewHolder.getLayoutPosition());
                    // Returning true consumes the long press so no ordinary click follows it.
                    return true;
                }
            });
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Visibility is applied right away, so an empty adapter hides the list as soon as the
     * placeholder is set.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    /**
     * 在指定位置添加单个条目数据
     */
    public void addItemAt(int position, T item) {
        // The position must point at an existing item, so appending at the end has to go through
        // addItem.
        if (null != item && position >= 0 && position < data.size()) {
            data.add(position, item);
            notifyItemInserted(position);
        }
    }

    /**
     * 添加单个条目数据到最后
     */
    public void addItem(T item) {
        if (null != item) {
            data.add(item);
            // Example: if the list grows from 4 to 5, item 4 is reported as inserted.
            notifyItemInserted(data.size() - 1);
        }
    }

    /**
     * 设置单个条目数据
     */
    public void setItem(int position, T item) {
        if (isValidPosition(position) && null != item) {
            data.set(position, item);
            notifyItemChanged(position);
        }
    }

    /**
     * 在指定位置添加多个条目数据
     */
    public void addItemsAt(int position, List<T> items) {
        if (null != items && !items.isEmpty() && position >= 0 && position < data.size()) {
            data.addAll(position, items);
            notifyItemRangeInserted(position, items.size());
        }
    }

    /**
     * 删除指定位置的条目数据
     */
    public void removeItem(int position) {
        if (isValidPosition(position)) {
            data.remove(position);
            notifyItemRemoved(position);
            updateEmptyView();
        }
    }

    /**
     * 添加多个条目数据到最后
     */
    public void addItems(List<T> items) {
        if (null != items && !items.isEmpty()) {
            data.addAll(items);
            // Example: with 3 items, adding 2 gives size 5, so the range starts at 5 - 2 = 3 with
            // count 2.
            notifyItemRangeInserted(data.size() - items.size(), items.size());
        }
    }

    /**
     * 设置条目数据集，更新显示
     */
    public void setItems(List<T> items) {
        if (null != items && !items.isEmpty ()) {
            // The given list itself becomes the backing data, replacing the old reference.
            data = items;
        } else {
            // A null or empty argument empties the current list instead of replacing it.
            data.clear();
        }

        // A full refresh, because the whole content may have changed; the empty view is then
        // updated to match.
        notifyDataSetChanged();
        updateEmptyView();
    }

    public List<T> getData() {
        return data;
    }


    /**
     * 设置条目点击事件监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * 设置条目长按事件监听
     */
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }
}
