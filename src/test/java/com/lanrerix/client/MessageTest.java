/*
 * Signs in, opens the messages tab of the main screen and waits for its list to hold four rows. It
 * checks that the rows include the sign-up greeting naming the signed-in phone and the offer
 * message. It then clicks the offer row and checks the title and the loaded page of the web view
 * screen that opens.
 */
package com.lanrerix.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;

import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.client.ui.WebViewActivity;
import com.lanrerix8633.client.R;

import org.junit.Test;

/** The messages tab lists the user's and the system's messages and opens one in a web view. */
public class MessageTest extends AppTest {

	@Test
	public void messagesTabOpensAMessageInAWebView() {
		String phone = signIn();
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.main_tab3).performClick();
		ListView list = (ListView) main.findViewById(R.id.lv_msglist);
		waitUntil(() -> list.getAdapter().getCount() == 4);
		String shown = texts(list);
		assertTrue(shown, shown.contains("注册成功\n欢迎您，" + phone + "，注册成功。"));
		assertTrue(shown, shown.contains("优惠信息\n充值卡充值实时到账"));
		// Position 2 is the offer row, so the opened screen must show the offer's title.
		list.performItemClick(null, 2, 2);
		WebViewActivity web = next(main, WebViewActivity.class);
		assertEquals("优惠信息", texts(web.findViewById(R.id.center)).trim());
		String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(url, url.matches("http://203\\.0\\.113\\.10/page/msg.+\\.html"));
	}
}
