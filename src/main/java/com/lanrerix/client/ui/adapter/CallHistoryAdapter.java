/*
 * Shows server-side call entries, one row each, reusing rows through a ViewHolder kept in the view
 * tag. The phone and time are shown as given, while the duration and fee are placed into string
 * resources, so their units and wording come from those resources.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrerix.platform.request.history.data.CallItem;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

/**
 * 服务器上的通话记录（话单）：号码、时间、时长、费用
 */
public class CallHistoryAdapter extends ArrayListAdapter<CallItem> {

	/**
	 * The arguments come as list then context, the reverse of the base constructor.
	 */
	public CallHistoryAdapter(ArrayList<CallItem> list, Context context) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// On a recycled row, inflation and lookups are skipped and only the texts below are
			// rewritten, so every field must be set on each call.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_call_history, null);
			holder = new ViewHolder();
			holder.phone = (TextView) convertView.findViewById(R.id.callhistory_phone);
			holder.call_time = (TextView) convertView.findViewById(R.id.callhistory_call_time);
			holder.call_long = (TextView) convertView.findViewById(R.id.callhistory_call_long);
			holder.fee = (TextView) convertView.findViewById(R.id.callhistory_fee);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CallItem model = list.get(position);
		holder.phone.setText(model.phone);
		holder.call_time.setText(model.call_time);
		holder.call_long.setText(mContext.getString(R.string.adapter_callhistory_long, model.call_long));
		holder.fee.setText(mContext.getString(R.string.adapter_callhistory_fee, model.fee));
		return convertView;
	}

	static class ViewHolder {
		TextView phone;
		TextView call_time;
		TextView call_long;
		TextView fee;
	}
}
