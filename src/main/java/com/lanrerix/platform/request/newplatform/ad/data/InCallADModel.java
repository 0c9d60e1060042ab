/*
 * One ad entry; every field, order and type codes included, is kept as an uninterpreted string.
 */
package com.lanrerix.platform.request.newplatform.ad.data;

/**
 * 一条广告
 */
public class InCallADModel {

	public String id;
	public String weid;
	public String title;
	public String url;
	public String thumb;
	public String displayorder;
	public String type;
	public String open_type;
	public String stype;
	public String stt;
	public String platform;
}
