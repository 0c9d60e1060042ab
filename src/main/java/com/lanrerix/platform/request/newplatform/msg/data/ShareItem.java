/*
 * Result holder for share texts: one string per share target plus the status code and message,
 * each null until parsed.
 */
package com.lanrerix.platform.request.newplatform.msg.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 分享内容
 */
public class ShareItem extends CommonResult {
	public int code;
	public String msg;
	// 微信好友
	public String weixin;
	// 微博
	public String weibo;
	// 微信朋友圈
	public String friends;
	// 短信
	public String message;
}
