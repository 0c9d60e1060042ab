/*
 * Plain holder for one article entry; every field, displayorder included, is kept as a string.
 */
package com.lanrerix.platform.request.market.interact.data;

/**
 * 互动专区、严选专区的文章
 */
public class InteractionBodyModel {

	public String title;
	public String thumb;
	public String id;
	public String linkurl;
	public String displayorder;
	public String url;
	public String type;
}
