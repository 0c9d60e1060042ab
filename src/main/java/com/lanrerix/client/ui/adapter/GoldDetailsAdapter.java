/*
 * Lists GoldDetailsModel entries as account-flow rows, implementing the BaseAdapter methods itself
 * instead of using ArrayListAdapter. getCount and getView read the public gdlist directly, so a
 * screen that replaces or appends to it must then notify the adapter for the list to redraw.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.client.model.GoldDetailsModel;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

/**
 * 账户流水（金币明细）列表
 */
public class GoldDetailsAdapter extends BaseAdapter {

	private Context mContext;
	/** 界面直接替换或追加这个列表 */
	public ArrayList<GoldDetailsModel> gdlist;

	public GoldDetailsAdapter(Context context, ArrayList<GoldDetailsModel> gdlist) {
		this.mContext = context;
		this.gdlist = gdlist;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of failing before data
		// arrives.
		return gdlist == null ? 0 : gdlist.size();
	}

	@Override
	public Object getItem(int position) {
		return gdlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an entry's id changes when entries are inserted or
		// removed before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gold_details, null);
			holder = new ViewHolder();
			holder.desc = (TextView) convertView.findViewById(R.id.gold_desc);
			holder.m_time = (TextView) convertView.findViewById(R.id.gold_m_time);
			holder.income = (TextView) convertView.findViewById(R.id.gold_income);
			holder.note = (TextView) convertView.findViewById(R.id.gold_note);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is rewritten on each bind, so a recycled row drops the previous entry's
		// text.
		GoldDetailsModel model = gdlist.get(position);
		holder.desc.setText(model.desc);
		holder.m_time.setText(model.m_time);
		holder.income.setText(model.income);
		holder.note.setText(model.note);
		return convertView;
	}

	static class ViewHolder {
		TextView desc;
		TextView m_time;
		TextView income;
		TextView note;
	}
}
