/*
 * Lists the call records of one contact with the full date, the type text from CallTypeText and
 * the duration, reusing rows through a ViewHolder.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrerix.client.model.CallLogModel;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

/**
 * 详情界面的通话记录列表：时间、类型、时长
 */
public class DetailCallLogAdapter extends ArrayListAdapter<CallLogModel> {

	public DetailCallLogAdapter(Context context, ArrayList<CallLogModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_detail_calllog, null);
			holder = new ViewHolder();
			holder.date = (TextView) convertView.findViewById(R.id.detail_log_date);
			holder.type = (TextView) convertView.findViewById(R.id.detail_log_type);
			holder.duration = (TextView) convertView.findViewById(R.id.detail_log_duration);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The duration below is split by integer division and remainder by 60; for example, 125
		// gives 2 and 5 in the resource string.
		CallLogModel model = list.get(position);
		// The date includes the full year, unlike the dial screen list.
		holder.date.setText(DateFormat.format("yyyy-MM-dd kk:mm", model.getDate()));
		holder.type.setText(CallTypeText.get(mContext, model.getType()));
		// 时长以秒计
		holder.duration.setText(mContext.getString(R.string.adapter_call_duration,
				model.getDuration() / 60, model.getDuration() % 60));
		return convertView;
	}

	static class ViewHolder {
		TextView date;
		TextView type;
		TextView duration;
	}
}
