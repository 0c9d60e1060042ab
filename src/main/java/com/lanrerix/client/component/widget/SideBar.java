/*
 * Draws the 28 labels in equal-height rows down the view and maps touches to rows by vertical
 * position. Touching row 0, the arrow, calls the head listener and hides the preview TextView. Any
 * other row calls the letter listener and shows its label in that TextView. mChoose holds the
 * touched row, which is drawn highlighted, and it returns to -1 when the finger lifts.
 */
package com.lanrerix.client.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 联系人右侧的字母条：最上面是回到顶部的“↑”，然后是 A–Z 和 #。
 * 手指按住或滑过时回调所在的字母，并在 setTextView 给的 TextView 里显示它，抬起后隐藏。
 */
public class SideBar extends View {

	private static final String[] LETTERS = { "↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener mLetterListener;
	private OnTouchingBarHeadListener mHeadListener;
	private TextView mTextView;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * -1 means no row is touched, so onDraw highlights nothing.
	 */
	private int mChoose = -1;

	public SideBar(Context context) {
		super(context);
		init();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTextView(TextView textView) {
		mTextView = textView;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		mLetterListener = listener;
	}

	public void setOnTouchingBarHeadListener(OnTouchingBarHeadListener listener) {
		mHeadListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each row gets an equal share of the height; a 560 px view gives 20 px rows.
		float cell = (float) getHeight() / LETTERS.length;
		// 字号随格子高度，最大 12sp
		mPaint.setTextSize(Math.min(cell * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity));
		for (int i = 0; i < LETTERS.length; i++) {
			mPaint.setColor(i == mChoose ? Color.rgb(0x33, 0x99, 0xff) : Color.GRAY);
			mPaint.setFakeBoldText(i == mChoose);
			// Centres the text in its row. The baseline is the row's centre minus half of ascent
			// plus descent, and ascent is negative.
			float y = cell * i + cell / 2 - (mPaint.ascent() + mPaint.descent()) / 2;
			canvas.drawText(LETTERS[i], getWidth() / 2f, y, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// For example, y = 250 in a 560 px view gives 250 / 560 × 28 = 12.5, truncated to 12,
		// which is "L". An index outside 0 to 27 is ignored below.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Listeners fire only when the row changes, so sliding within one row reports it once.
			if (index != mChoose && index >= 0 && index < LETTERS.length) {
				mChoose = index;
				if (index == 0) {
					if (mHeadListener != null) {
						mHeadListener.onTouchingBarHead();
					}
					if (mTextView != null) {
						mTextView.setVisibility(View.INVISIBLE);
					}
				} else {
					if (mLetterListener != null) {
						mLetterListener.onTouchingLetterChanged(LETTERS[index]);
					}
					if (mTextView != null) {
						mTextView.setText(LETTERS[index]);
						mTextView.setVisibility(View.VISIBLE);
					}
				}
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mChoose = -1;
			if (mTextView != null) {
				mTextView.setVisibility(View.INVISIBLE);
			}
			invalidate();
			break;
		}
		// Every event is consumed, so MOVE and UP keep arriving after the DOWN.
		return true;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	public interface OnTouchingBarHeadListener {
		void onTouchingBarHead();
	}
}
