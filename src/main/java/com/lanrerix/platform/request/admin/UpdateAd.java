/*
 * Reuses UploadAd's parameters and adds advertid and iconid; since getTypeURL is overridden, the
 * inherited buildParams targets act=update_ad, and a null path sends a plain form POST.
 */
package com.lanrerix.platform.request.admin;

import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.admin.date.AdInfo;

/**
 * 更新广告，未换图片时不带图片
 */
public class UpdateAd extends UploadAd {

	public String advertid;
	public String iconid;

	public UpdateAd(IReturnCallback<AdInfo> callBack) {
		super(callBack);
	}

	@Override
	protected void buildParams() {
		super.buildParams();
		request.addParam("advertid", advertid);
		request.addParam("iconid", iconid);
	}

	@Override
	protected String getTypeURL() {
		return "?act=update_ad&";
	}
}
