/*
 * Base class for the app's Robolectric tests, which run with HostApp as the application. Screens
 * open through launch, which records each controller so that closeScreens destroys it after the
 * test; next follows the intent a screen started. Logic replies come from other threads through
 * the main looper. waitUntil idles that looper in steps until a condition holds, while messages
 * and waitFor record and search what the logics post. signIn builds a new logged-in account from
 * these helpers.
 */
package com.lanrerix.client;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.base.MessageCenter;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.user.data.UserAuthResult;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the app in Robolectric with the stand-ins of HostApp; helpers to drive its screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public abstract class AppTest {

	/** Idles the main looper until the condition holds: replies arrive from other threads. */
	public static void waitUntil(BooleanSupplier condition) {
		// Ten seconds in all; each round idles 50 ms of looper time and then sleeps 20 ms of real
		// time so background threads can reply.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return;
			}
			// Fails the test with "timed out" once the deadline passes without the condition
			// holding.
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Records every message that the logics post from now on. */
	public static List<Message> messages() {
		final List<Message> list = new ArrayList<Message>();
		// The handler runs on the main looper, so messages are only recorded while waitUntil or
		// another idle call runs it.
		MessageCenter.getInstance().register(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Message.obtain copies the message, because the looper recycles the original
				// after handleMessage returns.
				list.add(Message.obtain(msg));
			}
		});
		return list;
	}

	public static Message waitFor(final List<Message> messages, final int what) {
		final Message[] found = new Message[1];
		waitUntil(() -> {
			for (Message m : messages) {
				// The loop keeps the last match, so repeated messages of one type give the most
				// recent.
				if (m.what == what) {
					found[0] = m;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/**
	 * Added to the time so that two sign-ins in the same microsecond still get different numbers.
	 */
	private static int accounts;

	/** A new account, registered with its SMS code and logged in, saved as LoginActivity saves it. */
	public static String signIn() {
		// 139 plus eight digits, e.g. 123456789012 µs with the counter at 2 gives 56789014 and so
		// 13956789014.
		String phone = String.format("139%08d", (System.nanoTime() / 1000 + accounts++) % 100000000);
		String password = "pass123";
		IUserLogic user = LogicFactory.getLogicByClass(IUserLogic.class);
		List<Message> replies = messages();
		user.code(phone, "");
		waitFor(replies, LogicMessageType.HomeMessage.REQUEST_PHONECODE_SUCCESS);
		// The SMS code issued for this phone is read back from HostApp's server and used to
		// register.
		user.register(phone, password, HostApp.server.smsCode(phone));
		waitFor(replies, LogicMessageType.UserMessage.REGISTER_SUCCESS);
		user.login(phone, password);
		UserAuthResult login = (UserAuthResult) waitFor(replies, LogicMessageType.UserMessage.LOGIN_SUCCESS).obj;
		PlatformConfig.setValue("userid", login.id);
		PlatformConfig.setValue("tuijianid", login.id);
		PlatformConfig.setValue("token", login.token);
		PlatformConfig.setValue("user_phoneno", phone);
		PlatformConfig.setValue("user_password", password);
		return phone;
	}

	private static final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	public static <T extends Activity> T open(Class<T> cls) {
		return open(cls, null);
	}

	public static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return launch(cls, intent).get();
	}

	/** Creates, starts and resumes the screen, to be closed after the test. */
	public static <T extends Activity> ActivityController<T> launch(Class<T> cls, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		screens.add(controller);
		return controller;
	}

	/** Screens left open would go on answering the logics' messages in the next test. */
	@After
	public void closeScreens() {
		for (ActivityController<?> controller : screens) {
			controller.destroy();
		}
		screens.clear();
	}

	/** Opens the screen that the activity started last, with its intent. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no screen started", intent != null);
		// Class names are compared, since the intent carries only the component name.
		assertTrue("started " + intent.getComponent(), expected.getName().equals(intent.getComponent().getClassName()));
		return open(expected, intent);
	}

	/** The texts that the screen shows. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		// Views that are invisible or gone are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Each non-empty text is followed by a newline, which tests rely on when they match
		// several lines at once.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb);
			}
		}
	}

	public static String texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}
}
