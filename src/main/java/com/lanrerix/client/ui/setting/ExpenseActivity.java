/*
 * Shows the expense text. A cached copy from the setting logic is shown at once, and a progress
 * dialog is shown when there is none. A fresh copy is requested either way. The success reply in
 * handleStateMessage closes the dialog and replaces the text.
 */
package com.lanrerix.client.ui.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.common.Types;
import com.lanrerix.client.logic.i.ISettingLogic;
import com.lanrerix.client.model.InfoModel;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.setting.data.InfoResult;
import com.lanrerix8633.client.R;

public class ExpenseActivity extends BaseActivity implements View.OnClickListener {
	private ISettingLogic mSettingLogic;
	/**
	 * Left null when cached content was found, so the success handler then passes null to
	 * dismissDialog.
	 */
	private Dialog progressDialog;

	private TextView content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expense);
		View left = super.findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) super.findViewById(R.id.center);
		center.setText(R.string.setting_expense);
		center.setVisibility(View.VISIBLE);

		content = (TextView) findViewById(R.id.content);
		// Runs after content is looked up, because getContent may write to it at once.
		getContent();
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		// info loaded
		case LogicMessageType.SettingMessage.MESSAGE_SETTING_SUCCESS:
			dismissDialog(progressDialog);
			InfoResult info = (InfoResult) message.obj;
			if (info != null) {
				content.setText(info.content);
			}
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mSettingLogic = LogicFactory.getLogicByClass(ISettingLogic.class);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		}
	}

	private void getContent() {
		// info type 2: expense
		InfoModel info = mSettingLogic
				.getInfo(Types.MsgType.EXPENSE);
		if (info != null) {
			content.setText(info.content);
		} else {
			progressDialog = showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
		}
		// Sent whether or not a cached copy existed, so the shown text is replaced by any non-null
		// reply.
		mSettingLogic.requestInfo(Types.MsgType.EXPENSE);
	}

}
