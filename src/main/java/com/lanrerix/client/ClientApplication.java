/*
 * Boots the client when the Android process starts. onCreate writes fixed server and client
 * identifiers into PlatformConfig, registers one logic object per interface with LogicFactory,
 * seeds call settings only where none are stored, creates the storage directories, preloads sounds
 * and attaches contact, call-log and phone-state listeners. Contacts are loaded last, through
 * LogicFactory, so the ContactLogic registered earlier is the one used. Phone-state changes reach
 * other components only as empty messages on MessageCenter. onTerminate removes the two content
 * observers and stops LinphoneService.
 */
package com.lanrerix.client;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.common.Types;
import com.lanrerix.client.component.Observer.CallLogObserver;
import com.lanrerix.client.component.Observer.ContactObserver;
import com.lanrerix.client.component.sound.SoundManager;
import com.lanrerix.client.logic.ContactLogic;
import com.lanrerix.client.logic.MarketLogic;
import com.lanrerix.client.logic.MessageLogic;
import com.lanrerix.client.logic.NewPlatFormLogic;
import com.lanrerix.client.logic.SettingLogic;
import com.lanrerix.client.logic.TimerTaskLogic;
import com.lanrerix.client.logic.UserLogic;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IMessageLogic;
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.client.logic.i.ISettingLogic;
import com.lanrerix.client.logic.i.ITimerTaskLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.BaseApplication;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.base.MessageCenter;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.utils.FileUtil;

import org.linphone.LinphoneService;

public class ClientApplication extends BaseApplication {
	private ContactObserver contactObserver;
	private CallLogObserver callLogObserver;

	@Override
	public void onCreate() {
		// Runs first, so whatever BaseApplication sets up is in place before any step below.
		super.onCreate();
		initServices();
		initLogic();
		setDefaultConfig();
		initDirAndPath();
		initSound();
		initListener();
		// Must follow initLogic: getLogicByClass looks up the instance registered there for
		// IContactLogic.
		LogicFactory.getLogicByClass(IContactLogic.class).loadContact();
	}

	/**
	 * These keys are written on every start, so the ClientConfig constants replace any earlier
	 * values, unlike setDefaultConfig, which writes only missing keys.
	 */
	private void initServices() {
		PlatformConfig.setValue("services_url", ClientConfig.ServerUrl);
		PlatformConfig.setValue("services_url_ad_admin", ClientConfig.ServerAdAdminUrl);
		PlatformConfig.setValue("services_url_shop", ClientConfig.ServerShopUrl);
		PlatformConfig.setValue("client_mcid", ClientConfig.Mcid);
		PlatformConfig.setValue("client_market_appid", ClientConfig.Market_Appid);
		// Stores the integer code 1 (Types.CallPath.beijing), not a name.
		PlatformConfig.setValue("flag_call_path", Types.CallPath.beijing);
		PlatformConfig.setValue("weid", ClientConfig.Weid);
		PlatformConfig.setValue("user_weixinkey", "YOUR_WEIXIN_APP_ID");
		PlatformConfig.setValue("download", true);		
	}

	/**
	 * Each interface maps to one instance built on the application context; callers fetch it by
	 * interface class and never see the concrete type.
	 */
	private void initLogic() {
		LogicFactory.registerLogic(IContactLogic.class, new ContactLogic(getApplicationContext()));
		LogicFactory.registerLogic(IUserLogic.class, new UserLogic(getApplicationContext()));
		LogicFactory.registerLogic(ISettingLogic.class, new SettingLogic(getApplicationContext()));
		LogicFactory.registerLogic(IMessageLogic.class, new MessageLogic(getApplicationContext()));
		LogicFactory.registerLogic(ITimerTaskLogic.class, new TimerTaskLogic(getApplicationContext()));
		LogicFactory.registerLogic(IMarketLogic.class, new MarketLogic(getApplicationContext()));
		LogicFactory.registerLogic(INewPlatFormLogic.class, new NewPlatFormLogic(getApplicationContext()));
	}

	/**
	 * The hasValue guards keep user choices: if flag_auto_answer is already stored as false, it
	 * stays false, and defaults appear only when a key is absent.
	 */
	private void setDefaultConfig() {
		if(!PlatformConfig.hasValue("flag_auto_answer")){
			PlatformConfig.setValue("flag_auto_answer", true);
		}
		if(!PlatformConfig.hasValue("flag_call_direct_or_back")){
			//********默认回拨************/
			PlatformConfig.setValue("flag_call_direct_or_back", Types.CallType.callback);
		}
		if(!PlatformConfig.hasValue("flag_dial_tone")){
			PlatformConfig.setValue("flag_dial_tone", true);
		}
		if(!PlatformConfig.hasValue("flag_hide_call_number")){
			PlatformConfig.setValue("flag_hide_call_number", true);
		}
	}

	/*
	 * ##########################################################################
	 * 处理目录
	 */
	private void initDirAndPath() {
		// Order follows the nesting: ClientDir must exist before the .nomedia file inside it,
		// which by Android convention keeps media scanners from indexing these files, and Cache
		// before its image and adminAd subfolders.
		FileUtil.createDirIfNotExist(ClientConfig.Path.ClientDir);
		FileUtil.createFileIfNotExist(ClientConfig.Path.NoMediaPath);
		FileUtil.createDirIfNotExist(ClientConfig.Path.ClientCacheDir);
		FileUtil.createDirIfNotExist(ClientConfig.Path.ClientCacheImageDir);
		FileUtil.createDirIfNotExist(ClientConfig.Path.ClientCacheAdDir);
		FileUtil.createDirIfNotExist(ClientConfig.Path.ClientDownloadDir);

		// ClientCacheImageDir already ends with a separator, so the loader gets a folder path
		// ready to append file names to.
		ImageLoaderManager.getIntance().setCachePath(ClientConfig.Path.ClientCacheImageDir);
	}

	/*
	 * ##########################################################################
	 * 音频
	 */
	private void initSound() {
		SoundManager.getInstance().loadAll(getApplicationContext());
	}

	/*
	 * ##########################################################################
	 * 监听
	 */
	private void initListener() {
		// Kept in fields so unregisterListener can pass the same instances back to the
		// ContentResolver.
		contactObserver = new ContactObserver(null);
		callLogObserver = new CallLogObserver(null);

		// With notifyForDescendants false, only changes reported on exactly these URIs (or their
		// ancestors) reach the observers, not changes on child URIs.
		getContentResolver().registerContentObserver(ContactObserver.CONTENT_URI, false, contactObserver);
		getContentResolver().registerContentObserver(CallLogObserver.CONTENT_URI, false, callLogObserver);
		// 电话状态：响铃、接通、挂断
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				// incomingNumber is ignored; only the state is forwarded, as one of three message
				// codes.
				if (state == TelephonyManager.CALL_STATE_RINGING) {
					MessageCenter.getInstance().sendEmptyMessage(LogicMessageType.ContactMessage.CALL_STATE_RINGING);
				} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
					MessageCenter.getInstance().sendEmptyMessage(LogicMessageType.ContactMessage.CALL_STATE_OFFHOOK);
				} else {
					// Covers CALL_STATE_IDLE and any other state value, so every callback sends
					// exactly one message.
					MessageCenter.getInstance().sendEmptyMessage(LogicMessageType.ContactMessage.CALL_STATE_IDLE);
				}
			}
		}, PhoneStateListener.LISTEN_CALL_STATE);
	}

	/**
	 * The null checks cover the case where initListener never assigned the observers.
	 */
	private void unregisterListener() {
		if (contactObserver != null) {
			getContentResolver().unregisterContentObserver(contactObserver);
		}
		if (callLogObserver != null) {
			getContentResolver().unregisterContentObserver(callLogObserver);
		}
	}

	/*
	 * ##########################################################################
	 * 退出
	 */
	@Override
	public void onTerminate() {
		unregisterListener();
		// The intent names LinphoneService by class; stopping a service that is not running is
		// harmless, so this runs unconditionally before the base class shutdown.
		stopService(new Intent(Intent.ACTION_MAIN).setClass(this, LinphoneService.class));
		super.onTerminate();
	}
	
}
