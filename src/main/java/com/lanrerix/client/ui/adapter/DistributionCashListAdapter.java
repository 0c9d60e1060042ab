/*
 * Lists the accounts a user can withdraw to, with a radio button per row; at most the row stored
 * in checked appears ticked. isCheck only records the position, and getView compares each row's
 * position against it, so the list must be redrawn for a new choice to show. Labels come from
 * DistributionAccountListAdapter.accountName, so both account lists name accounts the same way.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanrerix.platform.request.distribution.data.AccountDetail;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

/**
 * 兑现时选择账户的列表，isCheck选中一行
 */
public class DistributionCashListAdapter extends ArrayListAdapter<AccountDetail> {

	// 选中的行，-1为未选
	private int checked = -1;

	public DistributionCashListAdapter(Context context, ArrayList<AccountDetail> list) {
		super(context, list);
	}

	/**
	 * Any int is accepted; a value outside the row positions, such as -1, leaves every row
	 * unticked.
	 */
	public void isCheck(int position) {
		checked = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_distribution_cash, null);
			holder = new ViewHolder();
			holder.check = (RadioButton) convertView.findViewById(R.id.cash_account_check);
			holder.account_name = (TextView) convertView.findViewById(R.id.cash_account_name);
			holder.account_no = (TextView) convertView.findViewById(R.id.cash_account_no);
			holder.realname = (TextView) convertView.findViewById(R.id.cash_account_realname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AccountDetail model = list.get(position);
		// setChecked runs on every bind, which clears a tick left on a recycled row; with checked
		// = 2, only position 2 is ticked.
		holder.check.setChecked(position == checked);
		holder.account_name.setText(DistributionAccountListAdapter.accountName(mContext, model));
		holder.account_no.setText(model.account_no);
		holder.realname.setText(model.realname);
		return convertView;
	}

	static class ViewHolder {
		RadioButton check;
		TextView account_name;
		TextView account_no;
		TextView realname;
	}
}
