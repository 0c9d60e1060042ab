/*
 * Lists referred members, one row each, showing the mobile number plus counts and dates formatted
 * through string resources. Tapping a row drills down a level. It increments the static depth
 * counter on MyAccomplishments, sets its static id, and then starts another MyAccomplishments with
 * request code 1. The list field is public, so callers can append pages to it directly.
 */
package com.lanrerix.client.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.client.ui.membership.member.MyAccomplishments;
import com.lanrerix.platform.request.member.data.AccomplishmentsList;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

/**
 * 我的成就：推广会员列表。点一行进入该会员推广的会员（下一级），返回时MyAccomplishments按请求码1退回一级
 */
public class AccomplishmentsAdapter extends BaseAdapter {

	private Context mContext;
	/** 界面翻页时直接追加这个列表 */
	public ArrayList<AccomplishmentsList> gdlist;

	public AccomplishmentsAdapter(Context context, ArrayList<AccomplishmentsList> gdlist) {
		this.mContext = context;
		this.gdlist = gdlist;
	}

	@Override
	public int getCount() {
		// A null list shows as empty, but getItem and getView still need a non-null list.
		return gdlist == null ? 0 : gdlist.size();
	}

	@Override
	public Object getItem(int position) {
		return gdlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// On a recycled row, inflation and view lookups are skipped, so every text below must
			// be set on each call.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_accomplishments, null);
			holder = new ViewHolder();
			holder.moblie = (TextView) convertView.findViewById(R.id.accom_moblie);
			holder.membercount = (TextView) convertView.findViewById(R.id.accom_membercount);
			holder.rechargecount = (TextView) convertView.findViewById(R.id.accom_rechargecount);
			holder.lastrechargetime = (TextView) convertView.findViewById(R.id.accom_lastrechargetime);
			holder.expired_time = (TextView) convertView.findViewById(R.id.accom_expired_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// This is final so that the click listener set below captures the model of this row at
		// bind time.
		final AccomplishmentsList model = gdlist.get(position);
		holder.moblie.setText(model.moblie);
		holder.membercount.setText(mContext.getString(R.string.adapter_accom_membercount, model.membercount));
		holder.rechargecount.setText(mContext.getString(R.string.adapter_accom_rechargecount, model.rechargecount));
		holder.lastrechargetime.setText(mContext.getString(R.string.adapter_accom_lastrechargetime, model.lastrechargetime));
		holder.expired_time.setText(mContext.getString(R.string.adapter_accom_expired_time, model.expired_time));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 下一级用这个会员的id，num加一；MyAccomplishments.onActivityResult(1)再减回来
				MyAccomplishments.num = MyAccomplishments.num + 1;
				// The new screen gets the member id only through these statics, because the Intent
				// carries no extras. Both are written before the start call.
				MyAccomplishments.id = model.id;
				((Activity) mContext).startActivityForResult(new Intent(mContext, MyAccomplishments.class), 1);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView moblie;
		TextView membercount;
		TextView rechargecount;
		TextView lastrechargetime;
		TextView expired_time;
	}
}
