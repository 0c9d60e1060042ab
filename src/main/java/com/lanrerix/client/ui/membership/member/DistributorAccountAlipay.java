/*
 * A form for adding or editing an Alipay payout account. The mode comes from the static type
 * field, which the caller sets. Save checks that both fields are non-blank, copies the trimmed
 * text into alipay_no and realname, and sends "add" or "update" with account type "2"; update also
 * sends ID. A reply with code 1 toasts and closes the screen, and any other code toasts the server
 * message.
 */
package com.lanrerix.client.ui.membership.member;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.distribution.data.AccountDetail;
import com.lanrerix.platform.request.distribution.data.AccountResult;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix8633.client.R;

public class DistributorAccountAlipay extends BaseActivity implements
		View.OnClickListener {
	private IUserLogic mUserLogic;
	public static String type;
	public static AccountDetail model;
	private ClearEditText et_alipayacount_new;
	private ClearEditText et_alipayacount_name;
	public static String alipay_no;
	public static String realname;
	/**
	 * Record id in edit mode, null in add mode; kept in the saved state so an update after
	 * recreation still targets the same record.
	 */
	public String ID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribution_acountofalipay);

		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setText("支付宝");
		center.setVisibility(View.VISIBLE);
		et_alipayacount_new = (ClearEditText) findViewById(R.id.et_alipayacount_new);
		et_alipayacount_name = (ClearEditText) findViewById(R.id.et_alipayacount_name);
		findViewById(R.id.btn_save).setOnClickListener(this);

		// type must be set before launch; "edit" also needs model, which fills both fields and
		// keeps the record id.
		// 进程被杀后系统重建本界面时静态字段已空：模式和记录id取回保存的，输入框由系统恢复
		if (savedInstanceState != null) {
			type = savedInstanceState.getString("type");
			ID = savedInstanceState.getString("ID");
		} else if (type.equals("edit")) {
			
			et_alipayacount_new.setText(model.account_no);
			et_alipayacount_name.setText(model.realname);
			ID = model.id;
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("type", type);
		outState.putString("ID", ID);
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case LogicMessageType.UserMessage.REQUEST_ADDOREDITACCOUNT_SUCCESS:
			AccountResult result = (AccountResult) msg.obj;
		
			 // Only code 1 closes the form; on failure it stays open with the input intact so the
			 // user can retry.
			 if(result.code==1){
				 showToast("成功");
				 finish();
			 }
			 else{
				 showToast(result.msg);
				 
			 }
			 break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			// Validation runs first, so getText only ever copies non-blank values.
			if (isNoNull()) {
				getText();
				// If type is neither "add" nor "edit", nothing is sent.
				if (type.equals("add")) {
					mUserLogic.addoreditaccount("add", "2", "", alipay_no, "",
							realname);

				} else if (type.equals("edit")) {
					mUserLogic.addoreditaccount("update", "2", ID, alipay_no,
							"", realname);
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

	/**
	 * Returns true only when both trimmed fields are non-empty. The account field is checked
	 * first, so when both are blank only the account toast appears.
	 */
	private boolean isNoNull() {
		boolean isNoNull = false;
		if (StringUtil.isEmpty(et_alipayacount_new.getText().toString().trim())) {
			showToast("支付宝帐号不能为空");
		} else if (StringUtil.isEmpty(et_alipayacount_name.getText().toString()
				.trim())) {
			showToast("支付宝账户姓名不能为空");
		} else {
			isNoNull = true;
		}
		return isNoNull;
	}

	private void getText() {
		// These static fields are written just before each request and passed as its values.
		alipay_no =et_alipayacount_new.getText().toString().trim();
		 realname =et_alipayacount_name.getText().toString().trim();
	}
}
