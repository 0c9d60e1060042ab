/*
 * Result holder for a list of gold detail records; gdlist holds GoldDetailsModel entries and is
 * null until something assigns it.
 */
package com.lanrerix.platform.request.setting.data;

import com.lanrerix.client.model.GoldDetailsModel;
import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 金币明细
 */
public class GoldDetailsItem extends CommonResult {

	public ArrayList<GoldDetailsModel> gdlist;
}
