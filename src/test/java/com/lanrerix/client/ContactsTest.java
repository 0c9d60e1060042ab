/*
 * Drives the contacts tab and the call-log detail screens end to end under Robolectric, on top of
 * the PhoneTest helpers that sign in, seed phone contacts and calls, open activities and wait for
 * conditions. Each test first seeds its data and calls loaded, then waits for the list adapter to
 * reach the expected count before it reads rows, because loading is asynchronous. After that it
 * clicks views and checks the rows, the intents the screens start and the messages the logic layer
 * posts. A dial is checked by taking messages() before the click and then waiting on it for
 * CALL_SIP_HUIBO, whose ContactModel payload carries the dialled number.
 */
package com.lanrerix.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;
import android.database.Cursor;
import android.os.SystemClock;
import android.provider.CallLog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.client.ui.contact.ContactDetailActivity;
import com.lanrerix.client.ui.keyboard.KeyboardDetailActivity;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix8633.client.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The contact list with its letter bar and search, details and SMS, add contact; call-log details and delete. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactsTest extends PhoneTest {

	@Test
	public void contactListLetterBarSearchDetailsSmsAndAdd() {
		signIn();
		contact("张三", "13800001111");
		contact("李四", "13900002222", "020-88886666");
		contact("王五", "15000003333");
		contact("10086客服", "10086");
		contact("艾米", "13700004444");
		loaded(0);
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.main_tab2).performClick();
		ListView list = (ListView) main.findViewById(R.id.contact_list);
		// The expected order puts the letter groups A, L, W and Z first and the digit-led name
		// under # last. Only the first row of each group carries its letter.
		waitUntil(() -> list.getAdapter().getCount() == 5);
		assertEquals(Arrays.asList("A 艾米 13700004444", "L 李四 13900002222", "W 王五 15000003333",
				"Z 张三 13800001111", "# 10086客服 10086"), rows(list));

		// 按住字母条的“#”（“↑”、A–Z之后的第28格），列表滚到#组
		assertTrue(list.getLastVisiblePosition() < 4);
		View bar = main.findViewById(R.id.sidebar);
		long now = SystemClock.uptimeMillis();
		// The y value is 27.5/28 of the bar height rather than the full height, so the touch falls
		// in the middle of the last cell and not on the bar's bottom edge. The # row at position 4
		// was off screen just before, so the wait proves that the bar scrolled the list.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 27.5f / 28, 0));
		waitUntil(() -> list.getLastVisiblePosition() == 4);

		// 搜索：简拼、汉字
		EditText search = (EditText) main.findViewById(R.id.ev_search);
		// The search works on the same adapter: "ls" matches the initials of a name's pinyin, and
		// the character matches the name itself. Clearing the text must bring all five rows back.
		search.setText("ls");
		assertEquals(Arrays.asList("L 李四 13900002222"), rows(list));
		search.setText("王");
		assertEquals(Arrays.asList("W 王五 15000003333"), rows(list));
		search.setText("");
		assertEquals(5, list.getAdapter().getCount());

		// 详情：两个号码，给第二个发短信
		list.performItemClick(null, 1, 1);
		// Position 1 is the second row in the sorted order above, the contact seeded with two
		// numbers.
		ContactDetailActivity detail = next(main, ContactDetailActivity.class);
		assertTrue(texts(detail).contains("李四"));
		ListView numbers = (ListView) detail.findViewById(R.id.phone_list01);
		assertEquals(2, numbers.getAdapter().getCount());
		// The number rows are built straight from the adapter with getView. The second row's
		// message button must start an smsto intent carrying only the digits, so 020-88886666
		// becomes 02088886666.
		numbers.getAdapter().getView(1, null, numbers).findViewById(R.id.detail_number_msg).performClick();
		Intent sms = shadowOf(detail).getNextStartedActivity();
		assertEquals("smsto:02088886666", sms.getDataString());
		// 底部的拨打电话拨第一个号码
		List<Message> m = messages();
		detail.findViewById(R.id.detail_call_btn_03).performClick();
		// The bottom call button must dial the first number, even though the second number was
		// just used for SMS.
		assertEquals("13900002222", ((ContactModel) waitFor(m, LogicMessageType.ContactMessage.CALL_SIP_HUIBO).obj).getCallNo());
		// 没有名字的（只有号码）：关掉详情后号码还在
		ContactModel bare = new ContactModel();
		bare.setCallNo("4008001234");
		// A model with a number and no name is handed over through PassValueUtil under
		// CONTACT_MODEL. The check after the back click (left_ll) is that closing the screen
		// leaves this same object's number as it was.
		PassValueUtil.putValue(ContactDetailActivity.CONTACT_MODEL, bare);
		open(ContactDetailActivity.class).findViewById(R.id.left_ll).performClick();
		assertEquals("4008001234", bare.getCallNo());

		// 添加联系人：打开手机的新建联系人，手机存下后列表里就有
		((View) search.getParent()).findViewById(R.id.right_image).performClick();
		// The add button is a sibling of the search field, so it is reached through the field's
		// parent. It must start an ACTION_INSERT intent.
		assertEquals(Intent.ACTION_INSERT, shadowOf(main).getNextStartedActivity().getAction());
		contact("赵六", "13600005555");
		loaded(0);
		waitUntil(() -> list.getAdapter().getCount() == 6);
		// Z sorts zhang before zhao, so the new contact is second in the Z group at index 4, and
		// its row has no "Z " prefix.
		assertEquals("赵六 13600005555", rows(list).get(4));
	}

	@Test
	public void callLogDetailsAndDelete() {
		signIn();
		contact("张三", "13800001111", "020-88886666");
		contact("赵六");
		// Four calls over three numbers must give three rows, because the two calls to the unknown
		// number share one row.
		call("02188889999", null, 30);
		call("13800001111", "张三", 20);
		call("02188889999", null, 10);
		call("13600005555", "赵六", 40);
		loaded(4);
		MainActivity main = open(MainActivity.class);
		ListView list = (ListView) main.findViewById(R.id.calllog_list);
		waitUntil(() -> list.getAdapter().getCount() == 3);

		// 陌生号码的通话详情：两次通话，删除后手机里没有它的记录
		list.getAdapter().getView(0, null, list).findViewById(R.id.calllog_row_detail).performClick();
		KeyboardDetailActivity detail = next(main, KeyboardDetailActivity.class);
		assertTrue(texts(detail).contains("02188889999"));
		// That row's detail lists both calls to the number.
		assertEquals(2, ((ListView) detail.findViewById(R.id.calllog_list)).getAdapter().getCount());
		// Deleting must do all of the following: finish the detail screen, show the success toast,
		// drop the row from the list, and remove both of the number's calls from the phone's call
		// log, which leaves 2 of the 4 records.
		detail.findViewById(R.id.calllog_del_log).performClick();
		waitUntil(() -> detail.isFinishing());
		assertEquals(detail.getString(R.string.callog_del_success), ShadowToast.getTextOfLatestToast());
		waitUntil(() -> list.getAdapter().getCount() == 2);
		assertTrue(rows(list).get(0).startsWith("张三 13800001111"));
		try (Cursor c = resolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null)) {
			assertEquals(2, c.getCount());
		}

		// 联系人第二个号码那一行：短信、拨打都用这个号码
		list.getAdapter().getView(0, null, list).findViewById(R.id.calllog_row_detail).performClick();
		KeyboardDetailActivity zhang = next(main, KeyboardDetailActivity.class);
		ListView numbers = (ListView) zhang.findViewById(R.id.phone_list);
		// Once the unknown number is gone, row 0 belongs to the contact with two numbers. The
		// number row at index 1 must be used for both SMS and the call, with its hyphen dropped.
		View row = numbers.getAdapter().getView(1, null, numbers);
		row.findViewById(R.id.detail_number_msg).performClick();
		assertEquals("smsto:02088886666", shadowOf(zhang).getNextStartedActivity().getDataString());
		List<Message> m = messages();
		row.findViewById(R.id.detail_number_call).performClick();
		assertEquals("02088886666", ((ContactModel) waitFor(m, LogicMessageType.ContactMessage.CALL_SIP_HUIBO).obj).getCallNo());
		// 没有号码的联系人：发短信什么也不做
		list.getAdapter().getView(1, null, list).findViewById(R.id.calllog_row_detail).performClick();
		// Row 1 is the contact seeded without any number, so its send-message button must start no
		// activity.
		KeyboardDetailActivity zhao = next(main, KeyboardDetailActivity.class);
		zhao.findViewById(R.id.send_message_btn).performClick();
		assertEquals(null, shadowOf(zhao).getNextStartedActivity());
	}
}
