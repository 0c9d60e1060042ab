/*
 * Settings menu. onCreate binds every row to this activity's onClick, which routes taps to
 * sub-screens, an update check, an external site or logout. The update check compares stored
 * version values and either shows a ready-made dialog or starts a download through UpgradeMgr in
 * ShowUpdateDialog, whose listener reports progress and launches the installer. Logout clears the
 * stored user and SIP keys and the Linphone accounts before handing over to ChooseActivity.
 */
package com.lanrerix.client.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.component.upgrade.IUpgradeListener;
import com.lanrerix.client.component.upgrade.UpgradeMgr;
import com.lanrerix.client.component.widget.dialog.LoadingUpdateDialog;
import com.lanrerix.client.component.widget.dialog.UpdateDialog;
import com.lanrerix.client.ui.login.ChooseActivity;
import com.lanrerix.client.ui.login.FindPswActivity;
import com.lanrerix.client.ui.login.GuideActivity;
import com.lanrerix.client.ui.setting.admin.AdminLoginActivity;
import com.lanrerix.platform.base.MessageCenter;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix8633.client.R;

import java.io.File;
import java.text.NumberFormat;

import org.linphone.LinphonePreferences;

public class SettingActivity extends BaseActivity implements OnClickListener{
	private TextView version;
	private LoadingUpdateDialog updateDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_setting);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		
		TextView center = (TextView) findViewById(R.id.center);
		center.setText(R.string.setting);
		center.setVisibility(View.VISIBLE);
		
		version = (TextView) findViewById(R.id.banbenhao);
		// Shows the built-in client version, the same value the update check compares against.
		version.setText(PlatformConfig.CLIENT_VERSION);
		
		findViewById(R.id.sl_changepsw).setOnClickListener(this);
		findViewById(R.id.sl_tel).setOnClickListener(this);
		findViewById(R.id.sl_expense).setOnClickListener(this);
		findViewById(R.id.sl_help).setOnClickListener(this);
		findViewById(R.id.sl_about).setOnClickListener(this);
		findViewById(R.id.sl_welcome).setOnClickListener(this);
		findViewById(R.id.sl_website).setOnClickListener(this);
		findViewById(R.id.logoutButton).setOnClickListener(this);
		findViewById(R.id.findpsw).setOnClickListener(this);
		findViewById(R.id.sl_admin).setOnClickListener(this);
		findViewById(R.id.callhistory).setOnClickListener(this);
		findViewById(R.id.rechargehistory).setOnClickListener(this);
		findViewById(R.id.sl_opinion).setOnClickListener(this);
		findViewById(R.id.update).setOnClickListener(this);
		
		// These four rows get listeners above but are then hidden, so their onClick branches can
		// fire only if this visibility changes.
		findViewById(R.id.sl_website).setVisibility(View.GONE);
		findViewById(R.id.callhistory).setVisibility(View.GONE);
		findViewById(R.id.rechargehistory).setVisibility(View.GONE);
		findViewById(R.id.sl_opinion).setVisibility(View.GONE);
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
	}

	@Override
	protected void initLogics() {
		super.initLogics();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sl_tel:
			startActivity(new Intent(SettingActivity.this,TelSettingActivity.class));
			break;
		case R.id.sl_admin:
			startActivity(new Intent(SettingActivity.this,AdminLoginActivity.class));
			break;
		case R.id.sl_changepsw:
			startActivity(new Intent(SettingActivity.this,ChangePswActivity.class));
			break;
		case R.id.findpsw:
			startActivity(new Intent(SettingActivity.this,FindPswActivity.class));
			break;
		case R.id.update:
			// The dialog is built lazily on the first tap and reused afterwards.
			if ( updateDialog == null){
				updateDialog = new LoadingUpdateDialog(SettingActivity.this);
			}
			String version  = PlatformConfig.getString("version");
			// Uses an exact string match: only identical stored and built-in versions count as
			// current. Any difference, older or newer, starts a download from the URL stored under
			// "android".
			if(version.equals(PlatformConfig.CLIENT_VERSION)){
				// Shows a cancelable dialog with its loading indicator off, carrying a fixed
				// up-to-date message.
				updateDialog.setContent("已是最新版本");
				updateDialog.setloading(false);
				updateDialog.setCancelable(true);	
				updateDialog.show();	
			}else{
				ShowUpdateDialog(PlatformConfig.getString("android"),false);
			}
			break;
		case R.id.callhistory:
			startActivity(new Intent(SettingActivity.this,CallHistoryAcitvity.class));
			break;
		case R.id.rechargehistory:
			startActivity(new Intent(SettingActivity.this,RechargeHistoryActivity.class));
			break;
		case R.id.sl_expense:
			startActivity(new Intent(SettingActivity.this,ExpenseActivity.class));
			break;
		// 帮助
		case R.id.sl_help:
			startActivity(new Intent(SettingActivity.this,HelpActivity.class));
			break;
		//关于
		case R.id.sl_about:
			startActivity(new Intent(SettingActivity.this,AboutActivity.class));
			break;
		// 我的网站
		case R.id.sl_website:
			String url = PlatformConfig.getString("user_wwwsite");
			// Nothing happens when no site address is stored.
			if (!StringUtil.isNullOrEmpty(url)) {
				ActivityUtil.openUrlBySystem(SettingActivity.this, url);
			}
			break;
		// 意见反馈
		case R.id.sl_opinion:
			startActivity(new Intent(SettingActivity.this,SendOpinionActivity.class));
			break;
		// 欢迎页
		case R.id.sl_welcome:
			startActivity(new Intent(SettingActivity.this,GuideActivity.class));
			break;
		case R.id.logoutButton:
			// Each stored account and SIP value is overwritten with an empty string rather than
			// removed.
			PlatformConfig.setValue("user_account", "");
			PlatformConfig.setValue("user_phoneno", "");
			PlatformConfig.setValue("user_password", "");
			PlatformConfig.setValue("user_image_url", "");
			PlatformConfig.setValue("user_sip_account", "");
			PlatformConfig.setValue("user_sip_password", "");
			PlatformConfig.setValue("user_sip_ip", "");
			PlatformConfig.setValue("user_sip_port", "");
			
			// Deletes at index 0 on every pass, so each call removes whichever account is
			// currently first.
			int acCount = LinphonePreferences.instance().getAccountCount();
			for(int i = 0 ; i <= acCount ; i++){
				LinphonePreferences.instance().deleteAccount(0);
			}
			// Starts ChooseActivity, then broadcasts EXIT_LOGIN through MessageCenter, then closes
			// this screen.
			Intent intent = new Intent(SettingActivity.this,ChooseActivity.class);
			startActivity(intent);
			MessageCenter.getInstance().sendEmptyMessage(LogicMessageType.UserMessage.EXIT_LOGIN);
			finish();
			break;
		case R.id.left_ll:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
	}
	
	/**
	 * Shows a non-cancelable progress dialog while UpgradeMgr downloads from url. The download is
	 * started before the dialog is shown, and the listener dismisses the dialog on completion or
	 * on error.
	 */
	public void ShowUpdateDialog(String url,Boolean flag) {
		final UpdateDialog dialog = new UpdateDialog(SettingActivity.this);
		dialog.setTip(getString(R.string.update));
		dialog.setCancelable(false);
		UpgradeMgr.getInstance(SettingActivity.this).startDownload(url, null, new IUpgradeListener() {

			@Override
			public void onResult(String filePath, boolean alreadyExist) {
				if (dialog != null) {
					dialog.dismiss();
				}
				// Only a path ending in .apk is handed to the system package installer, using
				// ACTION_VIEW with the package-archive type and NEW_TASK added. Any other result
				// just closes the dialog.
				if (filePath != null && filePath.endsWith(".apk")) {
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(android.content.Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
					startActivity(intent);
				}
			}

			@Override
			public void onProcess(long curLen, long totalLen) {
				// Skips the update when the total size is zero or unknown, which avoids a division
				// by zero. For example, 512 of 2048 bytes gives 0.25, which the default-locale
				// percent format shows as 25%.
				if (totalLen > 0) {
					float p = ((float) curLen) / totalLen;
					NumberFormat percentFormat =    NumberFormat.getPercentInstance();
					String str = percentFormat.format(p);
					dialog.setprogress(str);
				}
			}

			@Override
			public void onError(int errCode, Throwable e) {
				// An error closes the dialog and shows a toast; there is no retry from here.
				dialog.dismiss();
				showToast(R.string.update_error);
			}
		});
		dialog.show();
	}
}
