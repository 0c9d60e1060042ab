// Stand-in for com.sina.weibo.sdk.api.WeiboMessage (Weibo share SDK).
package com.sina.weibo.sdk.api;

public class WeiboMessage {

	public TextObject mediaObject;
}
