/*
 * Result of RequestAdminTypeList; adList stays null when the reply lacks a data list.
 */
package com.lanrerix.platform.request.ad.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 广告位的广告列表
 */
public class AdResult extends CommonResult {
	public ArrayList<AdItem> adList;
}
