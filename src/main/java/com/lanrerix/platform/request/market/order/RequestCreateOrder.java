/*
 * Places a shop order for one item and quantity, naming the buyer by the phone number saved in
 * PlatformConfig under "user_phoneno". itemid and quantity must be set before buildParams runs,
 * since it reads them to build the GET parameters. parseData reads retcode and msg from the top of
 * the reply and the new order's id and total from keys carrying the "order|" prefix, all as
 * strings except retcode.
 */
package com.lanrerix.platform.request.market.order;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.order.data.CreateOrderResult;

/**
 * 商城--下单
 */
public class RequestCreateOrder extends BaseRequest<CreateOrderResult> {
	/**
	 * Sent as its decimal string; left unset it goes out as "0", and quantity behaves the same
	 * way.
	 */
	public long itemid;//商品id
	public long quantity;//数量

	public RequestCreateOrder(IReturnCallback<CreateOrderResult> callBack) {
		super(callBack);
	}

	@Override
	protected CreateOrderResult getResultObj() {
		return new CreateOrderResult();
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
		request.addParam("itemid", String.valueOf(itemid));
		request.addParam("quantity", String.valueOf(quantity));
	}

	@Override
	protected void parseData(CreateOrderResult result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem baseItem = (BaseItem) response.getResultData();
			// Status comes from "retcode" here, not the "code" key the recharge and home requests
			// read.
			result.retcode = baseItem.getInt("retcode");
			result.msg = baseItem.getString("msg");
			// The "order|" keys are the same ones RequestOrderDetail reads for id and total.
			result.orderid = baseItem.getString("order|id");
			result.total = baseItem.getString("order|total");
		}
	}

	@Override
	protected String getTypeURL() {
		return "eeshop/order/create.action";
	}
}
