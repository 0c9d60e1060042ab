package com.lanrerix.client.logic.i;

import com.lanrerix.platform.base.logic.IBaseLogic;

/**
 * 消息。消息列表由INewPlatFormLogic.requestMessage获取，这里没有其它操作。
 */
public interface IMessageLogic extends IBaseLogic {

}
