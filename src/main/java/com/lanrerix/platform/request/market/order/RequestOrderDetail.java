/*
 * Fetches one shop order by its id for the user whose phone number is saved in PlatformConfig.
 * orderid is read by buildParams, so it must be set before the request builds its parameters.
 * parseData copies retcode and msg, then fills the order fields from "order|"-prefixed keys,
 * producing the same OrderDetailResult shape that RequestMyOrderList uses for each row.
 */
package com.lanrerix.platform.request.market.order;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.order.data.OrderDetailResult;

/**
 * 商城--订单详情
 */
public class RequestOrderDetail extends BaseRequest<OrderDetailResult> {
	/**
	 * Sent as its decimal string; left unset it goes out as "0".
	 */
	public long orderid;

	public RequestOrderDetail(IReturnCallback<OrderDetailResult> callBack) {
		super(callBack);
	}

	@Override
	protected OrderDetailResult getResultObj() {
		return new OrderDetailResult();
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
		request.addParam("orderid", String.valueOf(orderid));
	}

	@Override
	protected void parseData(OrderDetailResult result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem baseItem = (BaseItem) response.getResultData();
			result.retcode = baseItem.getInt("retcode");
			result.msg = baseItem.getString("msg");
			// All six order fields come from "order|" keys, unlike list rows, which read bare keys
			// such as "id".
			result.orderid = baseItem.getString("order|id");
			result.itemid = baseItem.getString("order|itemid");
			result.name = baseItem.getString("order|name");
			result.quantity = baseItem.getString("order|quantity");
			result.total = baseItem.getString("order|total");
			result.status = baseItem.getString("order|status");
		}
	}

	@Override
	protected String getTypeURL() {
		return "eeshop/order/detail.action";
	}
}
