/*
 * Makes two calls from the main dialer and checks what each leaves behind. The callback test first
 * sees a zero-balance account refused, recharges by card and picks a contact from the search
 * results. It then replays the server's return call through telephony call states and expects one
 * outgoing log entry and the in-call popup gone. The direct test selects direct dialing, creates
 * LinphoneService, waits for the SIP call's media, hangs up and expects a log entry with no
 * callback request posted.
 */
package com.lanrerix.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Message;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.common.Types;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix8633.client.R;

import org.junit.Test;
import org.linphone.LinphoneManager;
import org.linphone.LinphoneService;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/** A callback call through the server, a direct SIP call, each recorded in the call log. */
public class CallTest extends PhoneTest {

	/** the phone's call log: number, name and type of each call made since the time given */
	static List<String> calls(long since) {
		List<String> calls = new ArrayList<String>();
		try (Cursor c = resolver().query(CallLog.Calls.CONTENT_URI, new String[] { CallLog.Calls.NUMBER,
				CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE, CallLog.Calls.DATE }, null, null, null)) {
			while (c.moveToNext()) {
				// Every row must be dated at or after the given start, so an entry left by an
				// earlier test fails here.
				assertTrue(c.getLong(3) >= since);
				// Rows print number, cached name and type, so an unknown name prints null; type 2
				// is CallLog.Calls.OUTGOING_TYPE.
				calls.add(c.getString(0) + " " + c.getString(1) + " " + c.getInt(2));
			}
		}
		return calls;
	}

	/** the texts of the app's windows, the screens and what floats over them */
	static String popups() {
		// The shadow window manager lists each view added to a window, including overlays as well
		// as activity screens.
		ShadowWindowManagerImpl wm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
		StringBuilder sb = new StringBuilder();
		for (View v : wm.getViews()) {
			sb.append(texts(v));
		}
		return sb.toString();
	}

	@Test
	public void callbackCallFromSearchResult() {
		long start = System.currentTimeMillis();
		signIn();
		List<Message> m = messages();
		// 新账号余额为0，服务器不给回拨，也就没有待记的通话和回拨来电：先用充值卡充值
		ContactModel refused = new ContactModel();
		refused.setCallNo("13800001111");
		Util.callNumberBack(null, refused);
		assertEquals(-4, ((CommonResult) waitFor(m, LogicMessageType.UserMessage.SUBMIT_CALLBACK_SUCCESS).obj).code);
		// After the refusal no current call is kept and the callback flag stays off, so no later
		// log entry can come from it.
		assertTrue(LogicFactory.getLogicByClass(IContactLogic.class).getCurrentCall() == null && !ClientConfig.TIME_IN_CALLBACK);
		m.clear();
		// Recharging through the logic directly, without the card screen, gives the balance the
		// callback needs.
		LogicFactory.getLogicByClass(IUserLogic.class).recharge("8600400001", "296053");
		waitFor(m, LogicMessageType.UserMessage.CHONGZHI_SUCCESS);
		contact("张三", "13800001111");
		loaded(0);
		MainActivity main = open(MainActivity.class);

		// 没输号码就拨打
		main.findViewById(R.id.key_call).performClick();
		assertEquals(main.getString(R.string.call_error), ShadowToast.getTextOfLatestToast());

		type(main, "94");
		ListView list = (ListView) main.findViewById(R.id.calllog_list);
		list.performItemClick(null, 0, 0);
		CommonResult result = (CommonResult) waitFor(m, LogicMessageType.UserMessage.SUBMIT_CALLBACK_SUCCESS).obj;
		// If the code is not 1, the server's message becomes the failure text.
		assertEquals(result.msg, 1, result.code);

		// 服务器回拨过来：响铃时浮层提示，接通计时，挂断后写入通话记录
		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// Ringing, then off-hook, then idle replays the return call; the ringing alone must raise
		// the popup.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		waitUntil(() -> popups().contains(main.getString(R.string.pop_incall_tip)));
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("[13800001111 张三 2]", calls(start).toString());
		assertTrue(rows(list).get(0).startsWith("张三 13800001111 呼出"));
		assertFalse(popups().contains(main.getString(R.string.pop_incall_tip)));
	}

	@Test
	public void directSipCall() {
		long start = System.currentTimeMillis();
		signIn();
		// 设置界面选“直拨”
		PlatformConfig.setValue("flag_call_direct_or_back", Types.CallType.call);
		// The service is created before dialing so that a Linphone core exists, and it is
		// destroyed at the end.
		ServiceController<LinphoneService> service = Robolectric.buildService(LinphoneService.class).create();
		List<Message> m = messages();
		MainActivity main = open(MainActivity.class);
		type(main, "02088886666");
		main.findViewById(R.id.key_call).performClick();

		LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
		// StreamsRunning means the call is connected and its media is flowing.
		waitUntil(() -> lc.getCurrentCall().getState() == LinphoneCall.State.StreamsRunning);
		lc.terminateCall(lc.getCurrentCall());
		ListView list = (ListView) main.findViewById(R.id.calllog_list);
		waitUntil(() -> list.getAdapter().getCount() == 1);
		// A direct call has no cached name, so the name prints null.
		assertEquals("[02088886666 null 2]", calls(start).toString());
		// No callback request may be posted for a direct call.
		assertFalse(m.stream().anyMatch(message -> message.what == LogicMessageType.UserMessage.SUBMIT_CALLBACK_SUCCESS));
		service.destroy();
	}
}
