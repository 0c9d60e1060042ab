/*
 * Tests the shop's product list, detail and order flow, where each position's ad pictures appear,
 * and how AdDao keeps ads. The product test fetches the top classes through the market logic and
 * passes the first one to ProductListActivity with PassValueUtil before opening it. The ad test
 * tells pictures apart by the colour at their centre, read by color. The AdDao test builds rows
 * with ad and compares them as one joined string from ids.
 */
package com.lanrerix.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.component.widget.TipViewPager;
import com.lanrerix.client.logic.db.AdDao;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.client.ui.login.LogoActivity;
import com.lanrerix.client.ui.market.ProductDetailActivity;
import com.lanrerix.client.ui.market.ProductListActivity;
import com.lanrerix.client.ui.membership.money.ChongzhiListActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.market.classify.data.ClassifyResult;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix8633.client.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The shop's products and the ads on the dial pad, contacts, recharge and splash screens. */
public class ShopTest extends AppTest {

	@Test
	public void productListDetailAndOrder() {
		signIn();
		List<Message> replies = messages();
		LogicFactory.getLogicByClass(IMarketLogic.class).requestClassifyTop();
		ClassifyResult classes = (ClassifyResult) waitFor(replies, LogicMessageType.MarketMessage.REQUEST_TOPCLASSIFY_SUCCESS).obj;
		PassValueUtil.putValue(ProductListActivity.CLASSIFY, classes.classifyList.get(0));
		final ProductListActivity products = open(ProductListActivity.class);
		waitUntil(() -> texts(products).contains("充电宝"));
		String shown = texts(products);
		// The list must hold this class's items and not one that belongs outside it.
		assertTrue(shown.contains("手机数码") && shown.contains("蓝牙耳机") && !shown.contains("保温杯"));

		ListView list = products.findViewById(R.id.product_list);
		list.performItemClick(list.getChildAt(1), 1, 1);
		final ProductDetailActivity detail = next(products, ProductDetailActivity.class);
		waitUntil(() -> texts(detail).contains("售价：￥69.00"));
		assertTrue(texts(detail).contains("充电宝"));
		EditText count = detail.findViewById(R.id.product_count);
		count.setText("0");
		detail.findViewById(R.id.product_buy_btn).performClick();
		assertEquals(detail.getString(R.string.product_count_invalid), ShadowToast.getTextOfLatestToast());
		count.setText("2");
		detail.findViewById(R.id.product_buy_btn).performClick();
		// Two at 69.00 give a total of 138.00, and the order number may be any digits.
		// String.valueOf turns a missing toast into text, so matches does not throw while the wait
		// is still polling.
		waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).matches("下单成功，订单号：\\d+，合计：￥138.00"));
	}

	/**
	 * Returns the centre pixel's RGB with the alpha masked off, or 0 while the view has no bitmap,
	 * so a wait keeps polling instead of failing.
	 */
	private static int color(ImageView view) {
		if (!(view.getDrawable() instanceof BitmapDrawable)) {
			return 0;
		}
		Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2) & 0xFFFFFF;
	}

	/** The stand-in's ad pictures: 1 splash red, 2 contacts green, 3 recharge blue, 5 dial pad purple. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void adsByPosition() {
		signIn();
		List<Message> replies = messages();
		MainActivity main = open(MainActivity.class);
		waitFor(replies, LogicMessageType.MarketMessage.REQUEST_SHOP_INTERACTION_SUCCESS);
		// The dial pad's ad pager must settle on exactly one page that shows the dial pad picture.
		final ViewGroup pager = ((TipViewPager) main.findViewById(R.id.keyboard_viewpager)).getViewPager();
		waitUntil(() -> pager.getChildCount() == 1 && color((ImageView) pager.getChildAt(0)) == 0x8E24AA);

		// 保存的广告在下次打开这些界面时显示
		final MainActivity again = open(MainActivity.class);
		again.findViewById(R.id.main_tab2).performClick();
		waitUntil(() -> color((ImageView) again.findViewById(R.id.contact_top_iv)) == 0x43A047);
		final ChongzhiListActivity recharge = open(ChongzhiListActivity.class);
		waitUntil(() -> color((ImageView) recharge.findViewById(R.id.contact_top_iv)) == 0x1E88E5);
		final LogoActivity logo = open(LogoActivity.class);
		waitUntil(() -> color((ImageView) logo.findViewById(R.id.launcher_iv)) == 0xE53935);
	}

	/**
	 * The id also serves as thumb; typestr is the position and displayorder is the sort key, both
	 * given as strings.
	 */
	private static AdModel ad(String id, String type, String order) {
		AdModel ad = new AdModel();
		ad.id = ad.thumb = id;
		ad.typestr = type;
		ad.displayorder = order;
		return ad;
	}

	private static String ids(List<AdModel> ads) {
		// Each ad is rendered as id followed by imgurl; the expected cc means imgurl reads back
		// equal to the id stored in thumb.
		return ads.stream().map(ad -> ad.id + ad.imgurl).collect(Collectors.joining(" "));
	}

	/** Kept ads are read back by position in display order; a new list replaces them all; no list keeps them. */
	@Test
	public void adDaoKeepsTheLatestAdsByPosition() {
		AdDao dao = AdDao.getInstance(RuntimeEnvironment.getApplication());
		dao.insert(Arrays.asList(ad("a", "2", "10"), ad("b", "3", "0"), ad("c", "2", "2")));
		// Order 2 comes before order 10, so display order is compared as a number; compared as
		// text, 10 would sort first.
		assertEquals("cc aa", ids(dao.getAdList(2)));
		// The new list replaces every kept ad, including b at position 3, and the null list that
		// follows leaves d in place.
		dao.insert(Arrays.asList(ad("d", "2", "0")));
		dao.insert(null);
		assertEquals("dd", ids(dao.getAdList(2)));
		assertTrue(dao.getAdList(3).isEmpty());
	}
}
