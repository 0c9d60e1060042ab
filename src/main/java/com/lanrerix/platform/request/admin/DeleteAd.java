/*
 * Asks the ad-admin service to delete one ad by GET with act=delete_ad, identified by position,
 * advertid and iconid, and reports code and msg in an AdInfo.
 */
package com.lanrerix.platform.request.admin;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.admin.date.AdInfo;

/**
 * 删除广告
 */
public class DeleteAd extends BaseRequest<AdInfo> {

	public int position;
	public String advertid;
	public String iconid;

	public DeleteAd(IReturnCallback<AdInfo> callBack) {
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
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("weid", PlatformConfig.getString("weid"));
		// position is an int turned into a String, so it is always sent, 0 included, whereas a
		// null advertid or iconid is dropped.
		request.addParam("position", String.valueOf(position));
		request.addParam("advertid", advertid);
		request.addParam("iconid", iconid);
	}

	@Override
	protected void parseData(AdInfo result, IResponseItem response) {
		// Any other reply type leaves code and msg unset while the callback still reports SUCCESS.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem baseItem = (BaseItem) response.getResultData();
			result.code = baseItem.getInt("code");
			result.msg = baseItem.getString("msg");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=delete_ad&";
	}
}
