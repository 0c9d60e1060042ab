package com.lanrerix.client.logic.i;

import com.lanrerix.client.model.InfoModel;
import com.lanrerix.platform.base.logic.IBaseLogic;

/**
 * 设置中的说明文字（类型见Types.MsgType：资费2、帮助4、关于5）
 */
public interface ISettingLogic extends IBaseLogic {
	/**
	 * 上次请求得到的该类型文字，没有时返回null
	 */
	public InfoModel getInfo(int type);

	/**
	 * 请求该类型文字，成功发送SettingMessage.MESSAGE_SETTING_SUCCESS（InfoResult），失败发送SettingMessage.MESSAGE_SETTING_ERROR
	 */
	public void requestInfo(int type);
}
