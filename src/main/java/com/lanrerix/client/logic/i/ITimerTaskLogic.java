/*
 * Contract for the ad scroll timer and the call duration timer; each cancel method stops what its
 * matching start began.
 */
package com.lanrerix.client.logic.i;

import com.lanrerix.platform.base.logic.IBaseLogic;

/**
 * 定时任务：广告轮播和通话计时
 */
public interface ITimerTaskLogic extends IBaseLogic {
	/**
	 * 每隔几秒发送TaskMessage.VIEWPAGER_SCROLL，翻动广告页
	 */
	public void startViewPagerTask();
	public void cancelViewPagerTask();

	/**
	 * 接通时开始计时，时间和时长写入IContactLogic.getCurrentCall()
	 */
	public void startCallTimeTask();
	public void canceCallTimeTask();
}
