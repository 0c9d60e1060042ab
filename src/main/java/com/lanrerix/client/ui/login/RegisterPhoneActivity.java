/*
 * Phone-number step of the registration flow, which branches on whether the server requires SMS
 * verification. onCreate requests that setting, and the REQUEST_CODE_SUCCESS reply stores
 * is_verify both in this activity and in PlatformConfig under "code". When Next is pressed with a
 * valid number, "0" goes straight to RegisterPSWActivity, and "1" requests an SMS code and opens
 * RegisterCodeActivity once the code is sent. Until the setting reply arrives, is_verify is null
 * and pressing Next does nothing beyond phone validation.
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
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.market.user.data.CodeItem;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.lanrerix.platform.utils.PhoneUtil;
import com.lanrerix8633.client.R;

public class RegisterPhoneActivity extends BaseActivity implements View.OnClickListener {
	private Button user_register_next1;
	private ClearEditText user_register_phone;
	private Dialog progressDialog;
	private IUserLogic mUserLogic;
	private INewPlatFormLogic mNewPlatFormLogic;
	/**
	 * Holds the server's "0" or "1" from REQUEST_CODE_SUCCESS; null until that reply is handled.
	 */
	private String is_verify; // 是否验证
	private String phone;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_registerphone);
		mNewPlatFormLogic.requestCode();
		initViews();
	}

	private void initViews() {
		// 返回
		View leftLayout = findViewById(R.id.left_ll);
		leftLayout.setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(this);
		// 标题
		TextView titleTv = (TextView) findViewById(R.id.center);
		titleTv.setText("手机号");
		titleTv.setVisibility(View.VISIBLE);

		user_register_phone = (ClearEditText) findViewById(R.id.user_register_phone);
		user_register_next1 = (Button) findViewById(R.id.user_register_next1);
		user_register_next1.setOnClickListener(this);
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mNewPlatFormLogic = LogicFactory.getLogicByClass(INewPlatFormLogic.class);
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 获取手机号码
			case R.id.user_register_next1:
				phone = user_register_phone.getEditableText().toString();
				if (isPhone(phone)) {
					// Any value other than "0" or "1", including null, matches neither branch, so
					// no screen opens and no request is sent.
					if ("0".equals(is_verify)) {
						Intent intent = new Intent(getApplication(), RegisterPSWActivity.class);
						intent.putExtra("phone", phone);
						startActivity(intent);
					} else if ("1".equals(is_verify)) {
						progressDialog = showProgressDialog(R.string.dlg_wating);
						progressDialog.show();
						
						//请求验证码
						mUserLogic.code(phone,"");
					}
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
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
			case LogicMessageType.HomeMessage.REQUEST_CODE_SUCCESS: {
				UserAuthResult result = (UserAuthResult) message.obj;
				// Unlike RegisterActivity1, this stores the value even when it is empty.
				PlatformConfig.setValue("code", result.is_verify);
				is_verify = result.is_verify;
			}

				break;
			// 验证码发送
			case LogicMessageType.HomeMessage.REQUEST_PHONECODE_SUCCESS: {

				dismissDialog(progressDialog);
				CodeItem codeItem = (CodeItem) message.obj;
				if (codeItem.code == 1) {
					Intent intent = new Intent(getApplication(),
							RegisterCodeActivity.class);
					// The phone is re-read from the field instead of using the phone field, so
					// text edited after pressing Next is what gets passed on.
					intent.putExtra("phone", user_register_phone
							.getEditableText().toString());
					startActivity(intent);
				} else {
					// The server message is shown only on failure; on success the next screen
					// opens without a toast.
					showToast(codeItem.msg);
				}
			}

				break;
		}
	}

	// 判断手机号码是否正确
	private boolean isPhone(String phone) {
		if (!PhoneUtil.isMobileNumber(phone)) {
			showToast(R.string.phone_illegal);
			return false;
		}
		return true;
	}
}
