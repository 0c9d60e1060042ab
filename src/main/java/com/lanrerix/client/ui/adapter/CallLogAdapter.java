/*
 * Shows call records on the dial screen with name, number, call type and date, reusing rows
 * through a ViewHolder. The detail view of each row passes its record to a ContactCallback, which
 * can be set after construction or not at all.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrerix.client.component.callback.ContactCallback;
import com.lanrerix.client.model.CallLogModel;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

/**
 * 拨号界面的通话记录列表
 */
public class CallLogAdapter extends ArrayListAdapter<CallLogModel> {

	/**
	 * This is optional; taps on the detail view are ignored while it is null.
	 */
	private ContactCallback callback;

	public CallLogAdapter(Context context, ArrayList<CallLogModel> list) {
		super(context, list);
	}

	public void setCallback(ContactCallback callback) {
		this.callback = callback;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_calllog, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.calllog_row_name);
			holder.number = (TextView) convertView.findViewById(R.id.calllog_row_number);
			holder.type = (TextView) convertView.findViewById(R.id.calllog_row_type);
			holder.date = (TextView) convertView.findViewById(R.id.calllog_row_date);
			holder.detail = convertView.findViewById(R.id.calllog_row_detail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CallLogModel model = list.get(position);
		// 没有名字时显示号码
		holder.name.setText(StringUtil.isNullOrEmpty(model.getName()) ? model.getNumber() : model.getName());
		holder.number.setText(model.getNumber());
		// The type text comes from CallTypeText, so any type other than incoming or missed reads
		// as outgoing.
		holder.type.setText(CallTypeText.get(mContext, model.getType()));
		// The date shows month, day, hour and minute with no year, unlike the detail list.
		holder.date.setText(DateFormat.format("MM-dd kk:mm", model.getDate()));
		// A new listener is set on every bind, so a recycled row reports its current record and
		// not the one it first showed.
		holder.detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onDetail(model);
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		TextView number;
		TextView type;
		TextView date;
		View detail;
	}
}
