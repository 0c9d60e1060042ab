/*
 * Lists the current user's shop orders, identified only by the saved phone number and the shop app
 * id; no page or filter parameter is sent. parseData copies retcode and msg, then maps each "list"
 * entry into an OrderDetailResult, so the detail type doubles as a list row. A reply that is not a
 * BaseItem leaves the whole result at its defaults.
 */
package com.lanrerix.platform.request.market.order;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.order.data.MyOrderListResult;
import com.lanrerix.platform.request.market.order.data.OrderDetailResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城--我的订单
 */
public class RequestMyOrderList extends BaseRequest<MyOrderListResult> {

	public RequestMyOrderList(IReturnCallback<MyOrderListResult> callBack) {
		super(callBack);
	}

	@Override
	protected MyOrderListResult getResultObj() {
		return new MyOrderListResult();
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
	}

	@Override
	protected void parseData(MyOrderListResult result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem baseItem = (BaseItem) response.getResultData();
			result.retcode = baseItem.getInt("retcode");
			result.msg = baseItem.getString("msg");
			List<BaseItem> items = baseItem.getItems("list");
			if (items != null) {
				// A missing "list" leaves orderList null; otherwise rows keep the reply's order,
				// one per entry.
				result.orderList = new ArrayList<OrderDetailResult>();
				for (BaseItem item : items) {
					// Only the order fields are copied into each row, so a row's own retcode and
					// msg stay unset.
					OrderDetailResult order = new OrderDetailResult();
					// Rows take the id from a plain "id" key, while RequestOrderDetail reads the
					// same value from "order|id".
					order.orderid = item.getString("id");
					order.itemid = item.getString("itemid");
					order.name = item.getString("name");
					order.quantity = item.getString("quantity");
					order.total = item.getString("total");
					order.status = item.getString("status");
					result.orderList.add(order);
				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		return "eeshop/order/list.action";
	}
}
