/*
 * Fetches payment methods by GET to ClientConfig.ServerUrl with act=paylist, submodule, weid and
 * token, and maps the reply into a PaylistResult.
 */
package com.lanrerix.platform.request.balance;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.balance.data.PayListItem;
import com.lanrerix.platform.request.balance.data.PaylistResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值方式列表
 */
public class ChongzhiList extends BaseRequest<PaylistResult> {

	public ChongzhiList(IReturnCallback<PaylistResult> callBack) {
		super(callBack);
	}

	@Override
	protected PaylistResult getResultObj() {
		return new PaylistResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl(ClientConfig.ServerUrl + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", ClientConfig.Submodule);
		// Config values that come back null are dropped by addParam rather than sent empty.
		request.addParam("weid", PlatformConfig.getString("weid"));
		request.addParam("token", PlatformConfig.getString("token"));
	}

	@Override
	protected void parseData(PaylistResult result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem baseItem = (BaseItem) response.getResultData();
			result.code = baseItem.getInt("code");
			result.msg = baseItem.getString("msg");
			result.tip = baseItem.getString("data|tip");
			// array is assigned only when getItems returns a list for data|list; otherwise it
			// stays null.
			List<BaseItem> items = baseItem.getItems("data|list");
			if (items != null) {
				result.array = new ArrayList<PayListItem>();
				// Each element gives one PayListItem with type and name in reply order; iconRes is
				// not set here, so it stays 0.
				for (BaseItem item : items) {
					PayListItem payItem = new PayListItem();
					payItem.type = item.getInt("type");
					payItem.name = item.getString("name");
					result.array.add(payItem);
				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=paylist&";
	}
}
