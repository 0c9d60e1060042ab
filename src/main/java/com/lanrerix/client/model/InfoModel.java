package com.lanrerix.client.model;

/**
 * 设置中的说明文字（资费、帮助、关于）
 */
public class InfoModel {

	/** 2 资费, 4 帮助, 5 关于 */
	public int type;
	public String content;
}
