/*
 * Sends a new shop password for the user whose phone number is saved in PlatformConfig and reads
 * back only retcode and msg. credentials must be set before buildParams runs; it goes out as an
 * ordinary request parameter beside submodule, app id and mobile. The result reuses
 * UserAuthResult, and a reply that is not a BaseItem leaves it at its defaults.
 */
package com.lanrerix.platform.request.market.user;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.UserAuthResult;

/*
* 商城--用户相关--修改密码
* */
public class RequestChangePsw extends BaseRequest<UserAuthResult> {
	public String credentials;//新密码

	public RequestChangePsw(IReturnCallback<UserAuthResult> callBack) {
		super(callBack);
	}

	@Override
	protected UserAuthResult getResultObj() {
		return new UserAuthResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl(PlatformConfig.getString("services_url_shop") + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", ClientConfig.Submodule);
		request.addParam("appid", PlatformConfig.getString("client_market_appid"));
		request.addParam("mobile", PlatformConfig.getString("user_phoneno"));
		// Passed as given; a credentials value left unset reaches addParam as null.
		request.addParam("credentials", credentials);
	}

	@Override
	protected void parseData(UserAuthResult result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem baseItem = (BaseItem) response.getResultData();
			// Success or failure is judged only from retcode and msg; nothing else in the reply is
			// read.
			result.retcode = baseItem.getInt("retcode");
			result.msg = baseItem.getString("msg");
		}
	}

	@Override
	protected String getTypeURL() {
		return "eeshop/user/changepsw.action";
	}
}
