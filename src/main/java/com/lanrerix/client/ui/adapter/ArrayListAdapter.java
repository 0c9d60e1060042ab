/*
 * Base for list adapters backed by an ArrayList. Subclasses use the protected list and mContext
 * directly, and each item id is simply its position.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 以ArrayList为数据的列表适配器基类：条数、条目和id，子类只写getView
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected ArrayList<T> list;

	public ArrayListAdapter(Context context, ArrayList<T> list) {
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
