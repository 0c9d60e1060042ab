/*
 * Binds each AccountDetail in the inherited list to one row of the withdrawal-account list,
 * reusing recycled rows through a ViewHolder kept in the row's tag. The static accountName helper
 * decides the label shown for an account and is shared with DistributionCashListAdapter, so
 * changing that rule changes both lists.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrerix.platform.request.distribution.data.AccountDetail;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

/**
 * 提现账户列表（账户管理）
 */
public class DistributionAccountListAdapter extends ArrayListAdapter<AccountDetail> {

	public DistributionAccountListAdapter(Context context, ArrayList<AccountDetail> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_distribution_account, null);
			holder = new ViewHolder();
			holder.account_name = (TextView) convertView.findViewById(R.id.account_name);
			holder.account_no = (TextView) convertView.findViewById(R.id.account_no);
			holder.realname = (TextView) convertView.findViewById(R.id.account_realname);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder set by setTag, so the views are not looked
			// up again.
			holder = (ViewHolder) convertView.getTag();
		}
		AccountDetail model = list.get(position);
		// Every field is set on each call, since a recycled row still shows the previous account's
		// text.
		holder.account_name.setText(accountName(mContext, model));
		holder.account_no.setText(model.account_no);
		holder.realname.setText(model.realname);
		return convertView;
	}

	/**
	 * 账户类型 "2" 是支付宝，其余显示开户行名称
	 */
	static String accountName(Context context, AccountDetail model) {
		// The literal comes first, so a null account_type falls through to account_name instead of
		// throwing.
		if ("2".equals(model.account_type)) {
			return context.getString(R.string.adapter_alipay);
		}
		return model.account_name;
	}

	static class ViewHolder {
		TextView account_name;
		TextView account_no;
		TextView realname;
	}
}
