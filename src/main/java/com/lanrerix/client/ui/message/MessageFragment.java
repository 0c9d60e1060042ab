/*
 * Shows the user's message list in a fragment and opens a tapped message's URL in a web view,
 * using the message title as the page title. onCreate asks the platform logic for the messages.
 * The reply comes back as a REQUEST_MSG_SUCCESS state message, whose list is appended to the
 * msglist field that the adapter displays. initLogics must have set mNewPlatFormLogic before
 * onCreate uses it. Clicks pass through setNewState, which switches each category icon between its
 * normal and its "new" drawable.
 */
package com.lanrerix.client.ui.message;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.component.widget.ScrollListView;
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.client.ui.adapter.MessageAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.newplatform.msg.data.MessageItem;
import com.lanrerix.platform.request.newplatform.msg.data.MessageModel;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

public class MessageFragment extends BaseFragment implements View.OnClickListener {

	private INewPlatFormLogic mNewPlatFormLogic;

	private TextView center;
	private ArrayList<MessageModel> systemList = new ArrayList<MessageModel>();
	private ArrayList<MessageModel> youhuiList = new ArrayList<MessageModel>();
	private ArrayList<MessageModel> huodongList = new ArrayList<MessageModel>();
	private ArrayList<MessageModel> kefuList = new ArrayList<MessageModel>();
	private ArrayList<MessageModel> msglist = new ArrayList<MessageModel>();
	private MessageAdapter adapter;
	private boolean flag_system;
	private boolean flag_youhui;
	private boolean flag_huodong;
	private boolean flag_kefu;
    private TextView title_system;
    private TextView title_youhui;
    private TextView title_huodong;
    private TextView title_kefu;
	private ScrollListView lv_msglist;
	private ImageView  img_system;
	private ImageView  img_youhui;
	private ImageView  img_huodong;
	private ImageView  img_kefu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The request is sent before the view exists, and its result is handled asynchronously in
		// handleStateMessage, so the list starts out empty.
		mNewPlatFormLogic.requestMessage();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without a parent, so layout parameters from the container are not
		// applied to the root view.
		View v = inflater.inflate(R.layout.fragment_message, null);
		TextView center = (TextView) v.findViewById(R.id.center);
		center.setText(R.string.message);
		center.setVisibility(View.VISIBLE);

		lv_msglist = (ScrollListView) v.findViewById(R.id.lv_msglist);
		// The adapter keeps a reference to msglist, so appending to that list and calling
		// notifyDataSetChanged is enough to update the display.
		adapter = new MessageAdapter(getActivity(), msglist);
		lv_msglist.setAdapter(adapter);

		lv_msglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes msglist directly, which holds only while the adapter shows that
				// same list in the same order.
				MessageModel msgModel = MessageFragment.this.msglist
						.get(position);
				Util.openByWebView(getActivity(), msgModel.url,
						msgModel.title);
			}
		});


		return v;
	}

	/**
	 * 收到消息列表后追加并刷新
	 */
	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case LogicMessageType.HomeMessage.REQUEST_MSG_SUCCESS:
			MessageItem msgItem = (MessageItem) msg.obj;
			// A reply with no list leaves the view unchanged. Each reply that has a list is
			// appended to what is already there, so the same messages delivered twice show up
			// twice.
			if (msgItem.msglist != null) {
				msglist.addAll(msgItem.msglist);
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();

		mNewPlatFormLogic = LogicFactory.getLogicByClass(INewPlatFormLogic.class);
	}

	@Override
	public void onClick(View v) {
		// The switch only has a default branch, so every click, whatever its source, falls through
		// to setNewState.
		switch (v.getId()) {
		default:
			break;
		}
		setNewState();
	}

	/**
	 * 设置new图标的现实或隐藏
	 */
	private void setNewState() {
		// img_system
		// Each icon shows its "new" drawable only while its flag is true.
		img_system.setImageResource(flag_system ? R.drawable.msg_system_new
				: R.drawable.msg_system);

		// img_youhui
		img_youhui.setImageResource(flag_youhui ? R.drawable.msg_youhui_new
				: R.drawable.msg_youhui);

		// img_huodong
		img_huodong.setImageResource(flag_huodong ? R.drawable.msg_huodong_new
				: R.drawable.msg_huodong);

		// img_kefu
		img_kefu.setImageResource(flag_kefu ? R.drawable.msg_kefu_new
				: R.drawable.msg_kefu);
	}

}
