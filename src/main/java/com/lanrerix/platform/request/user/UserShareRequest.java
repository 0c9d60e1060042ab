/*
 * Reports a share to earn points through a JSON GET to ServerUrl plus "?act=share_jifen&". The
 * caller sets type first; buildParams sends it with submodule and token. parseData keeps only code
 * and msg, in a UserAuthResult.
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
 * 分享送积分
 */

public class UserShareRequest extends BaseRequest<UserAuthResult> {

	public UserShareRequest(IReturnCallback<UserAuthResult> callBack) {
		super(callBack);
	}

	/**
	 * Sent as a decimal string; if it is never set it is 0 and goes out as "0".
	 */
	public int type;//分享方式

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
		request.addParam("token", PlatformConfig.getString("token"));
		request.addParam("type", String.valueOf(type));
	}

	@Override
	protected void parseData(UserAuthResult result, IResponseItem response) {
		// Other response data types leave the result unchanged.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();

			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=share_jifen&";
	}
}
