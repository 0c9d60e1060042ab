package com.lanrerix.client.model;

/**
 * 消息
 */
public class MessageModel {

	public String id;
	/** 6 系统, 7 优惠, 12 活动, 13 客服 */
	public int type;
	public String title;
	public String content;
	public String url;
	public String time;
}
