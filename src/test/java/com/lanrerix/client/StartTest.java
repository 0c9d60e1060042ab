/*
 * Runs the start sequence from the splash screen. startTo opens LogoActivity, creates the call
 * service, and waits for the start-page ad reply and for the splash picture to reach a given
 * width. It then takes the next started screen and checks that the splash is finishing. Tests
 * steer the splash through PlatformConfig values set beforehand. The last test removes the
 * start-page ad, then uploads it again in a finally block.
 */
package com.lanrerix.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.client.ui.login.ChooseActivity;
import com.lanrerix.client.ui.login.GuideActivity;
import com.lanrerix.client.ui.login.LoginActivity;
import com.lanrerix.client.ui.login.LogoActivity;
import com.lanrerix.client.ui.login.RegisterActivity1;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.request.ad.data.AdResult;
import com.lanrerix8633.client.R;

import org.junit.Test;
import org.linphone.LinphoneService;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

/** Splash, first-run guide, choose login or register; with a saved account, the main screen. */
public class StartTest extends AppTest {

	/** The splash as the launcher opens it, with the service that it starts, up to the screen it goes to. */
	private static <T extends Activity> T startTo(Class<T> expected) {
		return startTo(expected, 480);
	}

	/** The same, the splash showing a picture of the given width once the start-page ad is answered. */
	private static <T extends Activity> T startTo(Class<T> expected, int shownWidth) {
		// Taken before the splash opens so that its ad reply is not missed.
		List<Message> replies = messages();
		final LogoActivity logo = open(LogoActivity.class);
		Robolectric.buildService(LinphoneService.class).create();
		// 启动页显示服务器的启动页广告图（480×160）
		ImageView launcher = (ImageView) logo.findViewById(R.id.launcher_iv);
		waitFor(replies, LogicMessageType.HomeMessage.REQUEST_INCALLAD_SUCCESS);
		// The width tells which picture is shown: the ad's, or the splash's own when there is no
		// ad.
		waitUntil(() -> launcher.getDrawable().getIntrinsicWidth() == shownWidth);
		waitUntil(() -> shadowOf(logo).peekNextStartedActivity() != null);
		T screen = next(logo, expected);
		assertTrue(logo.isFinishing());
		return screen;
	}

	@Test
	public void firstRunGuideThenChooseLoginOrRegister() {
		PlatformConfig.setValue("flag_show_guidepage", true);
		// An empty phone and password mean no saved account, so after the guide the app offers
		// login or register.
		PlatformConfig.setValue("user_phoneno", "");
		PlatformConfig.setValue("user_password", "");

		GuideActivity guide = startTo(GuideActivity.class);
		assertTrue(texts(guide).contains("回拨通话"));
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
		// enterButton returns the first child whose enter button is visible, so the wait ends once
		// the last page is laid out.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		waitUntil(() -> enterButton(pager) != null);
		enterButton(pager).performClick();
		ChooseActivity choose = next(guide, ChooseActivity.class);
		assertTrue(guide.isFinishing());
		// Entering clears the guide flag, which is why the second start below goes straight to
		// ChooseActivity.
		assertFalse(PlatformConfig.getBoolean("flag_show_guidepage"));

		choose.findViewById(R.id.choose_login_btn).performClick();
		next(choose, LoginActivity.class);
		choose.findViewById(R.id.choose_register_btn).performClick();
		next(choose, RegisterActivity1.class);

		// 第二次启动不再显示欢迎页
		startTo(ChooseActivity.class);
	}

	@Test
	public void savedAccountOpensMainScreen() {
		PlatformConfig.setValue("flag_show_guidepage", false);
		String phone = signIn();
		// 保存的登录已失效：余额查询失败，主界面照常打开
		PlatformConfig.setValue("token", "expired");
		MainActivity main = startTo(MainActivity.class);
		assertEquals(phone, PlatformConfig.getString("user_phoneno"));
		assertTrue(main.findViewById(R.id.main_frameLayout).isShown());
	}

	@Test
	public void withoutStartPageAdTheSplashKeepsItsOwnImage() throws Exception {
		PlatformConfig.setValue("flag_show_guidepage", false);
		PlatformConfig.setValue("user_phoneno", "");
		IUserLogic user = LogicFactory.getLogicByClass(IUserLogic.class);
		List<Message> replies = messages();
		// The ad and its picture are fetched before deletion, because uploading it again needs the
		// picture bytes and its fields.
		user.RequestTypeList("1", true);
		AdItem ad = ((AdResult) waitFor(replies, LogicMessageType.UserMessage.REQUEST_TYPELIST_SUCCESS).obj).adList.get(0);
		File picture = File.createTempFile("logo", ".png");
		try (InputStream in = new URL(ad.imgurl).openStream()) {
			Files.write(picture.toPath(), in.readAllBytes());
		}
		user.deleteAdvertisement(1, ad.advertid, ad.iconid);
		waitFor(replies, LogicMessageType.UserMessage.DELETE_AD_SUCCESS);
		try {// 没有启动页广告：启动页仍显示自己的图（48×48），照常进入下一个界面
			startTo(ChooseActivity.class, 48);
			// Screens are closed between the runs, and signIn gives the second start a saved
			// account so that it reaches the main screen.
			closeScreens();
			signIn();
			startTo(MainActivity.class, 48);
		} finally {// 放回启动页广告，别的测试还要显示它
			user.uplodAdvertisement(picture.getPath(), ad.name, ad.link, "admin", "admin8633", ad.opentype, 1);
			waitFor(replies, LogicMessageType.UserMessage.UPLOAD_AD_SUCCESS);
		}
	}

	/**
	 * Returns null while no page shows its enter button, which keeps waitUntil polling.
	 */
	private static View enterButton(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = ((ViewGroup) pager.getChildAt(i)).findViewById(R.id.guide_enter_btn);
			if (button.getVisibility() == View.VISIBLE) {
				return button;
			}
		}
		return null;
	}
}
