/*
 * Lists one contact's numbers, each with a type label and call and message buttons. The buttons do
 * not act themselves; they pass the row position to the onClick listener given at construction,
 * which maps it back to a number.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrerix.client.model.NumberModel;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

/**
 * 详情界面的号码列表，每行可拨打或发短信
 */
public class DetailNumberAdapter extends ArrayListAdapter<NumberModel> {

	/**
	 * 行内按钮的回调，参数为号码在列表中的位置
	 */
	public interface onClick {
		void iscall(int postion);

		void ismsg(int postion);
	}

	/**
	 * This must be non-null, because both button handlers call it directly.
	 */
	private onClick listener;

	public DetailNumberAdapter(Context context, ArrayList<NumberModel> list, onClick listener) {
		super(context, list);
		this.listener = listener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_detail_number, null);
			holder = new ViewHolder();
			holder.number = (TextView) convertView.findViewById(R.id.detail_number);
			holder.type = (TextView) convertView.findViewById(R.id.detail_number_type);
			holder.call = convertView.findViewById(R.id.detail_number_call);
			holder.msg = convertView.findViewById(R.id.detail_number_msg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NumberModel model = list.get(position);
		// For a custom type code, getTypeLabel returns the label passed in, here empty, so the
		// type line stays blank.
		holder.number.setText(model.number);
		// 号码类型：手机、住宅、单位……
		holder.type.setText(Phone.getTypeLabel(mContext.getResources(), model.type, ""));
		// The listeners are bound again on each call, so a recycled row reports its current
		// position.
		holder.call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.iscall(position);
			}
		});
		holder.msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.ismsg(position);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView number;
		TextView type;
		View call;
		View msg;
	}
}
