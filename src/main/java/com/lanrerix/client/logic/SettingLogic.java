/*
 * Asks the server for the explanatory text of one numeric type, and keeps the latest non-null text
 * for each type so that getInfo can read it back. The RequestInfo callback first updates the map
 * and then posts a success message carrying the raw result, or it posts an error message.
 */
package com.lanrerix.client.logic;

import android.content.Context;
import android.util.SparseArray;

import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.logic.i.ISettingLogic;
import com.lanrerix.client.model.InfoModel;
import com.lanrerix.platform.base.logic.BaseLogic;
import com.lanrerix.platform.net.base.TaskType;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.setting.RequestInfo;
import com.lanrerix.platform.request.setting.data.InfoResult;

/**
 * 资费、帮助、关于的文字。每种类型保留最近一次返回的文字。
 */
public class SettingLogic extends BaseLogic implements ISettingLogic {

	/**
	 * Entries are keyed by type and are only ever replaced, so a failed or empty reply keeps the
	 * earlier text.
	 */
	private SparseArray<InfoModel> infoMap = new SparseArray<InfoModel>();

	public SettingLogic(Context context) {
		super(context);
	}

	@Override
	public InfoModel getInfo(int type) {
		return infoMap.get(type);
	}

	@Override
	public void requestInfo(final int type) {
		RequestInfo rt = new RequestInfo(new IReturnCallback<InfoResult>() {
			@Override
			public void onReturn(TaskType.ResponseEvent event, InfoResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					// 有文字时才替换保留的文字
					if (result.content != null) {
						InfoModel info = new InfoModel();
						info.type = type;
						info.content = result.content;
						infoMap.put(type, info);
					}
					// This is sent even when content is null, so a listener can get success while
					// getInfo still returns the older text or null.
					sendMessage(LogicMessageType.SettingMessage.MESSAGE_SETTING_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.SettingMessage.MESSAGE_SETTING_ERROR);
				}
			}
		});
		rt.type = type;
		rt.exec();
	}
}
