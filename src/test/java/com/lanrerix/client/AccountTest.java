/*
 * Drives the account screens end to end: registration with and without a known SMS-code setting,
 * login with a wrong and then the right password, password recovery and change, and logout. Each
 * test types into fields, clicks buttons and follows the screens they start with the AppTest
 * helpers. It waits on toasts or on logic messages posted from other threads. Saved PlatformConfig
 * values (phone, password, token, code) are set before a step and checked after it.
 */
package com.lanrerix.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Message;
import android.widget.TextView;

import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.client.ui.login.ChooseActivity;
import com.lanrerix.client.ui.login.FindPswActivity;
import com.lanrerix.client.ui.login.LoginActivity;
import com.lanrerix.client.ui.login.RegisterActivity1;
import com.lanrerix.client.ui.login.RegisterCodeActivity;
import com.lanrerix.client.ui.login.RegisterPhoneActivity;
import com.lanrerix.client.ui.login.VerificationActivity;
import com.lanrerix.client.ui.setting.ChangePswActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.lanrerix8633.client.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Register with the SMS code, log in, find and change the password, log out. */
public class AccountTest extends AppTest {

	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	/** Clicks the view and waits for the toast that the screen then shows. */
	private static String clickForToast(Activity screen, int id) {
		// Clearing the last toast first means the wait ends only on a toast from this click, not
		// on an earlier one.
		ShadowToast.reset();
		screen.findViewById(id).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	private static <T extends Activity> T clickForNext(final Activity screen, int id, Class<T> expected) {
		screen.findViewById(id).performClick();
		// The next screen may start only after a server reply, so the looper is idled until a
		// start is recorded; next then checks its class.
		waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
		return next(screen, expected);
	}

	@Test
	public void registerWithSmsCodeThenLogIn() {
		// A phone number unique to the run, made of 137 plus eight digits of microseconds, e.g.
		// 123456789012 µs gives 56789012 and so 13756789012.
		String phone = String.format("137%08d", System.nanoTime() / 1000 % 100000000);
		// Cleared so that the later check of user_phoneno can only pass if registration stores the
		// number.
		PlatformConfig.setValue("user_phoneno", "");
		List<Message> replies = messages();
		ChooseActivity choose = open(ChooseActivity.class);
		choose.findViewById(R.id.choose_register_btn).performClick();
		RegisterActivity1 register = next(choose, RegisterActivity1.class);
		// 服务器要求短信验证码
		waitFor(replies, LogicMessageType.HomeMessage.REQUEST_CODE_SUCCESS);
		assertEquals("1", PlatformConfig.getString("code"));

		type(register, R.id.user_login_phone, "1234567");
		type(register, R.id.user_login_pwd, "pass123");
		// A seven-digit number fails the mobile check, so the screen only shows a toast and starts
		// nothing.
		assertEquals("请输入正确的手机号码", clickForToast(register, R.id.user_register_btn));
		assertNull(shadowOf(register).peekNextStartedActivity());

		type(register, R.id.user_login_phone, phone);
		VerificationActivity verify = clickForNext(register, R.id.user_register_btn, VerificationActivity.class);
		type(verify, R.id.verification_et, HostApp.server.smsCode(phone));
		clickForNext(verify, R.id.verification_btn, MainActivity.class);
		// Finishing verification must also finish both earlier screens, besides starting
		// MainActivity.
		assertTrue(choose.isFinishing() && register.isFinishing());
		assertEquals(phone, PlatformConfig.getString("user_phoneno"));
		assertEquals("pass123", PlatformConfig.getString("user_password"));

		// 新账号登录：先输错密码
		PlatformConfig.setValue("token", "");
		// The token was cleared just above, so the non-empty token checked at the end must come
		// from this login.
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.user_login_phone, phone);
		type(login, R.id.user_login_pwd, "pass124");
		assertEquals("密码错误", clickForToast(login, R.id.user_login_btn));
		assertFalse(login.isFinishing());
		type(login, R.id.user_login_pwd, "pass123");
		clickForNext(login, R.id.user_login_btn, MainActivity.class);
		assertTrue(login.isFinishing());
		assertFalse(PlatformConfig.getString("token").isEmpty());
	}

	/** Both register screens, tapped as soon as they are built, before the reply says whether an SMS code is needed. */
	@Test
	public void registerBeforeTheCodeSettingArrives() {
		// The 136 prefix keeps these numbers apart from the 137 and 139 numbers the other flows
		// generate.
		String phone = String.format("136%08d", System.nanoTime() / 1000 % 100000000);
		PlatformConfig.setValue("code", null);// 首次使用，还没存过是否要验证码
		List<Message> replies = messages();
		// Built with create() only, the screen is neither started nor resumed, and the reply
		// deciding on an SMS code has not been handled yet.
		ActivityController<RegisterPhoneActivity> phoneStep = Robolectric.buildActivity(RegisterPhoneActivity.class).create();
		try {// 不闪退，留在本页；回复到了再点就进入验证码页
			type(phoneStep.get(), R.id.user_register_phone, phone);
			phoneStep.get().findViewById(R.id.user_register_next1).performClick();
			// A tap before the reply must leave the screen in place rather than start a step or
			// crash.
			assertNull(shadowOf(phoneStep.get()).peekNextStartedActivity());
			waitFor(replies, LogicMessageType.HomeMessage.REQUEST_CODE_SUCCESS);
			clickForNext(phoneStep.get(), R.id.user_register_next1, RegisterCodeActivity.class);
		} finally {
			// These controllers bypass launch, so they are destroyed here rather than by
			// closeScreens.
			phoneStep.destroy();
		}
		PlatformConfig.setValue("code", null);
		ActivityController<RegisterActivity1> register = Robolectric.buildActivity(RegisterActivity1.class).create();
		try {// 不知道要不要验证码时先发验证码
			type(register.get(), R.id.user_login_phone, phone);
			type(register.get(), R.id.user_login_pwd, "pass123");
			// With the setting still unknown, registration must go to the verification screen.
			clickForNext(register.get(), R.id.user_register_btn, VerificationActivity.class);
		} finally {
			register.destroy();
		}
	}

	@Test
	public void findAndChangePasswordThenLogOut() {
		String phone = signIn();
		FindPswActivity find = open(FindPswActivity.class);
		type(find, R.id.user_find_phone, phone);
		assertEquals("发送成功", clickForToast(find, R.id.user_find_btn));
		// The recovery SMS carries the current password, which HostApp's server reports as this
		// number's code.
		assertEquals("pass123", HostApp.server.smsCode(phone));

		ChangePswActivity change = open(ChangePswActivity.class);
		type(change, R.id.phone_changepsw, phone);
		type(change, R.id.password_old, "pass999");
		type(change, R.id.password_new, "new456");
		// 连不上服务器时提示网络错误
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try {
			assertEquals(change.getString(R.string.net_error), clickForToast(change, R.id.submit_btn));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		// With the proxy restored, the same form reaches the server, which rejects pass999 as the
		// old password.
		assertEquals("原密码错误", clickForToast(change, R.id.submit_btn));
		type(change, R.id.password_old, "pass123");
		assertEquals("密码修改成功", clickForToast(change, R.id.submit_btn));
		assertEquals("new456", PlatformConfig.getString("user_password"));
		List<Message> replies = messages();
		// A login through the logic with the new password confirms the server stored it; the
		// reply's code must be 1.
		LogicFactory.getLogicByClass(IUserLogic.class).login(phone, "new456");
		assertEquals(1, ((UserAuthResult) waitFor(replies, LogicMessageType.UserMessage.LOGIN_SUCCESS).obj).code);

		// 在主界面的设置页注销
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.main_tab5).performClick();
		ChooseActivity choose = clickForNext(main, R.id.logoutButton, ChooseActivity.class);
		// The main screen may finish after ChooseActivity has started, so the test waits for the
		// finish.
		waitUntil(main::isFinishing);
		// Logout leaves the saved phone and password as empty strings, not null.
		assertEquals("", PlatformConfig.getString("user_phoneno"));
		assertEquals("", PlatformConfig.getString("user_password"));
		assertFalse(choose.isFinishing());
	}
}
