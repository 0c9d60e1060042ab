/*
 * Plain data holder for one home column entry; resId carries a local icon resource alongside the
 * fields from the server.
 */
package com.lanrerix.platform.request.newplatform.home.data;

/**
 * 首页栏目
 */
public class HomeArticlesModel {
	public String id;
	public String title;
	public String thumb;
	public String url;
	public int opentype;
	// 本地图标
	public int resId;
}
