/*
 * Shows the about text. A cached copy from the setting logic is shown at once; if there is none, a
 * progress dialog is shown instead. A fresh copy is requested in both cases. The success reply in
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

public class AboutActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Stays null when cached text was found, so in that case the success handler passes null to
	 * dismissDialog.
	 */
	private Dialog progressDialog;
	private ISettingLogic iSettingLogic;

	private TextView vkoov_message_about;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		// Must follow init, because it may write into vkoov_message_about right away, and only
		// init looks that view up.
		getAboutMesage();
	}

	private void init() {
		setContentView(R.layout.activity_about);
		super.findViewById(R.id.left_ll).setVisibility(View.VISIBLE);
		super.findViewById(R.id.left_ll).setOnClickListener(this);
		TextView center = (TextView) super.findViewById(R.id.center);
		center.setText(R.string.setting_about);
		center.setVisibility(View.VISIBLE);

		vkoov_message_about = (TextView) findViewById(R.id.vkoov_message_about);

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
				vkoov_message_about.setText(info.content);
			}
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		iSettingLogic = LogicFactory.getLogicByClass(ISettingLogic.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();

			break;
		}
	}

	private void getAboutMesage() {
		// info type 5: about
		InfoModel info = iSettingLogic
				.getInfo(Types.MsgType.ABOUT);
		if (info != null) {
			vkoov_message_about.setText(info.content);
		} else {
			progressDialog = showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
		}
		// Sent whether or not a cached copy was shown, so the cached text is replaced once the
		// reply arrives.
		iSettingLogic.requestInfo(Types.MsgType.ABOUT);

	}

}
