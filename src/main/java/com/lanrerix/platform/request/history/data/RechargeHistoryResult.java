/*
 * Recharge history result; RechargeList stays null until parseData finds a "data" list.
 */
package com.lanrerix.platform.request.history.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class RechargeHistoryResult extends CommonResult {
	public ArrayList<RechargeItem> RechargeList;
}
