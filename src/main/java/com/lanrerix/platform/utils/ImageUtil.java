/*
 * Loads bitmaps, reads a photo's EXIF rotation and rotates bitmaps. The degree from
 * readPictureDegree can be passed as the angle to rotaingImageView to turn a photo upright.
 */
package com.lanrerix.platform.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 图片工具
 */
public class ImageUtil {

	/**
	 * 读取图片文件，解码失败返回null
	 */
	public static Bitmap getBitmap(String path) {
		if (path == null) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 读取照片EXIF中的旋转角度
	 */
	public static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only the three plain rotation tags map to degrees; normal, missing, flipped and
			// transposed orientations all give 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			// A file whose EXIF data cannot be read is logged and treated as unrotated.
			LogUtil.e("ImageUtil", "readPictureDegree error:" + path, e);
			return 0;
		}
	}

	/**
	 * 旋转图片
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
