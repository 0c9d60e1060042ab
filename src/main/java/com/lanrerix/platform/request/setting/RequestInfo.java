/*
 * Fetches an info text whose kind is chosen by type. The caller sets type before the parameters
 * are built; buildParams sends it as a decimal string with submodule and weid. parseData copies
 * code, msg and data|content into an InfoResult.
 */
package com.lanrerix.platform.request.setting;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.setting.data.InfoResult;

/**
 * 说明文字，type见Types.MsgType（资费2、帮助4、关于5）
 */
public class RequestInfo extends BaseRequest<InfoResult> {

	/**
	 * Sent as the type parameter; if it is never set it is 0 and goes out as "0".
	 */
	public int type;

	public RequestInfo(IReturnCallback<InfoResult> callBack) {
		super(callBack);
	}

	@Override
	protected InfoResult getResultObj() {
		return new InfoResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl(ClientConfig.ServerUrl + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", ClientConfig.Submodule);
		request.addParam("weid", PlatformConfig.getString("weid"));
		request.addParam("type", String.valueOf(type));
	}

	@Override
	protected void parseData(InfoResult result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem resultItem = (BaseItem) response.getResultData();
			result.code = resultItem.getInt("code");
			result.msg = resultItem.getString("msg");
			// type is copied from this request, not read from the response, so the result reports
			// whatever type holds when parsing runs.
			result.type = type;
			result.content = resultItem.getString("data|content");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=info&";
	}
}
