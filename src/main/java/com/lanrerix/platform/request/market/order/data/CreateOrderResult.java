/*
 * Holds the new order's id and total, both strings, beside retcode and msg.
 */
package com.lanrerix.platform.request.market.order.data;

import com.lanrerix.platform.base.data.CommonResult;

public class CreateOrderResult extends CommonResult {
	public String orderid;//订单号
	public String total;//总价
}
