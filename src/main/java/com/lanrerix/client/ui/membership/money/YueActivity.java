/*
 * Shows the balance screen: onCreate opens a progress dialog and calls queryBalance, the success
 * message fills six text views from the YueResult, and the error message only shows a toast.
 */
package com.lanrerix.client.ui.membership.money;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.balance.data.YueResult;
import com.lanrerix8633.client.R;

/**
 * 我的话费：打开时查询余额并显示
 */
public class YueActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Assigned in initLogics; queryBalance in onCreate needs it already set.
	 */
	private IUserLogic mUserLogic;
	private Dialog progressDialog;
	private TextView tv_phone_fee, tv_user_phone_fee, tv_phone_expired_time, tv_type, tv_user_fee, tv_notice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yue);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setText(R.string.yue_title);
		center.setVisibility(View.VISIBLE);

		tv_phone_fee = (TextView) findViewById(R.id.yue_phone_fee);
		tv_user_phone_fee = (TextView) findViewById(R.id.yue_user_phone_fee);
		tv_phone_expired_time = (TextView) findViewById(R.id.yue_phone_expired_time);
		tv_type = (TextView) findViewById(R.id.yue_type);
		tv_user_fee = (TextView) findViewById(R.id.yue_user_fee);
		tv_notice = (TextView) findViewById(R.id.yue_notice);

		progressDialog = showProgressDialog(R.string.dlg_wating);
		mUserLogic.queryBalance();
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		// 查询余额成功
		case LogicMessageType.UserMessage.QUERY_BALANCE_SUCCESS:
			dismissDialog(progressDialog);
			YueResult yue = (YueResult) message.obj;
			tv_phone_fee.setText(getString(R.string.yue_phone_fee, yue.phone_fee));
			tv_user_phone_fee.setText(getString(R.string.yue_user_phone_fee, yue.user_phone_fee));
			tv_phone_expired_time.setText(getString(R.string.yue_phone_expired_time, yue.phone_expired_time));
			// type为1时是包月用户
			if ("1".equals(yue.type)) {
				// Monthly users get the expiry date and remaining days on one line; any other type
				// value, null included, gets the normal label.
				tv_type.setText(getString(R.string.yue_type_month, yue.expired_time, yue.overplus_days));
			} else {
				tv_type.setText(R.string.yue_type_normal);
			}
			tv_user_fee.setText(getString(R.string.yue_user_fee, yue.user_fee));
			// The notice appears only when is_notice is "1"; otherwise the view is set to GONE and
			// takes no space.
			if ("1".equals(yue.is_notice)) {
				tv_notice.setText(yue.notice_message);
				tv_notice.setVisibility(View.VISIBLE);
			} else {
				tv_notice.setVisibility(View.GONE);
			}
			break;
		// 查询余额失败
		case LogicMessageType.UserMessage.QUERY_BALANCE_ERROR:
			// The dialog is closed on failure as well, so the screen is not left behind it.
			dismissDialog(progressDialog);
			showToast(R.string.yue_error);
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		default:
			break;
		}
	}
}
