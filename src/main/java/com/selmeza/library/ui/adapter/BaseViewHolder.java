/*
 * Base for list-item holders. setParent inflates the subclass layout into a row view and binds its
 * fields with ButterKnife, then setData stores the item and has the subclass fill the view.
 * setParent must run before getConvertView or setData, or there is no view to return or fill.
 */
package com.selmeza.library.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseViewHolder<T> {

    private View convertView;

    private T data;

    public BaseViewHolder setParent(ViewGroup parent) {
        // attachToRoot is false, so the row comes back unattached, as an adapter's convert view
        // must be.
        convertView = LayoutInflater.from(parent.getContext()).inflate(reusableLayoutRes(), parent, false);
        ButterKnife.bind(this, convertView);
        return this;
    }

    public View getConvertView() {
        return convertView;
    }

    public void setData(T data, int position) {
        this.data = data;
        fillData(data, position);
    }

    public T getData() {
        return data;
    }

    abstract public void fillData(T data, int position);

    abstract public int reusableLayoutRes();
}
