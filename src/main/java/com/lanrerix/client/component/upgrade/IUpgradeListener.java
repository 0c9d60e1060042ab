package com.lanrerix.client.component.upgrade;

/**
 * 下载安装包的回调，都在主线程调用
 */
public interface IUpgradeListener {
	/**
	 * 下载完成。filePath为保存的文件；每次都重新下载，alreadyExist为false
	 */
	void onResult(String filePath, boolean alreadyExist);

	/**
	 * 下载进度（字节），totalLen未知时为-1
	 */
	void onProcess(long curLen, long totalLen);

	/**
	 * 下载失败
	 */
	void onError(int errCode, Throwable e);
}
