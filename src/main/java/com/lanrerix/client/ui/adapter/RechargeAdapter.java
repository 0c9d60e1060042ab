/*
 * Shows recharge history rows with a card number, a formatted amount and a time, reusing row views
 * through a ViewHolder kept in the tag.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrerix.platform.request.history.data.RechargeItem;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

/**
 * 充值记录：卡号、金额、时间
 */
public class RechargeAdapter extends ArrayListAdapter<RechargeItem> {

	/**
	 * The constructor takes the list first and the context second, the reverse of the other
	 * adapters, and passes them to the base in the base's order.
	 */
	public RechargeAdapter(ArrayList<RechargeItem> list, Context context) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recharge, null);
			holder = new ViewHolder();
			holder.card_no = (TextView) convertView.findViewById(R.id.recharge_card_no);
			holder.money = (TextView) convertView.findViewById(R.id.recharge_money);
			holder.m_time = (TextView) convertView.findViewById(R.id.recharge_m_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RechargeItem model = list.get(position);
		holder.card_no.setText(model.card_no);
		// The amount goes through the adapter_recharge_money format resource, whose placeholder
		// must accept the money field's type.
		holder.money.setText(mContext.getString(R.string.adapter_recharge_money, model.money));
		holder.m_time.setText(model.m_time);
		return convertView;
	}

	static class ViewHolder {
		TextView card_no;
		TextView money;
		TextView m_time;
	}
}
