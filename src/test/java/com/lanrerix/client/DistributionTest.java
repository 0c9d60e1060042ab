/*
 * Exercises the membership screens against the operator server, reached over HTTP: grade upgrade,
 * payout accounts, cash withdrawal with an SMS code, cash records and gold details. Gold comes
 * from friendRecharges. It registers a friend whose number is the user's phone plus one, with the
 * user's id as tuijianid, and then tops up the friend's account with a recharge card through the
 * web API. Screens are opened with AppTest helpers and checked through toasts, adapter counts and
 * the joined view texts. restore rebuilds a payout-account screen from its intent and saved Bundle
 * after clearing the screens' static fields.
 */
package com.lanrerix.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.component.widget.TipViewPager;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.membership.member.DistributionActivity;
import com.lanrerix.client.ui.membership.member.DistributorAccount;
import com.lanrerix.client.ui.membership.member.DistributorAccountAlipay;
import com.lanrerix.client.ui.membership.member.DistributorAccountBank;
import com.lanrerix.client.ui.membership.member.DistributorCash;
import com.lanrerix.client.ui.membership.member.DistributorCashRecords;
import com.lanrerix.client.ui.setting.GoldDetailsActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix8633.client.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** VIP grades, payout accounts, cash withdrawal with SMS code, cash records, gold details. */
public class DistributionTest extends AppTest {

	@Test
	public void vipGrades() throws Exception {
		signIn();
		friendRecharges("8600100006", "447215");// 200元：得1000金币，够升银牌会员
		DistributionActivity vip = open(DistributionActivity.class);
		TipViewPager pager = (TipViewPager) vip.findViewById(R.id.vip_viewpager);
		// The header still shows the starting grade while the pager loads its three grade pages.
		waitUntil(() -> pager.getViewPager().getAdapter().getCount() == 3);
		assertEquals("普通会员", ((TextView) vip.findViewById(R.id.name)).getText().toString());
		assertTrue(texts(vip).contains("银牌会员\n金币：1000\n提成：10 / 5 / 2\n"));
		// 翻到银牌会员页升级：提示结果，头部换成新等级
		pager.getViewPager().setCurrentItem(1);
		// Page index 1 is the second grade. The wait needs both the toast and the header to
		// change, so a toast alone does not end it.
		vip.findViewById(R.id.upgrade).performClick();
		waitUntil(() -> "升级成功".equals(ShadowToast.getTextOfLatestToast())
				&& "银牌会员".equals(((TextView) vip.findViewById(R.id.name)).getText().toString()));
	}

	@Test
	public void addEditAndDeletePayoutAccounts() {
		signIn();
		DistributorAccount accounts = open(DistributorAccount.class);
		accounts.findViewById(R.id.rl_acount_bank_new).performClick();
		DistributorAccountBank bank = next(accounts, DistributorAccountBank.class);
		type(bank, R.id.et_bankacount_new, "62220202");
		type(bank, R.id.et_bankacount_name, "张三");
		bank.findViewById(R.id.btn_save).performClick();
		// An 8-digit card number is rejected by a toast, and the screen stays open.
		assertEquals("银行卡号不正确", ShadowToast.getTextOfLatestToast());
		type(bank, R.id.et_bankacount_new, "6222020200112233445");
		type(bank, R.id.et_bank_name, "工商银行");
		bank.findViewById(R.id.btn_save).performClick();
		// With the full number and a bank name filled in, saving closes the screen.
		waitUntil(bank::isFinishing);
		accounts.findViewById(R.id.rl_acount_alipay_new).performClick();
		DistributorAccountAlipay alipay = next(accounts, DistributorAccountAlipay.class);
		type(alipay, R.id.et_alipayacount_new, "zhangsan@example.com");
		type(alipay, R.id.et_alipayacount_name, "张三");
		alipay.findViewById(R.id.btn_save).performClick();
		waitUntil(alipay::isFinishing);

		accounts = open(DistributorAccount.class);
		ListView list = (ListView) accounts.findViewById(R.id.lv_acount_list);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// The reopened list fetches both accounts, and the bank account is shown before the second
		// one.
		assertTrue(texts(accounts).contains("工商银行\n6222020200112233445\n张三\n支付宝\nzhangsan@example.com\n张三\n"));
		list.performItemClick(null, 0, 0);
		bank = next(accounts, DistributorAccountBank.class);
		// Clicking row 0 opens the bank screen for editing, with its saved bank name already
		// filled in.
		assertEquals("工商银行", ((EditText) bank.findViewById(R.id.et_bank_name)).getText().toString());
		type(bank, R.id.et_bank_name, "建设银行");
		bank.findViewById(R.id.btn_save).performClick();
		waitUntil(bank::isFinishing);
		// The long-click listener is called directly for row 1, the second account, and opens a
		// confirmation dialog.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		List<Message> deleted = messages();
		ShadowDialog.getLatestDialog().findViewById(R.id.bn_sure).performClick();
		// Confirming finishes the accounts screen itself. The delete is then confirmed by the same
		// REQUEST_ADDOREDITACCOUNT_SUCCESS reply that add and edit produce.
		assertTrue(accounts.isFinishing());
		waitFor(deleted, LogicMessageType.UserMessage.REQUEST_ADDOREDITACCOUNT_SUCCESS);

		DistributorAccount after = open(DistributorAccount.class);
		ListView left = (ListView) after.findViewById(R.id.lv_acount_list);
		waitUntil(() -> left.getAdapter() != null && left.getAdapter().getCount() == 1);
		// Only the edited bank account is left, and the screen text runs straight on to "+".
		assertTrue(texts(after).contains("建设银行\n6222020200112233445\n张三\n+"));
	}

	/** 进程被杀后系统重建添加或编辑账户页：静态的模式已空，照旧添加、编辑 */
	@Test
	public void payoutAccountScreensRestoredAfterProcessDeath() {
		signIn();
		DistributorAccount accounts = open(DistributorAccount.class);
		accounts.findViewById(R.id.rl_acount_bank_new).performClick();
		ActivityController<DistributorAccountBank> bank = restore(accounts, DistributorAccountBank.class,
				R.id.et_bankacount_new, "6222020200112233445", R.id.et_bankacount_name, "张三", R.id.et_bank_name, "工商银行");
		bank.get().findViewById(R.id.btn_save).performClick();
		waitUntil(bank.get()::isFinishing);
		bank.destroy();
		accounts = open(DistributorAccount.class);
		ListView list = (ListView) accounts.findViewById(R.id.lv_acount_list);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		accounts.findViewById(R.id.rl_acount_alipay_new).performClick();
		ActivityController<DistributorAccountAlipay> alipay = restore(accounts, DistributorAccountAlipay.class,
				R.id.et_alipayacount_new, "zhangsan@example.com", R.id.et_alipayacount_name, "张三");
		alipay.get().findViewById(R.id.btn_save).performClick();
		waitUntil(alipay.get()::isFinishing);
		alipay.destroy();
		// 编辑银行卡：重建后仍是编辑，不多出一个账户
		list.performItemClick(null, 0, 0);
		bank = restore(accounts, DistributorAccountBank.class, R.id.et_bank_name, "建设银行");
		bank.get().findViewById(R.id.btn_save).performClick();
		waitUntil(bank.get()::isFinishing);
		bank.destroy();
		DistributorAccount after = open(DistributorAccount.class);
		ListView left = (ListView) after.findViewById(R.id.lv_acount_list);
		waitUntil(() -> left.getAdapter() != null && left.getAdapter().getCount() == 2);
		assertTrue(texts(after).contains("建设银行\n6222020200112233445\n张三\n支付宝\nzhangsan@example.com\n张三\n"));
	}

	/** from 刚打开的界面里填上 (id, 文字)，然后进程被杀：系统凭 intent 和保存的状态重建它，静态字段已空 */
	private static <T extends Activity> ActivityController<T> restore(Activity from, Class<T> cls, Object... fields) {
		// The rebuilt screen gets the same intent, and with it the same extras, as the one the
		// calling screen started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		ActivityController<T> killed = Robolectric.buildActivity(cls, intent).setup();
		for (int i = 0; i < fields.length; i += 2) {
			type(killed.get(), (Integer) fields[i], (String) fields[i + 1]);
		}
		Bundle state = new Bundle();
		// The first instance is filled, then paused, saves its state into the Bundle, stops and is
		// destroyed, in the order Android follows before the process goes.
		killed.pause().saveInstanceState(state).stop().destroy();
		// Clearing the static type and model of both screens models the static state that is lost
		// with the process. The rebuilt screen can then only use its intent and the Bundle.
		DistributorAccountBank.type = DistributorAccountAlipay.type = null;
		DistributorAccountBank.model = null;
		DistributorAccountAlipay.model = null;
		// setup(state) rebuilds from the saved Bundle, which is where the typed field texts come
		// back from.
		return Robolectric.buildActivity(cls, intent).setup(state);
	}

	@Test
	public void cashWithSmsCodeThenRecordsAndGoldDetails() throws Exception {
		String phone = signIn();
		friendRecharges("8600600003", "824159");// 200元：一级提成5%，得1000金币
		IUserLogic user = LogicFactory.getLogicByClass(IUserLogic.class);
		List<Message> replies = messages();
		// Both payout accounts are added straight through IUserLogic. The wait counts two success
		// replies, because the two requests run independently.
		user.addoreditaccount("add", "1", "", "6222020200112233445", "工商银行", "张三");
		user.addoreditaccount("add", "2", "", "zhangsan@example.com", "", "张三");
		waitUntil(() -> replies.stream().filter(m -> m.what == LogicMessageType.UserMessage.REQUEST_ADDOREDITACCOUNT_SUCCESS).count() == 2);

		// Row 1 is the second account.
		DistributorCash cash = cashWithCode(phone, 1);
		cash.findViewById(R.id.btn_sumbit).performClick();
		assertEquals("申请金币数量不能为空", ShadowToast.getTextOfLatestToast());
		type(cash, R.id.et_coin_num, "5000");
		cash.findViewById(R.id.btn_sumbit).performClick();
		// 5000 is more than the 1000 gold earned. The toast comes after a reply, so it is awaited
		// rather than asserted at once.
		waitUntil(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
		type(cash, R.id.et_coin_num, "300");
		// 300 gold shows 3.0, and later records list 200 gold as 2 yuan, which is 100 gold per
		// yuan.
		assertEquals("3.0", ((TextView) cash.findViewById(R.id.tv_cash)).getText().toString());
		cash.findViewById(R.id.btn_sumbit).performClick();
		waitUntil(cash::isFinishing);
		assertEquals("申请兑现成功！", ShadowToast.getTextOfLatestToast());
		DistributorCash again = cashWithCode(phone, 0);
		type(again, R.id.et_coin_num, "200");
		again.findViewById(R.id.btn_sumbit).performClick();
		waitUntil(again::isFinishing);

		DistributorCashRecords records = open(DistributorCashRecords.class);
		// Both withdrawals must appear as pending in the records.
		waitUntil(() -> texts(records).contains("审核中\n金币：200\n金额：2元\n"));
		assertTrue(texts(records).contains("审核中\n金币：300\n金额：3元\n"));
		GoldDetailsActivity gold = open(GoldDetailsActivity.class);
		waitUntil(() -> texts(gold).contains("-200\n"));
		String details = texts(gold);
		// Gold details must list both deductions and the commission from the level-1 member, whose
		// number is the user's phone plus one.
		assertTrue(details, details.contains("-300\n") && details.contains("1级会员" + friend(phone) + "充值提成"));
	}

	/** 比例未到、不是数字或太大的金币数算不出金额：显示0，不崩溃 */
	@Test
	public void cashAmountItCannotWorkOut() {
		signIn();
		List<Message> replies = messages();
		// 界面可见（onResume）时才取账户和比例
		ActivityController<DistributorCash> screen = Robolectric.buildActivity(DistributorCash.class).create();
		DistributorCash cash = screen.get();
		TextView amount = (TextView) cash.findViewById(R.id.tv_cash);
		type(cash, R.id.et_coin_num, "300");
		assertEquals("0.0", amount.getText().toString());
		screen.start().resume();
		waitFor(replies, LogicMessageType.UserMessage.REQUEST_ACCOUNT_SUCCESS);
		type(cash, R.id.et_coin_num, "3x");
		assertEquals("0.0", amount.getText().toString());
		// After the ratio arrives, the amount still shows 0.0 for "3x" and for the 11-digit
		// 99999999999, which exceeds the int maximum of 2147483647. A normal 300 gives 3.0.
		type(cash, R.id.et_coin_num, "99999999999");
		assertEquals("0.0", amount.getText().toString());
		type(cash, R.id.et_coin_num, "300");
		assertEquals("3.0", amount.getText().toString());
		screen.pause().stop().destroy();
	}

	@Test
	public void goldDetailsAfterExpiredLogin() throws Exception {
		signIn();
		get("signin&token=" + PlatformConfig.getString("token"));
		// 登录已失效：用保存的密码重新登录后取的仍是第一页
		PlatformConfig.setValue("token", "expired");
		// The token was replaced just before the screen opened, so the awaited entry must come
		// from a list fetched after that.
		GoldDetailsActivity gold = open(GoldDetailsActivity.class);
		waitUntil(() -> texts(gold).contains("每日签到\n"));
	}

	/** 打开兑现页，选第 row 个账户，取短信验证码并填上 */
	private static DistributorCash cashWithCode(String phone, int row) {
		DistributorCash cash = open(DistributorCash.class);
		ListView list = (ListView) cash.findViewById(R.id.lv_acount_list);
		// Both accounts must be listed before the row is chosen.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		list.performItemClick(null, row, row);
		cash.findViewById(R.id.tv_getverificode).performClick();
		waitUntil(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
		// The code is read from the server for the signed-in phone, after the toast shows it was
		// sent.
		type(cash, R.id.et_valid_code, HostApp.server.smsCode(phone));
		return cash;
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** 好友经分享链接注册（推荐人是当前用户）并用充值卡充值，当前用户按提成得金币 */
	static void friendRecharges(String card, String password) throws Exception {
		// The friend's number is derived from the signed-in user's, so each user gets a distinct
		// friend: 13800001111 gives 13800001112.
		String friend = friend(PlatformConfig.getString("user_phoneno"));
		get("send_valid_code&phone=" + friend);
		// The registration carries the code the server sent to the friend and the current userid
		// as referrer.
		String reply = get("register&mobile=" + friend + "&pass=x&code=" + HostApp.server.smsCode(friend)
				+ "&tuijianid=" + PlatformConfig.getString("userid"));
		// The whole reply is replaced by the captured token value. If the reply has no "token"
		// field, replaceAll returns it unchanged.
		String token = reply.replaceAll(".*\"token\":\"(\\w+)\".*", "$1");
		get("chongzhi&token=" + token + "&ka_number=" + card + "&ka_pass=" + password);
	}

	private static String friend(String phone) {
		// Parsing as long keeps an 11-digit phone number in range before adding one.
		return String.valueOf(Long.parseLong(phone) + 1);
	}

	private static String get(String query) throws Exception {
		// A plain GET to the web API. The host is reached through the proxy properties that
		// HostApp sets, and the body is read whole as UTF-8.
		HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.10/webapi.php?act=" + query).openConnection();
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}
}
