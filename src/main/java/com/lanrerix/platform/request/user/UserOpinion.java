/*
 * Submits feedback as a JSON GET to ServerUrl plus "?act=feedback&". The caller sets opinion and
 * type first; buildParams sends them as content and type along with submodule and token. parseData
 * keeps code and msg in an Opinion.
 */
package com.lanrerix.platform.request.user;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.Opinion;

/**
 * 意见反馈
 */

public class UserOpinion extends BaseRequest<Opinion> {

	public UserOpinion(IReturnCallback<Opinion> callBack) {
		super(callBack);
	}

	public String opinion;//反馈内容
	public int type;//反馈类型

	@Override
	protected Opinion getResultObj() {
		return new Opinion();
	}

	@Override
	protected void buildParams() {
		request.setUrl(ClientConfig.ServerUrl + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", ClientConfig.Submodule);
		request.addParam("token", PlatformConfig.getString("token"));
		// The feedback text travels under the key content, not opinion.
		request.addParam("content", opinion);
		// type goes out as a decimal string; if it is never set it is 0 and is sent as "0".
		request.addParam("type", String.valueOf(type));
	}

	@Override
	protected void parseData(Opinion result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();

			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=feedback&";
	}
}
