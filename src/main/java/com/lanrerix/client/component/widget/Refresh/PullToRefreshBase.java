/*
 * Puts a subclass-built view T under a text header inside a FrameLayout and turns a downward drag
 * at T's top into a refresh. onInterceptTouchEvent records the press and claims the gesture once a
 * pull starts. onTouchEvent then moves the header and T together through setOffset, and on release
 * it decides whether to refresh. While mRefreshing is true no new pull can start; the caller
 * clears it with onRefreshComplete, which also moves both views back.
 */
package com.lanrerix.client.component.widget.Refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanrerix8633.client.R;

/**
 * 下拉刷新的基类：顶部是提示头，下面是可刷新的视图 T。
 * 视图在顶部时往下拉，拉过提示头的高度松手就进入刷新并回调 OnRefreshListener，
 * 调用方完成后调用 onRefreshComplete 收起。布局里写在本控件里面的子视图加到 T 里。
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

	public static enum Mode {
		/** 不能下拉 */
		DISABLED,
		/** 在顶部下拉刷新 */
		PULL_FROM_START
	}

	public static interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private T mRefreshableView;
	private TextView mHeader;
	private int mHeaderHeight;
	private int mTouchSlop;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> mListener;
	private boolean mRefreshing;
	private boolean mBeingDragged;
	private float mDownY;
	private float mOffset;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The header height is 50dp in pixels, for example 150 px at density 3. It is also the
		// pull distance needed to trigger a refresh.
		mHeaderHeight = (int) (50 * getResources().getDisplayMetrics().density);
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setTextColor(Color.GRAY);
		mHeader.setText(R.string.widget_pull_to_refresh);
		// Starts the header one full height above the top edge, so it stays hidden until pulled
		// down.
		mHeader.setTranslationY(-mHeaderHeight);
		// super.addView with index -1 bypasses this class's addView override. That override would
		// send the header into mRefreshableView, which is still null at this point.
		super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight, Gravity.TOP));
		mRefreshableView = createRefreshableView(context, attrs);
		super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 创建可刷新的视图 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 可刷新的视图是否已在顶部，可以开始下拉 */
	protected abstract boolean isReadyForPull();

	protected T getRefreshableView() {
		return mRefreshableView;
	}

	// 布局里的子视图放进可刷新的视图
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) mRefreshableView).addView(child, index, params);
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mListener = listener;
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		mHeader.setText(R.string.widget_pull_to_refresh);
		setOffset(0);
	}

	/**
	 * Keeps the header's bottom edge at the offset: the header sits at offset minus its height, so
	 * at an offset equal to the height it is fully visible above T.
	 */
	private void setOffset(float offset) {
		mOffset = offset;
		mHeader.setTranslationY(offset - mHeaderHeight);
		mRefreshableView.setTranslationY(offset);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// A pull starts only in PULL_FROM_START mode, outside a refresh, once the finger has
			// moved down more than the touch slop since ACTION_DOWN and T reports it is at its
			// top; upward moves never qualify.
			if (mMode == Mode.PULL_FROM_START && !mRefreshing && ev.getY() - mDownY > mTouchSlop && isReadyForPull()) {
				mBeingDragged = true;
			}
			break;
		}
		// Returning true takes the rest of the gesture from the children, so later events go to
		// onTouchEvent.
		return mBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Events that arrive while no drag has been claimed are not consumed here.
		if (!mBeingDragged) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// 拉动距离减半，有阻力感
			setOffset(Math.max(0, (ev.getY() - mDownY) / 2));
			// With a 150 px header, a finger 320 px below the down point gives an offset of 160.
			// That is at least 150, so the header switches to the release-to-refresh text.
			mHeader.setText(mOffset >= mHeaderHeight ? R.string.widget_release_to_refresh : R.string.widget_pull_to_refresh);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mBeingDragged = false;
			// CANCEL is handled like UP. A pull past the header height leaves T lowered by exactly
			// one header height until onRefreshComplete; a shorter pull snaps back to 0.
			if (mOffset >= mHeaderHeight) {
				mRefreshing = true;
				mHeader.setText(R.string.widget_refreshing);
				setOffset(mHeaderHeight);
				if (mListener != null) {
					// The listener is called synchronously after mRefreshing is set, so a second
					// pull cannot start while it runs.
					mListener.onRefresh(this);
				}
			} else {
				setOffset(0);
			}
			break;
		}
		return true;
	}
}
