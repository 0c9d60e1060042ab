/*
 * Plain data holder for one message, with every field kept as the string the server sends.
 */
package com.lanrerix.platform.request.newplatform.msg.data;

/**
 * 一条消息
 */
public class MessageModel {
	public String id;
	public String type;
	public String title;
	public String content;
	public String url;
	public String time;
}
