/*
 * Draws the static shopurl as a QR code image and shows the link below it, or shows a placeholder
 * message when no link is set. createQRCode asks ZXing's QRCodeWriter for a square module matrix
 * at the requested pixel size, then copies it pixel by pixel into an ARGB bitmap.
 */
package com.lanrerix.client.ui.membership.member;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix8633.client.R;

import java.util.Hashtable;

/**
 * 我的二维码：把分享链接画成二维码，链接显示在下面
 */
public class CodeActivty extends BaseActivity implements View.OnClickListener {

	/**
	 * 分享链接，MemberFragment打开前设置；会员信息返回前为null
	 */
	public static String shopurl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_code);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setText(R.string.code_title);
		center.setVisibility(View.VISIBLE);

		ImageView iv_code = (ImageView) findViewById(R.id.code_image);
		TextView tv_url = (TextView) findViewById(R.id.code_url);
		// Returning here skips encoding and leaves the image view empty, which covers opening the
		// screen before member info has arrived.
		if (StringUtil.isNullOrEmpty(shopurl)) {
			tv_url.setText(R.string.code_empty);
			return;
		}
		tv_url.setText(shopurl);
		// 二维码边长取屏幕宽度的三分之二
		int size = getResources().getDisplayMetrics().widthPixels * 2 / 3;
		try {
			// The side length is two thirds of the screen width; on a 1080-pixel-wide screen the
			// code is 720 by 720 pixels.
			iv_code.setImageBitmap(createQRCode(shopurl, size));
		} catch (WriterException e) {
			// An encoding failure shows the same empty-code message and leaves the image blank.
			showToast(R.string.code_empty);
		}
	}

	/**
	 * 生成size*size的二维码图片，黑色模块白色底
	 */
	private Bitmap createQRCode(String text, int size) throws WriterException {
		Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
		// With UTF-8 as the character set, links with non-ASCII characters can be encoded.
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
		int[] pixels = new int[size * size];
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				// Pixels are stored row by row; with size 720, the module at x 3, y 2 goes to
				// index 2 * 720 + 3 = 1443, black when set and white otherwise.
				pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		// The stride equals size because each row in pixels is exactly size entries long.
		bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
		return bitmap;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		default:
			break;
		}
	}
}
