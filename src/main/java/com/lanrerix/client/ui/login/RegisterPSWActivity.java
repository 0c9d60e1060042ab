/*
 * Final registration step: the user enters a password twice, and the phone number and SMS code
 * from the previous screen are sent to IUserLogic.register. The code extra is absent, and so null,
 * when this screen is opened from RegisterPhoneActivity's no-verification path. On a
 * REGISTER_SUCCESS reply with code 1, it saves the token, phone and password in PlatformConfig,
 * opens MainActivity and closes; any other code shows the server message.
 */
package com.lanrerix.client.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix8633.client.R;

public class RegisterPSWActivity extends BaseActivity implements View.OnClickListener {
	private ClearEditText user_register_psw, user_register_confirmpsw;
	private Button user_register_submit;
	private String phone;// 正确的手机号
	private String code;// 正确的验证码
	/**
	 * Set on each submit click and read again when the success reply arrives, so the saved
	 * password is the last one submitted.
	 */
	private String psw;// 密码
	private String confirmpsw;// 确认密码
	private Dialog progressDialog;
	private IUserLogic mUserLogic;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.activity_registerpsw);
		initViews();
	}

	private void initViews() {
		// 返回
		View leftLayout = findViewById(R.id.left_ll);
		leftLayout.setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(this);
		// 标题
		TextView titleTv = (TextView) findViewById(R.id.center);
		titleTv.setText("密码设置");
		titleTv.setVisibility(View.VISIBLE);
		code = getIntent().getStringExtra("code");//正确的验证码
		phone = getIntent().getStringExtra("phone");//正确的手机号
		user_register_psw = (ClearEditText) findViewById(R.id.user_register_psw);//密码
		user_register_confirmpsw = (ClearEditText) findViewById(R.id.user_register_confirmpsw);//再次输入密码
		user_register_submit = (Button) findViewById(R.id.user_register_submit);//提交密码
		user_register_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_register_submit:
			psw = user_register_psw.getText().toString().trim();//输入的密码
			confirmpsw = user_register_confirmpsw.getText().toString().trim();//输入的确认密码
			if (ispsw(psw, confirmpsw)) {
				progressDialog = showProgressDialog(R.string.dlg_wating);
				progressDialog.show();
				// The dialog is closed only by the REGISTER_SUCCESS branch of handleStateMessage.
				mUserLogic.register(phone, psw, code);
				
			}
			break;
		case R.id.left_ll:
			finish();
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
			// 注册完成
			case LogicMessageType.UserMessage.REGISTER_SUCCESS:
				dismissDialog(progressDialog);
				UserAuthResult uar = (UserAuthResult) message.obj;
				if (uar.code == 1) {
					// Token, phone and password are all written before MainActivity starts.
					PlatformConfig.setValue("token", uar.token);
					PlatformConfig.setValue("user_phoneno", phone);
					PlatformConfig.setValue("user_password", psw);
					
					Intent it =new Intent(this,MainActivity.class);
					
					startActivity(it);
					finish();
				} else {
					showToast(uar.msg);
				}
				break;
	
			default:
				break;
		}
	}

	// 判断密码是否正确
	private boolean ispsw(String psw, String confirmpsw) {
		if (StringUtil.isEmpty(psw)) {
			showToast("密码不能为空");
			return false;
		} else if (StringUtil.isEmpty(confirmpsw)) {
			showToast("请输入确认密码");
			return false;
		} else if (!psw.equals(confirmpsw)) {
			showToast("两次输入密码不一致");
			return false;
		}
		return true;
	}

}
