// Stand-in for org.linphone.core.LinphoneCore (the Linphone SIP library's core). No SIP and no
// network: invite() makes a call that reports OutgoingInit, Connected and StreamsRunning to the
// call-state listeners, terminateCall() reports CallEnd and CallReleased; each state is posted to
// the main thread, as the library reports them from its main-loop iteration.
package org.linphone.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public class LinphoneCore {

	private final CopyOnWriteArrayList<LinphoneCoreListener> listeners = new CopyOnWriteArrayList<LinphoneCoreListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LinphoneCall currentCall;

	public void addListener(LinphoneCoreListener listener) {
		listeners.addIfAbsent(listener);
	}

	public void removeListener(LinphoneCoreListener listener) {
		listeners.remove(listener);
	}

	/** places a call to the number; one call at a time */
	public synchronized LinphoneCall invite(String number) throws LinphoneCoreException {
		if (number == null || number.length() == 0) {
			throw new LinphoneCoreException("Cannot invite an empty address");
		}
		if (currentCall != null) {
			throw new LinphoneCoreException("A call is already in progress");
		}
		currentCall = new LinphoneCall();
		report(currentCall, LinphoneCall.State.OutgoingInit, "Starting outgoing call");
		report(currentCall, LinphoneCall.State.Connected, "Connected");
		report(currentCall, LinphoneCall.State.StreamsRunning, "Streams running");
		return currentCall;
	}

	public synchronized LinphoneCall getCurrentCall() {
		return currentCall;
	}

	public synchronized void terminateCall(LinphoneCall call) {
		if (call == null || call != currentCall) {
			return;
		}
		currentCall = null;
		report(call, LinphoneCall.State.CallEnd, "Call terminated");
		report(call, LinphoneCall.State.CallReleased, "Call released");
	}

	/** ends a call in progress; called when LinphoneService is destroyed */
	public void destroy() {
		terminateCall(getCurrentCall());
	}

	private void report(final LinphoneCall call, final LinphoneCall.State state, final String message) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				call.setState(state);
				for (LinphoneCoreListener l : listeners) {
					if (l instanceof LinphoneCoreListener.LinphoneCallStateListener) {
						((LinphoneCoreListener.LinphoneCallStateListener) l).callState(LinphoneCore.this, call, state, message);
					}
				}
			}
		});
	}
}
