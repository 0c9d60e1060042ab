/*
 * Builds a POST to the ad-admin URL with credentials, position, open settings and name, adding the
 * image as field pic when path is set, and reads code and msg back.
 */
package com.lanrerix.platform.request.admin;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.admin.date.AdInfo;

import java.io.File;

/**
 * 上传广告图片
 */
public class UploadAd extends BaseRequest<AdInfo> {

	public String path;//图片路径（更新时可为空：不换图片）
	public String iconname;//名称
	public String openurl;//打开地址
	public String adminaccount;
	public String adminpassword;
	public int opentype;//打开方式
	public int position;//广告位

	public UploadAd(IReturnCallback<AdInfo> callBack) {
		super(callBack);
	}

	@Override
	protected AdInfo getResultObj() {
		return new AdInfo();
	}

	@Override
	protected void buildParams() {
		// getTypeURL is dispatched virtually, so UpdateAd reaches this same line with its own act
		// value.
		request.setUrl(PlatformConfig.getString("services_url_ad_admin") + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.POST);
		request.addParam("weid", PlatformConfig.getString("weid"));
		request.addParam("account", adminaccount);
		request.addParam("password", adminpassword);
		// position and opentype are ints converted to strings, so they are always present, even as
		// 0.
		request.addParam("position", String.valueOf(position));
		request.addParam("opentype", String.valueOf(opentype));
		request.addParam("openurl", openurl);
		request.addParam("name", iconname);
		// With a file the request becomes multipart/form-data; without one it is sent URL-encoded,
		// which lets UpdateAd leave the picture unchanged.
		if (path != null) {
			request.addFile("pic", new File(path));
		}
	}

	@Override
	protected void parseData(AdInfo result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem baseItem = (BaseItem) response.getResultData();
			result.code = baseItem.getInt("code");
			result.msg = baseItem.getString("msg");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=upload_ad&";
	}
}
