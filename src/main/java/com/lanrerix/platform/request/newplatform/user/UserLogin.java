/*
 * Sends a login GET built from the caller-set msisdn and password, a fixed version of 5.0, the
 * submodule and the stored weid, then copies id, code, msg and token from the reply into a
 * UserAuthResult. Callers must assign msisdn and password before buildParams runs, because it
 * reads them as they stand.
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
 * 登录
 */

public class UserLogin extends BaseRequest<UserAuthResult> {

	public UserLogin(IReturnCallback<UserAuthResult> callBack) {
		super(callBack);
	}

	@Override
	protected UserAuthResult getResultObj() {
		return new UserAuthResult();
	}

	/**
	 * Sent as the mobile parameter, so the field name differs from the name on the wire.
	 */
	public String msisdn;
	public String password;

	@Override
	protected void buildParams() {
		request.setUrl(ClientConfig.ServerUrl + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", ClientConfig.Submodule);
		request.addParam("mobile", msisdn);
		request.addParam("pass", password);
		request.addParam("version", "5.0");
		request.addParam("weid", PlatformConfig.getString("weid"));
	}

	@Override
	protected void parseData(UserAuthResult result, IResponseItem response) {
		// Nothing is copied unless the reply data is a BaseItem; otherwise code stays -100 and id
		// and token stay null.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();

			result.id = resultItem.getString("data|id");
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			result.token = resultItem.getString("data|token");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=login&";
	}
}
