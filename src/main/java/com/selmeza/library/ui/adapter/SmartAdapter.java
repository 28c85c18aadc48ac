/*
 * Keeps its items in its own list. getView stores each BaseViewHolder in its row view's tag, so a
 * recycled row only gets setData again.
 */
package com.selmeza.library.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>通用Adapter</p>
 * Rows are drawn by the BaseViewHolder from createViewHolder. Every change except
 * setItemAtPosition notifies the list.
 */
public abstract class SmartAdapter<T> extends BaseAdapter {

    private List<T> mData = new ArrayList<>();

    public abstract BaseViewHolder<T> createViewHolder();

    /**
     * Keeps a copy of list; null empties the adapter.
     */
    public void setData(List<T> list) {
        // Copies the list, so later changes to the caller's list cannot alter the adapter without
        // a notify.
        mData = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /**
     * The live list the adapter draws from.
     */
    public List<T> getData() {
        // Not a copy: after changing it, call notifyDataSetChanged so the list redraws.
        return mData;
    }

    public void add(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void add(int position, T item) {
        mData.add(position, item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        if (list != null) {
            mData.addAll(list);
        }
        // Notifies even when list is null and nothing was added.
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void setItemAtPosition(int position, T item) {
        // Visible rows keep showing the old item until the next notify.
        mData.set(position, item);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when items are added or removed.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder<T> holder;
        if (convertView == null) {
            holder = createViewHolder();
            // The parent is given to the holder before its view is taken and tagged with it.
            holder.setParent(parent);
            convertView = holder.getConvertView();
            convertView.setTag(holder);
        } else {
            // Every row view is created in the branch above, so its tag is always a holder.
            holder = (BaseViewHolder<T>) convertView.getTag();
        }
        // Bound on every call, for new and recycled rows alike.
        holder.setData(getItem(position), position);
        return convertView;
    }
}
