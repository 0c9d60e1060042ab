/*
 * Drives the settings tab of the main screen and the screens its rows open, checking their texts,
 * the intents they start and the config they save. settingsTab signs in, opens the tab and waits
 * for the settings reply and then the balance reply, so tests that use it start from a settled
 * tab. click reads the intent a row started, for rows that leave the app or open a web page.
 * Config values set before settingsTab are seen by the checks the tab makes when it opens.
 */
package com.lanrerix.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Message;
import android.widget.EditText;

import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.component.upgrade.UpgradeMgr;
import com.lanrerix.client.component.widget.dialog.UpdateDialog;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.client.ui.WebViewActivity;
import com.lanrerix.client.ui.setting.*;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix8633.client.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Settings: texts, site and phone, update, life services, call settings and area code, histories, opinion. */
public class SettingsTest extends AppTest {

	private static MainActivity settingsTab() {
		signIn();
		List<Message> replies = messages();
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.main_tab5).performClick();
		waitFor(replies, LogicMessageType.HomeMessage.REQUEST_SETTING_SUCCESS);
		waitFor(replies, LogicMessageType.UserMessage.QUERY_BALANCE_SUCCESS);// 余额提示框已出
		return main;
	}

	/**
	 * Returns the intent the click queued, or null if there is none; getNextStartedActivity
	 * removes it from the queue, so a later call does not see it again.
	 */
	private static Intent click(MainActivity main, int id) {
		main.findViewById(id).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	private static void shows(MainActivity main, int id, Class<? extends Activity> screen, String text) {
		main.findViewById(id).performClick();
		final Activity shown = next(main, screen);
		waitUntil(() -> texts(shown).contains(text));
	}

	@Test
	public void textsSiteAndPhone() {
		MainActivity main = settingsTab();
		// 资费：第一次没有保存的文字，等回复；第二次立即显示保存的文字，不再等
		int dialogs = ShadowDialog.getShownDialogs().size();
		shows(main, R.id.sl_expense, ExpenseActivity.class, "每分钟");
		assertTrue(ShadowDialog.getShownDialogs().size() > dialogs);
		dialogs = ShadowDialog.getShownDialogs().size();
		// Taken before the second click so that the reply this click triggers can be awaited.
		List<Message> replies = messages();
		main.findViewById(R.id.sl_expense).performClick();
		assertTrue(texts(next(main, ExpenseActivity.class)).contains("每分钟"));
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		// 资费的新回复先到，不落在下一个帮助页上
		waitFor(replies, LogicMessageType.SettingMessage.MESSAGE_SETTING_SUCCESS);
		shows(main, R.id.sl_help, HelpActivity.class, "回拨您的手机");
		shows(main, R.id.sl_about, AboutActivity.class, "当前版本1.0");

		// Each link row puts its page address in the WebViewActivity.EXTRA_URL extra.
		assertEquals("http://203.0.113.10/page/site.html", click(main, R.id.ll_guangwang).getStringExtra(WebViewActivity.EXTRA_URL));
		assertEquals("http://203.0.113.10/page/info5.html", click(main, R.id.ll_about).getStringExtra(WebViewActivity.EXTRA_URL));
		Intent call = click(main, R.id.ll_dianhua);
		// Action and data are joined into one string so that a failure message shows both.
		assertEquals(Intent.ACTION_CALL + " tel:4000000000", call.getAction() + " " + call.getDataString());
		// 版本与服务器相同
		main.findViewById(R.id.update).performClick();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("已是最新版本"));
	}

	@Test
	public void olderClientDownloadsUpdate() throws Exception {
		// Set before settingsTab, so the version check the tab makes on opening sees an older
		// client and starts the download without the update row being clicked.
		PlatformConfig.CLIENT_VERSION = "0.9";
		final MainActivity main = settingsTab();
		final Intent[] install = new Intent[1];
		// The array keeps the polled intent out of the lambda, because each poll consumes it.
		waitUntil(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW + " application/vnd.android.package-archive", install[0].getAction() + " " + install[0].getType());
		byte[] apk = Files.readAllBytes(new File(install[0].getData().getPath()).toPath());
		assertEquals("PK", new String(apk, 0, 2));
	}

	@Test
	public void failedUpdateDownloadClosesItsDialog() {
		MainActivity main = settingsTab();
		// 服务器上没有这个安装包：三处的下载失败都关掉不能取消的进度框并提示
		String missing = "http://203.0.113.10/download/none.apk";
		// A higher server version together with an address that has no file makes all three update
		// paths below fail.
		PlatformConfig.setValue("version", "2.0");
		PlatformConfig.setValue("android", missing);
		main.findViewById(R.id.update).performClick();
		downloadFails();
		open(SettingActivity.class).findViewById(R.id.update).performClick();
		downloadFails();
		main.ShowUpdateDialog(missing, true);
		downloadFails();
		// 共用的更新框属于要它的那个界面
		UpdateDialog.instance(main);
		SettingActivity setting = open(SettingActivity.class);
		assertSame(setting, ((ContextWrapper) UpdateDialog.instance(setting).getContext()).getBaseContext());
	}

	/**
	 * Requires the latest dialog to be a showing UpdateDialog and resets toasts so only a new
	 * toast counts. It then waits for the dialog to close and the upgrade manager to stop before
	 * reading the toast.
	 */
	private static void downloadFails() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof UpdateDialog && dialog.isShowing());
		ShadowToast.reset();
		waitUntil(() -> !dialog.isShowing() && !UpgradeMgr.getInstance(null).isDownloading());
		assertEquals("下载更新失败，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void lifeServicesShowTheirEntries() {
		LifeActivity life = open(LifeActivity.class);
		waitUntil(() -> texts(life).contains("快递查询\n") && texts(life).contains("包月畅打\n"));
	}

	@Test
	public void callSettingsAndAreaCode() {
		MainActivity main = settingsTab();
		main.findViewById(R.id.sl_tel).performClick();
		TelSettingActivity tel = next(main, TelSettingActivity.class);
		tel.findViewById(R.id.call_sound).performClick();
		assertFalse(PlatformConfig.getBoolean("flag_dial_tone"));
		tel.findViewById(R.id.rl_call_path).performClick();
		// Choosing the item at index 2 is saved as 3 under flag_call_path.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
		assertEquals(3, PlatformConfig.getInt("flag_call_path"));

		tel.findViewById(R.id.rl_quhao_setting).performClick();
		QuHaoSettingActivity quhao = next(tel, QuHaoSettingActivity.class);
		((EditText) quhao.findViewById(R.id.user_login_phone)).setText("0571");
		quhao.findViewById(R.id.right_ll).performClick();
		// The quhao_save toast confirms the save; reopening the screen and finding 0571 shows the
		// code was kept.
		assertEquals(quhao.getString(R.string.quhao_save), ShadowToast.getTextOfLatestToast());
		assertTrue(texts(open(QuHaoSettingActivity.class)).contains("0571"));
		// 本地固话拨出时加上区号
		List<Message> replies = messages();
		main.findViewById(R.id.main_tab1).performClick();
		// Eight digits with no leading zero count as a local fixed-line number, so the saved code
		// goes in front: 0571 plus 88886666 gives 057188886666.
		PhoneTest.type(main, "88886666");
		main.findViewById(R.id.key_call).performClick();
		// The dialled number is read from the ContactModel in the CALL_SIP_HUIBO reply, not from
		// the screen.
		assertEquals("057188886666", ((ContactModel) waitFor(replies, LogicMessageType.ContactMessage.CALL_SIP_HUIBO).obj).getCallNo());
	}

	@Test
	public void callAndRechargeHistory() {
		MainActivity main = settingsTab();
		List<Message> replies = messages();
		// Two recharges and two callbacks give each history two rows to find. replies is cleared
		// after each wait so the next wait cannot match the previous success.
		for (String[] card : new String[][] { { "8600300001", "318264" }, { "8600300002", "705931" } }) {
			LogicFactory.getLogicByClass(IUserLogic.class).recharge(card[0], card[1]);
			waitFor(replies, LogicMessageType.UserMessage.CHONGZHI_SUCCESS);
			replies.clear();
		}
		for (String number : new String[] { "13800000001", "13800000002" }) {
			LogicFactory.getLogicByClass(IContactLogic.class).submitCallback(number);
			waitFor(replies, LogicMessageType.UserMessage.SUBMIT_CALLBACK_SUCCESS);
			replies.clear();
		}
		// 设置里隐藏的两项，照样由它们打开
		main.findViewById(R.id.callhistory).performClick();
		final CallHistoryAcitvity calls = next(main, CallHistoryAcitvity.class);
		waitUntil(() -> texts(calls).contains("13800000001\n") && texts(calls).contains("13800000002\n"));
		main.findViewById(R.id.rechargehistory).performClick();
		final RechargeHistoryActivity recharges = next(main, RechargeHistoryActivity.class);
		waitUntil(() -> texts(recharges).contains("8600300001\n") && texts(recharges).contains("8600300002\n"));
	}

	@Test
	public void opinion() {
		MainActivity main = settingsTab();
		main.findViewById(R.id.sl_opinion).performClick();
		SendOpinionActivity opinion = next(main, SendOpinionActivity.class);
		opinion.findViewById(R.id.right_ll).performClick();
		// An empty text is refused with a toast; the thanks toast comes only after text is
		// entered.
		waitUntil(() -> "反馈内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) opinion.findViewById(R.id.ed_text)).setText("拨号盘希望能调大字体");
		opinion.findViewById(R.id.right_ll).performClick();
		waitUntil(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
	}
}
