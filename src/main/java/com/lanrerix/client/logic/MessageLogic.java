/*
 * Only a constructor that hands the context to BaseLogic; the class adds no methods of its own.
 */
package com.lanrerix.client.logic;

import android.content.Context;

import com.lanrerix.client.logic.i.IMessageLogic;
import com.lanrerix.platform.base.logic.BaseLogic;

/**
 * 消息。消息列表由NewPlatFormLogic.requestMessage获取。
 */
public class MessageLogic extends BaseLogic implements IMessageLogic {

	public MessageLogic(Context context) {
		super(context);
	}
}
