/*
 * Ad item that adds a local drawable id and an Intent; the copy constructor copies the listed
 * AdItem fields one by one, so any AdItem field left out stays at its default.
 */
package com.lanrerix.client.model;

import android.content.Intent;

import com.lanrerix.platform.request.ad.data.AdItem;

/**
 * 广告
 */
public class AdModel extends AdItem {

	public int resId;
	public Intent intent;
	
	public AdModel() {
		super();
	}
	
	public AdModel(AdItem item) {
		super();
		detail = item.detail;
		detailurl = item.detailurl;
		icon = item.icon;
		id = item.id;
		opentype = item.opentype;
		title = item.title;
		type = item.type;
		url = item.url;
		thumb = item.thumb;
		stype =	item.stype;
		atype =	item.atype;
		score =	item.score;
		unit = item.unit;
	}

}
