/*
 * Main screen that hosts the tab fragments, switches between them from the bottom tab bar, and
 * registers the stored SIP account with Linphone. Results from the logic layer arrive as messages
 * in handleStateMessage, which drives balance dialogs, the market login and registration chain,
 * callback results, call state, and app updates. Linphone call-state callbacks start and stop the
 * call timer, but only while the listener is registered between onResume and onPause. onCreate
 * calls the logic fields directly, so it relies on initLogics having filled them first. A static
 * instance is set in onCreate and cleared in onDestroy for outside callers.
 */
package com.lanrerix.client.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseFragmentActivity;
import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.component.pop.PopManager;
import com.lanrerix.client.component.upgrade.IUpgradeListener;
import com.lanrerix.client.component.upgrade.UpgradeMgr;
import com.lanrerix.client.component.widget.dialog.ConfirmDialog;
import com.lanrerix.client.component.widget.dialog.InfoDialog;
import com.lanrerix.client.component.widget.dialog.UpdateDialog;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IMessageLogic;
import com.lanrerix.client.logic.i.ITimerTaskLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.ui.contact.ContactFragment;
import com.lanrerix.client.ui.home.HomeFragment;
import com.lanrerix.client.ui.keyboard.KeyboardFragment;
import com.lanrerix.client.ui.membership.MemberFragment;
import com.lanrerix.client.ui.membership.VKMemFragment;
import com.lanrerix.client.ui.membership.money.ChongzhiListActivity;
import com.lanrerix.client.ui.message.MessageFragment;
import com.lanrerix.client.ui.mine.MineFragment;
import com.lanrerix.client.ui.setting.SettingFragment;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.balance.data.YueResult;
import com.lanrerix.platform.request.newplatform.setting.data.SettingItem;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix8633.client.R;

import java.io.File;
import java.text.NumberFormat;

import org.linphone.LinphoneManager;
import org.linphone.LinphonePreferences;
import org.linphone.LinphoneService;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCall.State;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreListener;

/**
 * 主界面
 */
public class MainActivity extends BaseFragmentActivity implements
		View.OnClickListener, LinphoneCoreListener.LinphoneCallStateListener {
	/**
	 * Set in onCreate and cleared in onDestroy; instance() throws while this is null, so callers
	 * should check isInstanciated first.
	 */
	private static MainActivity instance;
	/**
	 * Posted 2000 ms after the first back press; handling it clears keybackFinish and closes the
	 * exit window.
	 */
	private final int MESSAGE_KEYBACK = 100;
	private View tabNormalView, tabDialingView;
	private Fragment currentFragment;
	private Fragment fg_setting, fg_market, fg_contact, fg_home;
	private Fragment fg_message;
	private Fragment fg_member;
	private Fragment fg_memvk;
	private Fragment fg_keyboard;
	private Fragment fg_mine;

	private View mTab1, mTab2, mTab3, mTab4, mTab5;
	private ImageView ivDialingTab;
	private TextView tvDialingTab;
	/**
	 * Starts at -1 so the first setBottomTab(0) differs from it and actually runs the switch.
	 */
	private int currentTab = -1;
	/**
	 * Remembers the open or closed keyboard icon chosen by setDialTab or toggleDialTab, so
	 * reselecting tab 0 restores it.
	 */
	private int keyboardResid = R.drawable.tab_dialboard_open_selected;

	/**
	 * True only during the two-second window after a first back press; a second press in that
	 * window finishes the activity.
	 */
	private boolean keybackFinish;
	private ITimerTaskLogic mTimerTaskLogic;
	private IMarketLogic mMarketLogic;
	private IUserLogic mUserLogic;
	@SuppressWarnings("unused")
	private IMessageLogic messageLogic;
	private TextView tvMsgNew;

	private LinphonePreferences mPrefs;
	
	public static final boolean isInstanciated() {
		return instance != null;
	}

	public static final MainActivity instance() {
		if (instance != null)
			return instance;
		throw new RuntimeException("LinphoneActivity not instantiated yet");
	}
	
	/**
	 * Read from PlatformConfig in onCreate and reused by the market login and registration message
	 * handlers.
	 */
	private String phone = "";
	private String password = "";
	private Boolean yueshowed = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passing null instead of savedInstanceState means the fragment manager restores no
		// earlier fragments, so the fresh instances created below are the only ones added.
		super.onCreate(null);
		instance = this;
		setContentView(R.layout.activity_main);

		// Must run before setBottomTab, because setTabState works on the tab views found here.
		setupView();
		

		// Every fragment must exist before setBottomTab(0), since the first showFragment call adds
		// five of them at once.
		fg_keyboard = new KeyboardFragment();
		fg_contact = new ContactFragment();
		fg_message = new MessageFragment();
		fg_mine = new MineFragment();
		fg_home = new HomeFragment();
		fg_memvk = new VKMemFragment();
		fg_member = new MemberFragment();
		fg_setting = new SettingFragment();

		setBottomTab(0);

		mTimerTaskLogic.startViewPagerTask();

		phone = PlatformConfig.getString("user_phoneno");
		password = PlatformConfig.getString("user_password");
		
		// handleStateMessage's QUERY_BALANCE_SUCCESS case reads a YueResult and may show the
		// recharge dialog.
		mUserLogic.queryBalance();
		mMarketLogic.requestInteraction();// 各广告位的广告存入AdDao
		
		initSip();
	}

	@SuppressWarnings("deprecation")
	private void initSip() {
		String sip_account = PlatformConfig.getString("user_sip_account");
		String sip_passwrod = PlatformConfig.getString("user_sip_password");
		String sip_ip  = PlatformConfig.getString("user_sip_ip")+":"+PlatformConfig.getString("user_sip_port");
		mPrefs = LinphonePreferences.instance();
		// 存储生成的账号信息
		saveCreatedAccount(sip_account,sip_passwrod,sip_ip);
	}
	

    /**
     * Replaces every stored Linphone account with one built from these credentials. It returns
     * without touching existing accounts when the username or password is empty, or when the
     * Linphone core is unavailable.
     */
    private void saveCreatedAccount(String username, String password, String domain) {
        if (StringUtil.isNullOrEmpty(username) || StringUtil.isNullOrEmpty(password))
            return;

        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() == null)
            return;

        // First delete all accounts
        int accountCount = mPrefs.getAccountCount();
        // The count is read before the loop, and index 0 is deleted each time because deleting
        // shifts the rest down; three accounts mean deleteAccount(0) is called three times.
        for (int i = 0; i < accountCount; i++) {
            mPrefs.deleteAccount(0);
        }

        LinphonePreferences.AccountBuilder builder = new LinphonePreferences.AccountBuilder(LinphoneManager.getLcIfManagerNotDestroyedOrNull())
                .setUsername(username)
                .setDomain(domain)
                .setPassword(password);

        // When the forced-proxy resource is non-empty, the account routes through it as an
        // outbound proxy with an AVPF RR interval of 5.
        String forcedProxy = getResources().getString(R.string.setup_forced_proxy);
        if (!TextUtils.isEmpty(forcedProxy)) {
            builder.setProxy(forcedProxy)
                    .setOutboundProxyEnabled(true)
                    .setAvpfRRInterval(5);
        }

        // Push contact parameters are added only when the resource flag is on, a registration id
        // exists, and push is enabled, in the form app-id=…;pn-type=google;pn-tok=….
        if (getResources().getBoolean(R.bool.enable_push_id)) {
            String regId = mPrefs.getPushNotificationRegistrationID();
            String appId = getString(R.string.push_sender_id);
            if (regId != null && mPrefs.isPushNotificationEnabled()) {
                String contactInfos = "app-id=" + appId + ";pn-type=google;pn-tok=" + regId;
                builder.setContactParameters(contactInfos);
            }
        }

        // If saveNewAccount throws, firstLaunchSuccessful is skipped and the error is only
        // printed.
        try {
            builder.saveNewAccount();
            mPrefs.firstLaunchSuccessful();
        } catch (LinphoneCoreException e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Uses registration when the launching intent carries REGISTER=true, and plain market login
	 * otherwise; both use the phone and password read in onCreate.
	 */
	private void loginMarket() {
		
		if(getIntent().getBooleanExtra("REGISTER", false)){
			mMarketLogic.requestRegShop(phone, password, "");
		}else{
			mMarketLogic.requestLoginMarket(phone, password);
		}
	}

	private void setupView() {
		mTab1 = findViewById(R.id.main_tab1);
		mTab2 = findViewById(R.id.main_tab2);
		mTab3 = findViewById(R.id.main_tab3);
		mTab4 = findViewById(R.id.main_tab4);
		mTab5 = findViewById(R.id.main_tab5);

		tabNormalView = findViewById(R.id.tab_normal);
		tabDialingView = findViewById(R.id.tab_dialing);
		ivDialingTab = (ImageView) findViewById(R.id.tab_dial_img);
		tvDialingTab = (TextView) findViewById(R.id.tab_dial_text);

		((TextView) mTab1.findViewById(R.id.tab_text))
				.setText(R.string.key_board);
		((TextView) mTab2.findViewById(R.id.tab_text)).setText(R.string.contact);
		((TextView) mTab3.findViewById(R.id.tab_text)).setText(R.string.message);
		((TextView) mTab4.findViewById(R.id.tab_text)).setText(R.string.member);
		((TextView) mTab5.findViewById(R.id.tab_text)).setText(R.string.sett);

		// These three controls belong to the dialing bar; onClick forwards call and delete to the
		// keyboard fragment.
		findViewById(R.id.tab_dial).setOnClickListener(this);
		findViewById(R.id.tab_call).setOnClickListener(this);
		findViewById(R.id.tab_del).setOnClickListener(this);

		mTab1.setOnClickListener(this);
		mTab2.setOnClickListener(this);
		mTab3.setOnClickListener(this);
		mTab4.setOnClickListener(this);
		mTab5.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		// Removing the listener here, and adding it back in onResume, limits callState callbacks
		// to the time the activity is in the foreground.
		LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
		if (lc != null) {
			lc.removeListener(this);
		}
		getIntent().putExtra("PreviousActivity", 0);
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The service is only started here. If the core is still null right after, no listener is
		// added until a later onResume.
		if (!LinphoneService.isReady()) {
			// Start the service if it is not running
			startService(new Intent(Intent.ACTION_MAIN).setClass(this,
					LinphoneService.class));
		}
		LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
		if (lc != null) {
			lc.addListener(this);
		}
	}

	@Override
	public void finish() {
		super.finish();
	}
	
	@Override
	protected void onDestroy() {
		// Clearing the instance makes instance() throw afterwards; the view pager task started in
		// onCreate is cancelled here.
		instance = null;
		mTimerTaskLogic.cancelViewPagerTask();
		super.onDestroy();
	}

	@Override
	protected void handleStateMessage(final Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		case MESSAGE_KEYBACK:
			keybackFinish = false;
			break;
		case LogicMessageType.UserMessage.LOGIN_SUCCESS:// 用户认证结果
			// Rerunning initSip after login rebuilds the Linphone account from whatever SIP values
			// PlatformConfig now holds.
			initSip();
			break;
		case LogicMessageType.UserMessage.QUERY_BALANCE_SUCCESS:// 余额查询结果
			YueResult yue = (YueResult)message.obj;
			if(yue.is_notice.equals("1")){
				showBalanceDialog(yue.notice_message);
			}
			break;
			
		// Market chain: a login error or a need-to-register reply triggers registration, and a
		// successful registration triggers login again.
		case LogicMessageType.MarketMessage.REQUEST_LOGIN_MARKET_ERROR:
			mMarketLogic.requestRegShop(phone, password, "");
			break;
		case LogicMessageType.MarketMessage.REQUEST_NEED_REG_SHOP:
			mMarketLogic.requestRegShop(phone, password, "");
			break;
		case LogicMessageType.MarketMessage.REQUEST_REG_SHOP_SUCCESS:
			mMarketLogic.requestLoginMarket(phone, password);
			break;
		case LogicMessageType.UserMessage.SUBMIT_CALLBACK_SUCCESS:// 呼叫结果
			final CommonResult cResult = (CommonResult) message.obj;
			// Codes -1 to -6, -8, -10, -11, -98 and -99 show the recharge dialog with the server
			// message. Codes -7 and -9 show the generic call error; for example, -7 passes the
			// first test, then fails the second, and reaches showInfodialog. Any other code does
			// nothing. Every branch breaks, so nothing falls through into EXIT_LOGIN.
			if(cResult.code!=-1 && cResult.code!=-2 && cResult.code!=-3
					&& cResult.code!=-4 && cResult.code!=-5 && cResult.code!=-6
					&& cResult.code!=-8 && cResult.code!=-10 && cResult.code!=-11
					&& cResult.code!=-98 && cResult.code!=-99){
				if(cResult.code!=-7 && cResult.code!=-9){
					break;
				}else{
					showInfodialog();
					break;
				}
			}else{
				showBalanceDialog(cResult.msg);
				break;
			}
		case LogicMessageType.UserMessage.EXIT_LOGIN:
			finish();
			break;
		case LogicMessageType.HomeMessage.REQUEST_HOME_SUCCESS:// 首页数据
			break;
		case LogicMessageType.ContactMessage.CALL_STATE_RINGING:
			// The in-call view appears on ringing only while a callback is pending and auto-answer
			// is enabled.
			if (ClientConfig.TIME_IN_CALLBACK) {
				boolean aotuAnwser = PlatformConfig
						.getBoolean("flag_auto_answer");
				if (aotuAnwser) {
					PopManager.showInCallView(MainActivity.this);
				}
			}
			break;
		case LogicMessageType.ContactMessage.CALL_STATE_OFFHOOK:
			// Off-hook ends the pending-callback state and starts the call timer.
			ClientConfig.TIME_IN_CALLBACK = false;
			mTimerTaskLogic.startCallTimeTask();
			break;
		case LogicMessageType.ContactMessage.CALL_STATE_IDLE:
			// Idle undoes the ringing and off-hook steps and then processes the call log.
			mTimerTaskLogic.canceCallTimeTask();
			PopManager.removeInCallView(this);
			LogicFactory.getLogicByClass(IContactLogic.class).handleCallLog();
			break;
		case LogicMessageType.ContactMessage.CALL_SIP_HUIBO:
			// A payload that is not a ContactModel, including null, is ignored; a valid one is
			// dialed back after a 300 ms delay on the activity handler.
			if (message.obj != null
					&& message.obj instanceof ContactModel) {
				final ContactModel model = (ContactModel) message.obj;
				// 延时300毫秒后回拨
				getHandler().postDelayed(new Runnable() {

					@Override
					public void run() {
						Util.callNumberBack(MainActivity.this, model);
						
					}
				}, 300);
			}
			break;
		case LogicMessageType.HomeMessage.REQUEST_SETTING_SUCCESS:// 设置信息
			SettingItem set = (SettingItem) message.obj;
			// Only code 1 is used. The version and URL are stored, and an update is offered when
			// the URL is non-empty and the version differs from CLIENT_VERSION; the stored
			// download flag then decides in ShowUpdateDialog whether anything happens.
			if(set.code==1){
				PlatformConfig.setValue("version", set.verion);
				PlatformConfig.setValue("android", set.android_url);
				// 更新
				if ((StringUtil.isEmpty(set.android_url) == false)&&!set.verion.equals(PlatformConfig.CLIENT_VERSION)) {
					ShowUpdateDialog(set.android_url,PlatformConfig.getBoolean("download"));
				}
				Log.i("tag",PlatformConfig.CLIENT_VERSION);
				
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Shows a confirm dialog with the given text; confirming opens the recharge list, and
	 * cancelling does nothing.
	 */
	private void showBalanceDialog(String yue){
		ConfirmDialog yuedialog = new ConfirmDialog(MainActivity.this,
				new ConfirmDialog.DialogCallBack() {

					@Override
					public void submit() {
						startActivity(new Intent(MainActivity.this,
								ChongzhiListActivity.class));
					}

					@Override
					public void cancel() {
					}
				});
		yuedialog.setSureTip(getString(R.string.chongzhi));
		yuedialog.setTip(yue);
		yuedialog.show();
	}

	public void showInfodialog() {
		InfoDialog infodialog = new InfoDialog(this);
		infodialog.setContent(this.getString(R.string.call_error));
		infodialog.show();
	}

	/**
	 * 下载新安装包并在完成后安装
	 */
	public void ShowUpdateDialog(String url, Boolean flag) {
		// Does nothing unless the flag is true and no download is running, so a repeated settings
		// message cannot start a second download.
		if (flag && !UpgradeMgr.getInstance(this).isDownloading()) {
			final UpdateDialog dialog = new UpdateDialog(this);
			dialog.setTip(getString(R.string.update));
			// Non-cancelable, so the dialog stays up until the listener dismisses it on a result
			// or an error.
			dialog.setCancelable(false);
			UpgradeMgr.getInstance(this).startDownload(url, null,
					new IUpgradeListener() {

						@Override
						public void onResult(String filePath, boolean alreadyExist) {
							if (dialog != null) {
								dialog.dismiss();
							}
							// Only a path ending in .apk is handed to the package installer,
							// through ACTION_VIEW; NEW_TASK is added on the intent.
							if (filePath != null && filePath.endsWith(".apk")) {
								Intent intent = new Intent();
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setAction(Intent.ACTION_VIEW);
								intent.setDataAndType(Uri.fromFile(new File(filePath)),
										"application/vnd.android.package-archive");
								startActivity(intent);
							}
						}

						@Override
						public void onProcess(long curLen, long totalLen) {
							// Skipped when the total is 0, which avoids dividing by zero.
							// Otherwise, for example, 512 of 2048 bytes gives 0.25, shown as a
							// locale-formatted percentage such as "25%".
							if (totalLen > 0) {
								float p = (float) curLen / totalLen;
								NumberFormat percentFormat = NumberFormat.getPercentInstance();
								String progress = percentFormat.format(p);
								dialog.setprogress(progress);
							}
						}

						@Override
						public void onError(int errCode, Throwable e) {
							dialog.dismiss();
							showToast(R.string.update_error);
						}
					});
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mTimerTaskLogic = LogicFactory.getLogicByClass(ITimerTaskLogic.class);
		mMarketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
		messageLogic = LogicFactory.getLogicByClass(IMessageLogic.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// setDialTab toggles the keyboard only when tab 0 is already current, so the first click
		// from another tab just switches, and a second click toggles.
		case R.id.main_tab1:
			setDialTab();
			setBottomTab(0);
			break;
		case R.id.main_tab2:
			setBottomTab(1);
			break;
		case R.id.main_tab3:
			setBottomTab(2);
			break;
		case R.id.main_tab4:
			setBottomTab(3);
			break;
		case R.id.main_tab5:
			setBottomTab(4);
			break;
		case R.id.tab_dial:
			setDialTab();
			break;
		// Call and delete belong to the dialing bar, so the keyboard fragment handles them
		// directly.
		case R.id.tab_call:
		case R.id.tab_del:
			((KeyboardFragment) fg_keyboard).onClick(v);
			break;
		default:
			break;
		}
	}

	/**
	 * 关闭或打开键盘
	 */
	private void setDialTab() {
		// Toggles the keyboard, then updates tab 1's icon and label to match: dial when shown,
		// recent calls when hidden.
		if (currentTab == 0) {
			boolean show = ((KeyboardFragment) fg_keyboard).toggleKeyboard();
			keyboardResid = show ? R.drawable.tab_dialboard_open_selected
					: R.drawable.tab_dialboard_close_selected;
			mTab1.findViewById(R.id.tab_icon).setBackgroundResource(
					keyboardResid);
			((TextView) mTab1.findViewById(R.id.tab_text))
					.setText(show ? R.string.dial : R.string.call_recent);
		}
	}

	/**
	 * 重置拨号标签的图标和文字
	 */
	public void toggleDialTab(boolean keyboardShow) {
		// Updates both the normal tab 1 and the dialing-bar tab, so the icon matches in either
		// bar.
		keyboardResid = keyboardShow ? R.drawable.tab_dialboard_open_selected
				: R.drawable.tab_dialboard_close_selected;
		mTab1.findViewById(R.id.tab_icon).setBackgroundResource(keyboardResid);
		((TextView) mTab1.findViewById(R.id.tab_text))
				.setText(R.string.call_recent);
		ivDialingTab.setBackgroundResource(keyboardResid);
		tvDialingTab.setText(R.string.call_recent);
	}

	private void showFragment(Fragment fragment) {
		// The first call adds the keyboard, contact, message, member and setting fragments, hides
		// them all, and shows the target; later calls hide the current one and show the target.
		// The fragments stay attached, so each keeps its state between switches.
		if (currentFragment != fragment) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			if (currentFragment == null) {
				ft.add(R.id.main_frameLayout, fg_keyboard)
						.add(R.id.main_frameLayout, fg_contact)
						.add(R.id.main_frameLayout, fg_message)
						.add(R.id.main_frameLayout, fg_member)
						.add(R.id.main_frameLayout, fg_setting);

				ft.hide(fg_keyboard)
				.hide(fg_contact)
						.hide(fg_message)
						.hide(fg_member).hide(fg_setting);
				ft.show(fragment).commit();
			} else {
				ft.hide(currentFragment).show(fragment).commit();
			}
			currentFragment = fragment;
		}
	}

	private int getTab4Res(boolean isLogined) {
		return isLogined ? R.drawable.tab_wo_selected : R.drawable.tab_wo;
	}

	private void setBottomTab(int tabIndex) {
		// The tab views are restyled only when the index changes, but currentTab is updated even
		// for an index the switch does not handle.
		if (currentTab != tabIndex) {
			switch (tabIndex) {
			// 拨号
			case 0:
				showFragment(fg_keyboard);
				// Tab 1 uses keyboardResid while selected so its open or closed icon survives;
				// when unselected it shows the plain open icon.
				setTabState(mTab1, true, keyboardResid);
				setTabState(mTab2, false, R.drawable.tab_contact);
				setTabState(mTab3, false, R.drawable.tab_meg);
				setTabState(mTab4, false, R.drawable.tab_wo);
				setTabState(mTab5, false, R.drawable.tab_set);
				break;
			// 联系人
			case 1:
				showFragment(fg_contact);
				setTabState(mTab1, false, R.drawable.tab_dialboard_open);
				setTabState(mTab2, true, R.drawable.tab_contact_selected);
				setTabState(mTab3, false, R.drawable.tab_meg);
				setTabState(mTab4, false, R.drawable.tab_wo);
				setTabState(mTab5, false, R.drawable.tab_set);
				break;
			// 消息
			case 2:
				showFragment(fg_message);
				setTabState(mTab1, false, R.drawable.tab_dialboard_open);
				setTabState(mTab2, false, R.drawable.tab_contact);
				setTabState(mTab3, true, R.drawable.tab_meg_selected);
				setTabState(mTab4, false, R.drawable.tab_wo);
				setTabState(mTab5, false, R.drawable.tab_set);
				break;
			// 我
			case 3:
				showFragment(fg_member);
				setTabState(mTab1, false, R.drawable.tab_dialboard_open);
				setTabState(mTab2, false, R.drawable.tab_contact);
				setTabState(mTab3, false, R.drawable.tab_meg);
				setTabState(mTab4, true, R.drawable.tab_wo_selected);
				setTabState(mTab5, false, R.drawable.tab_set);
				break;
			// 设置
			case 4:
				showFragment(fg_setting);
				setTabState(mTab1, false, R.drawable.tab_dialboard_open);
				setTabState(mTab2, false, R.drawable.tab_contact);
				setTabState(mTab3, false, R.drawable.tab_meg);
				setTabState(mTab4, false, R.drawable.tab_wo);
				setTabState(mTab5, true, R.drawable.tab_set_selected);
				break;
			default:
				break;
			}
		}
		currentTab = tabIndex;
	}

	/**
	 * Picks the text colour by selection state and applies the given icon to the tab's icon view.
	 */
	private void setTabState(View tabBg, boolean selected, int resId) {
		int textColor = selected ? R.color.top_color : R.color.tab_font_color_normal;
		((TextView) tabBg.findViewById(R.id.tab_text)).setTextColor(getResources().getColor(textColor));
		tabBg.findViewById(R.id.tab_icon).setBackgroundResource(resId);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // Back键处理
			// First back press shows a hint, sets the flag, and posts MESSAGE_KEYBACK after 2000
			// ms to clear it; a second press before then finishes. All other keys go to the
			// superclass.
			if (keybackFinish) {
				finish();
			} else {
				showToast(R.string.exit_tip);
				keybackFinish = true;
				getHandler().sendEmptyMessageDelayed(MESSAGE_KEYBACK, 2000);
			}

			break;
		default:
			result = super.onKeyUp(keyCode, event);
			break;
		}
		return result;
	}

	public void showDialingTab(boolean show) {
		// The dialing bar and the normal tab bar are mutually exclusive; exactly one is visible.
		tabDialingView
				.setVisibility(show ? View.VISIBLE : View.GONE);
		tabNormalView.setVisibility(!show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void callState(LinphoneCore lc, LinphoneCall call,
			State cstate, String message) {
		// StreamsRunning starts the call timer. CallEnd, Error and CallReleased cancel it and
		// process the call log. IncomingReceived and OutgoingInit do nothing.
		if (cstate == State.IncomingReceived) {
		} else if (cstate == State.OutgoingInit) {
		} else if (cstate == State.StreamsRunning) {
			mTimerTaskLogic.startCallTimeTask();
		} else if (cstate == State.CallEnd || cstate == State.Error
				|| cstate == State.CallReleased) {
			mTimerTaskLogic.canceCallTimeTask();
			LogicFactory.getLogicByClass(IContactLogic.class).handleCallLog();
		}
		
	}
	
}
