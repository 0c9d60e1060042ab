/*
 * Lists the user's call history. onCreate shows a wait dialog and asks the user logic for history,
 * passing 1 and two empty strings. Both replies close the dialog. A success builds a new adapter
 * from the returned call list, and an error shows a toast. initLogics must assign mUserLogic
 * before onCreate sends the request.
 */
package com.lanrerix.client.ui.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.component.widget.PullListView;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.CallHistoryAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.history.data.CallHistoryResult;
import com.lanrerix.platform.request.history.data.CallItem;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

public class CallHistoryAcitvity extends BaseActivity implements
		View.OnClickListener {
	private IUserLogic mUserLogic;
	View parent;
	private Dialog progressDialog;
	private PullListView list;
	EditText et_enddate, et_startdate;
	private CallHistoryAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_callhistory);
		parent = findViewById(R.id.root);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(getString(R.string.setting_callhistory));
		list = (PullListView) findViewById(R.id.list);
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		// Needs mUserLogic, which only initLogics assigns, so initLogics must have run before this
		// line.
		mUserLogic.RequestGetCallHistory(1, "", "");
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.left_ll:
			finish();

			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		// call history loaded
		case LogicMessageType.UserMessage.GETCALLLIST_HISTORY_SUCCESS:
			dismissDialog(progressDialog);
			CallHistoryResult result = (CallHistoryResult) message.obj;
			ArrayList<CallItem> model = result.callList;
			// Each success replaces the adapter instead of updating it, so the list shows only the
			// calls from the latest reply.
			adapter = new CallHistoryAdapter(model, this);
			list.setAdapter(adapter);
			break;
		// call history failed
		case LogicMessageType.UserMessage.GETCALLLIST_HISTORY_ERROR:
			dismissDialog(progressDialog);
			// The error reply only shows a toast; the list keeps whatever it already showed.
			showToast(R.string.getcallhistory_error);
			break;
		}
	}

}
