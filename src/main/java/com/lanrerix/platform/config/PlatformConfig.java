/*
 * Keeps app-wide settings in a static in-memory BaseItem mirrored into a private SharedPreferences
 * file named by PLATFORM_CONFIG. init must run first: it stores the context, opens the
 * preferences, seeds the guide-page flag, copies every stored entry into memory and creates a
 * Handler bound to the calling thread's looper. Every getter reads only the in-memory copy, while
 * setValue writes to memory first and then commits to the file; remove is setValue with null. The
 * public string constants are the keys other modules pass to these methods.
 */
package com.lanrerix.platform.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.utils.LogUtil;

import java.util.Map;

/**
 * 配置信息
 * 
 * <br>1）直接setXxx(key, value )后getXxx(key,default)就可以获取到以前使用过的值(退出软件后不会丢失)。
 * getXxx(key)目前改为直接返回内存中的值不去文件中取，所以未忽略默认值，所以获取后要注意是否为NULL，且为性能更优先使用带默认值的。
 * <br>2）使用时要注意枚举或类型区分清楚，提供不同的数据时要确认是否统一，否则可能出现不同模块写入不同的值进行了覆盖。
 *
 */
public class PlatformConfig {
	
	/**
	 * Returns the context given to init, or null before init has run.
	 */
	public static Context getContext(){
		return mContext;
	}

	/** 标签名 */
	private static final String TAG = "Config";

	/** 文件名 */
	private static final String PLATFORM_CONFIG = "platform_config";

	/*文本*/
	/**
	 *  区号
	 */
	public static final String QUHAO = "quhao";
	
	/**
	 *  用户id
	 */
	public static final String USER_ID = "userid";
	
	/**
	 * 用户token
	 */
	public static final String USER_TOKEN = "token";
	
	/**
	 * 手机号
	 */
	public static final String USER_PHONENO = "user_phoneno";
	
	/**
	 * 密码
	 */
	public static final String USER_PASSWORD = "user_password";
	/**
	 * 类型
	 */
	public static final String USER_ACCOUNT = "user_account";
	/**
	 * 头像地址
	 */
	public static final String HEADURL = "headimage";
	/**
	 * 是否有头像
	 */
	public static final String HAVEPIC = "head";
	/**
	 * 是否下载
	 */
	public static final String isDownload = "download";
	/**
	 * 昵称
	 */
	public static final String NINAME = "from_user2";
	
	/**
	 * 性别
	 */
	public static final String SEX = "sex";

	public static final String BIRTHDAY = "birthday";
	/**
	 * 注册推荐人ID
	 */
	public static final String TUIJIAN_ID = "tuijianid";
	/**
	 * 当前版本
	 */
	public static final String VERSION = "version";
	
	/**
	 * 加密码
	 */
	public static final String CODE = "code";
	
	/**
	 * 客户端当前的appId
	 */
	public static final String CLIENT_MARKET_APPID = "client_market_appid";

	/**
	 * 转售代码
	 */
	public static final String CLIENT_MCID = "client_mcid";
	
	/**
	 * 手机类型
	 */
	public static final String ANDROID="android";
	
	/**
	 * 微信
	 */
	public static final String WEIXIN="weixin";

	/**
	 * 商城链接列表.
	 */
	public static final String SERVICES_URL = "services_url";
	
	/**
	 * 商城链接列表.
	 */
	public static final String SERVICES_URL_SHOP = "services_url_shop";
	
	/**
	 * admin广告管理平台服务器地址
	 */
	public static final String SERVICES_URL_AD_ADMIN = "services_url_ad_admin";
	
	/**
	 * 正在显示页面的账户ID
	 */
	public static final String ACCOM_PAGE0 = "accompage0";
	public static final String ACCOM_PAGE1 = "accompage1";
	public static final String ACCOM_PAGE2 = "accompage2";
	
	/**
	 * 合作伙伴的账户ID，会根据数量而自动增长变化
	 */
	public static final String ACCOM_ID1 = "accom_id1";
	public static final String ACCOM_ID2 = "accom_id2";

	/**隐藏拨打号码的前缀*/
	public static final String USER_HIDECALLPREX = "user_hidecallprex";
	/**显示拨打号码的前缀*/
	public static final String USER_SHOWCALLPREX = "user_showcallprex";
	
	/** 短信拨打配置：推广信息 */
	public static final String USER_SMS_CONTENT = "user_sms_content";
	
	/** 微信邀请好友推广信息 */
	public static final String USER_WEIXIN_FRIEND_CONTENT = "user_weixin_friend_content";

	/**微信密钥*/
	public static final String USER_WEIXINKEY = "user_weixinkey";
	
	/** 微信好友拨打配置：推广信息 */
	public static final String USER_WEIXIN_CONTENT = "user_weixin_content";
	
	/** 微网内容：推广信息 */
	public static final String USER_WEID = "weid";
	
	/**微网支付默认值*/
	public static final String PAYNOTION = "discount_pay_notice";
	
	/** 新浪微薄：推广信息 */
	public static final String USER_SINAWB_CONTENT = "user_sinawb_content";
	public static final String USER_SINAWB_KEY = "user_sinawb_key";
	public static final String USER_WWWSITE = "user_wwwsite";
	
	/** 视频版本 */
	public static final String USER_ADS_VER = "user_ads_ver";
	
	/** 跑马灯 */
	public static final String USER_MARQUEE = "user_marquee";
	
	/** app版本 */
	public static final String USER_APP_VER = "user_App_ver";
	
	/**启动广告*/
	public static final String STARTAD = "startad";
	
	/** SIP信息， 用于陆续通道轮询 */
	public static final String USER_SIP_ACCOUNT = "user_sip_account";
	public static final String USER_SIP_PASSWORD = "user_sip_password";
	
	public static final String USER_SIP_IP = "user_sip_ip";
	public static final String USER_SIP_PORT = "user_sip_port";
	
	/**APP的MU*/
	public static String MU;
	
	/** 用户及产品信息 用于注册 */
	public static final String USER_TEL = "user_tel";
	public static final String USER_IMAGE_URL = "user_image_url";
	/**用于手机网银*/
	public static final String  USER_ALIPAYPARTNER="user_alipaypartner";
	public static final String  USER_ALIPAYSELLER="user_alipayseller";
	public static final String  USER_ALIPAYRSAPRIVATE="user_alipayrsaprivate";
	public static final String  USER_ALIPAYRSAPUBLIC="user_alipayrsapublic";
	
	/**软件版本*/
	public static  String CLIENT_VERSION;
	/**设备号*/
	public static String IMSI;

	/**
	 * These hold plain values rather than keys; they are public and not final, so any module can
	 * change them.
	 */
	public static String PLATFORM = "Android";
	public static String API_VERSION = "2.0";
	public static String SESSIONID = "";
	
	/**
	 * 标志位-设置是否自动接听来电
	 */
	public static final String FLAG_AUTO_ANSWER = "flag_auto_answer";

	/**
	 * initDefaultValue seeds this key with true when the file does not have it yet.
	 */
	public static final String FLAG_SHOW_GUIDEPAGE = "flag_show_guidepage";
	/**
	 * 标志位-拨打方式选择（直拨/回拨）
	 */
	public static final String FLAG_CALL_DIRECT_OR_BACK = "flag_call_direct_or_back";
	
	/**
	 * 标志位-回拨通道选择（0-转售方式；1-SIP方式）
	 */
	public static final String FLAG_CALL_PATH = "flag_call_path";
	
	/**
	 * 标志位-直拨方式-是否启用预拨打
	 */
	public static final String FLAG_ADVANCE_CALL = "flag_advance_call";
	
	/**
	 * 标志位-回拨方式下是否显示拨号键盘内容的提示音
	 */
	public static final String FLAG_DIAL_TONE = "flag_dial_tone";
	
	/**
	 * 标志位-是否使用系统键盘
	 */
	public static final String FLAG_SYSTEM_KEYBOARD = "flag_system_keyboard";
	
	/**
	 * 标志位-代接方式选择（0-总机方式；1-私有号方式）值2-6
	 */
	public static final String FLAG_HIDE_CALL_NUMBER = "flag_hide_call_number";
	
	private static Context mContext;
	/**
	 * Created lazily by getSharedPreferences, and only once a context is known.
	 */
	private static SharedPreferences mSharedPreferences;

	/**
	 * The in-memory copy that every getter reads; it holds only entries loaded by init or written
	 * through setValue.
	 */
	private static BaseItem configs = new BaseItem();

	/**
	 * Created in init on the thread that calls it, and returned by getHandler.
	 */
	private static Handler hanlder;

	public static void init(Context context) {
		mContext = context;
		getSharedPreferences();
		// Without a context nothing is loaded and configs stays empty, but the handler is still
		// created.
		if (mSharedPreferences != null) {
			// Runs before getAll, so a freshly seeded flag is part of the entries copied below.
			initDefaultValue();
			try {
				// Copying every entry lets the getters work without touching the file; an
				// exception stops the copy, and the error is logged.
				Map<String, String> maps = (Map<String, String>) mSharedPreferences.getAll();
				for (Map.Entry<String, String> properites : maps.entrySet()) {
					configs.put(properites.getKey(), properites.getValue());
				}
			} catch (Exception e) {
				LogUtil.e(TAG, "init error:", e);
			}
		}
		hanlder = new Handler();
	}

	private static void initDefaultValue() {
		if (!mSharedPreferences.contains(FLAG_SHOW_GUIDEPAGE)) {
			setValue(FLAG_SHOW_GUIDEPAGE, true);
		}
	}

	/**
	 * Synchronized so that concurrent first calls open the preferences only once; it logs and
	 * returns null while no context is set.
	 */
	private synchronized static SharedPreferences getSharedPreferences() {
		if (mSharedPreferences == null) {
			if (mContext != null) {
				mSharedPreferences = mContext.getSharedPreferences(PLATFORM_CONFIG,
						Context.MODE_PRIVATE);
			} else {
				LogUtil.e(TAG, "getSharedPreferences error:mContext is null");
			}
		}
		return mSharedPreferences;
	}
	
	public static boolean hasValue(String key){
		// Checks the file rather than the in-memory copy, and returns false before the preferences
		// exist.
		return mSharedPreferences != null ? mSharedPreferences.contains(key) : false;
	}

	/**
	 * Returns the in-memory value; the class comment notes that the variants without a default can
	 * give null, so the defaulted ones are preferred.
	 */
	public static String getString(String key) {
		return configs.getString(key);
	}
	public static String getString(String key,String defaultv) {
		return configs.getString(key,defaultv);
	}

	public static int getInt(String key) {
		return  configs.getInt(key);
	}
	public static int getInt(String key,int defaultv) {
		return  configs.getInt(key,defaultv);
	}

	public static float getFloat(String key) {
		return  configs.getFloat(key);
	}
	public static float getFloat(String key,float defaultv) {
		return  configs.getFloat(key,defaultv);
	}

	public static double getDouble(String key) {
		return  configs.getDouble(key);
	}
	public static double getDouble(String key,double defaultv) {
		return  configs.getDouble(key,defaultv);
	}

	public static long getLong(String key) {
		return  configs.getLong(key);
	}
	public static long getLong(String key,long defaultv) {
		return  configs.getLong(key,defaultv);
	}

	public static boolean getBoolean(String key) {
		return configs.getBoolean(key);
	}
	public static boolean getBoolean(String key,boolean defaultv) {
		return configs.getBoolean(key,defaultv);
	}

	public static void remove(String key) {
		// A null value removes the key from the file and also stores null in memory.
		setValue(key, null);
	}

	public static final Handler getHandler(){
		// Null until init has run.
		return hanlder;
	}

	public static void setValue(String key, Object value) {
		// Memory is updated first, so getters see the new value even if writing the file fails
		// below.
		configs.put(key, value);
		try {
			// With no context the preferences are null and edit() throws; the catch logs it, and
			// the value stays in memory only.
			SharedPreferences prefs = getSharedPreferences();
			SharedPreferences.Editor edit = prefs.edit();

			if (value == null) {
				edit.remove(key);
			} else if (value instanceof String || value instanceof Double) {
				edit.putString(key, value.toString());
			} else if (value instanceof Integer) {
				edit.putInt(key, (Integer) value);
			} else if (value instanceof Long) {
				edit.putLong(key, ((Long) value).longValue());
			} else if (value instanceof Float) {
				edit.putFloat(key, (Float) value);
			} else if (value instanceof Boolean) {
				edit.putBoolean(key, (Boolean) value);
			}

			// commit writes synchronously on the calling thread; a value of any other type reaches
			// this point with no edit, so it exists in memory only.
			edit.commit();
		} catch (Exception e) {
			LogUtil.e(TAG, "setValue error:", e);
		}
	}


}
