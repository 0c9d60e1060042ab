/*
 * Lists messages of one type that an earlier screen handed over through PassValueUtil under
 * MSG_DETAIL_LIST, and opens a tapped message's URL in a web view. The page title comes from the
 * "message_type" intent extra. Each item's web-view title is taken from that item's own type.
 * Every way of leaving the page goes through the overridden finish, which broadcasts MESSAGE_READ
 * before closing.
 */
package com.lanrerix.client.ui.message;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.common.Types;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.logic.i.IMessageLogic;
import com.lanrerix.client.model.MessageModel;
import com.lanrerix.client.ui.adapter.MessageListAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.base.MessageCenter;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

public class MessageDetailActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private TextView center;
	private ListView mListView;
	private MessageListAdapter mAdapter;
	/**
	 * The key under which the caller stores the message list in PassValueUtil before starting this
	 * activity.
	 */
	public static final String MSG_DETAIL_LIST = "msg_detail_list";
	private ArrayList<MessageModel> messageList;
	private IMessageLogic messageLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);
		View vback = findViewById(R.id.left_ll);
		vback.setVisibility(View.VISIBLE);
		vback.setOnClickListener(this);

		center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		// Types other than SYSTEM, YOUHUI, HUODONG and KEFU, including the default -1, leave the title as set in
		// the layout.
		int type = getIntent().getIntExtra("message_type", -1);
		if (type == Types.MsgType.SYSTEM) {
			center.setText(getString(R.string.message_system));
		} else if (type == Types.MsgType.YOUHUI) {
			center.setText(getString(R.string.message_youhui));
		} else if (type == Types.MsgType.HUODONG) {
			center.setText(getString(R.string.message_huodong));
		} else if (type == Types.MsgType.KEFU) {
			center.setText(getString(R.string.message_kefu));
		}
		mListView = (ListView) findViewById(R.id.message_list);

		// The adapter and onItemClick both use this same list object, so a tapped position indexes
		// the list that is being shown.
		messageList = (ArrayList<MessageModel>) PassValueUtil.getValue(
				MSG_DETAIL_LIST, true);
		mAdapter = new MessageListAdapter(this, messageList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);

	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		messageLogic = LogicFactory.getLogicByClass(IMessageLogic.class);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The title is chosen by the item's own type, not by the page's type; an item of any other
		// type opens with an empty title.
		MessageModel msgModel = messageList.get(position);
		String title = "";
		if (msgModel.type == Types.MsgType.SYSTEM) {
			title = getString(R.string.message_system);
		} else if (msgModel.type == Types.MsgType.YOUHUI) {
			title = getString(R.string.message_youhui);
		} else if (msgModel.type == Types.MsgType.HUODONG) {
			title = getString(R.string.message_huodong);
		} else if (msgModel.type == Types.MsgType.KEFU) {
			title = getString(R.string.message_kefu);
		}
		Util.openByWebView(MessageDetailActivity.this, msgModel.url, title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();

			break;

		default:
			break;
		}
	}

	@Override
	public void finish() {
		// Both the back button here and the system back, which calls finish by default, send
		// MESSAGE_READ before the activity closes.
		MessageCenter.getInstance().sendEmptyMessage(LogicMessageType.MsgMessage.MESSAGE_READ);
		super.finish();
	}
}
