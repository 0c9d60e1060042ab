/*
 * Result holder carrying the ad list, one InCallADModel per ad.
 */
package com.lanrerix.platform.request.newplatform.ad.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 来电/启动广告列表
 */
public class InCallADItem extends CommonResult {

	public ArrayList<InCallADModel> calladlist;
}
