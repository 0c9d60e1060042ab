// Stand-in for org.linphone.LinphonePreferences (the Linphone SIP library's settings): SIP
// accounts and push settings kept in memory for the life of the process.
package org.linphone;

import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;

import java.util.ArrayList;

public class LinphonePreferences {

	private static LinphonePreferences instance;

	private final ArrayList<AccountBuilder> accounts = new ArrayList<AccountBuilder>();
	private String pushRegistrationID;
	private boolean pushEnabled;
	private boolean firstLaunchSuccessful;

	public static synchronized LinphonePreferences instance() {
		if (instance == null) {
			instance = new LinphonePreferences();
		}
		return instance;
	}

	public synchronized int getAccountCount() {
		return accounts.size();
	}

	/** 没有该账号时什么也不做，与库相同 */
	public synchronized void deleteAccount(int n) {
		if (n >= 0 && n < accounts.size()) {
			accounts.remove(n);
		}
	}

	/**
	 * Never set in this stub, so this gives null and isPushNotificationEnabled gives false; the
	 * library reads both from its stored settings.
	 */
	public String getPushNotificationRegistrationID() {
		return pushRegistrationID;
	}

	public boolean isPushNotificationEnabled() {
		return pushEnabled;
	}

	public void firstLaunchSuccessful() {
		firstLaunchSuccessful = true;
	}

	public static class AccountBuilder {
		private LinphoneCore lc;
		private String username;
		private String domain;
		private String password;
		private String proxy;
		private boolean outboundProxyEnabled;
		private int avpfRRInterval;
		private String contactParameters;

		public AccountBuilder(LinphoneCore lc) {
			this.lc = lc;
		}

		public AccountBuilder setUsername(String username) {
			this.username = username;
			return this;
		}

		public AccountBuilder setDomain(String domain) {
			this.domain = domain;
			return this;
		}

		public AccountBuilder setPassword(String password) {
			this.password = password;
			return this;
		}

		public AccountBuilder setProxy(String proxy) {
			this.proxy = proxy;
			return this;
		}

		public AccountBuilder setOutboundProxyEnabled(boolean enabled) {
			outboundProxyEnabled = enabled;
			return this;
		}

		public AccountBuilder setAvpfRRInterval(int interval) {
			avpfRRInterval = interval;
			return this;
		}

		public AccountBuilder setContactParameters(String contactParameters) {
			this.contactParameters = contactParameters;
			return this;
		}

		/** keeps the account; a SIP account needs a user name and a domain */
		public void saveNewAccount() throws LinphoneCoreException {
			if (username == null || domain == null) {
				throw new LinphoneCoreException("Skipping account save: username or domain not provided");
			}
			// Only this builder is kept in the list; the library instead adds a proxy config and
			// auth info to the core, and nothing here reaches lc.
			LinphonePreferences prefs = instance();
			synchronized (prefs) {
				prefs.accounts.add(this);
			}
		}
	}
}
