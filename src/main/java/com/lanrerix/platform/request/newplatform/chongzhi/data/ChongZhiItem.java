package com.lanrerix.platform.request.newplatform.chongzhi.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 为他人充值结果
 */
public class ChongZhiItem extends CommonResult {

	/** 提示信息 */
	public String info;
}
