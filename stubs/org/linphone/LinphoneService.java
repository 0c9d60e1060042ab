// Stand-in for org.linphone.LinphoneService (the Linphone SIP library's background service):
// a plain Android Service that creates the LinphoneManager stand-in; no SIP stack, no network.
package org.linphone;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LinphoneService extends Service {

	private static LinphoneService instance;

	/** true once the service has been created and until it is destroyed */
	public static boolean isReady() {
		return instance != null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LinphoneManager.createAndStart(getApplicationContext());
		instance = this;
	}

	@Override
	public void onDestroy() {
		instance = null;
		LinphoneManager.destroy();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
