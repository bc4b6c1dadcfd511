/*
 * Generic list adapter base that keeps items in an ArrayList and answers count, item and id from
 * it. getView is left to subclasses, which share the inflater, Context and image cache held here.
 */
package com.dornelor.file.manager.junkcleancore;

import android.content.Context;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    List<T> items;
    protected LruCache imageCache;

    public BaseListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<T>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the live list, so changes made through it show up in the adapter directly.
     */
    public List<T> getItems() {
        return items;
    }

    public void addItem(T item) {
        items.add(item);
    }

    /**
     * Neither add method calls notifyDataSetChanged, so a bound list redraws only after the caller
     * does so.
     */
    public void addItems(List<T> listItems) {
        items.addAll(listItems);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when items are inserted or removed.
        return position;
    }
}
