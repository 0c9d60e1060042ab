/*
 * Sends weid and cardnum by GET to the ad-admin URL with act=chongzhi_ad, and copies retcode, code
 * and msg from the JSON reply into a CommonResult.
 */
package com.lanrerix.platform.request.ad;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;

/**
 * 充值成功广告
 */
public class ChongzhiRequestAD extends BaseRequest<CommonResult> {

	public String cardnum;

	public ChongzhiRequestAD(IReturnCallback<CommonResult> callBack) {
		super(callBack);
	}

	@Override
	protected CommonResult getResultObj() {
		return new CommonResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl(PlatformConfig.getString("services_url_ad_admin") + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("weid", PlatformConfig.getString("weid"));
		// cardnum is left out of the query while null, because addParam drops null values.
		request.addParam("cardnum", cardnum);
	}

	@Override
	protected void parseData(CommonResult result, IResponseItem response) {
		// A reply that is not a BaseItem leaves the result at its defaults while the callback
		// still reports SUCCESS.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem baseItem = (BaseItem) response.getResultData();
			result.retcode = baseItem.getInt("retcode");
			result.code = baseItem.getInt("code");
			result.msg = baseItem.getString("msg");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=chongzhi_ad&";
	}
}
