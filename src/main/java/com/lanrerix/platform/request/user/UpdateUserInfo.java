/*
 * Saves the user's profile. The caller fills the six public fields; buildParams then sends them
 * with submodule and token as a JSON GET to ServerUrl plus "?act=update_userinfo&". parseData
 * keeps only code and msg from the reply, in a UserInfoResult.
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
 * 修改个人资料
 */

public class UpdateUserInfo extends BaseRequest<UserInfoResult> {

	public UpdateUserInfo(IReturnCallback<UserInfoResult> callBack) {
		super(callBack);
	}

	/**
	 * Each of these six is added as a parameter under its own name on every build, with whatever
	 * value it holds at that moment, null included.
	 */
	public String nick;
	public String region;
	public String birthday;
	public String sex;
	public String sing;
	public String head;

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
		request.addParam("nick", nick);
		request.addParam("region", region);
		request.addParam("birthday", birthday);
		request.addParam("sex", sex);
		request.addParam("sing", sing);
		request.addParam("head", head);
	}

	@Override
	protected void parseData(UserInfoResult result, IResponseItem response) {
		// The result's profile fields are not filled here; only code and msg are set.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();

			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=update_userinfo&";
	}
}
