/*
 * Frame layout that lets its single child list be dragged down to refresh or up to load more,
 * moving the child together with a header and footer tip that it adds itself.
 * onInterceptTouchEvent decides whether a drag starts from the touch slop and the list's
 * canPullDown or canPullUp; onTouchEvent moves everything by half the finger distance and, on
 * release past the tip height, enters REFRESHING or LOADING and calls the listener. The caller
 * then calls refreshFinish or loadmoreFinish, whose delayed reset returns to INIT; until then no
 * new drag starts.
 */
package com.lanrerix.client.component.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanrerix8633.client.R;

/**
 * 下拉刷新、上拉加载更多的容器。布局里只放一个子视图（PullableListView），
 * 提示头和提示尾由本控件自己加。拉过提示的高度松手就回调 onRefresh / onLoadMore，
 * 调用方完成后调用 refreshFinish / loadmoreFinish（SUCCEED 或 FAIL），提示结果后收起。
 */
public class PullToRefreshLayout extends FrameLayout {

	/**
	 * Results for refreshFinish and loadmoreFinish; any value other than SUCCEED shows the failure
	 * text.
	 */
	public static final int SUCCEED = 0;
	public static final int FAIL = 1;

	/**
	 * Values of mState; only INIT lets a new drag start.
	 */
	private static final int INIT = 0;
	private static final int REFRESHING = 1;
	private static final int LOADING = 2;

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	private OnRefreshListener mListener;
	private View mContent;
	private TextView mHeader;
	private TextView mFooter;
	/**
	 * Tip height in pixels, also the pull distance needed to trigger.
	 */
	private int mTipHeight;
	private int mTouchSlop;
	private int mState = INIT;
	private boolean mBeingDragged;
	/**
	 * True for a pull down, false for a pull up; fixed for the whole drag once it starts.
	 */
	private boolean mPullDown;
	/**
	 * Y of the last DOWN; all drag distances are measured from it, including the slop already
	 * passed.
	 */
	private float mDownY;
	/**
	 * Current shift in pixels: positive while pulling down, negative while pulling up.
	 */
	private float mOffset;

	/**
	 * Posted 500 ms after a finish call: restores INIT and both idle texts and moves everything
	 * back to offset 0.
	 */
	private Runnable mHide = new Runnable() {
		@Override
		public void run() {
			mState = INIT;
			mHeader.setText(R.string.widget_pull_to_refresh);
			mFooter.setText(R.string.widget_pull_to_load);
			setOffset(0);
		}
	};

	public PullToRefreshLayout(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 50 dp in pixels, e.g. 150 at density 3.
		mTipHeight = (int) (50 * getResources().getDisplayMetrics().density);
		mHeader = createTip(context, R.string.widget_pull_to_refresh);
		mFooter = createTip(context, R.string.widget_pull_to_load);
	}

	private TextView createTip(Context context, int text) {
		TextView tip = new TextView(context);
		tip.setGravity(Gravity.CENTER);
		tip.setTextColor(Color.GRAY);
		tip.setText(text);
		return tip;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The single child from the layout, taken before the tips are added so index 0 is still
		// the list.
		mContent = getChildAt(0);
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mTipHeight, Gravity.TOP));
		addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, mTipHeight, Gravity.BOTTOM));
		// At offset 0 the header sits one tip height above the top and the footer one below the
		// bottom, both out of view.
		setOffset(0);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	public void refreshFinish(int refreshResult) {
		mHeader.setText(refreshResult == SUCCEED ? R.string.widget_refresh_succeed : R.string.widget_refresh_fail);
		// The result text shows at once; the reset waits 500 ms so it stays readable.
		postDelayed(mHide, 500);
	}

	public void loadmoreFinish(int loadResult) {
		mFooter.setText(loadResult == SUCCEED ? R.string.widget_load_succeed : R.string.widget_load_fail);
		postDelayed(mHide, 500);
	}

	// 内容和提示一起上下移动：下拉时 offset > 0 露出提示头，上拉时 offset < 0 露出提示尾
	private void setOffset(float offset) {
		mOffset = offset;
		// With a tip height of 150, offset 150 shows the whole header and pushes the list 150
		// down; offset -150 shows the whole footer.
		mHeader.setTranslationY(offset - mTipHeight);
		mFooter.setTranslationY(offset + mTipHeight);
		if (mContent != null) {
			mContent.setTranslationY(offset);
		}
	}

	private boolean canPullDown() {
		// A child that is not a PullableListView never allows a drag.
		return mContent instanceof PullableListView && ((PullableListView) mContent).canPullDown();
	}

	private boolean canPullUp() {
		return mContent instanceof PullableListView && ((PullableListView) mContent).canPullUp();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			// Each gesture starts undecided; DOWN is not claimed, so the list still gets taps and
			// scrolls.
			mBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mDownY;
			if (mState == INIT && !mBeingDragged) {
				// The first move beyond the slop fixes the direction; a list scrolled away from
				// the top cannot start a pull down.
				if (dy > mTouchSlop && canPullDown()) {
					mBeingDragged = true;
					mPullDown = true;
				} else if (dy < -mTouchSlop && canPullUp()) {
					mBeingDragged = true;
					mPullDown = false;
				}
			}
			break;
		}
		// Once this returns true the rest of the gesture is taken from the list and goes to
		// onTouchEvent.
		return mBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mBeingDragged) {
			// Without an active drag the event is declined.
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// 拉动距离减半，有阻力感
			float dy = (ev.getY() - mDownY) / 2;
			if (mPullDown) {
				// Clamped at 0, so moving back past the start does not turn a pull down into a
				// pull up; e.g. a 400 px finger move gives offset 200, past a 150 tip, so the
				// release text shows.
				setOffset(Math.max(0, dy));
				mHeader.setText(mOffset >= mTipHeight ? R.string.widget_release_to_refresh : R.string.widget_pull_to_refresh);
			} else {
				setOffset(Math.min(0, dy));
				mFooter.setText(-mOffset >= mTipHeight ? R.string.widget_release_to_load : R.string.widget_pull_to_load);
			}
			break;
		case MotionEvent.ACTION_UP:
		// A cancel is handled the same way as a release.
		case MotionEvent.ACTION_CANCEL:
			mBeingDragged = false;
			// Release past the tip height parks the tip in view at exactly one tip height while
			// the listener works; shorter pulls spring back to 0.
			if (mPullDown && mOffset >= mTipHeight) {
				mState = REFRESHING;
				mHeader.setText(R.string.widget_refreshing);
				setOffset(mTipHeight);
				if (mListener != null) {
					mListener.onRefresh(this);
				}
			} else if (!mPullDown && -mOffset >= mTipHeight) {
				mState = LOADING;
				mFooter.setText(R.string.widget_loading);
				setOffset(-mTipHeight);
				if (mListener != null) {
					mListener.onLoadMore(this);
				}
			} else {
				setOffset(0);
			}
			break;
		}
		// Every event of an active drag is consumed.
		return true;
	}
}
