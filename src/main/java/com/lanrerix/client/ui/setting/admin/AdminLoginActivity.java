/*
 * Lets an administrator sign in and then manage the ads of one of seven positions. A successful
 * login hides the login form, shows the management area, turns the spinner choice into location
 * (index plus one) and loads that list; changing position, returning to the screen and deleting an
 * ad reload it. Tapping an ad offers edit, which opens AdminPicActivity with the ad's fields, or
 * delete; the add button passes only the location. location stays 0 until login, and every list
 * request waits for it to be set.
 */
package com.lanrerix.client.ui.setting.admin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.request.ad.data.AdResult;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

/**
 * 广告管理：管理员登录后选择广告位置，列出该位置的广告，可新增、修改（AdminPicActivity）或删除
 */
public class AdminLoginActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {

	/** 广告位置1到7的名称，与AdminPicActivity的标题一致 */
	private final int[] positionNames = { R.string.pic_type_logo, R.string.pic_txl_logo, R.string.pic_cz_logo,
			R.string.pic_hyzq_logo, R.string.pic_more_logo, R.string.pic_call_logo, R.string.pic_hyzq_app_logo };

	private IUserLogic mUserLogic;
	private Dialog progressDialog;
	private EditText et_account, et_password;
	/**
	 * Trimmed input kept from the login click; it is copied into ClientConfig only after the
	 * server accepts the login.
	 */
	private String account, password;
	private TextView tv_empty;
	/**
	 * ads and labels stay index-aligned so a tapped row maps to its AdItem.
	 */
	private ArrayList<AdItem> ads = new ArrayList<AdItem>();
	private ArrayList<String> labels = new ArrayList<String>();
	private ArrayAdapter<String> mAdapter;
	private Spinner spinner;
	/** 当前广告位置，0为未选 */
	private int location;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_admin_login);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setText(R.string.admin_title);
		center.setVisibility(View.VISIBLE);

		et_account = (EditText) findViewById(R.id.admin_account);
		et_password = (EditText) findViewById(R.id.admin_password);
		findViewById(R.id.admin_login_btn).setOnClickListener(this);
		findViewById(R.id.admin_add_btn).setOnClickListener(this);
		tv_empty = (TextView) findViewById(R.id.admin_ad_empty);

		// The spinner shows the seven names in order, so spinner index i stands for position i +
		// 1.
		ArrayList<String> names = new ArrayList<String>();
		for (int name : positionNames) {
			names.add(getString(name));
		}
		spinner = (Spinner) findViewById(R.id.admin_position);
		ArrayAdapter<String> positionAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, names);
		positionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(positionAdapter);
		spinner.setOnItemSelectedListener(this);

		ListView listView = (ListView) findViewById(R.id.admin_ad_list);
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从AdminPicActivity回来时刷新
		if (location > 0) {
			// Before login location is 0, so coming back to the screen then requests nothing.
			requestList();
		}
	}

	/**
	 * List requests run without a progress dialog, which is why the list messages dismiss none.
	 */
	private void requestList() {
		mUserLogic.RequestTypeList(String.valueOf(location), true);
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		// 管理员登录成功
		case LogicMessageType.UserMessage.ADMIN_LOGIN_SUCCESS:
			dismissDialog(progressDialog);
			ClientConfig.AdminAccount = account;
			ClientConfig.AdminPassword = password;
			findViewById(R.id.admin_login_ll).setVisibility(View.GONE);
			findViewById(R.id.admin_manage_ll).setVisibility(View.VISIBLE);
			// The position chosen before login is applied here, e.g. spinner index 2 gives
			// location 3.
			location = spinner.getSelectedItemPosition() + 1;
			requestList();
			break;
		case LogicMessageType.UserMessage.ADMIN_LOGIN_ERROR:
			dismissDialog(progressDialog);
			// The server's own message is preferred; the generic text is used when there is no
			// result object or its msg is empty.
			if (message.obj != null && !StringUtil.isEmpty(((CommonResult) message.obj).msg)) {
				showToast(((CommonResult) message.obj).msg);
			} else {
				showToast(R.string.admin_login_error);
			}
			break;
		// 广告列表
		case LogicMessageType.UserMessage.REQUEST_TYPELIST_SUCCESS:
			// A reply is judged by its first ad's postypeid, e.g. after switching from 3 to 5 a
			// late list whose ads carry 3 is dropped; a missing or empty list carries no position,
			// so it is always applied and clears the rows.
			AdResult result = (AdResult) message.obj;
			// 换了广告位后，上一个位置迟到的列表不显示
			if (result.adList != null && !result.adList.isEmpty() && result.adList.get(0).postypeid != location) {
				break;
			}
			ads.clear();
			labels.clear();
			if (result.adList != null) {
				for (AdItem ad : result.adList) {
					ads.add(ad);
					// Each row shows the ad id and its name, or its link when the name is empty.
					labels.add(getString(R.string.admin_ad_item, ad.id,
							StringUtil.isEmpty(ad.name) ? ad.link : ad.name));
				}
			}
			mAdapter.notifyDataSetChanged();
			// The empty hint is shown exactly when no ads remain after the refill.
			tv_empty.setVisibility(ads.isEmpty() ? View.VISIBLE : View.GONE);
			break;
		case LogicMessageType.UserMessage.REQUEST_TYPELIST_ERROR:
			showToast(R.string.admin_ad_list_error);
			break;
		// 删除广告
		case LogicMessageType.UserMessage.DELETE_AD_SUCCESS:
			dismissDialog(progressDialog);
			showToast(R.string.admin_delete_success);
			// The list is reloaded from the server rather than removing the row locally.
			requestList();
			break;
		case LogicMessageType.UserMessage.DELETE_AD_ERROR:
			dismissDialog(progressDialog);
			showToast(R.string.admin_delete_error);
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
		case R.id.admin_login_btn:
			account = et_account.getText().toString().trim();
			password = et_password.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(account) || StringUtil.isNullOrEmpty(password)) {
				showToast(R.string.admin_account_empty);
			} else {
				progressDialog = showProgressDialog(R.string.dlg_wating);
				mUserLogic.Admin(account, password);
			}
			break;
		// 新增：不带图片地址，AdminPicActivity上传新广告
		case R.id.admin_add_btn:
			Intent intent = new Intent(this, AdminPicActivity.class);
			// Only the position is passed, with no id or image fields.
			intent.putExtra("location", location);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// 登录前或选中的仍是当前位置时不请求
		if (location == 0 || location == position + 1) {
			return;
		}
		// Rows of the old position are cleared before the new request so they do not appear under
		// the new position while it loads.
		location = position + 1;
		ads.clear();
		labels.clear();
		mAdapter.notifyDataSetChanged();
		requestList();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Held as final so the dialog callback acts on the ad that was tapped even if the list is
		// refilled before a choice is made.
		final AdItem ad = ads.get(position);
		String[] items = { getString(R.string.admin_ad_edit), getString(R.string.admin_ad_delete) };
		new AlertDialog.Builder(this).setTitle(labels.get(position))
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							Intent intent = new Intent(AdminLoginActivity.this, AdminPicActivity.class);
							intent.putExtra("location", location);
							intent.putExtra("id", ad.id);
							intent.putExtra("advertid", ad.advertid);
							intent.putExtra("iconid", ad.iconid);
							intent.putExtra("url", ad.imgurl);
							intent.putExtra("url1", ad.link);
							// 原窗口存为2，AdminPicActivity读作1
							intent.putExtra("opentype", ad.opentype == 2 ? 1 : ad.opentype);
							intent.putExtra("name", ad.name);
							startActivity(intent);
						} else {
							progressDialog = showProgressDialog(R.string.dlg_wating);
							// Deletion sends the position with the ad's advertid and iconid; the
							// reload follows on DELETE_AD_SUCCESS.
							mUserLogic.deleteAdvertisement(location, ad.advertid, ad.iconid);
						}
					}
				}).show();
	}
}
