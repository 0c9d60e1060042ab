/*
 * ImageView that clips its drawing to a circle centred in the view, with a radius of half the
 * shorter side.
 */
package com.lanrerix.client.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片按视图短边裁成居中的圆。
 */
public class CircleImageView extends ImageView {

	private Path mPath = new Path();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPath.reset();
		// Example: a 200 by 100 view gets a circle of radius 50 centred at (100, 50); everything
		// outside is left undrawn.
		mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.save();
		// The clip is saved and restored around the image draw only, so later drawing is not
		// clipped.
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
