/*
 * BaseRequest wraps each parsed reply in an anonymous instance for parseData.
 */
package com.lanrerix.platform.net.request;

/**
 * 服务器返回：JSON返回为BaseItem，其它为String
 */
public interface IResponseItem {
	Object getResultData();
}
