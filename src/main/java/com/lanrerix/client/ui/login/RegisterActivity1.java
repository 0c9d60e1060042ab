/*
 * A first-time registration screen that takes a phone number and password and follows one of two
 * paths. When the stored "code" setting is "0" it registers directly; otherwise it asks for an SMS
 * code and moves to VerificationActivity. onCreate asks the platform logic for that setting, and
 * the reply is written to PlatformConfig under "code", which checkSubmitRegister reads later.
 * Every server reply arrives as a Message in handleStateMessage, which closes the progress dialog,
 * shows a toast, or opens the next screen. onCreate calls mNewPlatFormLogic right after
 * super.onCreate, so it relies on initLogics having assigned the logic objects by then.
 */
package com.lanrerix.client.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.market.user.data.CodeItem;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.lanrerix.platform.utils.PhoneUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix8633.client.R;

/**
 * 首次注册
 */
public class RegisterActivity1 extends BaseActivity implements View.OnClickListener {

	private EditText et_phone;
	private EditText et_psw;
	private IUserLogic mUserLogic;
	private INewPlatFormLogic mNewPlatFormLogic;
	private IMarketLogic mMarketLogic;
	/**
	 * Assigned only in checkSubmitRegister; handlers that dismiss it are answering a request that
	 * method started.
	 */
	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register1);
		mNewPlatFormLogic.requestCode();
		// 返回
		View leftLayout = findViewById(R.id.left_ll);
		leftLayout.setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(this);
		// 标题
		TextView titleTv = (TextView) findViewById(R.id.center);
		titleTv.setText(R.string.register);
		titleTv.setVisibility(View.VISIBLE);

		// 注册
		View registerBtn = findViewById(R.id.user_register_btn);
		registerBtn.setOnClickListener(this);
		// 手机号
		et_phone = (EditText) findViewById(R.id.user_login_phone);
		// 密码
		et_psw = (EditText) findViewById(R.id.user_login_pwd);

	}
	
	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		// The code picks the toast: -3 shows the SMS error, while -1 and any other value show the
		// generic register error, so code 5 gets the same toast as -1.
		case LogicMessageType.UserMessage.REGISTER_ERROR: {
			UserAuthResult rt = (UserAuthResult) message.obj;
			
			if (rt.code == -1) {
				dismissDialog(progressDialog);
				showToast(R.string.register_error);
			}else if(rt.code == -3){
				dismissDialog(progressDialog);
				showToast(R.string.register_smserror);
			}else {
				dismissDialog(progressDialog);
				showToast(R.string.register_error);

			}

		}

			break;
		case LogicMessageType.UserMessage.NEED_SMS_VERIFICATION: {
			// 验证完成之后
			dismissDialog(progressDialog);
			// The account and password come from the server result, but the phone is re-read from
			// the input field at the moment the message arrives.
			UserAuthResult user = (UserAuthResult) message.obj;
			
			Intent intent = new Intent(getApplication(),VerificationActivity.class);
			intent.putExtra("account",user.account);
			intent.putExtra("password",user.password);
			intent.putExtra("phone",et_phone.getText().toString());
			startActivity(intent);

		}

			break;
		case LogicMessageType.UserMessage.REGISTER_SUCCESS:
			// 注册成功，验证页已进入主界面
			if (((UserAuthResult) message.obj).code == 1) {
				finish();
			}
			break;
		case LogicMessageType.UserMessage.VERIFICATION_PHONE_SUCCESS: {
			// 注册商城用户
			RegMarket();
			dismissDialog(progressDialog);
			startActivity(new Intent(RegisterActivity1.this, MainActivity.class));
			finish();

		}

			break;
		case LogicMessageType.HomeMessage.REQUEST_PHONECODE_SUCCESS: {

			dismissDialog(progressDialog);
			// This path starts VerificationActivity with only password and phone, so its account
			// extra is null; the server message is shown whether or not code is 1.
			CodeItem codeItem = (CodeItem) message.obj;
			if (codeItem.code == 1) {
				String phone = et_phone.getEditableText().toString();
				String psw = et_psw.getEditableText().toString();
				Intent intent = new Intent(getApplication(),VerificationActivity.class);
				intent.putExtra("password",psw);
				intent.putExtra("phone",phone);
				startActivity(intent);
				
			}
			showToast(codeItem.msg);

		}

			break;
		case LogicMessageType.HomeMessage.REQUEST_CODE_SUCCESS: {
			UserAuthResult result = (UserAuthResult) message.obj;
			// An empty is_verify leaves any earlier stored "code" unchanged rather than clearing
			// it.
			if (!StringUtil.isEmpty(result.is_verify)) {
				PlatformConfig.setValue("code", result.is_verify);
			}
			showToast(result.msg);
		}

			break;

		case LogicMessageType.UserMessage.REGISTER_USER_EXIST:
			dismissDialog(progressDialog);
			showToast(R.string.register_login_error);

			break;

		case LogicMessageType.UserMessage.VERIFICATION_PHONE_ERROE:
			showToast(R.string.register_error);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
		mMarketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
		mNewPlatFormLogic = LogicFactory.getLogicByClass(INewPlatFormLogic.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_register_btn:
			checkSubmitRegister();
			break;
		case R.id.left_ll:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Validation stops at the first failure: an invalid phone number shows its toast before the
	 * password is checked.
	 */
	private void checkSubmitRegister() {
		String phone = et_phone.getEditableText().toString();
		String psw = et_psw.getEditableText().toString();

		if(!PhoneUtil.isMobileNumber(phone)){
			showToast(R.string.phone_illegal);
			return;
		}
		// 验证密码
		if(StringUtil.isNullOrEmpty(psw)) {
			showToast(R.string.psw_illegal);
			return;
		}
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		// Only the exact string "0" skips SMS; a missing value or "1" both take the code-request
		// branch. Registering here passes an empty verification code.
		if ("0".equals(PlatformConfig.getString("code"))) {
			mUserLogic.register(phone, psw, "");
		}else{
			//请求验证码
			mUserLogic.code(phone,"");
		}
		
	}
	
	/**
	 *  验证手机
	 * */
	private void verificationPhone(String account,String password,String phone,String validatecode){
		mUserLogic.validate(account, password, phone, validatecode);
	}
	
	
	private void  checkUser4Pwd(String phone,String psw){
		if(!PhoneUtil.isMobileNumber(phone)){
			showToast(R.string.phone_illegal);
			return;
		}
		// 验证密码
		if(StringUtil.isNullOrEmpty(psw)) {
			showToast(R.string.psw_illegal);
			return;
		}
	}
	
	/**
	 * 注册商城账户
	 * */
	private void RegMarket(){
		String phone = et_phone.getEditableText().toString();
		String psw = et_psw.getEditableText().toString();
		
		checkUser4Pwd(phone, psw);
		
		mMarketLogic.requestRegShop(phone, psw, "");
	}

}
