/*
 * Lazily created singleton that only keeps the application context passed to loadAll; it loads and
 * plays no sounds.
 */
package com.lanrerix.client.component.sound;

import android.content.Context;

/**
 * 应用的音效。应用没有自带的音频文件（拨号音由KeyboardFragment的ToneGenerator播放），
 * loadAll只记下Context。
 */
public class SoundManager {

	private static SoundManager instance;

	private Context context;

	public static synchronized SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	private SoundManager() {
	}

	public void loadAll(Context context) {
		// The application context is stored, so the singleton holds no activity.
		this.context = context.getApplicationContext();
	}
}
