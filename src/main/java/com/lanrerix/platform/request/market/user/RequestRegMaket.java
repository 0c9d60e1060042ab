/*
 * Registers a shop account from the mobile, credentials and token fields, all of which must be set
 * before buildParams reads them. Unlike the recharge and home requests, the token here comes from
 * this field rather than PlatformConfig. parseData reads retcode, msg and a top-level "status"
 * into the same MaketAuthResult the login request returns, so callers can handle both replies
 * alike.
 */
package com.lanrerix.platform.request.market.user;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.user.data.MaketAuthResult;

/*
* 商城--用户相关--注册
* */
public class RequestRegMaket extends BaseRequest<MaketAuthResult> {
	public String mobile;//电话
	public String credentials;//密码
	/**
	 * Sent under the "token" key, just as PlatformConfig's token is sent by the recharge and home
	 * requests.
	 */
	public String token;

	public RequestRegMaket(IReturnCallback<MaketAuthResult> callBack) {
		super(callBack);
	}

	@Override
	protected MaketAuthResult getResultObj() {
		return new MaketAuthResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl(PlatformConfig.getString("services_url_shop") + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", ClientConfig.Submodule);
		request.addParam("appid", PlatformConfig.getString("client_market_appid"));
		request.addParam("mobile", mobile);
		request.addParam("credentials", credentials);
		request.addParam("token", token);
	}

	@Override
	protected void parseData(MaketAuthResult result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem baseItem = (BaseItem) response.getResultData();
			result.retcode = baseItem.getInt("retcode");
			result.msg = baseItem.getString("msg");
			// status can carry the upgrade code noted on MaketAuthResult, so callers check it as
			// well as retcode.
			result.status = baseItem.getString("status");
		}
	}

	@Override
	protected String getTypeURL() {
		return "eeshop/user/register.action";
	}
}
