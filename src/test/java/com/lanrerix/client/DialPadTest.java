/*
 * Checks the dial pad on the main screen. Typed digits filter the call-log list by full pinyin, by
 * initials or by number; the pound key appends # to the shown number; and the bottom bar switches
 * to the dialing buttons. While a query is typed, the call-log list shows the matching contacts,
 * with rows ending in 详情. A long press on key_del clears the query between searches, and the plain
 * call log comes back.
 */
package com.lanrerix.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix8633.client.R;

import org.junit.Test;

import java.util.Arrays;

/** Typed digits search the contacts by number, pinyin and initials; the call log without repeats. */
public class DialPadTest extends PhoneTest {

	@Test
	public void digitsSearchContactsAndCallLogHasNoRepeats() {
		signIn();
		contact("张三", "138 0000 1111");
		contact("李四", "13900002222", "020-88886666");
		contact("王五", "+86 150 0000 3333");
		contact("移动客服", "*100#");
		call("13800001111", "张三", 30);
		call("13900002222", "李四", 20);
		call("138-0000-1111", "张三", 10);
		call("12", null, 5);
		loaded(3);
		MainActivity main = open(MainActivity.class);
		ListView list = (ListView) main.findViewById(R.id.calllog_list);
		// 同一号码只留最近一次，两位以内的短号不显示
		waitUntil(() -> list.getAdapter().getCount() == 2);
		assertTrue(rows(list).get(0).startsWith("张三 13800001111 呼出"));
		assertTrue(rows(list).get(1).startsWith("李四 13900002222 呼出"));

		// 全拼：264 = ang（wANG、zhANG）；简拼：57 = LS；号码：0208888
		type(main, "264");
		assertEquals(Arrays.asList("王五 15000003333 详情", "张三 13800001111 详情"), rows(list));
		main.findViewById(R.id.key_del).performLongClick();
		type(main, "57");
		assertEquals(Arrays.asList("李四 13900002222 详情"), rows(list));
		main.findViewById(R.id.key_del).performLongClick();
		// The landline is found by its digits after the hyphen is removed.
		type(main, "0208888");
		assertEquals(Arrays.asList("李四 02088886666 详情"), rows(list));
		// 再按简拼找到时显示的是点击要拨的第一个号码，不是上次匹配的号码
		main.findViewById(R.id.key_del).performLongClick();
		type(main, "57");
		assertEquals(Arrays.asList("李四 13900002222 详情"), rows(list));
		// "*"不是正则，只按名字和号码找
		main.findViewById(R.id.key_del).performLongClick();
		main.findViewById(R.id.key_star).performClick();
		// The keys give the query "*1", which must match the literal characters of *100#, so "*"
		// is not a wildcard.
		type(main, "1");
		assertEquals(Arrays.asList("移动客服 *100# 详情"), rows(list));

		main.findViewById(R.id.key_del).performLongClick();
		// Clearing the query must restore the two call-log rows.
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void poundKeyAndDialingTab() {
		signIn();
		MainActivity main = open(MainActivity.class);
		type(main, "10086");
		main.findViewById(R.id.key_husa).performClick();
		// The # key appends to the number already typed, so 10086 becomes 10086#.
		assertEquals("10086#", ((TextView) main.findViewById(R.id.centernumber)).getText().toString());

		// 拨号时底栏换成拨号、呼叫、删除
		main.showDialingTab(true);
		assertTrue(main.findViewById(R.id.tab_call).isShown() && !main.findViewById(R.id.main_tab1).isShown());
		main.showDialingTab(false);
		assertTrue(!main.findViewById(R.id.tab_call).isShown() && main.findViewById(R.id.main_tab1).isShown());
	}

	@Test
	public void searchWhileContactsReload() {
		signIn();
		// The 41 contacts make the reload take long enough for searches to happen while it runs.
		for (int i = 0; i < 40; i++) {
			contact("联系人" + i, String.format("1380000%04d", i));
		}
		contact("郑一", "15912345678");
		loaded(0);
		MainActivity main = open(MainActivity.class);
		ListView list = (ListView) main.findViewById(R.id.calllog_list);
		// 手机的通讯录一变就重新读全部联系人：读的时候按号码找，也找得到
		IContactLogic logic = LogicFactory.getLogicByClass(IContactLogic.class);
		// The first pass searches before any reload and then starts loadContact. After that the
		// loop keeps searching for as long as isLoadContactRunning reports true, and each of those
		// searches must still find the contact by number.
		for (boolean first = true; first || logic.isLoadContactRunning(); first = false) {
			type(main, "1591234");
			assertEquals(Arrays.asList("郑一 15912345678 详情"), rows(list));
			main.findViewById(R.id.key_del).performLongClick();
			if (first) {
				logic.loadContact();
			}
		}
	}
}
