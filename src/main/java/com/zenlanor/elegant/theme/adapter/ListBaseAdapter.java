/*
 * Base for the list adapters here. It keeps the items ArrayList that subclasses fill in setItems
 * and read when binding views.
 */
package com.zenlanor.elegant.theme.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有基于列表形式的 Adapter 的基类，这些所有的 Adapter 都有着相同的数据操作和基础或者相同的接口。
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {
    protected final ArrayList<T> items = new ArrayList<T>();

    /**
     * 获取所有的元素对象。
     */
    public final ArrayList<T> getItems() {
        // Returns the live list itself, so changes made through it show after the adapter is next
        // notified.
        return items;
    }

    /**
     * 设置列表数据。
     */
    public abstract void setItems(List<T> items);

    /**
     * 默认空实现，子类可覆盖。
     */
    public void onItemsSet(List<T> items) {
    }
}
