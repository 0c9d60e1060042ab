/*
 * Sends a register GET with the caller-set account, password and code, a fixed version of 5.0,
 * empty brand and platform values, the submodule and the stored weid. It then copies code, msg,
 * token and the phone_fee, phone_expired_time and expired_time strings from the reply into a
 * UserAuthResult. The three public fields are read only when buildParams runs, so they must be set
 * before that.
 */
package com.lanrerix.platform.request.newplatform.user;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.UserAuthResult;

/**
 * 注册接口
 */

public class UserRegister extends BaseRequest<UserAuthResult> {

	public UserRegister(IReturnCallback<UserAuthResult> callBack) {
		super(callBack);
	}

	/**
	 * Sent as mobile, while password goes out as pass and code goes out as code.
	 */
	public String account;
	public String password;
	public String code;

	@Override
	protected UserAuthResult getResultObj() {
		return new UserAuthResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl(ClientConfig.ServerUrl + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", ClientConfig.Submodule);
		request.addParam("mobile", account);
		request.addParam("pass", password);
		request.addParam("version", "5.0");
		request.addParam("brand", "");
		request.addParam("code", code);
		request.addParam("platform", "");
		request.addParam("weid", PlatformConfig.getString("weid"));

	}

	@Override
	protected void parseData(UserAuthResult result, IResponseItem response) {
		// A reply whose data is not a BaseItem leaves every field at its default, with code at
		// -100.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();

			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			result.token = resultItem.getString("data|token");
			result.phone_fee = resultItem.getString("data|phone_fee");
			result.phone_expired_time = resultItem
					.getString("data|phone_expired_time");
			result.expired_time = resultItem.getString("data|expired_time");

		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=register&";
	}

}
