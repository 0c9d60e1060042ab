/*
 * Screen where the user types the SMS code sent to the phone number passed in the "phone" extra. A
 * 60-second countdown starts on entry; while it runs, tv_code_second shows the remaining seconds
 * and cannot be clicked, and when it ends it becomes a clickable resend link. Tapping resend
 * requests a new code, and a successful reply starts a fresh countdown. The next button only
 * checks that the code is non-empty before handing the phone and code to RegisterPSWActivity; the
 * code is not checked with the server on this screen.
 */
package com.lanrerix.client.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.lanrerix.platform.request.market.user.data.CodeItem;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix8633.client.R;

public class RegisterCodeActivity extends BaseActivity implements View.OnClickListener {

	/** 显示验证码界面下一步按钮 */
	private Button user_register_next2;
	/** 验证码输入框 */
	private ClearEditText user_register_code;
	private INewPlatFormLogic mNewPlatFormLogic;
	private IUserLogic mUserLogic;
	/** 手机号 */
	private String phone;
	/** 验证码 */
	private String code;
	/** 显示验证码正文 */
	private TextView tv_code, tv_code1;
	/** 显示发送验证码给谁 */
	private TextView tv_code_phone;
	/** 显示60秒以后按钮 */
	private TextView tv_code_second;
	/**
	 * Replaced by a new instance on each successful resend, and cancelled in onDestroy so no tick
	 * touches views after the screen is gone.
	 */
	private TimeCount timer;
	private Dialog progressDialog;
	/**
	 * 1000 × 60 = 60000 ms total, ticking every TIME_PER = 1000 ms.
	 */
	private static final int TIME_ALL = 1000 * 60;// 总共60秒
	private static final int TIME_PER = 1000;// 间隔一秒

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_registercode);
		phone = getIntent().getStringExtra("phone");
		timer = new TimeCount(TIME_ALL, TIME_PER);
		// Started before initViews; the first tick is delivered later through the main thread's
		// message queue, so the views it updates are assigned by then.
		timer.start();
		initViews();
	}

	private void initViews() {
		// 返回
		View leftLayout = findViewById(R.id.left_ll);
		leftLayout.setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(this);
		// 标题
		TextView titleTv = (TextView) findViewById(R.id.center);
		titleTv.setText("验证码");
		titleTv.setVisibility(View.VISIBLE);
		user_register_code = (ClearEditText) findViewById(R.id.user_register_code);
		user_register_next2 = (Button) findViewById(R.id.user_register_next2);
		user_register_next2.setOnClickListener(this);

		tv_code_phone = (TextView) findViewById(R.id.tv_code_phone);
		tv_code_second = (TextView) findViewById(R.id.tv_code_second);
		tv_code_second.setOnClickListener(this);
		tv_code = (TextView) findViewById(R.id.tv_code);
		tv_code1 = (TextView) findViewById(R.id.tv_code1);

		// The +86 prefix is added only to the displayed text; the stored phone has no prefix.
		tv_code_phone.setText("已发送验证码到：+86" + phone);

	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mNewPlatFormLogic = LogicFactory.getLogicByClass(INewPlatFormLogic.class);
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		case LogicMessageType.HomeMessage.REQUEST_PHONECODE_SUCCESS: {

			dismissDialog(progressDialog);
			CodeItem codeItem = (CodeItem) message.obj;
			if (codeItem.code == 1) {
				// Restart happens only when the server reports code 1; otherwise the resend link
				// stays clickable and only the message is shown.
				timer = new TimeCount(TIME_ALL, TIME_PER);
				timer.start();
			}
			showToast(codeItem.msg);

		}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 获取验证码
		case R.id.tv_code_second:
			progressDialog = showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
			mUserLogic.code(phone, "");

			break;
		case R.id.user_register_next2:
			// Trimmed, so a code typed with surrounding spaces is passed on without them.
			code = user_register_code.getText().toString().trim();
			if (iscode(code)) {
				Intent intent = new Intent(getApplication(), RegisterPSWActivity.class);
				intent.putExtra("phone", phone); // 正确的手机号
				intent.putExtra("code", code); // 正确的验证码
				startActivity(intent);
			}

			break;
		case R.id.left_ll:
			finish();
			break;
		default:
			break;
		}
	}

	// 判断验证码是否为空
	private boolean iscode(String code) {
		// 验证码不能为空
		if (StringUtil.isEmpty(code)) {
			showToast("验证码不能为空");
			return false;
		}
		return true;
	}

	/***
	 * 计时器
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			tv_code.setVisibility(View.GONE);
			tv_code_second.setText("重发信息验证码");
			tv_code.setVisibility(View.GONE);
			tv_code1.setVisibility(View.GONE);
			tv_code_second.setClickable(true);
			timer.cancel();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			tv_code.setVisibility(View.VISIBLE);
			tv_code1.setVisibility(View.VISIBLE);
			// Keeps resend disabled for the whole countdown so a second code cannot be requested
			// early.
			tv_code_second.setClickable(false);
			tv_code_second.setText(millisUntilFinished / 1000 + "");
		}
	}
}
