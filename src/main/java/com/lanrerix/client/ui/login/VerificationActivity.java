/*
 * Screen that finishes a registration by sending the SMS code the user typed, together with the
 * phone and password received as extras, to IUserLogic.register. When a REGISTER_SUCCESS reply has
 * code 1, it stores the token, phone and password in PlatformConfig, opens MainActivity and closes
 * itself. The server message is shown as a toast for every reply.
 */
package com.lanrerix.client.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix8633.client.R;

public class VerificationActivity extends BaseActivity implements View.OnClickListener {
	
	private EditText verification_et;
	private Button verification_btn;
	private IUserLogic mUserLogic;
	private String account;
	private String password;
	private String phone;
	private Dialog progressDialog;
	
	/**
	 * Sets the layout and reads the extras; the account extra is null when the caller put only
	 * password and phone.
	 */
	private void init(){
		setContentView(R.layout.verification_ui);
		
		verification_et = (EditText)findViewById(R.id.verification_et);
		verification_btn = (Button)findViewById(R.id.verification_btn);
		verification_btn.setOnClickListener(this);
		
		View leftLayout = findViewById(R.id.left_ll);
		leftLayout.setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(this);
		// 标题
		TextView titleTv = (TextView) findViewById(R.id.center);
		titleTv.setText(R.string.verification_code_hint1);
		titleTv.setVisibility(View.VISIBLE);
		
		account = getIntent().getStringExtra("account");
		password = getIntent().getStringExtra("password");
		phone = getIntent().getStringExtra("phone");
	}
	
	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		case LogicMessageType.UserMessage.REGISTER_SUCCESS: {
			dismissDialog(progressDialog);
			UserAuthResult uar = (UserAuthResult) message.obj;
			if (uar.code == 1) {
				PlatformConfig.setValue("token",
						uar.token);
				PlatformConfig.setValue("user_phoneno", phone);
				PlatformConfig.setValue("user_password", password);
				startActivity(new Intent(VerificationActivity.this,MainActivity.class));
				finish();
			}
			// Shown after a successful finish() as well as on failure, so the user always sees the
			// server's message.
			showToast(uar.msg);
		}

			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	

	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}
	
	/**
	 *  验证手机
	 * */
	private void verificationPhone(String account,String password,String phone,String validatecode){
		mUserLogic.validate(account, password, phone, validatecode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.verification_btn:
			String verification_code = verification_et.getText().toString().trim();
			// An empty code shows a hint and sends nothing; surrounding spaces are trimmed before
			// this check.
			if(StringUtil.isNullOrEmpty(verification_code)){
				showToast(R.string.verification_code_hint);
				return;
			}
			// Registration is keyed by phone, password and the typed code; the stored account is
			// not sent.
			mUserLogic.register(phone, password, verification_code);
			break;
		default:
			break;
		}
	}

}
