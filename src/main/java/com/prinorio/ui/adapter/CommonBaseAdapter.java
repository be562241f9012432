/*
 * A ListView-style base adapter backed by a replaceable list: the count, item lookup and ids come
 * from the list and the position, and subclasses build each row in getView.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonBaseAdapter<T> extends BaseAdapter {
    protected List<T> items;
    protected Context mConText;

    public CommonBaseAdapter(List<T> items, Context context) {
        this.items = items;
        this.mConText = context;
    }

    /**
     * Only the reference is swapped here. Callers must call notifyDataSetChanged for the list view
     * to redraw.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
