/*
 * Result holder for the message list: status code, message and msglist, which stays null when the
 * response has no list.
 */
package com.lanrerix.platform.request.newplatform.msg.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class MessageItem extends CommonResult {
	public int code;
	public String msg;
	public ArrayList<MessageModel> msglist;
}
