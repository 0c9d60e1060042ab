/*
 * Runs two java.util.Timer jobs. One posts a scroll message every five seconds. The other starts
 * when a call begins and, once a second, writes the elapsed milliseconds into the current call
 * record taken from the contact logic. Each start cancels the previous timer of its kind before
 * making a new one, and the public methods are synchronized on this object. Stopping the call
 * timer writes one last duration before it drops the call.
 */
package com.lanrerix.client.logic;

import android.content.Context;

import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.logic.i.ITimerTaskLogic;
import com.lanrerix.client.model.CallLogModel;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.base.logic.BaseLogic;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告轮播：每隔VIEWPAGER_PERIOD毫秒发送TaskMessage.VIEWPAGER_SCROLL。
 * 通话计时：接通时记下开始时间，之后每秒把时长（毫秒）写入当前通话，
 * ContactLogic.handleCallLog写通话记录时读取。
 */
public class TimerTaskLogic extends BaseLogic implements ITimerTaskLogic {

	private static final long VIEWPAGER_PERIOD = 5000;
	private static final long CALLTIME_PERIOD = 1000;

	private Timer viewPagerTimer;
	private Timer callTimeTimer;

	private CallLogModel call;
	private long callStart;

	public TimerTaskLogic(Context context) {
		super(context);
	}

	@Override
	public synchronized void startViewPagerTask() {
		cancelViewPagerTask();
		viewPagerTimer = new Timer();
		viewPagerTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				sendEmptyMesage(LogicMessageType.TaskMessage.VIEWPAGER_SCROLL);
			}
		}, VIEWPAGER_PERIOD, VIEWPAGER_PERIOD);
	}

	@Override
	public synchronized void cancelViewPagerTask() {
		if (viewPagerTimer != null) {
			viewPagerTimer.cancel();
			viewPagerTimer = null;
		}
	}

	@Override
	public synchronized void startCallTimeTask() {
		cancelCallTimer();
		call = LogicFactory.getLogicByClass(IContactLogic.class).getCurrentCall();
		// callStart is taken even when no call is found, and the timer still runs; updateDuration
		// then does nothing.
		callStart = System.currentTimeMillis();
		if (call != null) {
			call.setDate(callStart);
			call.setDuration(0);
		}
		callTimeTimer = new Timer();
		callTimeTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				updateDuration();
			}
		}, CALLTIME_PERIOD, CALLTIME_PERIOD);
	}

	@Override
	public synchronized void canceCallTimeTask() {
		if (callTimeTimer != null) {
			// This final update makes the stored duration cover the time since the last tick. For
			// example, a call ended 2.4 s in holds 2400 rather than 2000.
			updateDuration();
		}
		cancelCallTimer();
		call = null;
	}

	private synchronized void updateDuration() {
		if (call != null) {
			call.setDuration(System.currentTimeMillis() - callStart);
		}
	}

	/**
	 * This method has no lock of its own and is called only from synchronized methods.
	 */
	private void cancelCallTimer() {
		if (callTimeTimer != null) {
			callTimeTimer.cancel();
			callTimeTimer = null;
		}
	}
}
