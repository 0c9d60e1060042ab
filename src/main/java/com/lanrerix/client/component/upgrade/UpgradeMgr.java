/*
 * Downloads one file at a time over HTTP to local storage. startDownload picks the target path,
 * sets the shared volatile flags and starts a worker thread; download streams in 8 KB chunks,
 * checks the cancel flag between chunks and posts progress, result and errors to the main looper.
 * The downloading flag is cleared in the worker's finally block, so a new download can start only
 * after the previous thread ends.
 */
package com.lanrerix.client.component.upgrade;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanrerix.client.common.ClientConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载安装包。同一时间只下载一个文件，下载在后台线程进行，回调在主线程。
 */
public class UpgradeMgr {

	/** 服务器返回的不是200 */
	public static final int ERROR_HTTP = 1;
	/** 连接或写文件失败 */
	public static final int ERROR_IO = 2;

	/**
	 * Minimum milliseconds between progress posts, so fast streams do not flood the main thread.
	 */
	private static final long PROGRESS_INTERVAL = 200;

	private static UpgradeMgr instance;

	private Handler handler;
	/**
	 * Volatile because the worker thread and callers on other threads both read and write these
	 * flags.
	 */
	private volatile boolean downloading;
	private volatile boolean canceled;

	/**
	 * Created on first use under the class lock; the context argument is not used.
	 */
	public static synchronized UpgradeMgr getInstance(Context context) {
		if (instance == null) {
			instance = new UpgradeMgr();
		}
		return instance;
	}

	private UpgradeMgr() {
		handler = new Handler(Looper.getMainLooper());
	}

	public boolean isDownloading() {
		return downloading;
	}

	/**
	 * 停止正在进行的下载并删除未下载完的文件，不再回调
	 */
	public void cancelDownload() {
		// Only sets the flag; the worker sees it after its next read, so a stalled read delays the
		// stop until the 30 s read timeout.
		canceled = true;
	}

	/**
	 * 下载url到path；path为null时保存到ClientConfig.Path.ClientDownloadDir，文件名取自url。
	 * 已在下载时不做任何事。
	 */
	public synchronized void startDownload(final String url, String path, final IUpgradeListener listener) {
		if (downloading) {
			return;
		}
		if (path == null) {
			// The file name is the text after the last "/" with any query removed:
			// ".../app.apk?v=3" gives "app.apk", and a url ending in "/" gives "update.apk".
			String name = url.substring(url.lastIndexOf('/') + 1);
			int q = name.indexOf('?');
			if (q >= 0) {
				name = name.substring(0, q);
			}
			if (name.length() == 0) {
				name = "update.apk";
			}
			path = ClientConfig.Path.ClientDownloadDir + File.separator + name;
		}
		final File file = new File(path);
		// Checked and set inside the synchronized method, so two concurrent calls cannot both
		// start a thread.
		downloading = true;
		// Reset so a cancel of an earlier download does not stop this one.
		canceled = false;
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(url, file, listener);
			}
		}).start();
	}

	private void download(String url, final File file, final IUpgradeListener listener) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// Any status other than 200 reports ERROR_HTTP before the file is opened.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				postError(listener, ERROR_HTTP, new IOException("HTTP " + conn.getResponseCode()));
				return;
			}
			// -1 when the server sends no length; passed to onProcess unchanged.
			final long total = conn.getContentLength();
			// Creates missing folders; if that fails, opening the output stream throws and the
			// IOException path reports it.
			file.getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			long cur = 0;
			long lastPost = 0;
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					// Checked after each read, so the chunk just read is discarded on cancel.
					if (canceled) {
						break;
					}
					out.write(buf, 0, n);
					cur += n;
					long now = System.currentTimeMillis();
					if (now - lastPost >= PROGRESS_INTERVAL) {
						lastPost = now;
						postProcess(listener, cur, total);
					}
				}
			} finally {
				// Both streams close even when a write fails, before the outer catch deletes the
				// file.
				out.close();
				in.close();
			}
			if (canceled) {
				file.delete();
				return;
			}
			// A final progress post with the full count, since the throttled one may have been
			// skipped.
			postProcess(listener, cur, total);
			handler.post(new Runnable() {
				@Override
				public void run() {
					// alreadyExist is always false here.
					listener.onResult(file.getAbsolutePath(), false);
				}
			});
		} catch (IOException e) {
			// Connect, read and write failures all land here; the partial file is removed.
			file.delete();
			postError(listener, ERROR_IO, e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			// Cleared on every exit path, including the HTTP error return and cancel.
			downloading = false;
		}
	}

	private void postProcess(final IUpgradeListener listener, final long cur, final long total) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onProcess(cur, total);
			}
		});
	}

	private void postError(final IUpgradeListener listener, final int code, final Throwable e) {
		// Errors after a cancel produce no callback; progress posts already queued are not checked
		// and may still arrive.
		if (canceled) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onError(code, e);
			}
		});
	}
}
