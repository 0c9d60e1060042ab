// Stand-in for org.linphone.core.LinphoneCoreException (the Linphone SIP library's error).
package org.linphone.core;

public class LinphoneCoreException extends Exception {

	public LinphoneCoreException(String detailMessage) {
		super(detailMessage);
	}
}
