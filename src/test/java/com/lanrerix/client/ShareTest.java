/*
 * Signs in, launches the main screen through a controller, opens the earn screen from the member
 * tab and signs in for the day. The first press shows the sign-in dialog; a second press on the
 * same day gives only a toast. The test then opens the share list, waits for the share message
 * reply, and checks the sj_sms and wb_sina intents. The two weixin buttons must start nothing.
 * Last, the controller cycles the main screen so that its coin count is read again.
 */
package com.lanrerix.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.widget.TextView;

import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.component.widget.dialog.SigninDialog;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.client.ui.membership.EarnMoneyActivity;
import com.lanrerix.client.ui.membership.share.ShareListActivity;
import com.lanrerix8633.client.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.List;

/** Daily sign-in and sharing by SMS, Weibo and WeChat from the member tab. */
public class ShareTest extends AppTest {

	@Test
	public void signInOnceADayAndShare() throws Exception {
		signIn();
		// The controller is kept instead of using open, so that the same screen instance can later
		// be stopped and resumed.
		ActivityController<MainActivity> controller = launch(MainActivity.class, null);
		MainActivity main = controller.get();
		main.findViewById(R.id.main_tab4).performClick();
		main.findViewById(R.id.rl_earn).performClick();
		EarnMoneyActivity earn = next(main, EarnMoneyActivity.class);

		earn.findViewById(R.id.sign_in).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SigninDialog);
		Dialog signed = ShadowDialog.getLatestDialog();
		assertTrue(texts(signed.getWindow().getDecorView()).contains(earn.getString(R.string.signin_dialog_tip)));
		signed.findViewById(R.id.bn_sure).performClick();
		assertTrue(!signed.isShowing());
		// 同一天再签到一次
		earn.findViewById(R.id.sign_in).performClick();
		waitUntil(() -> earn.getString(R.string.sign_).equals(ShadowToast.getTextOfLatestToast()));

		List<Message> replies = messages();
		earn.findViewById(R.id.share_layout).performClick();
		ShareListActivity share = next(earn, ShareListActivity.class);
		waitFor(replies, LogicMessageType.HomeMessage.REQUEST_SHAREMSG_SUCCESS);
		share.findViewById(R.id.sj_sms).performClick();
		Intent sms = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		String text = sms.getStringExtra("sms_body");
		assertTrue(text, text.contains("tuijianid="));
		share.findViewById(R.id.wb_sina).performClick();
		Intent weibo = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, weibo.getAction());
		// The SMS body, once URL-decoded, must end the wb_sina view address as its title
		// parameter, so both share paths carry the same text.
		assertTrue(URLDecoder.decode(weibo.getDataString(), "UTF-8").endsWith("title=" + text));
		// 手机上没有微信：发不出去，也不打开别的界面
		share.findViewById(R.id.weixin).performClick();
		share.findViewById(R.id.weixin_timeline).performClick();
		assertEquals(null, shadowOf(share).getNextStartedActivity());

		// 签到10金币，当天分享奖励一次5金币
		controller.pause().stop().restart().start().resume();
		waitUntil(() -> ((TextView) main.findViewById(R.id.tv_jinbi)).getText().toString().equals("15"));
	}
}
