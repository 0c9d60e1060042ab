/*
 * Shows the help text. A cached copy from the setting logic is shown at once, and a progress
 * dialog is shown when there is none. A fresh copy is requested either way. The success reply in
 * handleStateMessage closes the dialog and replaces the text when the result is non-null.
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

public class HelpActivity extends BaseActivity implements android.view.View.OnClickListener{
	/**
	 * Stays null when cached text was found, so the success handler then passes null to
	 * dismissDialog.
	 */
	private Dialog progressDialog;
	private ISettingLogic iSettingLogic;

	private TextView vkoov_message_help;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		init();
		// Must follow init, because it may write into vkoov_message_help, which only init looks
		// up.
		getHelpMessage();
	}

	private void init() {
		setContentView(R.layout.activity_help);
		super.findViewById(R.id.left_ll).setVisibility(View.VISIBLE);
		super.findViewById(R.id.left_ll).setOnClickListener(this);
		TextView center = (TextView) super.findViewById(R.id.center);
		center.setText(R.string.setting_help);
		center.setVisibility(View.VISIBLE);

		vkoov_message_help = (TextView) findViewById(R.id.vkoov_message_help);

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
				vkoov_message_help.setText(info.content);
			}
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		iSettingLogic = LogicFactory.getLogicByClass(ISettingLogic.class);
	}

	private void getHelpMessage() {
		// info type 4: help
		InfoModel info = iSettingLogic
				.getInfo(Types.MsgType.HELP);
		if (info != null) {
			vkoov_message_help.setText(info.content);
		} else {
			progressDialog = showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
		}
		// Sent even when cached text was shown, so a non-null reply replaces that text.
		iSettingLogic.requestInfo(Types.MsgType.HELP);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
		}
	}

}
