/*
 * Draws a bitmap scaled so that its shorter side fills a circle at the view's centre, dims
 * everything outside the circle and outlines it in white. setBitmap stores the image and redraws.
 * saveFile cuts the same centred circle from the bitmap at the bitmap's own pixel size and writes
 * it as PNG, whatever the view's size.
 */
package com.lanrerix.client.component.widget;

import java.io.FileOutputStream;
import java.io.IOException;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 头像裁剪：图片居中铺满视图中间的圆，圆外变暗。saveFile 把圆内部分按原图分辨率存成 PNG，
 * 即图片居中、边长为短边的正方形里的圆。
 */
public class RoundView extends View {

	private Bitmap mBitmap;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mDimPaint = new Paint();
	private Matrix mMatrix = new Matrix();
	private Path mPath = new Path();

	public RoundView(Context context) {
		super(context);
		init();
	}

	public RoundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mCirclePaint.setStyle(Paint.Style.STROKE);
		mCirclePaint.setColor(Color.WHITE);
		mCirclePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		// Semi-transparent black, painted only over the area outside the circle.
		mDimPaint.setColor(0x99000000);
	}

	public void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mBitmap == null) {
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// 圆离视图短边留 10% 边距
		float r = Math.min(getWidth(), getHeight()) * 0.45f;
		// Maps the bitmap's shorter side onto the circle's diameter. A 1000×800 bitmap with r =
		// 180 gets a scale of 0.45: the 800 px side becomes 360 and the longer side extends past
		// the circle.
		float scale = 2 * r / Math.min(mBitmap.getWidth(), mBitmap.getHeight());
		// The steps must run in this order: move the bitmap's centre to the origin, scale around
		// it, then move the centre to the view's centre.
		mMatrix.setTranslate(-mBitmap.getWidth() / 2f, -mBitmap.getHeight() / 2f);
		mMatrix.postScale(scale, scale);
		mMatrix.postTranslate(cx, cy);
		canvas.drawBitmap(mBitmap, mMatrix, mPaint);

		mPath.reset();
		// EVEN_ODD leaves the region covered by both the rectangle and the circle unfilled, so
		// only the outside of the circle is dimmed.
		mPath.setFillType(Path.FillType.EVEN_ODD);
		mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
		mPath.addCircle(cx, cy, r, Path.Direction.CW);
		canvas.drawPath(mPath, mDimPaint);
		canvas.drawCircle(cx, cy, r, mCirclePaint);
	}

	/** 把圆内的图片写成 PNG；没有图片时不写。 */
	public void saveFile(String path) {
		if (mBitmap == null) {
			return;
		}
		int w = mBitmap.getWidth();
		int h = mBitmap.getHeight();
		int d = Math.min(w, h);
		Bitmap out = Bitmap.createBitmap(d, d, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		BitmapShader shader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Matrix m = new Matrix();
		// Shifts the centred square to the origin. For a 1000×800 bitmap, d = 800 and the shift is
		// (-100, 0).
		m.setTranslate(-(w - d) / 2f, -(h - d) / 2f);
		shader.setLocalMatrix(m);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(shader);
		// Draws the circle inscribed in the d×d output; the corners stay transparent because the
		// bitmap is ARGB_8888.
		canvas.drawCircle(d / 2f, d / 2f, d / 2f, paint);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(path);
			out.compress(Bitmap.CompressFormat.PNG, 100, fos);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
		// The output bitmap is recycled whether or not the write succeeded. An IOException is only
		// printed, so the caller gets no signal of failure.
		out.recycle();
	}
}
