// Stand-in for com.sina.weibo.sdk.api.TextObject (Weibo share SDK).
package com.sina.weibo.sdk.api;

public class TextObject {

	public String text;
}
