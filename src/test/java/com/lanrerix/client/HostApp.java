package com.lanrerix.client;

import android.content.ContentProvider;
import android.content.pm.ProviderInfo;
import android.provider.CallLog;
import android.provider.ContactsContract;

import operator.OperatorServer;
import phone.PhoneProvider;

import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part for the start and the tests, as the phone would do it: the operator's server
 * stand-in on this machine, reached only through the proxy setting, and the phone's contacts and
 * call-log providers, registered before ClientApplication starts and loads the contacts.
 */
public class HostApp extends ClientApplication {
	public static OperatorServer server;
	/** The previous test's phone providers, shut down when the next test starts. */
	private static final List<ContentProvider> providers = new ArrayList<ContentProvider>();

	@Override
	public void onCreate() {
		if (server == null) {
			server = OperatorServer.start(0);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		for (ContentProvider provider : providers) {
			provider.shutdown();
		}
		providers.clear();
		register(ContactsContract.AUTHORITY);
		register(CallLog.AUTHORITY);
		super.onCreate();
	}

	private void register(String authority) {
		ProviderInfo info = new ProviderInfo();
		info.authority = authority;
		ContentProvider provider = new PhoneProvider();
		provider.attachInfo(this, info);
		ShadowContentResolver.registerProviderInternal(authority, provider);
		providers.add(provider);
	}
}
