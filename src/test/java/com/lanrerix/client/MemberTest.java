/*
 * Walks the member tab and the screens behind it against the operator server: personal data edits
 * and head-photo upload, the invitation link with its QR code, recommended members by level with
 * pull-to-refresh, the gold-to-credit exchange, and the mine and discovery fragments. Friends are
 * registered over HTTP by invite, which reuses the tuijianid part of a link, so each referrer
 * matches its link. The level counts checked later come from those registrations. Results of child
 * screens are passed back to their parent with receiveResult.
 */
package com.lanrerix.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.client.ui.WebViewActivity;
import com.lanrerix.client.ui.membership.VKMemFragment;
import com.lanrerix.client.ui.membership.share.ShareListActivity;
import com.lanrerix.client.ui.mine.MineFragment;
import com.lanrerix.client.ui.membership.HeadActivity;
import com.lanrerix.client.ui.membership.MemberTextActivity;
import com.lanrerix.client.ui.membership.member.CodeActivty;
import com.lanrerix.client.ui.membership.member.MyAccomplishments;
import com.lanrerix.client.ui.membership.member.PersonalDataActivity;
import com.lanrerix.client.ui.membership.member.RecommendActivity;
import com.lanrerix8633.client.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Member tab, personal data, QR code, recommended friends and their members. */
public class MemberTest extends AppTest {

	@Test
	public void memberTabPersonalDataAndRecommendedMembers() throws Exception {
		String phone = signIn();
		// The controller is kept so that the main screen's lifecycle can be replayed after the
		// profile is edited.
		ActivityController<MainActivity> controller = launch(MainActivity.class, null);
		MainActivity main = controller.get();
		main.findViewById(R.id.main_tab4).performClick();
		// Until a nickname is set, the member tab shows the phone number in its place.
		waitUntil(() -> ((TextView) main.findViewById(R.id.tv_niname)).getText().toString().equals(phone));
		main.findViewById(R.id.iv_shopewm).performClick();
		CodeActivty code = next(main, CodeActivty.class);
		String link = ((TextView) code.findViewById(R.id.code_url)).getText().toString();
		assertTrue(link, link.startsWith("http"));
		assertTrue(((ImageView) code.findViewById(R.id.code_image)).getDrawable() != null);

		// 两个好友用我的邀请链接注册，其中一个又邀请了两个
		String friend = invite(link);
		invite(link);
		// friendLink is the same link with the first friend's id as referrer. That gives two
		// first-level and two second-level members.
		String friendLink = link.replaceAll("tuijianid=\\d+", "tuijianid=" + friend);
		invite(friendLink);
		invite(friendLink);

		main.findViewById(R.id.head).performClick();
		PersonalDataActivity personal = next(main, PersonalDataActivity.class);
		waitUntil(() -> texts(personal).contains(phone));
		// The nickname is typed with spaces around it and is later expected as 小明, so it is
		// trimmed before it is stored or shown.
		edit(personal, R.id.personal_nick_ll, " 小明 ");
		edit(personal, R.id.personal_sign_ll, "天天向上");
		personal.findViewById(R.id.personal_sex_ll).performClick();
		// The second option of the sex dialog gives 女 in the later check. The second option of the
		// head dialog starts the camera.
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_2).performClick();
		personal.findViewById(R.id.personal_head_ll).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_2).performClick();
		Intent camera = shadowOf(personal).getNextStartedActivity();
		// 拍照时取消：不进入裁剪
		shadowOf(personal).receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertEquals(null, shadowOf(personal).getNextStartedActivity());
		// A 200×200 blue JPEG is written where the camera result is read from. Only then does
		// RESULT_OK open the crop screen.
		File photo = new File(ClientConfig.Path.UserCameraPicPath);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.BLUE);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(personal).receiveResult(camera, Activity.RESULT_OK, null);
		HeadActivity head = next(personal, HeadActivity.class);
		head.findViewById(R.id.right).performClick();
		// The crop screen's confirm result is handed back to the personal data screen, which
		// uploads the photo.
		shadowOf(personal).receiveResult(head.getIntent(), shadowOf(head).getResultCode(), null);
		waitUntil(() -> personal.getString(R.string.personal_upload_success).equals(ShadowToast.getTextOfLatestToast()));
		personal.findViewById(R.id.personal_save_btn).performClick();
		waitUntil(() -> personal.getString(R.string.personal_update_success).equals(ShadowToast.getTextOfLatestToast()));

		PersonalDataActivity again = open(PersonalDataActivity.class);
		waitUntil(() -> texts(again).contains("昵称\n小明\n性别\n女\n个性签名\n天天向上"));
		// Replaying stop and restart makes the member tab fetch the profile again and show the new
		// nickname.
		controller.pause().stop().restart().start().resume();
		waitUntil(() -> ((TextView) main.findViewById(R.id.tv_niname)).getText().toString().equals("小明"));

		main.findViewById(R.id.rl_recommend).performClick();
		RecommendActivity recommend = next(main, RecommendActivity.class);
		waitUntil(() -> texts(recommend).contains("1级会员：2人"));
		assertTrue(texts(recommend).contains("2级会员：2人"));
		recommend.findViewById(R.id.recommend_members_btn).performClick();
		MyAccomplishments members = next(recommend, MyAccomplishments.class);
		ListView list = (ListView) members.findViewById(R.id.accom_list);
		waitUntil(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2);
		// The two first-level rows can come in either order. The one with 会员数：2 is the first
		// friend, who invited two others.
		View row = texts(list.getChildAt(0)).contains("会员数：2") ? list.getChildAt(0) : list.getChildAt(1);
		row.performClick();
		MyAccomplishments second = next(members, MyAccomplishments.class);
		ListView list2 = (ListView) second.findViewById(R.id.accom_list);
		waitUntil(() -> list2.getAdapter().getCount() == 2 && list2.getChildCount() == 2);
		// 下拉刷新这一级不重复；返回上一级后刷新，看到新推荐的好友
		List<Message> replies = messages();
		pull(second.findViewById(R.id.refresh_acconplist));
		// A pull on the second level must reply without adding rows to either level.
		waitFor(replies, LogicMessageType.HomeMessage.REQUEST_ACCOM_SUCCESS);
		// 回复一秒后提示刷新完毕
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(texts(second.findViewById(R.id.refresh_acconplist)).contains(second.getString(R.string.widget_refresh_succeed)));
		assertEquals(2, list2.getAdapter().getCount());
		assertEquals(2, list.getAdapter().getCount());
		second.finish();
		// The second level is closed and a canceled result handed back. After one more invite, a
		// pull on the first level must show three members.
		shadowOf(members).receiveResult(second.getIntent(), Activity.RESULT_CANCELED, null);
		invite(link);
		pull(members.findViewById(R.id.refresh_acconplist));
		waitUntil(() -> list.getAdapter().getCount() == 3);

		// 好友充值30元，提成150金币：兑换整百金币为话费，提示后金币刷新
		DistributionTest.friendRecharges("8600100002", "264918");
		main.findViewById(R.id.ll_mine_exchange).performClick();
		// 150 gold converts in whole hundreds: 100 gold goes for 1.00 yuan, and 50 is left.
		waitUntil(() -> "已用100金币兑换话费1.00元".equals(ShadowToast.getTextOfLatestToast())
				&& ((TextView) main.findViewById(R.id.tv_jinbi)).getText().toString().equals("50"));
	}

	/** MainActivity 建了我的页和发现页，但五个底部标签不显示它们：这里放进它的主框架 */
	@Test
	public void mineAndDiscoveryTabs() {
		String phone = signIn();
		MainActivity main = open(MainActivity.class);
		Fragment mine = new MineFragment();
		Fragment discovery = new VKMemFragment();
		main.getSupportFragmentManager().beginTransaction().add(R.id.main_frameLayout, mine)
				.add(R.id.main_frameLayout, discovery).commit();
		// Running the pending transaction now gives both fragments their views before getView is
		// used.
		main.getSupportFragmentManager().executePendingTransactions();
		waitUntil(() -> texts(mine.getView()).contains("手机号码：\n" + phone));
		mine.getView().findViewById(R.id.rl_guangwang).performClick();
		WebViewActivity site = next(main, WebViewActivity.class);
		assertEquals(main.getString(R.string.guangwang), texts(site.findViewById(R.id.center)).trim());
		// The site entry opens the web screen with the site title, and loads the page URL in its
		// WebView.
		assertEquals("http://203.0.113.10/page/site.html", shadowOf((WebView) site.findViewById(R.id.webview)).getLastLoadedUrl());
		mine.getView().findViewById(R.id.rl_fenxiang).performClick();
		next(main, ShareListActivity.class);

		ListView articles = (ListView) discovery.getView().findViewById(R.id.product_list);
		// The discovery list must load two articles; the second opens its link in the web screen.
		waitUntil(() -> articles.getAdapter().getCount() == 2);
		articles.performItemClick(null, 1, 1);
		WebViewActivity article = next(main, WebViewActivity.class);
		assertEquals("http://shop.example/mobile/", shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	/** 手指在列表上往下拉后松开 */
	private static void pull(View view) {
		long t = SystemClock.uptimeMillis();
		// The finger goes down at y=10, moves to 310 and then 610, and lifts at 610. That is a
		// 600-pixel drag at x=50, with every event carrying the same time t.
		int[] ys = { 10, 310, 610, 610 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 4; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 50, ys[i], 0));
		}
	}

	/** 打开昵称或签名的编辑页，输入文字保存，结果交回个人资料页 */
	private static void edit(PersonalDataActivity personal, int row, String text) {
		personal.findViewById(row).performClick();
		MemberTextActivity edit = next(personal, MemberTextActivity.class);
		((EditText) edit.findViewById(R.id.nickname_or_sigin)).setText(text);
		edit.findViewById(R.id.nickname_modify_btn).performClick();
		shadowOf(personal).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
	}

	private static int friends;

	/** 好友打开邀请链接，在链接的注册页注册（带上链接里的推荐人）；返回好友的id */
	private static String invite(String link) throws Exception {
		// The number is "137" plus 8 digits from the microsecond clock plus a static counter,
		// modulo 100000000. The counter keeps calls made within one microsecond apart.
		String phone = String.format("137%08d", (System.nanoTime() / 1000 + friends++) % 100000000);
		String api = "http://203.0.113.10/webapi.php?submodule=chinatong&";
		get(api + "act=send_valid_code&phone=" + phone);
		// Everything from tuijianid= to the end of the link is appended, so the referrer is the
		// one the link names.
		String reply = get(api + "act=register&mobile=" + phone + "&pass=pass123&code=" + HostApp.server.smsCode(phone)
				+ "&" + link.substring(link.indexOf("tuijianid=")));
		// The new member's id is taken from the reply, and the assert message carries the whole
		// reply when no id is found.
		Matcher m = Pattern.compile("\"id\":\"(\\d+)\"").matcher(reply);
		assertTrue(reply, m.find());
		return m.group(1);
	}

	private static String get(String url) throws Exception {
		// The stream is read whole as UTF-8 and closed by try-with-resources.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
