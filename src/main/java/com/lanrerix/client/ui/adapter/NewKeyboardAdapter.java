/*
 * Feeds the home-page HomeAdModel ads to AdPagerAdapter; as in KeyboardAdapter, its only own
 * logic, thumb, returns the item's thumb field as the image address.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;

import com.lanrerix.platform.request.newplatform.home.data.HomeAdModel;

import java.util.ArrayList;

/**
 * 首页（生活）广告轮播
 */
public class NewKeyboardAdapter extends AdPagerAdapter<HomeAdModel> {

	public NewKeyboardAdapter(Context context, ArrayList<HomeAdModel> list) {
		super(context, list);
	}

	@Override
	protected String thumb(HomeAdModel item) {
		return item.thumb;
	}
}
