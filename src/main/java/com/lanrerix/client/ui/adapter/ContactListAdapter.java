/*
 * Shows contacts with a letter header above the first contact of each run of equal first letters,
 * judged only against the previous row. The list must already be grouped by letter, or one letter
 * can head several separate runs.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.model.NumberModel;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

/**
 * 联系人列表：每个首字母的第一个联系人上方显示字母头
 */
public class ContactListAdapter extends ArrayListAdapter<ContactModel> {

	public ContactListAdapter(Context context, ArrayList<ContactModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contact, null);
			holder = new ViewHolder();
			holder.letter = (TextView) convertView.findViewById(R.id.contact_letter);
			holder.name = (TextView) convertView.findViewById(R.id.contact_name);
			holder.number = (TextView) convertView.findViewById(R.id.contact_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ContactModel model = list.get(position);
		String letter = model.getFirstLetter();
		// 与上一个联系人首字母不同（或是第一个）时显示字母头；没有首字母的条目（客服电话）不显示
		String prev = position > 0 ? list.get(position - 1).getFirstLetter() : null;
		// For example, the letters A, A, B give headers on rows 0 and 2. A null letter never gets
		// a header, and the row after it shows its own letter, because null never equals it.
		if (letter != null && !letter.equals(prev)) {
			holder.letter.setText(letter);
			holder.letter.setVisibility(View.VISIBLE);
		} else {
			holder.letter.setVisibility(View.GONE);
		}
		holder.name.setText(model.getName());
		ArrayList<NumberModel> phones = model.getPhoneList();
		// Only the first number is shown; a contact with no numbers gets an empty line.
		holder.number.setText(phones != null && phones.size() > 0 ? phones.get(0).number : "");
		return convertView;
	}

	static class ViewHolder {
		TextView letter;
		TextView name;
		TextView number;
	}
}
