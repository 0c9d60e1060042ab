/*
 * Pages through VIP grades, building one page per Gradinfo when the ViewPager asks for it and
 * removing it when the page is destroyed. The inflated page view itself is returned as the page
 * key, which is why isViewFromObject compares by identity. Returning POSITION_NONE makes every
 * page be rebuilt after notifyDataSetChanged, so refreshed grade data appears without tracking
 * which pages moved.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.distribution.data.Gradinfo;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

/**
 * VIP等级的翻页，每页一个等级
 */
public class GradeInfoAdapter extends PagerAdapter {

	private Context mContext;
	private ArrayList<Gradinfo> list;

	public GradeInfoAdapter(Context context, ArrayList<Gradinfo> list) {
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	// 数据变化后重建所有页
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Passing the container with attachToRoot false applies the container's layout params
		// without attaching; the addView below attaches the page explicitly.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_grade_info, container, false);
		Gradinfo model = list.get(position);
		ImageView thumb = (ImageView) view.findViewById(R.id.grade_thumb);
		ImageLoaderManager.getIntance().display(mContext, model.thumb, thumb,
				R.drawable.ic_launcher, R.drawable.ic_launcher);
		((TextView) view.findViewById(R.id.grade_name)).setText(model.name);
		((TextView) view.findViewById(R.id.grade_goldcoin)).setText(
				mContext.getString(R.string.adapter_grade_goldcoin, model.goldcoin));
		((TextView) view.findViewById(R.id.grade_commission)).setText(
				mContext.getString(R.string.adapter_grade_commission,
						model.commission1, model.commission2, model.commission3));
		((TextView) view.findViewById(R.id.grade_desc)).setText(model.desc);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the view returned by instantiateItem, so it can be removed directly.
		container.removeView((View) object);
	}
}
