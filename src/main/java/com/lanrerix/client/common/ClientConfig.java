/*
 * Holds the client's build-time settings: server endpoints and client identifiers, which
 * ClientApplication.initServices copies into PlatformConfig, boolean module switches, and a few
 * mutable static fields used as process-wide state. Path builds every storage location under one
 * client directory on external storage.
 */
package com.lanrerix.client.common;

import android.os.Environment;

import java.io.File;

public class ClientConfig {
	public static final int AlipaySeriesType = 2;	
	public static final String ServerUrl = "http://203.0.113.10/webapi.php";
	public static final String ServerAdAdminUrl = "http://ads.voip-client.example:8011/api/";
    public static final String ServerShopUrl = "http://shop.voip-client.example:8081/";
    public static final String Submodule = "chinatong";
    public static final String Weid = "19";
	public static final String Mcid = "8442";
	public static final String Market_Appid = "1000";
	public static final String WeiXinAppID = "";
	/**
	 * Not final and null until some code assigns them; nothing here sets them.
	 */
	public static String AdminAccount;
	public static String AdminPassword;
	/**********    支付回调地址   ****************/
	public static final String AlipayNotifyPath = "lanrerix/notify_url.jsp";
	/**********  功能开关  ***************/
	//***模块开关***
	public static final boolean CLIENT_MODE_MARKET = false;//超市模块	
	/**
	 * The module switches are constants, so turning a module on or off needs a rebuild rather than
	 * a runtime setting.
	 */
	public static final boolean CLIENT_MODE_CALL_RECORD = false;//通话记录
	public static final boolean CLIENT_MODE_LOCAL_SHARE = true;//本地共享流量包
	public static final boolean CLIENT_MODE_LOCAL_CHARGE = false;//本地话费包
	public static final boolean CLIENT_MODE_CHARGE_RECORD = false;//支付记录
	public static final boolean CLIENT_MODE_JINBI = false;//金币
	public static final boolean CLIENT_MODE_FEEDBACK = false;//意见反馈
	public static final boolean CLIENT_MODE_WEBSITE = false;//网站地址
	public static final boolean CLIENT_MODE_ADMIN_AD = true;//骚扰拦截
	public static final boolean CLIENT_MODE_SIP = true;//sip通话
	public static final boolean CLIENT_MODE_CHOOSE_SOFT = true;//选号界面
	public static final boolean CLIENT_MODE_CHAYE_MENU = true;//查页菜单
	public static final boolean CLIENT_MODE_SIGNIN = false;//会员签到
	public static final boolean CLIENT_MODE_CALLWAIT_RING = true;//拨号等待界面浮层
	//***预约***
	public static final boolean YuyueAdd = false;//是否允许通讯录添加预约码
	public static final String YuyueHaoma = ""; //预约号码，需添加权限<uses-permission android:name= "android.permission.CALL_PHONE"/>
    /*****  变量  ******/
	public static int KeyboardAdHeight = 0; //键盘广告的高度
	/**
	 * Plain static flags, false by default, shared by all code in the process; nothing here resets
	 * them, so whoever sets one must clear it.
	 */
	public static boolean TIME_IN_SYSCALL = false;//是否在系统通话中，true为是
	public static boolean TIME_IN_CALLBACK = false;//是否在回拨通话中，true为是
	
	/**
	 * SDCardDir is read once, when Path is first used, and every other path is derived from it by
	 * concatenation, e.g. ClientCacheImageDir becomes SDCardDir + "/yyrj/head/Cache/image/" with a
	 * trailing separator, while ClientDownloadDir has none.
	 */
	public static class Path {
        public static final String SDCardDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        public static final String ClientDir = SDCardDir + File.separator + "yyrj" + File.separator + "head";
        public static final String NoMediaPath = ClientDir + File.separator + ".nomedia";
        public static final String ClientCacheDir = ClientDir + File.separator + "Cache";
        public static final String ClientCacheImageDir = ClientCacheDir + File.separator + "image" + File.separator;
        public static final String ClientCacheAdDir = ClientCacheDir + File.separator + "adminAd" + File.separator;
        public static final String ClientDownloadDir = ClientDir + File.separator + "Download";
        /**
         * Both image files sit directly in ClientCacheDir, which initDirAndPath creates at
         * startup.
         */
        public static final String UserCameraPicPath = ClientCacheDir + File.separator + "camera.jpg";
        public static final String UserClipPicPath = ClientCacheDir + File.separator + "head.jpg";
    }
}
