/*
 * Single-method callback for taps on a pager page.
 */
package com.lanrerix.client.component.callback;

/**
 * 广告页点击的回调，position为页的位置
 */
public interface PagerCallback {

	void onClick(int position);
}
