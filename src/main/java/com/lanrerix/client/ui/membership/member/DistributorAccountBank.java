/*
 * Form screen that adds or updates one bank account through IUserLogic.addoreditaccount. The
 * static type and model are read in onCreate, so they must be set before the screen starts. With
 * type "edit" the inputs are prefilled from model. Save validates the inputs, copies them into the
 * static fields and sends the request. The reply arrives in handleStateMessage, which closes the
 * screen on code 1 and otherwise shows the server message.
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

/**
 * 账户银行卡
 */
public class DistributorAccountBank extends BaseActivity implements View.OnClickListener{
	/**
	 * Account shown for editing; read only on a fresh start with type "edit", never when restoring
	 * from saved state.
	 */
	public static AccountDetail model;
	/**
	 * Expected to be "add" or "edit"; with any other value the save button still validates the
	 * inputs but sends no request.
	 */
	public static String type;
	/**
	 * Server id of the account being edited; the add request sends an empty string in its place.
	 */
	public String ID;
	private IUserLogic mUserLogic;
	/**
	 * Static copies of the trimmed inputs, overwritten by getText just before every save request.
	 */
	public static String bankacount_no;
	public static String realname;
	public static String bank_name;


	private ClearEditText et_bankacount_new;
	private ClearEditText et_bankacount_name;
	private ClearEditText et_bank_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribution_acountofbank);
		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setText("银行卡");
		center.setVisibility(View.VISIBLE);
		et_bankacount_new=(ClearEditText)findViewById(R.id.et_bankacount_new);
		et_bankacount_name=(ClearEditText)findViewById(R.id.et_bankacount_name);
		et_bank_name=(ClearEditText)findViewById(R.id.et_bank_name);
		findViewById(R.id.btn_save).setOnClickListener(this);

		// In edit mode the form is prefilled from model, and its id is kept in ID so that save
		// sends an update for the same account.
		// 进程被杀后系统重建本界面时静态字段已空：模式和记录id取回保存的，输入框由系统恢复
		if (savedInstanceState != null) {
			type = savedInstanceState.getString("type");
			ID = savedInstanceState.getString("ID");
		} else if(type.equals("edit")){
			//id account_name  account_no
			et_bankacount_new.setText(model.account_no);
			et_bankacount_name.setText(model.realname);
			et_bank_name.setText(model.account_name);
			ID=model.id;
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
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		case LogicMessageType.UserMessage.REQUEST_ADDOREDITACCOUNT_SUCCESS:
			AccountResult result=(AccountResult) message.obj;//msg，code(1是成功)
			if(result.code==1){
				showToast("成功");
				finish();
			}else{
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
			// Nothing is sent unless every check passes, and isNoNull has already shown the toast
			// for the first failing field.
			if(isNoNull()){
				getText();
				if(type.equals("add")){
					// Add sends an empty id, while edit is sent with the action "update" and the
					// kept ID; both pass "1" as the second argument.
					mUserLogic.addoreditaccount("add","1","",bankacount_no,bank_name,realname);
				}else if (type.equals("edit")){
					mUserLogic.addoreditaccount("update","1",ID,bankacount_no,bank_name,realname);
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
	 * Checks run in order and stop at the first failure, so only one toast is shown. The card
	 * number must have at least 15 characters after trimming: a 14-digit number gets "银行卡号不正确",
	 * while 15 digits pass. Returns true only when the number, account name and bank name all
	 * pass.
	 */
	private boolean isNoNull() {
		boolean flag = false;
		if (StringUtil
				.isEmpty(et_bankacount_new.getText().toString().trim())) {
			showToast("银行卡号不能为空");
		} else if(et_bankacount_new.getText().toString().trim().length()<15){
			showToast("银行卡号不正确");
		}else if(StringUtil.isEmpty(et_bankacount_name.getText().toString().trim())){
			showToast("开户名不能为空");
		}else if(StringUtil.isEmpty(et_bank_name.getText().toString().trim())){
			showToast("开户行不能为空");
		}
		else {
			flag = true;
		}
		return flag;
	}

	/**
	 * Reads the same trimmed values that isNoNull just checked, so the request carries exactly
	 * what was validated.
	 */
	private void getText() {
		bankacount_no=et_bankacount_new.getText().toString().trim();
		realname=et_bankacount_name.getText().toString().trim();
		bank_name=et_bank_name.getText().toString().trim();
	}
}
