/*
 * Asks the update_pwd act to change a password. It sends the caller-set phoneNO, newPsw and oldPsw
 * as phone, password and old_password, along with the submodule and the stored weid, then copies
 * only code and msg from the reply into a UserAuthResult. Unlike the login and register requests,
 * it sets no body type.
 */
package com.lanrerix.platform.request.user;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.UserAuthResult;

/**
 * 修改密码
 */

public class ChangePsw extends BaseRequest<UserAuthResult> {

	public ChangePsw(IReturnCallback<UserAuthResult> callBack) {
		super(callBack);
	}

	public String phoneNO;
	public String newPsw;
	public String oldPsw;

	@Override
	protected UserAuthResult getResultObj() {
		return new UserAuthResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl(ClientConfig.ServerUrl + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", ClientConfig.Submodule);
		request.addParam("weid", PlatformConfig.getString("weid"));
		request.addParam("phone", phoneNO);
		request.addParam("password", newPsw);
		request.addParam("old_password", oldPsw);
	}

	@Override
	protected void parseData(UserAuthResult result, IResponseItem response) {
		// If the reply data is not a BaseItem, code stays -100 and msg stays null.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();

			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=update_pwd&";
	}

}
