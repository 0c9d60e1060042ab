// Stand-in for org.linphone.core.LinphoneCoreListener (the Linphone SIP library's listeners).
package org.linphone.core;

public interface LinphoneCoreListener {

	interface LinphoneCallStateListener extends LinphoneCoreListener {
		void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message);
	}
}
