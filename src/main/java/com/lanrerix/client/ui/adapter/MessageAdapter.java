/*
 * Binds MessageModel entries from the platform message request to rows of title, content and time,
 * reusing views through a ViewHolder in the tag. It mirrors MessageListAdapter but uses a
 * different MessageModel class and different layout and view ids, so the two cannot be swapped.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrerix.platform.request.newplatform.msg.data.MessageModel;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

/**
 * 消息页的消息列表：标题、内容、时间
 */
public class MessageAdapter extends ArrayListAdapter<MessageModel> {

	public MessageAdapter(Context context, ArrayList<MessageModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.msg_title);
			holder.content = (TextView) convertView.findViewById(R.id.msg_content);
			holder.time = (TextView) convertView.findViewById(R.id.msg_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MessageModel model = list.get(position);
		// All three texts are set on every bind, so a recycled row does not keep the previous
		// message.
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
