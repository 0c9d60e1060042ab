/*
 * Creates directories and files on demand and reads file sizes.
 */
package com.lanrerix.platform.utils;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtil {

	public static boolean createDirIfNotExist(String path) {
		File dir = new File(path);
		// Returns true if path is already a directory or mkdirs creates it; a regular file at path
		// gives false.
		return dir.isDirectory() || dir.mkdirs();
	}

	public static boolean createFileIfNotExist(String path) {
		File file = new File(path);
		// Any existing entry counts and returns true, even a directory.
		if (file.exists()) {
			return true;
		}
		try {
			File parent = file.getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			// The result of parent.mkdirs is not checked; if the parent is still missing,
			// createNewFile throws and the catch returns false.
			return file.createNewFile();
		} catch (IOException e) {
			LogUtil.e("FileUtil", "createFileIfNotExist error:" + path, e);
			return false;
		}
	}

	/**
	 * 文件字节数，不存在为0
	 */
	public static long getFileLength(String path) {
		return new File(path).length();
	}
}
