/*
 * Loads the user's profile with a JSON GET to ServerUrl plus "?act=get_userinfo&", sending
 * submodule and token. parseData copies code, msg and six data| profile strings into the
 * UserInfoResult from getResultObj. The field names match the ones UpdateUserInfo sends, so a
 * loaded result can be copied field by field into an update.
 */
package com.lanrerix.platform.request.user;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.UserInfoResult;

/**
 * 获取个人资料
 */

public class UserInfoRequest extends BaseRequest<UserInfoResult> {

	public UserInfoRequest(IReturnCallback<UserInfoResult> callBack) {
		super(callBack);
	}

	@Override
	protected UserInfoResult getResultObj() {
		return new UserInfoResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl(ClientConfig.ServerUrl + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", ClientConfig.Submodule);
		request.addParam("token", PlatformConfig.getString("token"));
	}

	@Override
	protected void parseData(UserInfoResult result, IResponseItem response) {
		// Data that is not a BaseItem leaves the result unchanged, so a fresh one keeps every
		// profile field null.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();

			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			result.nick = resultItem.getString("data|nick");
			result.region = resultItem.getString("data|region");
			result.birthday = resultItem.getString("data|birthday");
			result.sex = resultItem.getString("data|sex");
			result.sing = resultItem.getString("data|sing");
			result.head = resultItem.getString("data|head");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=get_userinfo&";
	}
}
