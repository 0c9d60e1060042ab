/*
 * Logs an administrator in by GET with weid, account and password on the ad-admin URL with
 * act=admin_login, and reads code and msg from the reply.
 */
package com.lanrerix.platform.request.admin;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.admin.date.AdminInfo;

/**
 * 管理员登录
 */
public class ADminLogin extends BaseRequest<AdminInfo> {

	public String account;
	public String password;

	public ADminLogin(IReturnCallback<AdminInfo> callBack) {
		super(callBack);
	}

	@Override
	protected AdminInfo getResultObj() {
		return new AdminInfo();
	}

	@Override
	protected void buildParams() {
		request.setUrl(PlatformConfig.getString("services_url_ad_admin") + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("weid", PlatformConfig.getString("weid"));
		request.addParam("account", account);
		// Because the method is GET, account and password travel URL-encoded in the query string
		// rather than a request body.
		request.addParam("password", password);
	}

	@Override
	protected void parseData(AdminInfo result, IResponseItem response) {
		// A reply that is not a BaseItem leaves code and msg at their defaults while the callback
		// still reports SUCCESS.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem baseItem = (BaseItem) response.getResultData();
			result.code = baseItem.getInt("code");
			result.msg = baseItem.getString("msg");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=admin_login&";
	}
}
