/*
 * Calls the back_pwd act with the caller-set msisdn as the phone parameter, plus the submodule and
 * the stored weid, then copies code and msg from the reply into a UserPswInfo. msisdn must be set
 * before buildParams runs.
 */
package com.lanrerix.platform.request.user;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.UserPswInfo;

/**
 * 找回密码
 */

public class FindPsw extends BaseRequest<UserPswInfo> {

	public FindPsw(IReturnCallback<UserPswInfo> callBack) {
		super(callBack);
	}

	/**
	 * Sent as phone, and left null if the caller never assigns it.
	 */
	public String msisdn;

	@Override
	protected UserPswInfo getResultObj() {
		return new UserPswInfo();
	}

	@Override
	protected void buildParams() {
		request.setUrl(ClientConfig.ServerUrl + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", ClientConfig.Submodule);
		request.addParam("phone", msisdn);
		request.addParam("weid", PlatformConfig.getString("weid"));

	}

	@Override
	protected void parseData(UserPswInfo result, IResponseItem response) {
		// Any other reply type leaves the UserPswInfo exactly as getResultObj created it.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();

			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=back_pwd&";
	}
}
