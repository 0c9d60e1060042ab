package com.lanrerix.platform.request.market.interact.data;

import com.lanrerix.client.model.AdModel;
import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 商城首页：轮播图、互动专区、严选专区
 */
public class ShopInteractionResult extends CommonResult {

	/** 轮播图数 */
	public String count;
	/** 轮播图 */
	public ArrayList<AdModel> adlsit;
	/** 互动专区 */
	public ArrayList<InteractionBodyModel> classList;
	/** 严选专区 */
	public ArrayList<InteractionBodyModel> linklist;
}
