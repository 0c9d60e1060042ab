/*
 * Broadcasts each message to every registered Handler; the copy-on-write list lets handlers
 * register or unregister while a broadcast is iterating.
 */
package com.lanrerix.platform.base;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息中心：逻辑层发出的消息交给每个已登记的Handler，
 * 在Handler所属的线程（界面登记的是主线程的Handler）处理
 */
public class MessageCenter {

	private static final MessageCenter mInstance = new MessageCenter();

	private final CopyOnWriteArrayList<Handler> mHandlers = new CopyOnWriteArrayList<Handler>();

	private MessageCenter() {
	}

	public static MessageCenter getInstance() {
		return mInstance;
	}

	public void register(Handler handler) {
		mHandlers.addIfAbsent(handler);
	}

	public void unregister(Handler handler) {
		mHandlers.remove(handler);
	}

	public void sendEmptyMessage(int what) {
		sendMessage(what, null);
	}

	public void sendMessage(int what, Object obj) {
		for (Handler handler : mHandlers) {
			// Each handler gets its own Message, because one Message instance can be queued on
			// only one handler at a time.
			handler.sendMessage(handler.obtainMessage(what, obj));
		}
	}

	public void sendMessage(Message msg) {
		for (Handler handler : mHandlers) {
			// The copy is retargeted to this handler before it is sent.
			Message m = Message.obtain(msg);
			m.setTarget(handler);
			handler.sendMessage(m);
		}
	}
}
