/*
 * Runs submitted tasks on one shared cached pool, which reuses idle threads and creates new ones
 * when all are busy.
 */
package com.lanrerix.platform.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public class ExecutorFactory {

	private static final ExecutorService mExecutor = Executors.newCachedThreadPool();

	public static void executeThread(Runnable runnable) {
		mExecutor.execute(runnable);
	}
}
