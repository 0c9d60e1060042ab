/*
 * BaseRequest posts onReturn via the main looper and skips it after cancel.
 */
package com.lanrerix.platform.request;

import com.lanrerix.platform.net.base.TaskType;

/**
 * 请求结果回调，在主线程调用
 */
public interface IReturnCallback<T> {
	void onReturn(TaskType.ResponseEvent event, T result);
}
