/*
 * One order with every value as a string; list rows reuse it and leave their own retcode and msg
 * unset.
 */
package com.lanrerix.platform.request.market.order.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 订单详情，也是订单列表的一行
 */
public class OrderDetailResult extends CommonResult {
	public String orderid;
	public String itemid;
	public String name;//商品名称
	public String quantity;
	public String total;
	public String status;//订单状态
}
