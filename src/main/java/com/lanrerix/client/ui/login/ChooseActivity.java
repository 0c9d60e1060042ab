/*
 * Entry screen offering login or registration; each button starts LoginActivity or
 * RegisterActivity1 while this screen stays open. It closes itself only when a login or
 * registration success message carries a result code of 1.
 */
package com.lanrerix.client.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.lanrerix8633.client.R;

/**
 * 没有保存的账号时的入口：选择登录或注册。登录、注册页返回时回到这里，登录或注册成功后关闭
 */
public class ChooseActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose);
		TextView center = (TextView) findViewById(R.id.center);
		center.setText(R.string.app_name);
		center.setVisibility(View.VISIBLE);

		findViewById(R.id.choose_login_btn).setOnClickListener(this);
		findViewById(R.id.choose_register_btn).setOnClickListener(this);
	}

	@Override
	protected void handleStateMessage(Message message) {
		// The base class handles the message first; this screen only adds its own reaction.
		super.handleStateMessage(message);
		switch (message.what) {
		// 登录结果、注册结果：成功时登录或注册页已进入主界面
		case LogicMessageType.UserMessage.LOGIN_SUCCESS:
		case LogicMessageType.UserMessage.REGISTER_SUCCESS:
			UserAuthResult rt = (UserAuthResult) message.obj;
			// Any other code keeps this screen open.
			if (rt.code == 1) {
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_login_btn:
			startActivity(new Intent(this, LoginActivity.class));
			break;
		case R.id.choose_register_btn:
			startActivity(new Intent(this, RegisterActivity1.class));
			break;
		default:
			break;
		}
	}
}
