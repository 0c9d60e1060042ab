/*
 * Result holder carrying the shop's top-level categories beside the common result fields.
 */
package com.lanrerix.platform.request.market.classify.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 商城顶级分类
 */
public class ClassifyResult extends CommonResult {

	public ArrayList<Classify> classifyList;
}
