/*
 * Runs at application start: sets up PlatformConfig with the application, then stores the
 * installed versionName in PlatformConfig.CLIENT_VERSION; if the package lookup fails, the error
 * is only logged.
 */
package com.lanrerix.platform;

import android.app.Application;
import android.content.pm.PackageManager;

import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.utils.LogUtil;

/**
 * 应用基类：初始化配置并记下软件版本
 */
public class BaseApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		PlatformConfig.init(this);
		try {
			PlatformConfig.CLIENT_VERSION = getPackageManager()
					.getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.e("BaseApplication", "getPackageInfo error:", e);
		}
	}
}
