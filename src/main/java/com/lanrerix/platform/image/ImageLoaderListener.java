package com.lanrerix.platform.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片加载结果，在主线程回调；加载失败时 loadedImage 为null
 */
public interface ImageLoaderListener {
	/**
	 * @param operation 调用display时传入的第一个参数
	 */
	void onLoadFinish(Object operation, ImageView imageView, Bitmap loadedImage);
}
