/*
 * Outcome enum that BaseRequest hands to IReturnCallback.onReturn on the main thread.
 */
package com.lanrerix.platform.net.base;

/**
 * 请求任务的类型
 */
public class TaskType {

	/** 请求结果 */
	public enum ResponseEvent {
		SUCCESS, ERROR
	}
}
