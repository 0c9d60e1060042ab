/*
 * Changes the account password. checkAndSubmit reads the phone and both password fields, checks
 * them, and then calls the user logic. The new password stays in psw_new until the success reply,
 * which stores it under "user_password". GoldDetailsActivity reads that same key to log in again.
 * The find link opens a separate password recovery screen.
 */
package com.lanrerix.client.ui.setting;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.login.FindPswActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.lanrerix.platform.utils.PhoneUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix8633.client.R;

public class ChangePswActivity extends BaseActivity implements View.OnClickListener {

	private ClearEditText et_old,et_new;
	private TextView find_pwd;
	private ClearEditText et_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_psw);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);

		TextView center = (TextView) findViewById(R.id.center);
		center.setText(R.string.setting_change_psw);
		center.setVisibility(View.VISIBLE);
		find_pwd = (TextView) findViewById(R.id.find_txt);
		// setFlags replaces the paint's whole flag set with the underline flag; it does not add to
		// the flags already set.
		find_pwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		et_old = (ClearEditText) findViewById(R.id.password_old);
		et_new = (ClearEditText) findViewById(R.id.password_new);
		et_phone = (ClearEditText) findViewById(R.id.phone_changepsw);

		this.findViewById(R.id.find_txt).setOnClickListener(this);
		this.findViewById(R.id.submit_btn).setOnClickListener(this);
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		// Runs before the switch, so a reply of any kind closes the dialog, including kinds this
		// screen does not handle.
		dismissDialog(progressDialog);
		switch (message.what) {
		// password changed
		case LogicMessageType.UserMessage.CHANGE_PSW_SUCCESS:
			// 保存新密码，登录失效时用它重新登录
			PlatformConfig.setValue("user_password", psw_new);
			showToast(R.string.password_change_success);
			break;
		// password change failed
		case LogicMessageType.UserMessage.CHANGE_PSW_ERROR:
			// The failure text comes from the server result's msg; a transport error brings no result.
			UserAuthResult rt = (UserAuthResult) message.obj;
			showToast(rt != null ? rt.msg : getString(R.string.net_error));
			break;
		// Shows the same success toast as the account password case but saves nothing.
		case LogicMessageType.UserMessage.CHANGE_SHOP_PSW_SUCCESS:
			showToast(R.string.password_change_success);
			break;
		}

	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	private IUserLogic mUserLogic;
	private Dialog progressDialog;
	/**
	 * Written by checkAndSubmit before each request and read on success, so a second submit before
	 * the first reply overwrites it.
	 */
	String psw_new;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.submit_btn:
			checkAndSubmit();
			break;
		case R.id.find_txt:
			Intent intent = new Intent(this, FindPswActivity.class);
			startActivity(intent);
			
			break;
		case R.id.left_ll:
			finish();
			break;
		}
	}
	//修改密码
	private void checkAndSubmit() {
		String psw_old = et_old.getText().toString();
		psw_new = et_new.getText().toString();
		String phone = et_phone.getText().toString();
		// The checks run in this order: phone empty, phone not a mobile number, old password
		// empty, new password empty. Only the first failing check shows its toast. Example: an
		// empty phone with an empty old password shows only the phone hint.
		if (StringUtil.isNullOrEmpty(phone)) {
			showToast(R.string.phone_hint);
		} else if (!PhoneUtil.isMobileNumber(phone)) {
			showToast(R.string.phone_illegal);
		} else if (StringUtil.isNullOrEmpty(psw_old)) {
			showToast(R.string.password_invalid);
		} else if (StringUtil.isNullOrEmpty(psw_new)) {
			showToast(R.string.password_invalid);
		} else {
			// Stored so that handleStateMessage can dismiss it when the reply comes.
			progressDialog = showProgressDialog(R.string.dlg_wating);
			mUserLogic.changePassword(phone, psw_old, psw_new);
		}
	}

}
