/*
 * Reply formats; BaseRequest parses JSON into BaseItem and passes TEXT through.
 */
package com.lanrerix.platform.net.base;

/**
 * 请求和返回的数据类型
 */
public enum DataType {
	JSON, TEXT;

	/** 请求方式 */
	public enum HttpMethod {
		GET, POST
	}
}
