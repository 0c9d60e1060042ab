/*
 * Serves images to ImageViews from three tiers: an in-memory LRU keyed by URL, files under the
 * directory set by setCachePath, then an HTTP download. display checks memory on the calling
 * thread, hands misses to an ExecutorFactory worker running load, and posts show back to the main
 * looper. While mCachePath is null the disk tier is skipped entirely.
 */
package com.lanrerix.platform.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.lanrerix.platform.base.ExecutorFactory;
import com.lanrerix.platform.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片加载：后台下载，缓存到内存和缓存目录，在主线程显示
 */
public class ImageLoaderManager {

	private static final String TAG = "ImageLoaderManager";

	private static ImageLoaderManager mInstance;

	/**
	 * Capacity is counted in bytes through sizeOf: 8 * 1024 * 1024 = 8,388,608 bytes, so two
	 * 1000x1000 ARGB_8888 bitmaps of 4,000,000 bytes each fit but a third evicts the oldest.
	 */
	private final LruCache<String, Bitmap> mMemoryCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private String mCachePath;

	private ImageLoaderManager() {
	}

	public static synchronized ImageLoaderManager getIntance() {
		if (mInstance == null) {
			mInstance = new ImageLoaderManager();
		}
		return mInstance;
	}

	public void setCachePath(String path) {
		mCachePath = path;
	}

	public void display(Object operation, String url, ImageView imageView) {
		display(operation, url, imageView, 0, 0, null);
	}

	/**
	 * @param loadingRes 加载中显示的图片，0为不显示
	 * @param errorRes 失败时显示的图片，0为不显示
	 */
	public void display(Object operation, String url, ImageView imageView, int loadingRes, int errorRes) {
		display(operation, url, imageView, loadingRes, errorRes, null);
	}

	/**
	 * 有listener时由listener处理结果，不自动设置图片
	 */
	public void display(Object operation, String url, ImageView imageView, ImageLoaderListener listener) {
		display(operation, url, imageView, 0, 0, listener);
	}

	/**
	 * A memory hit calls show at once on the caller's thread; on a miss the loading image is set
	 * only without a listener, because a listener decides what the ImageView shows.
	 */
	private void display(final Object operation, final String url, final ImageView imageView,
			int loadingRes, final int errorRes, final ImageLoaderListener listener) {
		Bitmap cached = url == null ? null : mMemoryCache.get(url);
		if (cached != null) {
			show(operation, imageView, cached, errorRes, listener);
			return;
		}
		if (loadingRes != 0 && listener == null) {
			imageView.setImageResource(loadingRes);
		}
		ExecutorFactory.executeThread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						show(operation, imageView, bitmap, errorRes, listener);
					}
				});
			}
		});
	}

	private void show(Object operation, ImageView imageView, Bitmap bitmap, int errorRes,
			ImageLoaderListener listener) {
		if (listener != null) {
			listener.onLoadFinish(operation, imageView, bitmap);
		} else if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else if (errorRes != 0) {
			imageView.setImageResource(errorRes);
		}
	}

	/**
	 * 先读缓存目录，没有再下载并写入缓存目录
	 */
	private Bitmap load(String url) {
		// A null or empty URL yields null, which show turns into the error image or a listener
		// call with a null bitmap.
		if (url == null || url.length() == 0) {
			return null;
		}
		try {
			// The file name is the URL's hashCode in hex plus the URL length, so two URLs share a
			// cache file only when both values match.
			File file = mCachePath == null ? null
					: new File(mCachePath, Integer.toHexString(url.hashCode()) + "_" + url.length());
			byte[] data = null;
			if (file != null && file.isFile()) {
				data = readAll(new FileInputStream(file));
			}
			// An empty cached file counts as a miss and triggers a fresh download.
			if (data == null || data.length == 0) {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				try {
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(30000);
					// Status 400 and above returns null before anything is written to the cache
					// directory.
					if (conn.getResponseCode() >= 400) {
						return null;
					}
					data = readAll(conn.getInputStream());
				} finally {
					conn.disconnect();
				}
				if (file != null) {
					file.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(file);
					try {
						out.write(data);
					} finally {
						out.close();
					}
				}
			}
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			// Only data that decodes enters the memory cache, although the downloaded bytes were
			// already written to disk above.
			if (bitmap != null) {
				mMemoryCache.put(url, bitmap);
			}
			return bitmap;
		} catch (Exception e) {
			// Any exception in the try block, such as a malformed URL or an IO failure, is logged
			// and ends in null.
			LogUtil.e(TAG, "load error:" + url, e);
			return null;
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				bos.write(buf, 0, n);
			}
			return bos.toByteArray();
		} finally {
			in.close();
		}
	}
}
