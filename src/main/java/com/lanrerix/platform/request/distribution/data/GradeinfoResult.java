package com.lanrerix.platform.request.distribution.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * VIP等级信息
 */
public class GradeinfoResult extends CommonResult {

	/** 当前等级 */
	public String gradecode;
	/** 我的推广链接 */
	public String myOwnUrl;
	/** 等级列表 */
	public ArrayList<Gradinfo> gradinfoList;
}
