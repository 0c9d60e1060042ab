/*
 * Package list result: packages split into timelist and monthlist, each with its own title field,
 * beside payment setting strings such as notify_url and partner.
 */
package com.lanrerix.platform.request.newplatform.chongzhi.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 充值套餐列表
 */
public class PlayItem extends CommonResult {

	public String notify_url;
	public String partner;
	public String seller_id;
	public String private_key;
	public String from_user;
	public String timetitle;
	public String monthtitle;
	/** 按时长 */
	public ArrayList<PayMoneyModel> timelist;
	/** 按月 */
	public ArrayList<PayMoneyModel> monthlist;
}
