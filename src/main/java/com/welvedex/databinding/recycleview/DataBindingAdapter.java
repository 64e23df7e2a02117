/*
 * RecyclerView adapter that inflates one layout for every item and binds each item to a single
 * data-binding variable. It keeps its own copy of the list, and each mutator edits that list and
 * then fires the matching fine-grained notify call. A Lifecycle passed to inject makes the adapter
 * the LifecycleOwner of every binding it binds from then on, so LiveData in the layouts is
 * observed. Subclasses can change view holder creation, per-item binding and the
 * DataBindingComponent through overridable hooks.
 */
package com.welvedex.databinding.recycleview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.welvedex.databinding.BaseComponent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DataBindingAdapter<T> extends RecyclerView.Adapter<DataBindingAdapter.ViewHolder>
        implements LifecycleOwner {

    private OnItemClickListener<T> onItemClickListener;
    /**
     * Stays null until inject is called, and getLifecycle returns it as is.
     */
    private Lifecycle lifecycle;

    private int inflateLayoutId;
    private int variableId;
    private List<T> data;

    public DataBindingAdapter(int inflateLayoutId, int variableId) {
        this(inflateLayoutId, variableId, null);
    }

    public DataBindingAdapter(int inflateLayoutId, int variableId, List<T> data) {
        this.inflateLayoutId = inflateLayoutId;
        this.variableId = variableId;
        // The list is copied, so later changes to the caller's list never reach the adapter
        // without a notify.
        this.data = data == null ? new ArrayList<>() : new ArrayList<>(data);
    }

    /**
     * Holders already bound before this call keep whatever owner they had, so inject should come
     * before the first bind.
     */
    public void inject(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @NonNull
    @Override
    public final ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated with attachToRoot false because RecyclerView attaches item views
        // itself.
        ViewDataBinding viewDataBinding = DataBindingUtil.bind(
                LayoutInflater.from(parent.getContext()).inflate(inflateLayoutId, parent, false),
                getDataBindingComponent()
        );
        return onCreateView(viewDataBinding, viewType);
    }

    /**
     * Hook for subclasses that need a custom ViewHolder; the default just wraps the binding.
     */
    public ViewHolder onCreateView(ViewDataBinding viewDataBinding, int viewType) {
        return new ViewHolder(viewDataBinding);
    }

    @Override
    public final void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final T bean = getItemData(position);
        holder.viewDataBinding.setVariable(variableId, bean);
        // With no injected lifecycle the binding gets no owner, so LiveData expressions in the
        // layout are not observed.
        if (this.lifecycle != null) {
            holder.viewDataBinding.setLifecycleOwner(this);
        }
        // The listener is read at click time, so setting it after binding still works; bean is
        // the one captured at bind time and position is the holder's current adapter position.
        holder.viewDataBinding.getRoot().setOnClickListener(v -> {
            int currentPosition = holder.getAdapterPosition();
            if (onItemClickListener != null && currentPosition != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, bean, currentPosition);
            }
        });
        // onBindView runs after the variable is set, so subclass code sees the item already in the
        // binding.
        onBindView(holder.viewDataBinding, position, bean);
        // Marks every binding expression dirty, so recycled holders re-evaluate all of them, not
        // only the ones whose variable changed.
        holder.viewDataBinding.invalidateAll();
    }

    /**
     * binding view
     *
     * @param viewDataBinding viewDataBinding
     * @param position        position
     * @param itemData        bean
     */
    public void onBindView(ViewDataBinding viewDataBinding, int position, T itemData) {
        //empty implements
    }

    public DataBindingComponent getDataBindingComponent() {
        return BaseComponent.getDefault();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public T getItemData(int position) {
        return data.get(position);
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Null clears the list, but refreshes only when there was something to clear; a non-null
     * collection is copied and always triggers a full refresh.
     */
    public void setData(Collection<T> collection) {
        if (collection == null) {
            if (this.data.size() != 0) {
                this.data = new ArrayList<>();
                notifyDataSetChanged();
            }
        } else {
            this.data = new ArrayList<>(collection);
            this.notifyDataSetChanged();
        }
    }

    /**
     * addToLast
     *
     * @param item item
     */
    public void addToLast(T item) {
        // Null items are ignored silently, and no notification is sent.
        if (item == null) {
            return;
        }
        this.data.add(item);
        // The new item's position is the last index: a list of 3 becomes 4 after add, so position
        // 3 is notified.
        this.notifyItemInserted(this.data.size() - 1);
    }

    /**
     * insert
     *
     * @param index data index
     * @param item  data
     */
    public void insert(int index, T item) {
        if (item == null) {
            return;
        }
        // Index must be within 0..size; otherwise ArrayList throws before any notification is
        // sent.
        this.data.add(index, item);
        this.notifyItemInserted(index);
    }

    /**
     * insert datas to index
     *
     * @param index data index
     * @param items datas
     */
    public void insert(int index, List<T> items) {
        if (items == null) {
            return;
        }
        // An empty list is inserted as a range of count 0.
        this.data.addAll(index, items);
        this.notifyItemRangeInserted(index, items.size());
    }

    /**
     * remove data
     *
     * @param item data
     */
    public void remove(T item) {
        if (item == null) {
            return;
        }
        // indexOf matches by equals and finds the first match; remove(Object) then removes that
        // same first occurrence, so the notified index agrees with the removed item.
        int index = this.data.indexOf(item);
        if (index < 0) {
            return;
        }
        this.data.remove(item);
        this.notifyItemRemoved(index);
    }

    /**
     * remove data
     *
     * @param index data index
     */
    public void remove(int index) {
        // An out-of-range index throws here, before the notify call.
        this.data.remove(index);
        this.notifyItemRemoved(index);
    }

    /**
     * move data
     *
     * @param from from
     * @param to   to
     */
    public void move(int from, int to) {
        if (from == to) {
            return;
        }
        // Example: [A,B,C] with move(0,2) removes A to give [B,C], then inserts it at 2 to give
        // [B,C,A], which matches notifyItemMoved(0,2).
        T item = this.data.remove(from);
        this.data.add(to, item);
        this.notifyItemMoved(from, to);
    }

    @Override
    public Lifecycle getLifecycle() {
        return this.lifecycle;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {

        void onItemClick(View itemView, T itemData, int position);
    }

    /**
     * Keeps the binding so onBindViewHolder can set variables without looking views up again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ViewDataBinding viewDataBinding;

        public ViewHolder(ViewDataBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            this.viewDataBinding = viewDataBinding;
        }
    }
}
