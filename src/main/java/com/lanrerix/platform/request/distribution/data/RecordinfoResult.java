/*
 * CommonResult carrying a list of Recordinfo rows, null until something assigns it.
 */
package com.lanrerix.platform.request.distribution.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 提现记录
 */
public class RecordinfoResult extends CommonResult {

	public ArrayList<Recordinfo> recordinfoList;
}
