/*
 * Plain data holder for one home carousel ad entry, with public fields and no behavior.
 */
package com.lanrerix.platform.request.newplatform.home.data;

/**
 * 首页轮播广告
 */
public class HomeAdModel {
	public String id;
	public String title;
	public String thumb;
	public String url;
	public int opentype;
	public String displayorder;
}
