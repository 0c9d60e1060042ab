/*
 * Feeds AdModel items to AdPagerAdapter; its only own logic, thumb, returns each item's thumb
 * field as the image address.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;

import com.lanrerix.client.model.AdModel;

import java.util.ArrayList;

/**
 * 拨号盘与发现页的广告轮播
 */
public class KeyboardAdapter extends AdPagerAdapter<AdModel> {

	public KeyboardAdapter(Context context, ArrayList<AdModel> list) {
		super(context, list);
	}

	@Override
	protected String thumb(AdModel item) {
		return item.thumb;
	}
}
