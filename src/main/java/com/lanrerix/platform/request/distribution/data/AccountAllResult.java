package com.lanrerix.platform.request.distribution.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 提现账户列表
 */
public class AccountAllResult extends CommonResult {

	/** 话费兑换比例 */
	public String phone_fee_scale;
	/** 账户列表 */
	public ArrayList<AccountDetail> accountdetailList;
}
