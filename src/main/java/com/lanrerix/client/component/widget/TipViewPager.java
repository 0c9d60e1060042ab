/*
 * Stacks a ViewPager and a row of dot views, placed at the bottom centre, in a FrameLayout.
 * setAdapter and notifyDataSetChanged rebuild one dot per page through updateTips. A page-change
 * listener recolours the dots so that only the current page's dot uses widget_tip_on.
 */
package com.lanrerix.client.component.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lanrerix8633.client.R;

/**
 * 带页码圆点的 ViewPager：圆点在底部居中，当前页的点用 widget_tip_on，其余用 widget_tip_off。
 * 换了页数后调用 notifyDataSetChanged，圆点随之重建。
 */
public class TipViewPager extends FrameLayout {

	private ViewPager mViewPager;
	private LinearLayout mTips;

	public TipViewPager(Context context) {
		super(context);
		init(context);
	}

	public TipViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mViewPager = new ViewPager(context);
		// The ViewPager is built in code, so it gets a generated id that does not clash with
		// layout ids.
		mViewPager.setId(View.generateViewId());
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mTips = new LinearLayout(context);
		int pad = dp(6);
		mTips.setPadding(pad, pad, pad, pad);
		addView(mTips, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTip(position);
			}
		});
	}

	public ViewPager getViewPager() {
		return mViewPager;
	}

	public void setAdapter(PagerAdapter adapter) {
		mViewPager.setAdapter(adapter);
		updateTips();
	}

	public void notifyDataSetChanged() {
		if (mViewPager.getAdapter() != null) {
			mViewPager.getAdapter().notifyDataSetChanged();
		}
		updateTips();
	}

	// 按页数重建圆点，只有一页时不显示
	private void updateTips() {
		mTips.removeAllViews();
		int count = mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
		// With no adapter or only one page, no dots are added, and selectTip then finds no
		// children.
		if (count > 1) {
			for (int i = 0; i < count; i++) {
				View tip = new View(getContext());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
				lp.leftMargin = lp.rightMargin = dp(3);
				mTips.addView(tip, lp);
			}
		}
		// Marks the current page's dot after a rebuild, because no page-selected event fires for
		// it.
		selectTip(mViewPager.getCurrentItem());
	}

	private void selectTip(int position) {
		for (int i = 0; i < mTips.getChildCount(); i++) {
			// A position with no matching dot leaves every dot in the off state.
			mTips.getChildAt(i).setBackgroundResource(i == position ? R.drawable.widget_tip_on : R.drawable.widget_tip_off);
		}
	}

	private int dp(int dp) {
		// Adding 0.5 rounds to the nearest pixel: 6dp at density 2.75 is 16.5 + 0.5, which gives
		// 17.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}
}
