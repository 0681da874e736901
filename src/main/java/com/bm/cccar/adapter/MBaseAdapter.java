package com.bm.cccar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over the caller's own list (changes to it show after notifyDataSetChanged), each
 * row built from layoutRes through MViewHolder and filled by setData.
 */
public abstract class MBaseAdapter<T> extends BaseAdapter {
	private final List<T> list;
	private final Context context;
	private final int layoutRes;

	public MBaseAdapter(List<T> list, Context context, int layoutRes) {
		this.list = list;
		this.context = context;
		this.layoutRes = layoutRes;
	}

	public abstract void setData(MViewHolder holder, int position);

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MViewHolder holder = MViewHolder.getViewHolder(convertView, context, layoutRes);
		setData(holder, position);
		return holder.getmConverView();
	}
}
