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
 * 更新广告，未换图片时不带图片
 */
public class UpdateAd extends BaseRequest<AdInfo> {

	public String path;//图片路径，可为空
	public String iconname;
	public String openurl;
	public String adminaccount;
	public String adminpassword;
	public int opentype;
	public int position;
	public String advertid;
	public String iconid;

	public UpdateAd(IReturnCallback<AdInfo> callBack) {
		super(callBack);
	}

	@Override
	protected AdInfo getResultObj() {
		return new AdInfo();
	}

	@Override
	protected void buildParams() {
		request.setUrl(PlatformConfig.getString("services_url_ad_admin") + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.POST);
		request.addParam("weid", PlatformConfig.getString("weid"));
		request.addParam("account", adminaccount);
		request.addParam("password", adminpassword);
		request.addParam("position", String.valueOf(position));
		request.addParam("opentype", String.valueOf(opentype));
		request.addParam("openurl", openurl);
		request.addParam("name", iconname);
		request.addParam("advertid", advertid);
		request.addParam("iconid", iconid);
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
		return "?act=update_ad&";
	}
}
