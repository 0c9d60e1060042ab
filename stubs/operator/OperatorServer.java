/*
 * 运营商服务器的替身（stand-in for the operator's server）。
 * 真实的服务器（203.0.113.10 上的 webapi.php、商城与广告管理主机、充值主机）无法取得，
 * 这里用 JDK 的 com.sun.net.httpserver 在本机起一个小服务器代替它。应用通过 JVM 的
 * http.proxyHost=127.0.0.1 / http.proxyPort 把请求发到这里，所以收到的是绝对地址。
 * 每个 act 的回复按对应请求的 parseData 读取的形状给出，由请求参数和内存中的状态算出。
 */
package operator;

import static operator.Util.*;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Keeps all state in memory in the fields below, so it is lost when the process ends. Each request
 * goes through handle, then reply, which routes it to webapi, shop, adAdmin or koucjf. The maps
 * and lists these return are turned into JSON.
 */
public class OperatorServer {

	/** 本服务器提供的图片地址（经代理回到本服务器） */
	static final String PIC = "http://203.0.113.10/attachment/";
	/**
	 * Fixed weid value copied into every ad, package, log item and order this server builds.
	 */
	static final String WEID = "19";
	/** 多少金币兑1元 */
	static final int COIN_RATE = 100;
	/**
	 * Milliseconds in one day, used for all expiry arithmetic.
	 */
	static final long DAY = 24L * 3600 * 1000;
	/** 要带 token 的 act */
	static final Set<String> LOGIN_ACTS = new HashSet<>(Arrays.asList("get_phoneinfo", "chongzhi", "call",
			"discount_pay_order", "myaccountinfo", "my_memberlist", "myrecommended", "user", "get_gradeinfo",
			"get_fansaccount", "update_fansaccount", "fanstakecash", "fanstakecashlist", "collection", "update_grade",
			"setting", "messagelist", "sharemsg", "mine", "paylist", "call_history", "recharge_history", "jifen_exchange",
			"signin", "share_jifen", "upload_headimage", "update_userinfo", "get_userinfo", "feedback"));
	/** 广告管理员账号 */
	static final String ADMIN_ACCOUNT = "admin", ADMIN_PASSWORD = "admin8633";
	/** 当前客户端版本与下载地址（setting 的 version / android_url） */
	static final String VERSION = "1.0", APK_URL = "http://203.0.113.10/download/client.apk";
	/** 回拨资费，分/分钟 */
	static final int CENTS_PER_MINUTE = 10;

	/**
	 * One registered account, stored in users under its phone number. The log lists are kept
	 * newest first by inserting at index 0. The exception is accounts, which appends.
	 */
	static class User {
		String id, phone, password, token, recommender;
		String nickname, signature = "", sex = "0", birthday = "", region = "", head = "", grade = "0";
		long fee;// 话费余额，单位分
		int coins, recommendCoins, exchangeCoins;// 金币、推荐所得、已兑现
		/**
		 * expired is the package end time, which koucjf extends and call and phoneInfo check.
		 * phoneExpired is set to one year after the latest card recharge. Both start at the
		 * registration time.
		 */
		long expired, phoneExpired, lastRecharge;
		/**
		 * Number of cards redeemed, shown to recommenders in member lists and counts.
		 */
		int recharges;
		/**
		 * Payout accounts used by fanstakecash. Each has an id drawn from nextId.
		 */
		List<Map<String, Object>> accounts = new ArrayList<>();
		List<Map<String, Object>> cashes = new ArrayList<>();
		List<Map<String, Object>> cardlog = new ArrayList<>();
		List<Map<String, Object>> calls = new ArrayList<>();
		List<Map<String, Object>> orders = new ArrayList<>();
		List<Map<String, Object>> rechargeLog = new ArrayList<>();
		List<Map<String, Object>> messages = new ArrayList<>();
		/**
		 * Keys are "type:sourceid", so adding the same pair twice keeps one entry.
		 */
		Set<String> collections = new HashSet<>();
		/**
		 * Day of the last sign-in or share reward. An empty string never equals today(), so the
		 * first claim always succeeds.
		 */
		String signDay = "", shareDay = "";
	}

	/**
	 * A recharge card loaded from cards.txt. usedBy stays null until the card is redeemed, and a
	 * set value blocks any further use.
	 */
	static class Card {
		String number, password, usedBy;
		long cents;
	}

	private final HttpServer server;
	/**
	 * Shared source for SMS codes, tokens and order nonces.
	 */
	private final Random random = new Random();
	/**
	 * Insertion order is kept, so lookups by id or token scan users in registration order, and
	 * member lists come out in that order.
	 */
	private final Map<String, User> users = new LinkedHashMap<>();// 手机号 -> 用户
	/**
	 * register and a successful fanstakecash remove the entry, so a code works once for those
	 * acts.
	 */
	private final Map<String, String> smsCodes = new HashMap<>();// 手机号 -> 最后发出的短信码
	/**
	 * Keyed by card number. A repeated number in cards.txt keeps the last line.
	 */
	private final Map<String, Card> cards = new LinkedHashMap<>();
	/**
	 * Image bytes by file name, served under /attachment/. Entries are only added, never removed.
	 */
	private final Map<String, byte[]> images = new HashMap<>();
	/**
	 * Ad ids are numeric strings; addAd derives each new id from the last element.
	 */
	private final List<Map<String, Object>> ads = new ArrayList<>();
	private final List<Map<String, Object>> remArticles = new ArrayList<>();
	private final List<Map<String, Object>> hotArticles = new ArrayList<>();
	private final List<Map<String, Object>> grades = new ArrayList<>();
	private final List<Map<String, Object>> timePackages = new ArrayList<>();
	private final List<Map<String, Object>> monthPackages = new ArrayList<>();
	private final List<Map<String, Object>> categories = new ArrayList<>();
	private final List<Map<String, Object>> products = new ArrayList<>();
	private final List<Map<String, Object>> shopAds = new ArrayList<>();
	private final Map<String, String> shopUsers = new HashMap<>();// 商城手机号 -> 密码
	private final List<Map<String, Object>> shopOrders = new ArrayList<>();
	private final List<Map<String, Object>> messages = new ArrayList<>();// 系统消息
	private final List<Map<String, Object>> opinions = new ArrayList<>();
	private final Map<String, String> pages = new HashMap<>();// 网页：名称 -> HTML
	private final Map<String, String> infos = new HashMap<>();// 设置里的说明文字：2资费 4帮助 5关于
	/** 注册是否需要短信验证码（register_page 的 is_verify） */
	private boolean smsRequired = true;
	/**
	 * One counter shared by user ids and payout account ids, so the two never clash.
	 */
	private int nextId = 10001;

	/**
	 * Cards and seed data are in place before the server starts, so the first request already sees
	 * them. A failure to read cards.txt aborts construction.
	 */
	private OperatorServer(int port) throws IOException {
		loadCards();
		seed();
		// Binds to loopback only. Port 0 lets the system pick a free port, which port() reports.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		// A single context catches every path; handle does all routing.
		server.createContext("/", this::handle);
		server.start();
	}

	/**
	 * Turns the checked IOException into a RuntimeException so callers need no try block.
	 */
	public static OperatorServer start(int port) {
		try {
			return new OperatorServer(port);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** 最后一次发给该手机号的短信码（验证码；找回密码时为发出的密码），没有为null */
	public synchronized String smsCode(String phone) {
		// Guarded by the same lock as request handling, so it sees the code written by the latest
		// completed request.
		return smsCodes.get(phone);
	}

	/**
	 * The optional first argument is the port. Without it a free port is chosen and printed.
	 */
	public static void main(String[] args) {
		OperatorServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("operator stand-in on 127.0.0.1:" + s.port());
	}

	// ---------------- 初始数据 ----------------

	private void loadCards() throws IOException {
		// Looks for cards.txt beside this class on the classpath first, then under the working
		// directory.
		InputStream in = OperatorServer.class.getResourceAsStream("cards.txt");
		String text = in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
				: new String(Files.readAllBytes(new File("stubs/operator/cards.txt").toPath()), StandardCharsets.UTF_8);
		// Each line is card number, password and face value in yuan, separated by whitespace.
		// Lines with fewer than three fields or starting with # are skipped, and extra fields are
		// ignored. For example, "A1 pw 50" gives 5000 cents. A non-numeric value throws out of the
		// constructor.
		for (String line : text.split("\n")) {
			String[] f = line.trim().split("\\s+");
			if (f.length < 3 || f[0].startsWith("#")) {
				continue;
			}
			Card c = new Card();
			c.number = f[0];
			c.password = f[1];
			c.cents = Long.parseLong(f[2]) * 100;
			cards.put(c.number, c);
		}
	}

	/**
	 * Builds the whole catalogue. Every picture call also registers a generated PNG in images, so
	 * each thumb URL resolves.
	 */
	private void seed() {
		// 广告位（type）：1启动页 2联系人 3充值 4会员 5拨号盘 6回拨等待 7网络电话 100生活
		String[] adTitles = { "启动页广告", "联系人广告", "充值广告", "会员广告", "拨号盘广告", "回拨等待广告", "网络电话广告", "生活广告" };
		String[] adTypes = { "1", "2", "3", "4", "5", "6", "7", "100" };
		int[] adColors = { 0xE53935, 0x43A047, 0x1E88E5, 0xFB8C00, 0x8E24AA, 0x00897B, 0x6D4C41, 0x546E7A };
		// The three arrays are parallel, and addAd gives these eight ads ids 1 to 8 in this order.
		for (int i = 0; i < adTitles.length; i++) {
			addAd(adTypes[i], adTitles[i], "http://shop.example/mobile/", "1", picture("ad" + (i + 1) + ".png", 480, 160, adColors[i]));
		}
		shopAds.add(map("id", "1", "title", "商城新品", "url", "http://shop.example/mobile/", "thumb", picture("shopad1.png", 480, 160, 0xD81B60)));
		shopAds.add(map("id", "2", "title", "会员特惠", "url", "http://shop.example/mobile/", "thumb", picture("shopad2.png", 480, 160, 0x3949AB)));
		messages.add(message("s1", "6", "系统通知", "欢迎使用本客户端，回拨通话清晰省钱。"));
		messages.add(message("s2", "7", "优惠信息", "充值卡充值实时到账，推荐好友充值可得金币。"));
		messages.add(message("s3", "12", "活动", "每日签到送10金币，分享再送5金币。"));
		// Keys 2, 4 and 5 are the type values the info act accepts; any other type gets a failure.
		infos.put("2", "回拨通话每分钟" + money(CENTS_PER_MINUTE) + "元，不足一分钟按一分钟计；包月期内通话免费。");
		infos.put("4", "注册登录后在拨号盘输入号码即可拨打，系统会先回拨您的手机，接听后自动接通对方。余额不足时请到充值页面用充值卡充值。");
		infos.put("5", "本客户端为网络回拨电话软件，当前版本" + VERSION + "。");
		pages.put("info2.html", html("资费说明", infos.get("2")));
		pages.put("info4.html", html("帮助", infos.get("4")));
		pages.put("info5.html", html("关于我们", infos.get("5")));
		pages.put("site.html", html("官方网站", "欢迎访问官方网站。"));
		String[] rem = { "新用户注册送话费", "邀请好友赚金币" };
		String[] hot = { "精选流量套餐", "包月畅打" };
		for (int i = 0; i < 2; i++) {
			remArticles.add(article("r" + (i + 1), rem[i], 0x3949AB + i * 0x1100, i));
			hotArticles.add(article("h" + (i + 1), hot[i], 0xC0CA33 - i * 0x1100, i));
		}
		String[][] g = { // code 名称 一级/二级/三级提成% 升级所需金币
				{ "0", "普通会员", "5", "2", "1", "0" }, { "1", "银牌会员", "10", "5", "2", "1000" },
				{ "2", "金牌会员", "15", "8", "3", "3000" } };
		int[] gColors = { 0x9E9E9E, 0xB0BEC5, 0xFFC107 };
		// The commission columns drive the recharge payouts in chongzhi, and goldcoin is the
		// upgrade cost in updateGrade. Only code 2 is marked isbecomebusiness.
		for (int i = 0; i < g.length; i++) {
			grades.add(map("code", g[i][0], "name", g[i][1], "thumb", picture("grade" + g[i][0] + ".png", 120, 120, gColors[i]),
					"commission1", g[i][2], "commission2", g[i][3], "commission3", g[i][4], "goldcoin", g[i][5],
					"invitationcoin", "0", "flow_num", "0", "phone_num", "0", "isbecomebusiness", i == 2 ? "1" : "0",
					"desc", g[i][1] + "：一级会员充值提成" + g[i][2] + "%，二级" + g[i][3] + "%，三级" + g[i][4] + "%"));
		}
		// Time packages get type "1" with phone_fee equal to the price. Month packages get type
		// "2" with day counts. discount_pay matches paytypeid against this type, so paytypeid 1
		// sees ids 1 to 3 and paytypeid 2 sees ids 4 and 5.
		int[] fees = { 30, 50, 100 };
		for (int i = 0; i < fees.length; i++) {
			timePackages.add(payPackage(String.valueOf(i + 1), "充值" + fees[i] + "元", fees[i], "1", fees[i], 0, i));
		}
		monthPackages.add(payPackage("4", "包月30天", 20, "2", 0, 30, 0));
		monthPackages.add(payPackage("5", "包年365天", 200, "2", 0, 365, 1));
		String[] cat = { "手机数码", "生活百货" };
		for (int i = 0; i < cat.length; i++) {
			String id = String.valueOf(i + 1);
			categories.add(map("id", id, "createDate", "2016-01-01 00:00:00", "name", cat[i], "orderSequence", id,
					"thumbUrl", picture("cat" + id + ".png", 120, 120, 0x26A69A + i * 0x2200), "updateDate", "2016-01-01 00:00:00"));
		}
		// Columns are id, category, name, brand, sale price and VIP price. typeid is set to the
		// category, so both filters in item/list act alike.
		String[][] prod = { { "1", "1", "蓝牙耳机", "声悦", "99.00", "89.00" }, { "2", "1", "充电宝", "电能", "69.00", "59.00" },
				{ "3", "2", "保温杯", "暖居", "39.00", "35.00" }, { "4", "2", "雨伞", "晴雨", "29.00", "25.00" } };
		for (String[] p : prod) {
			String thumb = picture("product" + p[0] + ".png", 200, 200, 0x5C6BC0 + Integer.parseInt(p[0]) * 0x1300);
			products.add(map("id", p[0], "categoryid", p[1], "typeid", p[1], "brandName", p[3], "comment", "0",
					"description", p[3] + p[2], "htmlDescription", "<p>" + p[3] + p[2] + "</p>", "largeImageUrl", thumb,
					"name", p[2], "photos", thumb, "salePrivce", p[4], "thumbImageUrl", thumb, "vipPrice", p[5], "sold", "0"));
		}
	}

	/**
	 * The new id is the last ad's id plus one, or 1 when there are none. After ids 1 to 8,
	 * deleting ad 8 makes the next upload get 8 again. iconid is the file name after the last
	 * slash, for example "ad3.png".
	 */
	private void addAd(String type, String title, String url, String openType, String thumb) {
		String id = String.valueOf(ads.size() == 0 ? 1 : Integer.parseInt((String) ads.get(ads.size() - 1).get("id")) + 1);
		ads.add(map("id", id, "weid", WEID, "title", title, "url", url, "thumb", thumb, "displayorder", "0", "type", type,
				"open_type", openType, "stype", "0", "stt", "", "platform", "android",
				"iconid", thumb.substring(thumb.lastIndexOf('/') + 1)));
	}

	private Map<String, Object> message(String id, String type, String title, String content) {
		// Also publishes the text as page msg<id>.html so the message URL resolves. A repeated id
		// overwrites the earlier page.
		pages.put("msg" + id + ".html", html(title, content));
		return map("id", id, "type", type, "title", title, "content", content,
				"url", "http://203.0.113.10/page/msg" + id + ".html", "time", now());
	}

	private Map<String, Object> article(String id, String title, int color, int order) {
		return map("id", id, "title", title, "thumb", picture("article_" + id + ".png", 240, 160, color),
				"linkurl", "http://shop.example/mobile/", "displayorder", String.valueOf(order), "url", "", "type", "1");
	}

	/**
	 * Numbers are stored as strings because the replies hand these maps to the client as they are.
	 */
	private Map<String, Object> payPackage(String id, String title, int pay, String type, int fee, int days, int order) {
		return map("id", id, "weid", WEID, "title", title, "real_pay", String.valueOf(pay), "type", type,
				"phone_fee", String.valueOf(fee), "day_long", String.valueOf(days), "displayorder", String.valueOf(order),
				"status", "1", "thumb", picture("pay" + id + ".png", 120, 120, 0xF4511E + order * 0x0300));
	}

	/** 生成一张纯色PNG放进图片表，返回它的地址 */
	private String picture(String name, int w, int h, int rgb) {
		// A repeated name replaces the earlier image under the same URL.
		images.put(name, png(w, h, rgb));
		return PIC + name;
	}

	// ---------------- HTTP ----------------

	private void handle(HttpExchange ex) throws IOException {
		// JSON is the default content type; the file, page, shop page and APK routes override it.
		int status = 200;
		String type = "application/json; charset=utf-8";
		byte[] out;
		try {
			URI uri = ex.getRequestURI();
			Map<String, String> p = new HashMap<>();
			Map<String, byte[]> files = new HashMap<>();
			// Query parameters are read first and the body second, into the same map.
			parseQuery(uri.getRawQuery(), p);
			byte[] body = ex.getRequestBody().readAllBytes();
			String ctype = ex.getRequestHeaders().getFirst("Content-Type");
			if (ctype != null && ctype.startsWith("multipart/form-data")) {
				parseMultipart(body, ctype.substring(ctype.indexOf("boundary=") + 9).replace("\"", ""), p, files);
			} else if (body.length > 0) {
				// A non-multipart body is read as a URL-encoded form.
				parseQuery(new String(body, StandardCharsets.UTF_8), p);
			}
			String path = uri.getPath();
			// Every read and change of server state happens under this lock, the same one smsCode
			// uses.
			synchronized (this) {
				if (path.startsWith("/attachment/")) {
					out = images.get(path.substring("/attachment/".length()));
					// JPEG is detected by its first two bytes, FF D8; anything else is labelled
					// PNG. A name that is not in images leaves out null, which becomes 404 below.
					type = out != null && out.length > 1 && out[0] == (byte) 0xFF && out[1] == (byte) 0xD8 ? "image/jpeg" : "image/png";
				} else if (path.startsWith("/page/")) {
					String html = pages.get(path.substring("/page/".length()));
					out = html == null ? null : html.getBytes(StandardCharsets.UTF_8);
					type = "text/html; charset=utf-8";
				} else if (path.equals("/mobile/")) {// 商城网页（首页的WebView）
					StringBuilder list = new StringBuilder();
					for (Map<String, Object> item : products) {
						list.append(item.get("name")).append(" ￥").append(item.get("salePrivce")).append("<br>");
					}
					out = html("商城", list.toString()).getBytes(StandardCharsets.UTF_8);
					type = "text/html; charset=utf-8";
				} else if (path.equals("/download/client.apk")) {
					out = apk(VERSION);
					type = "application/vnd.android.package-archive";
				} else {
					// Null means an unknown path or act and ends as 404; any other result is sent
					// as JSON.
					Object reply = reply(path, p, files);
					out = reply == null ? null : json(reply).getBytes(StandardCharsets.UTF_8);
				}
			}
			if (out == null) {
				status = 404;
				out = ("not found: " + uri).getBytes(StandardCharsets.UTF_8);
				type = "text/plain; charset=utf-8";
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			type = "text/plain; charset=utf-8";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/**
	 * Routing is by path only. /user.php answers nothing but act=koucjf, and /eeshop/ passes the
	 * rest of the path to shop.
	 */
	private Object reply(String path, Map<String, String> p, Map<String, byte[]> files) {
		switch (path) {
		case "/webapi.php":
			return webapi(p.get("act"), p, files);
		case "/user.php":// 充值主机
			return "koucjf".equals(p.get("act")) ? koucjf(p) : null;
		case "/api/":// 广告管理主机
			return adAdmin(p.get("act"), p, files);
		default:
			return path.startsWith("/eeshop/") ? shop(path.substring("/eeshop/".length()), p) : null;
		}
	}

	// ---------------- 商城（回复用 retcode 0 和 msg "OK" 表示成功） ----------------

	private Object shop(String path, Map<String, String> p) {
		// Failures from shopFail carry a non-zero retcode; success uses retcode 0 with msg "OK".
		switch (path) {
		case "category/tops.action":
			return map("list", categories);
		case "ad/tops.action":
			return map("list", shopAds);
		case "item/list.action": {
			List<Map<String, Object>> list = new ArrayList<>();
			for (Map<String, Object> item : products) {
				// Each filter applies only when its parameter is non-empty, so categoryid=1 alone
				// gives products 1 and 2.
				if ((empty(p.get("categoryid")) || p.get("categoryid").equals(item.get("categoryid")))
						&& (empty(p.get("typeid")) || p.get("typeid").equals(item.get("typeid")))) {
					list.add(item);
				}
			}
			return map("list", list);
		}
		case "item/hots.action": {// 按销量排序
			// Sorts a copy so the products list keeps seed order. The sort is stable, so ties such
			// as all zero sold stay in seed order.
			List<Map<String, Object>> list = new ArrayList<>(products);
			list.sort((a, b) -> Integer.parseInt((String) b.get("sold")) - Integer.parseInt((String) a.get("sold")));
			return map("list", list);
		}
		case "item/detail.action": {
			Map<String, Object> item = product(p.get("id"));
			return item == null ? shopFail(1, "商品不存在") : map("retcode", 0, "msg", "OK", "item", item);
		}
		case "user/register.action":
			// Shop accounts live in shopUsers, apart from the webapi users.
			if (!isPhone(p.get("mobile")) || empty(p.get("credentials"))) {
				return shopFail(1, "手机号或密码不正确", "10004");
			}
			if (shopUsers.containsKey(p.get("mobile"))) {
				return shopFail(3, "用户已存在", "10003");
			}
			shopUsers.put(p.get("mobile"), p.get("credentials"));
			return map("retcode", 0, "msg", "OK", "status", "0");
		case "user/login.action": {
			String pass = shopUsers.get(p.get("username"));
			if (pass == null) {
				return shopFail(1, "用户不存在", "10001");
			}
			return pass.equals(p.get("password")) ? map("retcode", 0, "msg", "OK", "status", "0") : shopFail(2, "密码错误", "10002");
		}
		case "user/changepsw.action":
			if (!shopUsers.containsKey(p.get("mobile"))) {
				return shopFail(1, "用户不存在");
			}
			if (empty(p.get("credentials"))) {
				return shopFail(2, "密码不能为空");
			}
			shopUsers.put(p.get("mobile"), p.get("credentials"));
			return map("retcode", 0, "msg", "OK");
		case "order/create.action": {
			String mobile = p.get("mobile");
			// Any phone known to either the shop or webapi accounts may order.
			if (!shopUsers.containsKey(mobile) && !users.containsKey(mobile)) {
				return shopFail(1, "请先登录");
			}
			Map<String, Object> item = product(p.get("itemid"));
			if (item == null) {
				return shopFail(2, "商品不存在");
			}
			int quantity = toInt(p.get("quantity"), 0);
			if (quantity <= 0) {
				return shopFail(3, "数量不正确");
			}
			// The price is turned into cents before multiplying: "99.00" times quantity 2 gives
			// 9900 times 2, which is 19800.
			long cents = Math.round(Double.parseDouble((String) item.get("salePrivce")) * 100) * quantity;
			// Raising sold here changes the order of item/hots.
			item.put("sold", String.valueOf(Integer.parseInt((String) item.get("sold")) + quantity));
			// Order ids count all orders of all phones, starting at 1.
			Map<String, Object> order = map("id", String.valueOf(shopOrders.size() + 1), "itemid", item.get("id"),
					"name", item.get("name"), "quantity", String.valueOf(quantity), "total", money(cents), "status", "0", "mobile", mobile);
			shopOrders.add(order);
			return map("retcode", 0, "msg", "OK", "order", order);
		}
		case "order/list.action": {
			List<Map<String, Object>> list = new ArrayList<>();
			for (Map<String, Object> o : shopOrders) {
				if (o.get("mobile").equals(p.get("mobile"))) {
					// Inserting at the front returns this phone's orders newest first.
					list.add(0, o);
				}
			}
			return map("retcode", 0, "msg", "OK", "list", list);
		}
		case "order/detail.action":
			for (Map<String, Object> o : shopOrders) {
				// Both the phone and the order id must match, so one phone cannot read another's
				// order.
				if (o.get("mobile").equals(p.get("mobile")) && o.get("id").equals(p.get("orderid"))) {
					return map("retcode", 0, "msg", "OK", "order", o);
				}
			}
			return shopFail(1, "订单不存在");
		default:
			return null;
		}
	}

	/**
	 * A null or unknown id finds nothing and returns null.
	 */
	private Map<String, Object> product(String id) {
		for (Map<String, Object> item : products) {
			if (item.get("id").equals(id)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Only the first extra argument is used as status.
	 */
	static Map<String, Object> shopFail(int retcode, String msg, String... status) {
		Map<String, Object> m = map("retcode", retcode, "msg", msg);
		if (status.length > 0) {
			m.put("status", status[0]);
		}
		return m;
	}

	// ---------------- 广告管理（code 0 为成功） ----------------

	private Object adAdmin(String act, Map<String, String> p, Map<String, byte[]> files) {
		// Code 0 means success here; the admin flag and target ad are worked out once for every
		// act.
		if (act == null) {
			return null;
		}
		boolean admin = ADMIN_ACCOUNT.equals(p.get("account")) && ADMIN_PASSWORD.equals(p.get("password"));
		Map<String, Object> ad = null;
		// An ad matches on advertid and on position against its type; iconid is checked only when
		// it is sent. The last match wins.
		for (Map<String, Object> a : ads) {
			if (a.get("id").equals(p.get("advertid")) && a.get("type").equals(p.get("position"))
					&& (p.get("iconid") == null || a.get("iconid").equals(p.get("iconid")))) {
				ad = a;
			}
		}
		switch (act) {
		case "admin_login":
			return admin ? done("登录成功", map()) : fail(-1, "管理员账号或密码错误");
		case "ad_list": {
			List<Map<String, Object>> list = new ArrayList<>();
			for (Map<String, Object> a : adsOfType(p.get("position"))) {
				// Fields are renamed for the admin client, and numeric fields become ints, with 0
				// when they do not parse.
				list.add(map("id", a.get("id"), "advertid", a.get("id"), "iconid", a.get("iconid"), "name", a.get("title"),
						"postypeid", toInt((String) a.get("type"), 0), "imgurl", a.get("thumb"), "link", a.get("url"),
						"opentype", toInt((String) a.get("open_type"), 0)));
			}
			return done("成功", list);
		}
		case "upload_ad":
			if (!admin) {
				return fail(-1, "管理员账号或密码错误");
			}
			// position must be a positive integer; it becomes the ad's type.
			if (files.get("pic") == null || toInt(p.get("position"), 0) <= 0) {
				return fail(-2, "请选择图片和广告位");
			}
			addAd(p.get("position"), str(p.get("name")), str(p.get("openurl")), str(p.get("opentype")), upload(files.get("pic"), "ad"));
			return done("上传成功", map());
		case "update_ad":
			if (!admin) {
				return fail(-1, "管理员账号或密码错误");
			}
			if (ad == null) {
				return fail(-3, "广告不存在");
			}
			ad.put("title", str(p.get("name")));
			ad.put("url", str(p.get("openurl")));
			ad.put("open_type", str(p.get("opentype")));
			// A new picture replaces the thumb, and iconid is reset to the new file name after the
			// PIC prefix.
			if (files.get("pic") != null) {
				ad.put("thumb", upload(files.get("pic"), "ad"));
				ad.put("iconid", ((String) ad.get("thumb")).substring(PIC.length()));
			}
			return done("修改成功", map());
		case "delete_ad":
			if (ad == null) {
				return fail(-3, "广告不存在");
			}
			// Only this ad is removed; the ids of the others are not renumbered.
			ads.remove(ad);
			return done("删除成功", map());
		case "chongzhi_ad": {// 充值成功后的广告：卡已充值才算成功
			Card c = cards.get(p.get("cardnum"));
			// Success returns both retcode 0 and code 0, with the recharge-position ads (type 3)
			// as data.
			return c != null && c.usedBy != null ? map("retcode", 0, "code", 0, "msg", "充值成功", "data", adsOfType("3"))
					: map("retcode", 1, "code", -1, "msg", "该卡尚未充值");
		}
		default:
			return null;
		}
	}

	/** 存下上传的图片，返回它的地址 */
	private String upload(byte[] data, String prefix) {
		// The name number is images.size()+1. Because images only grows, the number never repeats:
		// with 25 images an ad upload becomes "ad_upload26.png".
		boolean jpeg = data.length > 1 && data[0] == (byte) 0xFF && data[1] == (byte) 0xD8;
		String name = prefix + "_upload" + (images.size() + 1) + (jpeg ? ".jpg" : ".png");
		images.put(name, data);
		return PIC + name;
	}

	/**
	 * Runs in two passes: acts open to anyone are handled in the first switch, and the rest need a
	 * token. ok replies use code 1 for success, while done replies use code 0.
	 */
	private Object webapi(String act, Map<String, String> p, Map<String, byte[]> files) {
		if (act == null) {
			return null;
		}
		switch (act) {
		case "register_page":
			return ok("成功", map("is_verify", smsRequired ? "1" : "0"));
		case "send_valid_code":
			return sendValidCode(p.get("phone"), p.get("type"));
		case "register":
			return register(p);
		case "login":
			return login(p.get("mobile"), p.get("pass"));
		case "update_pwd":
			return updatePwd(p.get("phone"), p.get("old_password"), p.get("password"));
		case "back_pwd":
			return backPwd(p.get("phone"));
		case "chongzhi_other":
			// Recharges a phone given by number, with no token. The other flag only changes the
			// reply wording.
			return chongzhi(users.get(p.get("phone")), p.get("ka_number"), p.get("ka_pass"), true);
		case "getadslist": {
			// 带type的请求要广告数组（该类型没有广告时不带data），不带type的（商城广告，显示在拨号盘）要拨号盘位置的广告
			List<Map<String, Object>> list = adsOfType(p.containsKey("type") ? p.get("type") : "5");
			return p.containsKey("type") ? (list.isEmpty() ? map("code", 1, "msg", "没有该类型的广告") : ok("成功", list)) : ok("成功", map("SAdsList", map("count", String.valueOf(list.size()), "AdsItem", list)));
		}
		case "getactionadslist":
			// Lists every ad of every type, unlike getadslist.
			return ok("成功", map("SAdsList", map("count", String.valueOf(ads.size()), "AdsItem", ads),
					"rem_article", map("children", remArticles), "hot_article", map("children", hotArticles)));
		case "info":
			return infos.containsKey(p.get("type")) ? ok("成功", map("content", infos.get(p.get("type")))) : fail(-1, "没有该信息");
		case "home": {
			List<Map<String, Object>> adlist = new ArrayList<>(), articles = new ArrayList<>();
			// Uses the type 100 ads, with opentype defaulting to 1 when it does not parse. The rem
			// articles are listed before the hot ones.
			for (Map<String, Object> a : adsOfType("100")) {
				adlist.add(map("id", a.get("id"), "title", a.get("title"), "thumb", a.get("thumb"), "url", a.get("url"),
						"opentype", toInt((String) a.get("open_type"), 1), "displayorder", a.get("displayorder")));
			}
			for (Map<String, Object> a : concat(remArticles, hotArticles)) {
				articles.add(map("id", a.get("id"), "title", a.get("title"), "thumb", a.get("thumb"), "url", a.get("linkurl"), "opentype", 1));
			}
			return ok("成功", map("adlist", adlist, "articles", articles));
		}
		case "discount_pay": {// 每种支付方式（paytypeid）只有它自己的套餐
			List<Map<String, Object>> time = ofType(timePackages, p.get("paytypeid")), month = ofType(monthPackages, p.get("paytypeid"));
			if (time.isEmpty() && month.isEmpty()) {
				return fail(-1, "该支付方式没有套餐");
			}
			return ok("成功", map("notify_url", "http://203.0.113.10/lanrerix/notify_url.jsp", "partner", "", "seller_id", "",
					"private_key", "", "from_user", str(p.get("phone")),
					"list", map("time", map("title", "话费充值", "subdata", time),
							"month", map("title", "包月套餐", "subdata", month))));
		}
		default:
			break;
		}
		// 以下需要登录
		if (!LOGIN_ACTS.contains(act)) {
			return null;
		}
		// Each login replaces the token, so a token from an earlier login stops matching.
		User u = byToken(p.get("token"));
		if (u == null) {
			return fail(-9, "登录已失效，请重新登录");
		}
		switch (act) {
		case "get_phoneinfo":
			return phoneInfo(u);
		case "chongzhi":
			return chongzhi(u, p.get("ka_number"), p.get("ka_pass"), false);
		case "call":
			return call(u, p.get("callnumber"));
		case "discount_pay_order":
			return payOrder(u, p.get("discount_pay_id"), p.get("paytypeid"));
		case "myaccountinfo":
			// Despite its name, phone_fee here carries the coin count, not the call balance.
			return ok("成功", map("phone_fee", String.valueOf(u.coins), "recommended_fee", String.valueOf(u.recommendCoins),
					"exchange_fee", String.valueOf(u.exchangeCoins), "shareurl", shareUrl(u), "from_user2", u.nickname,
					"sex", u.sex, "birthday", u.birthday, "headimage", u.head, "weixin", "",
					"discount_pay_notice", "充值套餐支付成功后自动到账"));
		case "my_memberlist":
			return memberList(u, p);
		case "myrecommended":
			return recommended(u);
		case "user":
			if (!"cardlog".equals(p.get("op"))) {
				return fail(-1, "未知操作");
			}
			return ok("成功", page(u.cardlog, p.get("page")));
		case "get_gradeinfo":
			return ok("成功", map("gradecode", u.grade, "myOwnUrl", shareUrl(u), "gradeinfo", grades));
		case "get_fansaccount":
			// Tells the client how many coins make one yuan.
			return ok("成功", map("config", map("phone_fee_scale", String.valueOf(COIN_RATE)), "account", u.accounts));
		case "update_fansaccount":
			return updateAccount(u, p);
		case "fanstakecash":
			return takeCash(u, p.get("account_id"), p.get("phone_num"), p.get("valid_code"));
		case "fanstakecashlist":
			return ok("成功", page(u.cashes, p.get("page")));
		case "collection":
			return collection(u, p.get("op"), p.get("type") + ":" + p.get("sourceid"));
		case "update_grade":
			return updateGrade(u, p.get("grade"));
		case "setting":
			return ok("成功", map("siteurl", "http://203.0.113.10/page/site.html", "tel", "4000000000", "android_url", APK_URL,
					"version", VERSION, "about", "http://203.0.113.10/page/info5.html",
					"help_url", "http://203.0.113.10/page/info4.html"));
		case "messagelist":
			// The user's own messages come before the system messages.
			return ok("成功", map("msglist", concat(u.messages, messages)));
		case "sharemsg": {
			String text = "我在用回拨电话，通话清晰又省钱，用我的邀请链接注册：" + shareUrl(u);
			return ok("成功", map("weixin", text, "weibo", text, "friends", text, "message", text));
		}
		case "mine":
			// Minutes are the balance divided by the per-minute rate, rounded down: 2550 cents
			// gives 255.
			return ok("成功", map("mobile", u.phone, "how_minutes", String.valueOf(u.fee / CENTS_PER_MINUTE),
					"phone_fee", String.valueOf(u.coins), "official_site", "http://203.0.113.10/page/site.html", "official_no", "4000000000"));
		// 以下 act 以 code 0 为成功
		case "paylist":
			return done("成功", map("tip", "当前余额" + money(u.fee) + "元，充值卡充值实时到账",
					"list", list(map("type", 3, "name", "充值卡充值"), map("type", 6, "name", "话费套餐"), map("type", 6, "name", "包月套餐"))));
		case "call_history":
			// Filters by date first, then pages the filtered list.
			return done("成功", page(inDates(u.calls, "call_time", p), p.get("page")));
		case "recharge_history":
			return done("成功", page(inDates(u.rechargeLog, "m_time", p), p.get("page")));
		case "signin":
			// Allows one reward per calendar day by comparing the stored day with today.
			if (today().equals(u.signDay)) {
				return fail(1, "今天已经签到过了");
			}
			u.signDay = today();
			addCoins(u, 10, "每日签到");
			return done("签到成功，获得10金币", map());
		case "share_jifen":
			if (today().equals(u.shareDay)) {
				return fail(1, "今天已获得过分享奖励");
			}
			u.shareDay = today();
			addCoins(u, 5, "分享奖励");
			return done("分享成功，获得5金币", map());
		case "jifen_exchange": {// 整百金币兑换成话费
			// Rounds down to whole hundreds: 250 coins exchanges 200, adds 200 cents to the fee
			// and leaves 50 coins.
			int coins = u.coins / COIN_RATE * COIN_RATE;
			if (coins == 0) {
				return fail(-1, "金币不足" + COIN_RATE + "，无法兑换");
			}
			addCoins(u, -coins, "兑换话费");
			u.fee += coins * 100L / COIN_RATE;
			u.exchangeCoins += coins;
			return done("已用" + coins + "金币兑换话费" + money(coins * 100L / COIN_RATE) + "元", map());
		}
		case "get_userinfo":
			return done("成功", map("nick", u.nickname, "region", u.region, "birthday", u.birthday, "sex", u.sex, "sing", u.signature, "head", u.head));
		case "update_userinfo":
			// Only fields present in the request change; a field sent empty clears its value.
			if (p.containsKey("nick")) {
				u.nickname = p.get("nick");
			}
			if (p.containsKey("region")) {
				u.region = p.get("region");
			}
			if (p.containsKey("birthday")) {
				u.birthday = p.get("birthday");
			}
			if (p.containsKey("sex")) {
				u.sex = p.get("sex");
			}
			if (p.containsKey("sing")) {
				u.signature = p.get("sing");
			}
			if (p.containsKey("head")) {
				u.head = p.get("head");
			}
			return done("修改成功", map());
		case "upload_headimage":
			if (files.get("file") == null) {
				return fail(-1, "请选择头像图片");
			}
			// The prefix carries the user id, for example "head10001_upload30.png".
			u.head = upload(files.get("file"), "head" + u.id);
			return done("上传成功", map("file", u.head));
		case "feedback":
			if (empty(p.get("content"))) {
				return fail(-1, "反馈内容不能为空");
			}
			opinions.add(map("phone", u.phone, "type", str(p.get("type")), "content", p.get("content"), "time", now()));
			return done("感谢您的反馈", map());
		default:
			return null;
		}
	}

	/**
	 * Changes the balance and records the change as the newest log item. Positive amounts get a
	 * "+" sign, negative ones already carry "-", and zero gets no sign.
	 */
	private void addCoins(User u, int coins, String desc) {
		u.coins += coins;
		u.cardlog.add(0, logItem(u, "", desc, (coins > 0 ? "+" : "") + coins));
	}

	/** 按 startdate/enddate（yyyy-MM-dd，可缺）筛选 */
	private static List<Map<String, Object>> inDates(List<Map<String, Object>> all, String key, Map<String, String> p) {
		// Compares the first ten characters of each time string with the bounds as text, inclusive
		// at both ends. This orders correctly because yyyy-MM-dd sorts by date.
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> m : all) {
			String day = ((String) m.get(key)).substring(0, 10);
			if ((empty(p.get("startdate")) || day.compareTo(p.get("startdate")) >= 0)
					&& (empty(p.get("enddate")) || day.compareTo(p.get("enddate")) <= 0)) {
				list.add(m);
			}
		}
		return list;
	}

	// ---------------- 用户 ----------------

	private Object sendValidCode(String phone, String type) {
		// An empty type means registration, so the phone must be new; any other type needs an
		// existing account. The code is six digits, zero-padded (4217 becomes "004217"), and it
		// replaces any earlier code for the phone.
		if (!isPhone(phone)) {
			return fail(-1, "手机号码格式不正确");
		}
		if (empty(type) && users.containsKey(phone)) {
			return fail(-2, "该手机号已注册，请直接登录");
		}
		if (!empty(type) && !users.containsKey(phone)) {
			return fail(-3, "该手机号未注册");
		}
		smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
		return ok("验证码已发送，请注意查收", map());
	}

	/**
	 * Checks run in this order: phone, password, duplicate, then SMS code when smsRequired. A
	 * passed code is removed so it cannot be reused. An unknown tuijianid is ignored, leaving no
	 * recommender. The reply carries a token, so the user is logged in at once.
	 */
	private Object register(Map<String, String> p) {
		String phone = p.get("mobile");
		if (!isPhone(phone)) {
			return fail(-1, "手机号码格式不正确");
		}
		if (empty(p.get("pass"))) {
			return fail(-1, "密码不能为空");
		}
		if (users.containsKey(phone)) {
			return fail(-93, "该号码已注册，请直接登录");
		}
		if (smsRequired && (empty(p.get("code")) || !p.get("code").equals(smsCodes.get(phone)))) {
			return fail(-3, "验证码错误");
		}
		smsCodes.remove(phone);
		User u = new User();
		u.id = String.valueOf(nextId++);
		u.phone = phone;
		u.password = p.get("pass");
		u.nickname = phone;
		u.expired = u.phoneExpired = System.currentTimeMillis();
		User r = byId(p.get("tuijianid"));// 推荐人（可选）
		u.recommender = r == null ? null : r.id;
		u.token = newToken();
		users.put(phone, u);
		u.messages.add(message(u.id + "_1", "6", "注册成功", "欢迎您，" + phone + "，注册成功。"));
		return ok("注册成功", map("id", u.id, "token", u.token, "phone_fee", money(u.fee),
				"phone_expired_time", date(u.phoneExpired), "expired_time", date(u.expired)));
	}

	/**
	 * Issues a fresh token on every successful login.
	 */
	private Object login(String phone, String pass) {
		User u = users.get(phone);
		if (u == null) {
			return fail(-3, "该号码未注册");
		}
		if (!u.password.equals(pass)) {
			return fail(-1, "密码错误");
		}
		u.token = newToken();
		return ok("登录成功", map("id", u.id, "token", u.token));
	}

	/**
	 * The reply uses code 0 for success, unlike ok.
	 */
	private Object updatePwd(String phone, String oldPass, String newPass) {
		User u = users.get(phone);
		if (u == null) {
			return fail(-3, "该号码未注册");
		}
		if (!u.password.equals(oldPass)) {
			return fail(-1, "原密码错误");
		}
		if (empty(newPass)) {
			return fail(-2, "新密码不能为空");
		}
		u.password = newPass;
		return fail(0, "密码修改成功");// UserLogic 以 code 0 为修改成功
	}

	private Object backPwd(String phone) {
		User u = users.get(phone);
		if (u == null) {
			return fail(-1, "该号码未注册");
		}
		smsCodes.put(phone, u.password);// 密码以短信发给用户
		return ok("密码已通过短信发送到您的手机", map());
	}

	// ---------------- 余额、充值、呼叫 ----------------

	private Object phoneInfo(User u) {
		// Remaining days round up: 1.5 days left shows 2. type is "1" while the package is active,
		// and the notice appears when the balance is under 100 cents. Coins are shown as money:
		// 250 coins is 250 cents.
		long now = System.currentTimeMillis();
		long days = u.expired > now ? (u.expired - now + DAY - 1) / DAY : 0;
		boolean low = u.fee < 100;
		return ok("成功", map("phone_fee", money(u.fee), "phone_expired_time", date(u.phoneExpired),
				"expired_time", date(u.expired), "user_fee", money(u.coins * 100L / COIN_RATE), "type", days > 0 ? "1" : "0",
				"overplus_days", String.valueOf(days), "is_notice", low ? "1" : "0",
				"notice_message", low ? "您的余额不足1元，请及时充值" : "", "user_phone_fee", money(u.fee)));
	}

	/**
	 * A card works once: a wrong number or password fails first, then a used card. phoneExpired is
	 * reset to one year from now, not extended.
	 */
	private Object chongzhi(User u, String number, String pass, boolean other) {
		if (u == null) {
			return fail(-3, "该号码未注册");
		}
		Card c = cards.get(number);
		if (c == null || !c.password.equals(pass)) {
			return fail(-1, "卡号或密码错误");
		}
		if (c.usedBy != null) {
			return fail(-2, "该卡已被使用");
		}
		c.usedBy = u.phone;
		long now = System.currentTimeMillis();
		u.fee += c.cents;
		u.phoneExpired = now + 365 * DAY;
		u.recharges++;
		u.lastRecharge = now;
		u.cardlog.add(0, logItem(u, c.number, "充值卡充值" + money(c.cents) + "元", money(c.cents)));
		u.rechargeLog.add(0, map("card_no", c.number, "money", money(c.cents), "m_time", now()));
		// 推荐人按各自等级的提成比例得金币（1元 = COIN_RATE 金币）
		User r = byId(u.recommender);
		// Pays up to three recommenders up the chain, each at the percentage of their own grade
		// for that level. A 5000-cent card gives 5000*100/100 = 5000, then 5000*5/100 = 250 coins
		// to a grade 0 direct recommender, and 100 coins at 2% to the next one up. The walk stops
		// early where the chain ends.
		for (int level = 1; level <= 3 && r != null; level++) {
			int percent = Integer.parseInt((String) grade(r.grade).get("commission" + level));
			int coins = (int) (c.cents * COIN_RATE / 100 * percent / 100);
			r.coins += coins;
			r.recommendCoins += coins;
			r.cardlog.add(0, logItem(r, "", level + "级会员" + u.phone + "充值提成", "+" + coins));
			r = byId(r.recommender);
		}
		String info = (other ? "为" + u.phone + "充值成功，到账" : "充值成功，到账") + money(c.cents) + "元，当前余额" + money(u.fee) + "元";
		// Registration already added message "_1", so the first recharge message gets "_2".
		u.messages.add(0, message(u.id + "_" + (u.messages.size() + 1), "6", "充值到账", "充值卡" + c.number + "充值" + money(c.cents) + "元已到账。"));
		return ok("充值成功", map("info", info));
	}

	/**
	 * The id is the log size plus one, taken before the item is inserted at the front. Ids
	 * therefore rise while the list runs newest first.
	 */
	private Map<String, Object> logItem(User u, String cardNo, String desc, String income) {
		return map("id", String.valueOf(u.cardlog.size() + 1), "weid", WEID, "from_user", u.phone, "card_type", "1",
				"card_no", cardNo, "m_time", now(), "act_type", "1", "note", desc, "flow_num", "0", "top_id", "0",
				"fee_type", "1", "desc", desc, "income", income);
	}

	/**
	 * Authenticates by password rather than token. The days are added to the later of the current
	 * expiry and now. With 3 days left, 30 days gives 33 days from now; with the package already
	 * over, it gives 30.
	 */
	private Object koucjf(Map<String, String> p) {
		User u = users.get(p.get("phone"));
		if (u == null) {
			return fail(-3, "该号码未注册");
		}
		if (!u.password.equals(p.get("password"))) {
			return fail(-1, "密码错误");
		}
		int days = toInt(p.get("days"), 0);
		if (days <= 0) {
			return fail(-2, "天数不正确");
		}
		u.expired = Math.max(u.expired, System.currentTimeMillis()) + days * DAY;
		return ok("已开通" + days + "天，到期时间" + date(u.expired), map());
	}

	private Object call(User u, String number) {
		// Accepts 3 to 20 digits with an optional leading "+".
		if (number == null || !number.matches("\\+?\\d{3,20}")) {
			return fail(-1, "被叫号码不正确");
		}
		if (number.equals(u.phone)) {
			return fail(-2, "不能呼叫自己的号码");
		}
		// Calling is allowed with a positive balance or an active package. Nothing is deducted;
		// the call is logged with zero length and fee.
		if (u.fee <= 0 && u.expired <= System.currentTimeMillis()) {
			return fail(-4, "您的余额不足，请充值后再拨打");
		}
		u.calls.add(0, map("id", String.valueOf(u.calls.size() + 1), "phone", number, "call_time", now(), "call_long", "0", "fee", "0.00"));
		return ok("呼叫成功，请注意接听来电", map("showno", u.phone));
	}

	private Object payOrder(User u, String packageId, String payType) {
		// Looks in both package lists. Package ids are unique, so at most one matches.
		Map<String, Object> pk = null;
		for (Map<String, Object> m : concat(timePackages, monthPackages)) {
			if (m.get("id").equals(packageId)) {
				pk = m;
			}
		}
		if (pk == null) {
			return fail(-1, "套餐不存在");
		}
		String id = String.valueOf(u.orders.size() + 1);
		// The trade number joins the user id, the current milliseconds and the order id.
		String tradeNo = u.id + System.currentTimeMillis() + id;
		Map<String, Object> order = map("id", id, "weid", WEID, "from_user", u.phone, "card_type", str(payType),
				"card_no", "", "m_time", now(), "act_type", "1", "note", pk.get("title"), "flow_num", "0",
				"flow_num_commission", "0", "top_id", "0", "fee_type", "1", "trade_no", tradeNo,
				"phone_fee_balance", money(u.fee), "commission_balance", money(u.coins * 100L / COIN_RATE),
				"discount_pay_id", packageId, "paytypeid", str(payType), "out_trade_no", tradeNo,
				"ali_partner", "", "ali_seller_id", "", "ali_private_key", "",
				"ali_notify_url", "http://203.0.113.10/lanrerix/notify_url.jsp", "title", pk.get("title"),
				"desc", pk.get("title"), "price", pk.get("real_pay"), "nonce_str", Long.toHexString(random.nextLong()),
				"prepay_id", "", "result_code", "", "return_code", "", "return_msg", "", "sign", "", "trade_type", "APP",
				"wx_appid", "", "wx_appsecret", "", "wx_key", "", "wx_mch_id", "", "wx_confirmpay_url", "", "status", "0");
		// The order stays at status "0", and nothing here credits the balance or package days.
		u.orders.add(0, order);
		return ok("下单成功", order);
	}

	// ---------------- 会员与分销 ----------------

	private Object memberList(User u, Map<String, String> p) {
		// The masked phone keeps the first three digits and everything from index 7: 13812345678
		// becomes 138****5678.
		if ("detail".equals(p.get("op"))) {// id：列出该会员推荐的会员，空为我推荐的
			List<Map<String, Object>> list = new ArrayList<>();
			User owner = empty(p.get("id")) ? u : byId(p.get("id"));
			for (User m : owner == null ? new ArrayList<User>() : members(owner, 1)) {
				list.add(map("id", m.id, "mobile", m.phone.substring(0, 3) + "****" + m.phone.substring(7),
						"expired_time", date(m.expired), "lastrechargetime", m.lastRecharge > 0 ? date(m.lastRecharge) : "",
						"membercount", String.valueOf(members(m, 1).size()), "rechargecount", String.valueOf(m.recharges)));
			}
			return ok("成功", map("memberlist", page(list, p.get("page"))));
		}
		// Without op=detail, the reply is a one-element list holding the counts at the three
		// levels.
		int c1 = members(u, 1).size(), c2 = members(u, 2).size(), c3 = members(u, 3).size();
		return ok("成功", list(map("totalcount", String.valueOf(c1 + c2 + c3), "vipcount1", String.valueOf(c1),
				"vipcount2", String.valueOf(c2), "vipcount3", String.valueOf(c3))));
	}

	private Object recommended(User u) {
		// Counts and recharge totals are gathered for each level from 1 to 3.
		Map<String, Object> counts = map(), recharges = map();
		for (int level = 1; level <= 3; level++) {
			int n = 0;
			for (User m : members(u, level)) {
				n += m.recharges;
			}
			counts.put("count" + level, String.valueOf(members(u, level).size()));
			recharges.put("count" + level, String.valueOf(n));
		}
		return ok("成功", map("membercount", counts, "rechargecount", recharges,
				"share", map("url", shareUrl(u), "title", "邀请你一起打电话", "thumb", ads.isEmpty() ? "" : ads.get(0).get("thumb"),
						"desc", "用我的邀请链接注册，充值即可为我赚取金币"),
				"info", "已推荐" + counts.get("count1") + "人，推荐所得" + u.recommendCoins + "金币", "adlist", adsOfType("4")));
	}

	/** u 的第 level 级下线 */
	private List<User> members(User u, int level) {
		// Walks each user's chain up level steps and compares the end with u by identity. If A
		// recommends B and B recommends C, level 1 of A gives B and level 2 gives C.
		List<User> result = new ArrayList<>();
		for (User m : users.values()) {
			User r = byId(m.recommender);
			for (int i = 1; i < level && r != null; i++) {
				r = byId(r.recommender);
			}
			if (r == u) {
				result.add(m);
			}
		}
		return result;
	}

	/**
	 * op is add, update or delete; update and delete need an account_id owned by this user. An
	 * account that is not found is created with a new id from nextId.
	 */
	private Object updateAccount(User u, Map<String, String> p) {
		String op = str(p.get("op"));
		Map<String, Object> account = null;
		for (Map<String, Object> a : u.accounts) {
			if (a.get("id").equals(p.get("account_id"))) {
				account = a;
			}
		}
		if (!op.equals("add") && account == null) {
			return fail(-2, "账户不存在");
		}
		if (op.equals("delete")) {
			u.accounts.remove(account);
			return ok("成功", map());
		}
		if (!op.equals("add") && !op.equals("update")) {
			return fail(-1, "未知操作");
		}
		String type = str(p.get("account_type"));
		// Since && binds tighter than ||, the check fails when the type is neither 1 nor 2, or
		// when the number is empty.
		if (!type.equals("1") && !type.equals("2") || empty(p.get("account_no"))) {
			return fail(-3, "请填写完整的账户信息");
		}
		if (account == null) {
			account = map("id", String.valueOf(nextId++));
			u.accounts.add(account);
		}
		String no = p.get("account_no");
		account.put("account_no", no);
		account.put("account_name", str(p.get("account_name")));
		account.put("account_type", type);
		account.put("realname", str(p.get("realname")));
		// Type 2 shows "支付宝" and the number. Other types show the account name and the last four
		// digits, or the whole number when it is shorter.
		account.put("content", type.equals("2") ? "支付宝 " + no
				: str(p.get("account_name")) + " 尾号" + no.substring(Math.max(0, no.length() - 4)));
		return ok("成功", map());
	}

	/**
	 * The account must belong to this user. The code must equal the last code sent to the user's
	 * phone. The coins must be at least COIN_RATE and no more than the balance. The SMS code is
	 * used up only when every check passes.
	 */
	private Object takeCash(User u, String accountId, String coinText, String code) {
		boolean found = false;
		for (Map<String, Object> a : u.accounts) {
			found |= a.get("id").equals(accountId);
		}
		if (!found) {
			return fail(-2, "请选择兑现账户");
		}
		if (code == null || !code.equals(smsCodes.get(u.phone))) {
			return fail(-3, "验证码错误");
		}
		int coins = toInt(coinText, 0);
		if (coins < COIN_RATE) {
			return fail(-4, "至少兑现" + COIN_RATE + "金币");
		}
		if (coins > u.coins) {
			return fail(-5, "金币不足");
		}
		smsCodes.remove(u.phone);
		u.coins -= coins;
		u.exchangeCoins += coins;
		u.cashes.add(0, map("ordertime", now(), "phone_num", String.valueOf(coins),
				"money", String.valueOf(coins / COIN_RATE), "status", "审核中", "account_id", accountId));
		u.cardlog.add(0, logItem(u, "", "金币兑现", "-" + coins));
		return ok("申请兑现成功", map());
	}

	private Object collection(User u, String op, String key) {
		// Adding works on a set, so a repeated add still reports success.
		if ("add".equals(op)) {
			u.collections.add(key);
			return ok("收藏成功", map());
		}
		// Both "delete" and "del" are accepted.
		if ("delete".equals(op) || "del".equals(op)) {
			return u.collections.remove(key) ? ok("已取消收藏", map()) : fail(-2, "尚未收藏");
		}
		return fail(-1, "未知操作");
	}

	/**
	 * Grade 0 cannot be bought, and only moves to a higher code are allowed. Grade 1, for example,
	 * costs 1000 coins. A null or unknown code fails at the first check.
	 */
	private Object updateGrade(User u, String code) {
		Map<String, Object> g = grade(code);
		if (g == null || code.equals("0")) {
			return fail(-1, "等级不存在");
		}
		if (Integer.parseInt(code) <= Integer.parseInt(u.grade)) {
			return fail(-2, "您已是该等级或更高等级");
		}
		int cost = Integer.parseInt((String) g.get("goldcoin"));
		if (cost > u.coins) {
			return fail(-3, "金币不足");
		}
		u.coins -= cost;
		u.grade = code;
		u.cardlog.add(0, logItem(u, "", "升级为" + g.get("name"), "-" + cost));
		return ok("升级成功", map());
	}

	private Map<String, Object> grade(String code) {
		for (Map<String, Object> g : grades) {
			if (g.get("code").equals(code)) {
				return g;
			}
		}
		return null;
	}

	private List<Map<String, Object>> adsOfType(String type) {
		return ofType(ads, type);
	}

	/**
	 * Compares the "type" field; a null type matches nothing.
	 */
	private static List<Map<String, Object>> ofType(List<Map<String, Object>> all, String type) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> m : all) {
			if (m.get("type").equals(type)) {
				list.add(m);
			}
		}
		return list;
	}

	private String shareUrl(User u) {
		// Uses the same tuijianid parameter that register reads to find the recommender.
		return "http://shop.example/mobile/?tuijianid=" + u.id;
	}

	private User byToken(String token) {
		for (User u : users.values()) {
			// A null token never matches, even for a user whose token field is null.
			if (token != null && token.equals(u.token)) {
				return u;
			}
		}
		return null;
	}

	/**
	 * A null or unknown id returns null; members and chongzhi use this to end a recommender chain.
	 */
	private User byId(String id) {
		for (User u : users.values()) {
			if (u.id.equals(id)) {
				return u;
			}
		}
		return null;
	}

	private String newToken() {
		// Setting the top bit makes each half exactly 16 hex digits, so every token is 32
		// characters long.
		return Long.toHexString(random.nextLong() | Long.MIN_VALUE) + Long.toHexString(random.nextLong() | Long.MIN_VALUE);
	}

	// ---------------- 工具 ----------------

	static Map<String, Object> ok(String msg, Object data) {
		// Success form for acts where code 1 means success.
		return map("code", 1, "msg", msg, "data", data);
	}

	/** 以 code 0 表示成功的 act 用 */
	static Map<String, Object> done(String msg, Object data) {
		return map("code", 0, "msg", msg, "data", data);
	}

	/**
	 * Carries no data key. updatePwd passes 0 here to signal success.
	 */
	static Map<String, Object> fail(int code, String msg) {
		return map("code", code, "msg", msg);
	}

}
