/*
 * Binds the client-side MessageModel to rows of title, content and time for one message category,
 * reusing row views through a ViewHolder kept in the tag. The layout item_message_list must
 * contain the msg_list ids used here, or a holder field stays null.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrerix.client.model.MessageModel;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

/**
 * 某一类消息的列表：标题、内容、时间
 */
public class MessageListAdapter extends ArrayListAdapter<MessageModel> {

	public MessageListAdapter(Context context, ArrayList<MessageModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message_list, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.msg_list_title);
			holder.content = (TextView) convertView.findViewById(R.id.msg_list_content);
			holder.time = (TextView) convertView.findViewById(R.id.msg_list_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MessageModel model = list.get(position);
		// Every text is rewritten on each bind because recycled rows keep the previous message's
		// values.
		holder.title.setText(model.title);
		holder.content.setText(model.content);
		holder.time.setText(model.time);
		return convertView;
	}

	static class ViewHolder {
		TextView title;
		TextView content;
		TextView time;
	}
}
