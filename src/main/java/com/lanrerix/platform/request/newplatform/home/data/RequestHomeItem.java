/*
 * Result holder for the home screen: a status code and message, plus the carousel ad list and the
 * column list, each null until assigned.
 */
package com.lanrerix.platform.request.newplatform.home.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class RequestHomeItem extends CommonResult {
	public int code;
	public String msg;
	// 轮播广告
	public ArrayList<HomeAdModel> homead;
	// 栏目
	public ArrayList<HomeArticlesModel> homearticleslist;
}
