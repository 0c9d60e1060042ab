package com.lanrerix.platform.request.history.data;

/**
 * 一条通话记录
 */
public class CallItem {
	public String phone;//被叫号码
	public String call_time;//通话时间
	public String call_long;//通话时长（秒）
	public String fee;//费用
}
