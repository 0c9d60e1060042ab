// Stand-in for org.linphone.core.LinphoneCall (the Linphone SIP library's call): a call placed
// through the LinphoneCore stand-in, with its state.
package org.linphone.core;

public class LinphoneCall {

	public enum State {
		IncomingReceived, OutgoingInit, Connected, StreamsRunning, Error, CallEnd, CallReleased
	}

	private State state;

	public State getState() {
		return state;
	}

	void setState(State state) {
		this.state = state;
	}
}
