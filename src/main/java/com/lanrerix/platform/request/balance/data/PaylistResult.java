/*
 * Result of ChongzhiList: tip from data|tip, methods from data|list.
 */
package com.lanrerix.platform.request.balance.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class PaylistResult extends CommonResult {
	public String tip;//提示
	public ArrayList<PayListItem> array;
}
