/*
 * Result holder for one info text: status code, message, the requested type and the content
 * string.
 */
package com.lanrerix.platform.request.setting.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 说明文字（资费、帮助、关于）
 */
public class InfoResult extends CommonResult {
	public int code;
	public String msg;
	public int type;
	public String content;
}
