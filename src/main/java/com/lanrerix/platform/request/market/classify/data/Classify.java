/*
 * Plain holder for one shop category; every field, dates and order included, is a string.
 */
package com.lanrerix.platform.request.market.classify.data;

/**
 * 商城分类
 */
public class Classify {

	public String id;
	public String createDate;
	public String name;
	public String orderSequence;
	public String thumbUrl;
	public String updateDate;
}
