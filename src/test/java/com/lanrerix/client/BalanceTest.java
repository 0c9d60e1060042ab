/*
 * Checks the balance and recharge screens for newly signed-in accounts: the low-balance dialog
 * that leads to card recharge, recharging another user's number, listing the packages of one pay
 * type, and failures when the token is stale. Card numbers and passwords are ones the server
 * accepts or rejects. Each check waits on the toast, or on the texts the screens show, after
 * replies arrive.
 */
package com.lanrerix.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.client.ui.membership.money.ChongzhiActivity;
import com.lanrerix.client.ui.membership.money.ChongzhiListActivity;
import com.lanrerix.client.ui.membership.money.ChongzhiSubActivity;
import com.lanrerix.client.ui.membership.money.YueActivity;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix8633.client.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Balance and its notice, pay list, card recharge, recharge for another number, packages. */
public class BalanceTest extends AppTest {

	@Test
	public void lowBalanceNoticeLeadsToCardRecharge() {
		signIn();
		MainActivity main = open(MainActivity.class);
		// The zero balance of a new account raises the notice dialog once MainActivity has loaded
		// it.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您的余额不足1元，请及时充值"));
		ShadowDialog.getLatestDialog().findViewById(R.id.bn_sure).performClick();

		ChongzhiListActivity list = next(main, ChongzhiListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.pay_list);
		// Three pay types are expected, the same ones the assertion below lists after the balance
		// line.
		waitUntil(() -> rows.getAdapter().getCount() == 3);
		assertTrue(texts(list).contains("当前余额0.00元，充值卡充值实时到账\n充值卡充值\n话费套餐\n包月套餐\n"));
		// Position 0 is the card recharge row.
		rows.performItemClick(null, 0, 0);

		ChongzhiActivity card = next(list, ChongzhiActivity.class);
		card.findViewById(R.id.chongzhi_btn).performClick();
		// Pressing recharge with empty fields shows the series hint without any reply, so the
		// toast is read straight away.
		assertEquals(card.getString(R.string.chongzhi_series_hint), ShadowToast.getTextOfLatestToast());
		((EditText) card.findViewById(R.id.chongzhi_series)).setText("8600600001");
		((EditText) card.findViewById(R.id.chongzhi_psw)).setText("000000");
		card.findViewById(R.id.chongzhi_btn).performClick();
		// A wrong password for the card is rejected; the correct one follows.
		waitUntil(() -> "卡号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) card.findViewById(R.id.chongzhi_psw)).setText("502817");
		card.findViewById(R.id.chongzhi_btn).performClick();
		waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("充值成功"));

		YueActivity yue = open(YueActivity.class);
		// The balance rises from 0.00 to 10.00 after the card.
		waitUntil(() -> texts(yue).contains("话费余额：10.00元"));
	}

	@Test
	public void rechargeForAnotherNumber() {
		String friend = signIn();
		signIn();
		ChongzhiListActivity list = open(ChongzhiListActivity.class);
		list.findViewById(R.id.save_userinfo_btn).performClick();
		ChongzhiActivity other = next(list, ChongzhiActivity.class);
		// Opened from save_userinfo_btn, the card screen shows the phone row for another number.
		assertEquals(View.VISIBLE, other.findViewById(R.id.ll_phone).getVisibility());
		((EditText) other.findViewById(R.id.et_phonenum)).setText("12345");
		((EditText) other.findViewById(R.id.chongzhi_series)).setText("8600600002");
		((EditText) other.findViewById(R.id.chongzhi_psw)).setText("613940");
		// 12345 fails the phone check on the device, so the toast is already there.
		other.findViewById(R.id.chongzhi_btn).performClick();
		assertEquals(other.getString(R.string.phone_illegal), ShadowToast.getTextOfLatestToast());
		((EditText) other.findViewById(R.id.et_phonenum)).setText(friend);
		other.findViewById(R.id.chongzhi_btn).performClick();
		waitUntil(() -> ("为" + friend + "充值成功，到账30.00元，当前余额30.00元").equals(ShadowToast.getTextOfLatestToast()));
		ChongzhiActivity.type = "";// 静态字段留在测试进程里，还原给别的测试
	}

	@Test
	public void packagesOfAPayTypeAndOrder() {
		signIn();
		ChongzhiListActivity list = open(ChongzhiListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.pay_list);
		waitUntil(() -> rows.getAdapter().getCount() == 3);
		// Position 2 is the monthly package type.
		rows.performItemClick(null, 2, 2);
		ChongzhiSubActivity sub = next(list, ChongzhiSubActivity.class);
		ListView packages = (ListView) sub.findViewById(R.id.chongzhisub_list);
		// 包月套餐只列它自己的套餐
		waitUntil(() -> packages.getAdapter().getCount() == 2);
		assertTrue(texts(sub).contains("包年365天") && !texts(sub).contains("充值30元"));
		packages.performItemClick(null, 0, 0);
		// Clicking the first package shows its name and price.
		waitUntil(() -> texts(sub).contains("套餐：包月30天\n金额：￥20"));
	}

	/** 登录失效（服务器回 -9）时，余额与充值方式都走失败分支 */
	@Test
	public void staleTokenFailsBalanceAndPayList() {
		signIn();
		// The server does not know this token, although the account itself stays valid.
		PlatformConfig.setValue("token", "stale");
		open(MainActivity.class);
		YueActivity yue = open(YueActivity.class);
		waitUntil(() -> yue.getString(R.string.yue_error).equals(ShadowToast.getTextOfLatestToast()));
		ChongzhiListActivity list = open(ChongzhiListActivity.class);
		waitUntil(() -> list.getString(R.string.chongzhilist_error).equals(ShadowToast.getTextOfLatestToast()));
	}
}
