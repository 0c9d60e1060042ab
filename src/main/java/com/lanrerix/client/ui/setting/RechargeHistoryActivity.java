/*
 * Lists recharge history. Creation shows a progress dialog and sends the request through
 * IUserLogic. handleStateMessage dismisses the dialog on either the success or the error reply,
 * then either binds the returned items to the pull list or shows an error toast.
 */
package com.lanrerix.client.ui.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.component.widget.PullListView;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.RechargeAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.history.data.RechargeHistoryResult;
import com.lanrerix.platform.request.history.data.RechargeItem;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

public class RechargeHistoryActivity extends BaseActivity implements
		OnClickListener {
	private IUserLogic mUserLogic;
	private RechargeAdapter adapter;
	private PullListView list;
	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rechargehistory);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);

		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(getString(R.string.setting_rechargehistory));

		list = (PullListView) findViewById(R.id.rechargehistory_list);
		// Shown before the request, so both reply branches below have a dialog to dismiss.
		progressDialog = this.showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		// Needs mUserLogic from initLogics to be set already. The request always uses the fixed
		// arguments 1, "" and "", and no other call in this class asks for more.
		mUserLogic.RequestGetRechargeHistory(1, "", "");
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.left_ll:
			this.finish();
			break;
		default:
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

		case LogicMessageType.UserMessage.GETRECHARGE_HISTORY_SUCCESS:
			this.dismissDialog(progressDialog);
			RechargeHistoryResult result = (RechargeHistoryResult) message.obj;
			ArrayList<RechargeItem> model = result.RechargeList;

			// A new adapter is built on each success, so a later reply replaces the list contents
			// instead of adding to them.
			adapter = new RechargeAdapter(model, RechargeHistoryActivity.this);
			list.setAdapter(adapter);

			break;
		// On error the list keeps whatever adapter it already had, which is none if this is the
		// first reply.
		case LogicMessageType.UserMessage.GETRECHARGE_HISTORY_ERROR:
			this.dismissDialog(progressDialog);
			this.showToast(R.string.getrechargehistory_error);
			break;
		default:
			break;
		}
	}
}
