/*
 * Backs a suggestion list of search entries. items holds every entry that can match, and
 * filteredItems holds the ones currently shown. Filtering runs through the SearchResultFilter
 * returned by getFilter, which reads items, replaces filteredItems directly and then notifies this
 * adapter. The count, items and rows all come from filteredItems.
 */
package com.zenlanor.elegant.theme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.LayoutRes;
import com.zenlanor.elegant.theme.search.SearchEntry;

import java.util.ArrayList;
import java.util.List;

/**
 *  主题搜索结果的Adapter类
 */
public final class SearchResultAdapter extends BaseAdapter implements Filterable {

	private LayoutInflater inflater;

	/** 当前过滤后的数据条目,Filter过滤后的新数据源 */
	List<SearchEntry> filteredItems;

	/** 设置主题列表中所有关键字(来源) */
	List<SearchEntry> items;

	/** 过滤器 */
	private Filter filter = new SearchResultFilter(this);

	public SearchResultAdapter(Context context) {
		inflater = LayoutInflater.from(context);

		items = new ArrayList<SearchEntry>();

		filteredItems = new ArrayList<SearchEntry>();
	}

	/**
	 * 获取当前过滤后的条目
	 */
	public final List<SearchEntry> getFilteredItems() {
		return filteredItems;
	}

	/**
	 * 设置主题列表关键字
	 */
	public final void setItems(List<SearchEntry> paramArrayList) {

		// Stores the caller's list reference without notifying, so new entries appear only after
		// the next filter pass.
		this.items = paramArrayList;
	}

	@Override
	public final int getCount() {
		// Tolerates null because the filter replaces filteredItems wholesale.
		return filteredItems == null ? 0 : filteredItems.size();
	}

	@Override
	public final Object getItem(int paramInt) {

		return filteredItems.get(paramInt);
	}

	@Override
	public final long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public final View getView(int index, View contentView, ViewGroup parent) {
		TextViewHolder holder;
		if (contentView == null) {
			holder = new TextViewHolder();
			// Inflated without a parent. The holder caches the text view so later binds skip
			// findViewById.
			contentView = this.inflater.inflate(LayoutRes.suggestion_item, null);
			holder.textView = (TextView) contentView.findViewById(IdRes.suggestion_text);
			contentView.setTag(holder);
		} else {
			holder = ((TextViewHolder) contentView.getTag());
		}

		holder.textView.setText(filteredItems.get(index).title);
		return contentView;
	}

	@Override
	public final Filter getFilter() {
		return filter;
	}

}
