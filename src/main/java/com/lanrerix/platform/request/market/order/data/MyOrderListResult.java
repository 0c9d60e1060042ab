/*
 * Wraps the order rows; orderList stays null when the reply has no list.
 */
package com.lanrerix.platform.request.market.order.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class MyOrderListResult extends CommonResult {
	public ArrayList<OrderDetailResult> orderList;
}
