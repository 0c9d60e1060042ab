/*
 * Callback for opening details from a list, with one overload for contacts and one for call-log
 * entries.
 */
package com.lanrerix.client.component.callback;

import com.lanrerix.client.model.CallLogModel;
import com.lanrerix.client.model.ContactModel;

/**
 * 列表项点击详情的回调
 */
public interface ContactCallback {

	void onDetail(ContactModel model);

	void onDetail(CallLogModel model);
}
