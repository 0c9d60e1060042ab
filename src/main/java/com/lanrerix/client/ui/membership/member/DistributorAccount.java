/*
 * Lists the user's payout accounts and routes to add, edit and delete. onResume requests the list
 * each time, so returning from an editor reloads it. A REQUEST_ACCOUNT_SUCCESS reply with code 1
 * rebuilds the list and adapter; any other code toasts the server message. Rows are handed to the
 * bank or Alipay editor through their static type and model fields, chosen by account_type "1" or
 * "2". A long press asks for confirmation and then sends a delete request.
 */
package com.lanrerix.client.ui.membership.member;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.component.widget.dialog.ConfirmDialog;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.DistributionAccountListAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.distribution.data.AccountAllResult;
import com.lanrerix.platform.request.distribution.data.AccountDetail;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

public class DistributorAccount extends BaseActivity implements View.OnClickListener {
	private IUserLogic mUserLogic;
	private ListView lv_acount_list;
	/**
	 * Null until the first successful reply; row clicks index into it, and it holds the same items
	 * the adapter shows.
	 */
	private ArrayList<AccountDetail> acountlist;
	private DistributionAccountListAdapter accountlistadapter;
	/**
	 * account_id_delete and account_name hold the long-pressed row so the dialog callback and tip
	 * text can use them after the listener returns.
	 */
	private String account_id_delete;
	private String account_name;

	@Override
	protected void onResume() {
		super.onResume();
		// Refetches on every resume, including the first one after onCreate.
		mUserLogic.account();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribution_acount_management);

		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setText("账户管理");
		center.setVisibility(View.VISIBLE);

		lv_acount_list = (ListView) findViewById(R.id.lv_acount_list);
		findViewById(R.id.rl_acount_bank_new).setOnClickListener(this);
		findViewById(R.id.rl_acount_alipay_new).setOnClickListener(this);

		lv_acount_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				AccountDetail cmodel = acountlist.get(position);
				// Type "1" opens the bank editor and "2" the Alipay editor; any other type does
				// nothing.
				if (cmodel.account_type.equals("1")) {
					// The static mode and record must be set before startActivity; the Alipay
					// screen reads them in its onCreate.
					DistributorAccountBank.type = "edit";
					DistributorAccountBank.model = cmodel;
					Intent intent = new Intent(DistributorAccount.this,
							DistributorAccountBank.class);
					startActivity(intent);
				} else if (cmodel.account_type.equals("2")) {
					DistributorAccountAlipay.type = "edit";
					DistributorAccountAlipay.model = cmodel;
					Intent intent = new Intent(DistributorAccount.this,
							DistributorAccountAlipay.class);
					startActivity(intent);
				}
			}
		});
		lv_acount_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				final AccountDetail cmodel = acountlist.get(position);
				account_id_delete = cmodel.id;
				// Bank rows show their account_name in the tip and Alipay rows a fixed label. Any
				// other type keeps whatever account_name held from an earlier long press.
				if (cmodel.account_type.equals("1")) {
					account_name = cmodel.account_name;
				} else if (cmodel.account_type.equals("2")) {
					account_name = "支付宝";
				}

				final ConfirmDialog dialog1 = new ConfirmDialog(DistributorAccount.this, new ConfirmDialog.DialogCallBack(){

					@Override
					public void submit() {
						// A delete sends only the action and the record id, with the other
						// arguments blank. finish() then closes this list at once without waiting
						// for the reply.
						mUserLogic.addoreditaccount("delete", "",
								account_id_delete, "", "","");
						finish();
						
					}

					@Override
					public void cancel() {
						
					}
					
				});
				dialog1.setSureTip("删除");
				dialog1.setTip("确认删除 "+account_name +" ？");
				
				dialog1.show();
				
				// Returning true consumes the long press, so the normal item click does not also
				// fire.
				return true;
			}
		});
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
		case LogicMessageType.UserMessage.REQUEST_ACCOUNT_SUCCESS:
			AccountAllResult result = (AccountAllResult) msg.obj;
			// code 1 means success; any other value toasts the server message and leaves the
			// current list as it is.
			if(result.code==1){
				if (result.accountdetailList != null) {
					initdata(result.accountdetailList);
				}
				
			}else{
				showToast(result.msg);
				
			}
			
			break;

		default:
			break;
		}

	}

	private void initdata(ArrayList<AccountDetail> accountdetailList) {
		// Each reply gets a new list and a new adapter, so the earlier adapter and its list are
		// simply dropped.
		acountlist = new ArrayList<AccountDetail>();
		acountlist.addAll(accountdetailList);
		accountlistadapter = new DistributionAccountListAdapter(this,
				acountlist);
		lv_acount_list.setAdapter(accountlistadapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_acount_bank_new:
			// Add mode sets only type; the Alipay screen reads model only in edit mode.
			DistributorAccountBank.type = "add";
			startActivity(new Intent(this, DistributorAccountBank.class));
			break;
		case R.id.rl_acount_alipay_new:
			DistributorAccountAlipay.type = "add";
			startActivity(new Intent(this, DistributorAccountAlipay.class));
			break;
		case R.id.left_ll:
			finish();
			break;

		default:
			break;
		}
	}
}
