/*
 * Pager adapter for an ad carousel, generic over the item type; subclasses supply only the image
 * address through thumb. Each page is a single ImageView filled by the shared image loader. A tap
 * reports the page position to an optional PagerCallback.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanrerix.client.component.callback.PagerCallback;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

/**
 * 广告轮播，每页一张广告图（thumb），点击回调PagerCallback
 */
public abstract class AdPagerAdapter<T> extends PagerAdapter {

	private Context mContext;
	private ArrayList<T> list;
	/**
	 * This is optional; taps are ignored while it is null.
	 */
	private PagerCallback listener;

	protected AdPagerAdapter(Context context, ArrayList<T> list) {
		this.mContext = context;
		this.list = list;
	}

	/** 广告图地址 */
	protected abstract String thumb(T item);

	public void setListener(PagerCallback listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	// 广告列表变化后重建所有页，旧页不残留
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView view = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.item_ad_page, container, false);
		ImageLoaderManager.getIntance().display(mContext, thumb(list.get(position)), view);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// The position is captured when the page is built. getItemPosition forces a
					// rebuild after notifyDataSetChanged, so the captured position follows the
					// current list.
					listener.onClick(position);
				}
			}
		});
		container.addView(view);
		// The page view itself is the key object, which isViewFromObject compares by identity.
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
