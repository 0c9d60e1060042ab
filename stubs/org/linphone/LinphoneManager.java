// Stand-in for org.linphone.LinphoneManager (the Linphone SIP library's core holder): keeps one
// LinphoneCore stand-in while LinphoneService lives.
package org.linphone;

import android.content.Context;

import org.linphone.core.LinphoneCore;

public class LinphoneManager {

	private static LinphoneManager instance;
	private LinphoneCore mLc;

	private LinphoneManager() {
		mLc = new LinphoneCore();
	}

	public static synchronized void createAndStart(Context context) {
		if (instance == null) {
			instance = new LinphoneManager();
		}
	}

	public static synchronized void destroy() {
		if (instance != null) {
			instance.mLc.destroy();
			instance = null;
		}
	}

	/** the core, or null before LinphoneService is created or after it is destroyed */
	public static synchronized LinphoneCore getLcIfManagerNotDestroyedOrNull() {
		return instance == null ? null : instance.mLc;
	}
}
