/*
 * Shows the contacts found by the dial-pad search, with a name, one number and a detail button per
 * row. The number is chosen per contact, and the detail button reports the row's contact to an
 * optional ContactCallback set by setCallback.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrerix.client.component.callback.ContactCallback;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.model.NumberModel;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

/**
 * 拨号键盘搜索联系人的结果列表
 */
public class SearchAdapter extends ArrayListAdapter<ContactModel> {

	private ContactCallback callback;

	public SearchAdapter(Context context, ArrayList<ContactModel> list) {
		super(context, list);
	}

	/**
	 * The callback can be set or replaced even after rows are bound, because the click listener
	 * reads the field at click time, not at bind time.
	 */
	public void setCallback(ContactCallback callback) {
		this.callback = callback;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.search_name);
			holder.number = (TextView) convertView.findViewById(R.id.search_number);
			holder.detail = convertView.findViewById(R.id.search_detail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ContactModel model = list.get(position);
		holder.name.setText(model.getName());
		// 按号码搜到时显示匹配的全号码，否则显示第一个号码
		String number = model.getFullnumber();
		ArrayList<NumberModel> phones = model.getPhoneList();
		// For example, with an empty fullnumber and two numbers in phones, the first is shown;
		// with no phones either, the empty or null fullnumber is set and the row shows no number.
		if (StringUtil.isNullOrEmpty(number) && phones != null && phones.size() > 0) {
			number = phones.get(0).number;
		}
		holder.number.setText(number);
		// A new listener is attached on each bind, so a recycled row's button reports the contact
		// now in it, not the one it was first created for.
		holder.detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a callback the click is ignored.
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
		View detail;
	}
}
