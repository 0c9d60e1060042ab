/*
 * Checks three platform rules directly, without screens. It covers how BaseItem reads values from
 * a parsed reply by key paths joined with |, how a login request answers when nothing listens on
 * its port, and which texts PhoneUtil accepts as mobile numbers.
 */
package com.lanrerix.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.lanrerix.client.AppTest;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.TaskType;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.newplatform.user.UserLogin;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.lanrerix.platform.utils.PhoneUtil;

import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** The platform rules that the account screens rest on. */
public class PlatformRulesTest extends AppTest {

	@Test
	public void baseItemPathsAsRequestsReadThem() throws Exception {
		// The reply starts with a byte order mark, which parse must skip; its values come as
		// numbers, text, null and a mixed array.
		BaseItem reply = BaseItem.parse("\uFEFF{\"code\":\"1\",\"msg\":\"成功\",\"data\":{\"id\":10001,"
				+ "\"phone\":13912345678,\"fee\":\"12.50\",\"is_verify\":null,\"flag\":\"0\","
				+ "\"list\":[{\"id\":\"7\",\"name\":\"甲\"},{\"id\":8},3]}}", BaseRequest.ARRAY_KEY);
		// 数字与文字互相转换
		assertEquals(1, reply.getInt("code"));
		assertEquals("10001", reply.getString("data|id"));
		assertEquals("13912345678", reply.getString("data|phone"));
		assertEquals(13912345678L, reply.getLong("data|phone"));
		assertEquals(12.5, reply.getDouble("data|fee"), 0);
		assertEquals(12, reply.getInt("data|fee"));
		assertFalse(reply.getBoolean("data|flag", true));
		assertEquals(-1, reply.getInt("msg", -1));
		// 数组下标
		assertEquals(7, reply.getInt("data|list|0|id"));
		// An array index is a path step, so list|0|id reads the id of the first element.
		assertEquals("8", reply.getString("data|list|1|id"));
		assertEquals("甲", reply.getItems("data|list").get(0).getString("name"));
		// The list has three elements but getItems counts two, because the bare number 3 is not an
		// item.
		assertEquals(2, reply.getItems("data|list").size());
		// 取不到：null或默认值
		assertNull(reply.getString("data|is_verify"));
		assertNull(reply.getString("data|token"));
		// An index out of range, a step that is not a number, or a step into a number each give
		// the default.
		assertEquals("x", reply.getString("data|list|5|id", "x"));
		assertEquals(-1, reply.getInt("data|list|a|id", -1));
		assertEquals(-1, reply.getInt("code|id", -1));
		assertNull(reply.getItems("data|id"));
		assertTrue(reply.getBoolean("data|none", true));
		// 回复是数组时放在 list 之下
		BaseItem array = BaseItem.parse("[{\"id\":1},{\"id\":2}]", BaseRequest.ARRAY_KEY);
		assertEquals(2, array.getInt("list|1|id"));
	}

	@Test
	public void requestToServerDownReturnsErrorOnMainThread() throws Exception {
		int port;
		// Binding port 0 takes a free loopback port; closing the socket at once leaves nothing
		// listening there, so a connection is refused.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = socket.getLocalPort();
		}
		final List<TaskType.ResponseEvent> events = new ArrayList<>();
		final List<UserAuthResult> results = new ArrayList<>();
		final boolean[] onMain = new boolean[1];
		String proxyPort = System.getProperty("http.proxyPort");
		// With the proxy port pointed at the closed port, the request cannot connect.
		System.setProperty("http.proxyPort", String.valueOf(port));
		try {
			UserLogin login = new UserLogin((event, result) -> {
				onMain[0] = Looper.myLooper() == Looper.getMainLooper();
				events.add(event);
				results.add(result);
			});
			login.msisdn = "13912345678";
			login.password = "pass123";
			login.exec();
			waitUntil(() -> !events.isEmpty());
		} finally {
			System.setProperty("http.proxyPort", proxyPort);
		}
		// On failure the callback gets ERROR on the main looper, with a non-null result whose
		// token is null.
		assertEquals(TaskType.ResponseEvent.ERROR, events.get(0));
		assertTrue(onMain[0]);
		assertNotNull(results.get(0));
		assertNull(results.get(0).token);
	}

	@Test
	public void mobileNumberAsScreensCheckIt() {
		// Eleven digits starting with 1 pass when the second digit is 3 or 9; a second digit of 2
		// fails.
		assertTrue(PhoneUtil.isMobileNumber("13912345678"));
		assertTrue(PhoneUtil.isMobileNumber("19912345678"));
		assertFalse(PhoneUtil.isMobileNumber("12912345678"));
		assertFalse(PhoneUtil.isMobileNumber("1391234567"));
		assertFalse(PhoneUtil.isMobileNumber("139123456789"));
		assertFalse(PhoneUtil.isMobileNumber("1391234567a"));
		// 界面把输入原样发给服务器
		assertFalse(PhoneUtil.isMobileNumber(" 13912345678"));
		assertFalse(PhoneUtil.isMobileNumber("+8613912345678"));
		assertFalse(PhoneUtil.isMobileNumber(""));
		assertFalse(PhoneUtil.isMobileNumber(null));
	}
}
