package com.lanrerix.platform.request.balance.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 充值卡充值结果
 */
public class ChongzhiResult extends CommonResult {

	/** 提示信息 */
	public String info;
}
