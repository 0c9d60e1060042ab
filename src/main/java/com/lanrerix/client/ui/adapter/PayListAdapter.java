/*
 * Lists recharge methods as rows with an optional icon and a name, reusing views through a
 * ViewHolder in the tag. The icon comes from each item's iconRes, where zero means the row has no
 * icon.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.platform.request.balance.data.PayListItem;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

/**
 * 充值方式列表：图标、名称
 */
public class PayListAdapter extends ArrayListAdapter<PayListItem> {

	public PayListAdapter(Context context, ArrayList<PayListItem> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pay_list, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.pay_icon);
			holder.name = (TextView) convertView.findViewById(R.id.pay_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PayListItem model = list.get(position);
		// 界面按type设置了图标时才显示
		if (model.iconRes != 0) {
			holder.icon.setImageResource(model.iconRes);
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			holder.icon.setVisibility(View.GONE);
		}
		// The name is set on every bind, whether or not an icon is shown.
		holder.name.setText(model.name);
		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView name;
	}
}
