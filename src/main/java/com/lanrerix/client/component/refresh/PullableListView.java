/*
 * ListView that reports to the pull layout whether its content sits at the very top or bottom. An
 * empty adapter or no laid-out children counts as both, so an empty list can be pulled either way.
 */
package com.lanrerix.client.component.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 PullToRefreshLayout 里的 ListView：告诉外层现在能否下拉（在顶部）或上拉（在底部）。
 * 没有内容时两样都可以。
 */
public class PullableListView extends ListView {

	public PullableListView(Context context) {
		super(context);
	}

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean canPullDown() {
		if (getCount() == 0 || getChildCount() == 0) {
			return true;
		}
		// Top means position 0 is the first visible item and its top edge is not above the top
		// padding, so a partly scrolled first row blocks pulling down.
		return getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop();
	}

	public boolean canPullUp() {
		if (getCount() == 0 || getChildCount() == 0) {
			return true;
		}
		// Bottom means the last adapter item is visible and its bottom edge lies within the bottom
		// padding.
		return getLastVisiblePosition() == getCount() - 1
				&& getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom();
	}
}
