/*
 * Supplies count, item and id from a list shared with the subclass, which only has to write
 * getView.
 */
package com.dorrivo.pcms.nissan.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的基类，子类只需实现getView
 */
public abstract class PublicBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    /**
     * Held by reference and must not be null. After changing it, the caller must call
     * notifyDataSetChanged.
     */
    protected List<T> list;

    public PublicBaseAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return position;
    }
}
