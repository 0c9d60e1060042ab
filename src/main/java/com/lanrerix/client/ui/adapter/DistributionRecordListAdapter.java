/*
 * Fills each row of the cash-out record list from one Recordinfo, reusing row views through a
 * ViewHolder kept in the tag. Time and status are shown as given, while coin and money are
 * inserted into the string resources adapter_record_coin and adapter_record_money.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrerix.platform.request.distribution.data.Recordinfo;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

/**
 * 兑现记录列表：时间、金币、金额、状态
 */
public class DistributionRecordListAdapter extends ArrayListAdapter<Recordinfo> {

	public DistributionRecordListAdapter(Context context, ArrayList<Recordinfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_distribution_record, null);
			holder = new ViewHolder();
			holder.ordertime = (TextView) convertView.findViewById(R.id.record_ordertime);
			holder.coin = (TextView) convertView.findViewById(R.id.record_coin);
			holder.money = (TextView) convertView.findViewById(R.id.record_money);
			holder.status = (TextView) convertView.findViewById(R.id.record_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Recordinfo model = list.get(position);
		// Each text is reset on every bind because a recycled row still holds the previous record.
		holder.ordertime.setText(model.ordertime);
		// getString formats the value into the resource, so the field's type must match the
		// placeholder the resource declares, or formatting throws.
		holder.coin.setText(mContext.getString(R.string.adapter_record_coin, model.coin));
		holder.money.setText(mContext.getString(R.string.adapter_record_money, model.money));
		holder.status.setText(model.status);
		return convertView;
	}

	static class ViewHolder {
		TextView ordertime;
		TextView coin;
		TextView money;
		TextView status;
	}
}
